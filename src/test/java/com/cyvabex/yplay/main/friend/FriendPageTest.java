/*
 * Drives the friend screens end to end, using API calls made through AppTest.call and taps on the
 * app's views. setUp signs up a new phone number from phone() as the main user. Each test creates
 * a second user with other(), logs the main user in, then taps and waits on dialogs, the local
 * friend table or the server's replies. The static helpers forgetTaps, tap, phone, other,
 * friendCount and localFriends are also called by the other friend tests, so those tests depend on
 * how these helpers behave. forgetTaps has to run before a test's first tap, and router state is
 * reset after each test.
 */
package com.cyvabex.yplay.main.friend;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.main.dialog.BlackTipsDialog;
import com.cyvabex.yplay.main.dialog.FriendInfoCardDialog;
import com.cyvabex.yplay.main.dialog.ReportDialog;
import com.cyvabex.yplay.main.user.b.UserInfoAdapter;
import com.cyvabex.yplay.utils.ClickThrottle;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Someone's card, a friend's page and what its buttons do, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class FriendPageTest {

    /**
     * The main user's phone number, kept so each test can log that same account into the app.
     */
    private String phone;
    /**
     * The main user's sign-up result: index 0 is the uin and index 1 the token, as the API calls
     * below pass them.
     */
    private Object[] me;

    @Before
    public void setUp() throws ReflectiveOperationException, IOException {
        forgetTaps();
        phone = phone();
        me = AppTest.signUp(phone);
    }

    /** Each test's clock starts again at the same time: forget the last test's throttled tap. */
    static void forgetTaps() throws ReflectiveOperationException {
        AppTest.server();
        // lastClickTime is a private static long, hence reflection and setLong with a null target;
        // -1000 replaces a last-click time left by an earlier test, which may be later than this
        // test's restarted clock and would otherwise block the first tap.
        Field last = ClickThrottle.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
    }

    /** A user's tap, a second after the last one (taps closer than that are throttled). */
    static void tap(View v) {
        // Advancing before the click, not after, keeps two taps made one right after the other a
        // full second apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    static String phone() {
        // Eleven digits, 133 then the microsecond count modulo 10^8, zero-padded: for nanoTime
        // 123456789012345, /1000 gives 123456789012, % 100000000 gives 56789012, so the number is
        // 13356789012.
        return String.format("133%08d", System.nanoTime() / 1000 % 100000000);
    }

    /** A second user, named, whose friend request the first one (uin, token) accepts when asked. */
    @SuppressWarnings("unchecked")
    static Object[] other(Object[] me, String name, boolean befriend) throws IOException {
        // The nickname set here is the one the tests later read back, on the card or in the
        // picker's result.
        Object[] u = AppTest.signUp(phone());
        AppTest.call("/api/user/updateuserprofile", "uin", u[0], "token", u[1], "nickName", name, "flag", 0);
        if (befriend) {
            // The new user sends the request and me accepts it, so the friendship is made on the
            // server without going through the app.
            AppTest.call("/api/sns/addfriend", "uin", u[0], "token", u[1], "toUin", me[0], "srcType", 0);
            Map<String, Object> msgs = AppTest.call("/api/sns/getaddfriendmsgs", "uin", me[0], "token", me[1], "pageNum", 1, "pageSize", 100);
            // Takes the first of up to 100 messages as this request, so this relies on the request
            // being at the head of me's list.
            Object msgId = ((List<Map<String, Object>>) msgs.get("msgs")).get(0).get("msgId");
            // msgId arrives as some Number type, so it is narrowed with intValue before being sent
            // back.
            AppTest.call("/api/sns/acceptaddfriend", "uin", me[0], "token", me[1], "msgId", ((Number) msgId).intValue(), "act", 0);
        }
        // The caller reads the new user's uin at [0] and token at [1].
        return u;
    }

    static int friendCount(Object[] u) throws IOException {
        // Uses the reply's total field rather than counting the rows of the ten-row page.
        return ((Number) AppTest.call("/api/user/getmyfriends", "uin", u[0], "token", u[1], "pageNum", 1, "pageSize", 10).get("total")).intValue();
    }

    static long localFriends() {
        // Counts rows in the app's local friend table; the tests compare it with the server-side
        // friendCount.
        return YplayApplication.getInstance().getDaoSession().getFriendInfoDao().count();
    }

    private ActivityFriendsInfo openPage(Object[] friend) {
        // The befriended user must already be in the local table; exactly one row is expected
        // because each page test makes a single friend.
        AppTest.waitFor("the friend list", () -> localFriends() == 1);
        // friend[0] holds the uin as an Integer, which withInt takes as the route's
        // yplay_friend_uin extra.
        ARouter.getInstance().build("/yplay/friend_info").withInt("yplay_friend_uin", (Integer) friend[0]).navigation();
        ActivityFriendsInfo page = AppTest.startNext(ActivityFriendsInfo.class).get();
        // The remove button becoming enabled is the sign that the friend's info has loaded.
        AppTest.waitFor("the friend's info", () -> page.findViewById(R.id.txt_btn_remove_friend).isEnabled());
        return page;
    }

    @Test
    public void cardOfAStrangerShowsTheirName() throws IOException {
        // befriend is false here, so the card is for a user who is not a friend.
        Object[] stranger = other(me, "Bo", false);
        Activity screen = AppTest.logIn(phone);
        FriendHelper.showFriendInfo(screen, (Integer) stranger[0]);
        // The card is a dialog, so it is reached through Robolectric's latest shown dialog, not
        // through the activity's views.
        AppTest.waitFor("the card", () -> ShadowDialog.getLatestDialog() instanceof FriendInfoCardDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("Bo", ((TextView) card.findViewById(R.id.txt_nick_name)).getText().toString());
    }

    @Test
    public void cardSendsAFriendRequest() throws IOException {
        Object[] stranger = other(me, "Cy", false);
        Activity screen = AppTest.logIn(phone);
        FriendHelper.showFriendInfo(screen, (Integer) stranger[0]);
        AppTest.waitFor("the card", () -> ShadowDialog.getLatestDialog() instanceof FriendInfoCardDialog);
        TextView add = ShadowDialog.getLatestDialog().findViewById(R.id.txt_add_friend);
        tap(add);
        // The add button turning disabled marks the request as sent; only then is the stranger's
        // message list read.
        AppTest.waitFor("the request sent", () -> !add.isEnabled());
        Map<String, Object> msgs = AppTest.call("/api/sns/getaddfriendmsgs", "uin", stranger[0], "token", stranger[1], "pageNum", 1, "pageSize", 100);
        // One message in the stranger's list: the request sent by the tap.
        assertEquals(1, ((Number) msgs.get("total")).intValue());
    }

    @Test
    public void friendsPageShowsTheirPosts() throws IOException {
        Object[] friend = other(me, "Di", true);
        // Posting needs a board id; the friend's first board from getboards is used.
        Map<String, Object> boards = AppTest.call("/api/board/getboards", "uin", friend[0], "token", friend[1]);
        Object boardId = ((List<Map<String, Object>>) boards.get("boards")).get(0).get("boardId");
        for (String text : new String[] {"first", "second"}) {
            AppTest.call("/api/question/post", "uin", friend[0], "token", friend[1], "boardId", boardId, "qContent", text,
                    "isAnonymous", false, "qImgUrls", "[]", "ext", "null", "qType", 0, "longitude", 0, "latitude", 0, "poiTag", "");
        }
        AppTest.logIn(phone);
        ActivityFriendsInfo page = openPage(friend);
        UserInfoAdapter adapter = (UserInfoAdapter) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter();
        AppTest.waitFor("the posts", () -> adapter.getItemCount() == 4); // header, two posts, footer
        // Position 0 is the header, so position 1 is the newest post: with first posted before
        // second, the list reads header, second, first, footer.
        assertEquals("second", adapter.getQuestion(1).getqContent());
    }

    @Test
    public void removeFriend() throws IOException {
        Object[] friend = other(me, "Ed", true);
        AppTest.logIn(phone);
        ActivityFriendsInfo page = openPage(friend);
        // Tapping remove shows an AlertDialog whose positive button confirms; the page finishing
        // marks the removal as done.
        tap(page.findViewById(R.id.txt_btn_remove_friend));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.waitFor("the page closed", page::isFinishing);
        // The server's count for the friend and the local table must both drop to zero.
        assertEquals(0, friendCount(friend));
        assertEquals(0, localFriends());
    }

    @Test
    public void reportUser() throws IOException {
        Object[] friend = other(me, "Fa", true);
        AppTest.logIn(phone);
        ActivityFriendsInfo page = openPage(friend);
        // img_more opens a menu dialog whose report entry leads to the ReportDialog of reasons.
        tap(page.findViewById(R.id.img_more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_report));
        AppTest.waitFor("the reasons", () -> ShadowDialog.getLatestDialog() instanceof ReportDialog);
        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The dialog's list has no child views until it is measured and laid out, so getChildAt(1)
        // would otherwise return null.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 400, 2000);
        tap(reasons.getChildAt(1));
        // This exact toast text is the sign that the report went through.
        AppTest.waitFor("the report's answer", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void blockUser() throws IOException {
        Object[] friend = other(me, "Gu", true);
        AppTest.logIn(phone);
        ActivityFriendsInfo page = openPage(friend);
        tap(page.findViewById(R.id.img_more));
        // txt_black in the same menu dialog leads to a BlackTipsDialog warning, which is confirmed
        // with txt_sure.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_black));
        AppTest.waitFor("the warning", () -> ShadowDialog.getLatestDialog() instanceof BlackTipsDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure));
        AppTest.waitFor("the page closed", page::isFinishing);
        // Blocking also ends the friendship, both on the server and in the local table.
        assertEquals(0, friendCount(friend));
        assertEquals(0, localFriends());
    }
}
