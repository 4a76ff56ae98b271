/*
 * Tests the friends' story list, a friend's story, the user's own stories and forwarding, all
 * against the replacement server. Each test creates users, links them with Legacy.befriend and
 * posts stories through the server. It then opens a screen with start and lays out its
 * RecyclerView with layOut so view holders exist. Next it clicks a row and builds the detail
 * screen from the recorded intent. Effects are checked on the server through view records, story
 * counts, and IM messages read back with imTo. openNewest is shared by the tests on the user's own
 * stories.
 */
package com.cyvabex.yplay.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.utils.FriendsListLoader;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.main.set.Steps;
import com.cyvabex.yplay.userinfo.ActivityMyNews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Friends' 24-hour stories, a friend's story, my stories, forwarding a story. */
@RunWith(RobolectricTestRunner.class)
public class StoriesTest {

    @Before
    public void setUp() {
        AppTest.server();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        // setClass overwrites any component in the given intent, so callers pass only extras; the
        // same intent object is changed and used.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void layOut(RecyclerView list) {
        // 1080 and 1920 passed as raw measure specs have zero mode bits, which means UNSPECIFIED.
        // layout then fixes the bounds at 1080x1920 pixels so rows are bound and
        // findViewHolderForAdapterPosition can return them.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> imTo(Object[] user) throws IOException {
        return (List<Map<String, Object>>) AppTest.call("/stub/im/poll", "uin", user[0], "after", 0).get("msgs");
    }

    /** The friends' stories list opens a friend's story, which is viewed, replied to and reported. */
    @Test
    public void friendsStoriesAreListedAndOneIsRepliedTo() throws Exception {
        Object[] friend = AppTest.signUp("13900000811");
        Object[] me = Legacy.signIn("13900000810");
        Legacy.befriend(me, friend);
        // The first story's id is kept because that story sits at adapter position 1, with the
        // newer story shown above it.
        long first = Legacy.story(friend, "first");
        Legacy.story(friend, "second");

        ActivityNews24hoursDetails stories = start(ActivityNews24hoursDetails.class, new Intent());
        RecyclerView list = stories.findViewById(R.id.aafd_list_view);
        // The adapter is filled after the screen starts, so the count is awaited before layOut
        // binds any rows.
        AppTest.waitFor("two stories", () -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fn_item_rl).performClick();
        Intent open = shadowOf(stories).getNextStartedActivity();
        assertEquals(ActivityNewsItemFriendDetails.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getLongExtra("storyId", 0));

        // Building the detail screen from the recorded intent gives it the storyId extra.
        ActivityNewsItemFriendDetails story = Robolectric.buildActivity(ActivityNewsItemFriendDetails.class, open).setup().get();
        // Opening the story must leave exactly one view record, as seen by the friend who owns it.
        AppTest.waitFor("the view to be recorded", () -> {
            try {
                return ((List<?>) AppTest.call("/api/story/getstoryviewrecord", "uin", friend[0], "token", friend[1], "storyId", first).get("viewInfos")).size() == 1;
            } catch (IOException e) {
                // The condition cannot throw a checked exception, so an IOException is rethrown as
                // an AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });
        Legacy.tap(story.findViewById(R.id.click_chat));
        ((EditText) story.findViewById(R.id.acw_edit)).setText("nice");
        Legacy.tap(story.findViewById(R.id.acw_send));
        AppTest.waitFor("the reply", () -> {
            try {
                // The reply travels over IM, so it is found among the friend's IM messages.
                return imTo(friend).toString().contains("nice");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        Legacy.tap(story.findViewById(R.id.layout_jubao));
        ShadowDialog.getLatestDialog().findViewById(R.id.message_jubao_content1).performClick();
        // Choosing the first report reason must close the report dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The list opened while the friend has no story; the friend posts one, and a pull shows it. */
    @Test
    public void pullShowsAStoryPostedSinceOpening() throws Exception {
        Object[] friend = AppTest.signUp("13900000813");
        Object[] me = Legacy.signIn("13900000812");
        Legacy.befriend(me, friend);
        // The screen opens before the story exists, so its first load shows no rows.
        ActivityNews24hoursDetails stories = start(ActivityNews24hoursDetails.class, new Intent());
        Legacy.story(friend, "new");
        ViewGroup pull = stories.findViewById(R.id.aafd_ptf_refresh);
        // Drags down the middle of the refresh view from near its top to 90% of its height, which
        // is the pull that must reload the list.
        Steps.drag(pull, pull.getWidth() / 2, 10, pull.getHeight() * 0.9f);
        RecyclerView list = stories.findViewById(R.id.aafd_list_view);
        // Only the pull can take the count from 0 to 1, because the story was posted after the
        // screen opened.
        AppTest.waitFor("the new story", () -> list.getAdapter().getItemCount() == 1);
    }

    /** Opens the newest row of my stories list once it holds count stories; returns the story screen's intent. */
    private static Intent openNewest(int count) {
        ActivityMyNews myNews = start(ActivityMyNews.class, new Intent());
        RecyclerView list = myNews.findViewById(R.id.news_list_view);
        AppTest.waitFor(count + " stories of mine", () -> list.getAdapter().getItemCount() == count);
        layOut(list);
        // Position 0 is the newest story.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fn_item_rl).performClick();
        return shadowOf(myNews).getNextStartedActivity();
    }

    /** My stories list opens my story, which shows its viewers and is deleted. */
    @Test
    public void myStoryShowsViewersAndIsDeleted() throws Exception {
        Object[] me = Legacy.signIn("13900000830");
        // Two stories are posted so that openNewest(2) can show the newer one is at position 0.
        Legacy.story(me, "older");
        long mine = Legacy.story(me, "newer");
        for (String phone : new String[]{"13900000831", "13900000832"}) {
            Object[] viewer = AppTest.signUp(phone);
            Legacy.befriend(me, viewer);
            // Each viewer becomes a friend and then records a view of the newer story, so that
            // story ends with two viewers.
            AppTest.call("/api/story/updatestoryviewrecord", "uin", viewer[0], "token", viewer[1], "storyId", mine);
        }

        Intent open = openNewest(2);
        assertEquals(mine, open.getLongExtra("storyId", 0));

        ActivityNewsItemDetails story = Robolectric.buildActivity(ActivityNewsItemDetails.class, open).setup().get();
        AppTest.waitFor("two viewers", () -> "2".contentEquals(((TextView) story.findViewById(R.id.view_cnt)).getText()));
        Legacy.tap(story.findViewById(R.id.layout_delete));
        // Confirms the deletion dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.waitFor("the deletion", story::isFinishing);
        assertEquals(1042, shadowOf(story).getResultCode());
        // Of the two stories, only the older one is left on the server.
        assertEquals(1, ((List<?>) AppTest.call("/api/story/getmystories", "uin", me[0], "token", me[1]).get("stories")).size());
    }

    /** My story from over a day ago opens as expired: its words show at a phone's size, and back deletes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void expiredStoryShowsItsWordsAndBackDeletesIt() throws Exception {
        Object[] me = Legacy.signIn("13900000834");
        Legacy.story(me, "yesterday");
        Intent open = openNewest(1);
        // ts is moved 25 hours back, past a 24-hour life, so the story opens as expired; a ts of
        // 90,000,000 ms would become 0.
        open.putExtra("ts", open.getLongExtra("ts", 0) - Duration.ofHours(25).toMillis());  // opened a day later
        ActivityNewsItemDetails story = Robolectric.buildActivity(ActivityNewsItemDetails.class, open).setup().get();
        TextView words = (TextView) ((ViewGroup) story.findViewById(R.id.rl_expired)).getChildAt(0);
        // isShown together with a non-empty global visible rect requires the words to be on screen
        // at 360x640dp, not just present in the view tree.
        assertTrue(words.isShown() && words.getGlobalVisibleRect(new Rect()) && "该动态已过期".contentEquals(words.getText()));
        // Leaving an expired story through back deletes it on the server.
        Steps.touch(story.findViewById(R.id.layout_title_back2));
        AppTest.waitFor("the deletion", story::isFinishing);
        assertEquals(0, ((List<?>) AppTest.call("/api/story/getmystories", "uin", me[0], "token", me[1]).get("stories")).size());
    }

    /** Deleting a story the server no longer has keeps the screen open. */
    @Test
    public void goneStoryIsNotDeletedLocally() throws Exception {
        Object[] me = Legacy.signIn("13900000833");
        long gone = Legacy.story(me, "gone");
        // The story is deleted on the server first, so the screen's own delete request is refused.
        AppTest.call("/api/story/delstory", "uin", me[0], "token", me[1], "storyId", gone);
        // The screen is started directly with storyId instead of through the list.
        ActivityNewsItemDetails story = start(ActivityNewsItemDetails.class, new Intent().putExtra("storyId", gone));
        Legacy.tap(story.findViewById(R.id.layout_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the exact refusal toast, including the error code the server returned.
        AppTest.waitFor("the refusal", () -> "删除新闻动态失败!错误码：10040".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(story.isFinishing());
    }

    /** A story is forwarded to a friend picked from the friend list. */
    @Test
    public void storyIsForwardedToAFriend() throws Exception {
        Object[] a = AppTest.signUp("13900000851");
        Object[] b = AppTest.signUp("13900000852");
        Object[] me = Legacy.signIn("13900000850");
        Legacy.befriend(me, a);
        Legacy.befriend(me, b);
        long story = Legacy.story(me, "look");
        // Loads the first friends page into the local database; its two rows are awaited before
        // the share screen lists friends.
        FriendsListLoader.fetchFriendsPage(RuntimeEnvironment.getApplication(), 1);
        AppTest.waitFor("the friend list", () -> YplayApplication.getInstance().getDaoSession().getFriendInfoDao().count() == 2);

        ActivityShareNews share = start(ActivityShareNews.class, new Intent().putExtra("storyId", story));
        ListView friends = share.findViewById(R.id.amf_list_view);
        assertEquals(2, friends.getAdapter().getCount());
        // Which row is b depends on load order: b is row 0 if the first stored friend is b,
        // otherwise row 1.
        int row = YplayApplication.getInstance().getDaoSession().getFriendInfoDao().loadAll().get(0).getUid() == (int) b[0] ? 0 : 1;
        // With a null view, performItemClick still calls the list's item click listener for that
        // position and id.
        friends.performItemClick(null, row, row);
        AppTest.waitFor("the forwarded story", () -> {
            try {
                // The forwarded message that reaches b over IM must contain the story id.
                return imTo(b).toString().contains(String.valueOf(story));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // Forwarding must also leave exactly one local IM session.
        AppTest.waitFor("the session", () -> YplayApplication.getInstance().getDaoSession().getImSessionDao().count() == 1);
    }
}
