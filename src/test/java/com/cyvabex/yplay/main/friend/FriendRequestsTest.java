/*
 * Tests the friend request page with two pending requests. setUp signs up the main user and two
 * others, has both send requests through the API, logs in, opens the messages tab, and taps its
 * request count to open ActivityFriendRequest. Every test starts on that open page, with the
 * fields holding both users, the count view and the request list. second sends before first, and
 * the tests treat row 0 as first's request, so the page lists the latest request at the top. Rows
 * are swiped open with the swipe library's menu calls, and taps go through FriendPageTest.tap
 * after ClickThrottle is reset.
 */
package com.cyvabex.yplay.main.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.greendao.ImSessionDao;
import com.cyvabex.yplay.userinfo.ActivityFriendRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The friend requests page, opened from the messages page (its count showing the two requests). */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestsTest {

    /**
     * The main user's uin and token from signUp.
     */
    private Object[] me;
    /**
     * The main screen from login; its count view is still used after the request page has opened.
     */
    private Activity main;
    private TextView count;
    /**
     * first sends its request last, so its row is at position 0.
     */
    private Object[] first;
    private Object[] second;
    private SwipeMenuRecyclerView requests;

    @Before
    public void setUp() throws Exception {
        FriendPageTest.forgetTaps();
        String phone = FriendPageTest.phone();
        me = AppTest.signUp(phone);
        first = FriendPageTest.other(me, "Jo", false);
        second = FriendPageTest.other(me, "Ka", false);
        // second sends before first, which puts first's row at the top of the list.
        for (Object[] u : new Object[][] {second, first}) {
            // The requests are sent before login, so the app first learns of them once it has
            // logged in.
            AppTest.call("/api/sns/addfriend", "uin", u[0], "token", u[1], "toUin", me[0], "srcType", 0);
        }
        main = AppTest.logIn(phone);
        FriendPageTest.tap(main.findViewById(R.id.layout_nav_msg));
        // the two requests' news comes with the first IM poll, and the messages page counts them
        count = main.findViewById(R.id.frg_message_count);
        AppTest.waitFor("the request count", () -> "2".equals(count.getText().toString()));
        // Tapping the count view itself opens the request page.
        FriendPageTest.tap(count);
        requests = AppTest.startNext(ActivityFriendRequest.class).get().findViewById(R.id.recycler_friend_request);
        // Waiting for both rows means every test starts with the full list.
        AppTest.waitFor("the requests", () -> requests.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A measure spec of 0 is UNSPECIFIED with size 0; the 400 by 2000 layout that follows
        // creates the row views that getChildAt returns.
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        return list;
    }

    @Test
    public void showsRequestsAndRecommendations() {
        // The recommendation list is on the same screen, found from the request list's root view.
        RecyclerView recommends = requests.getRootView().findViewById(R.id.recycler_friend_recommend);
        AppTest.waitFor("the recommendations", () -> recommends.getAdapter().getItemCount() >= 3); // two and the load-more row
        // Loading recommendations leaves the two requests as they were.
        assertEquals(2, requests.getAdapter().getItemCount());
    }

    @Test
    public void aRequestSentMeanwhileShowsUp() throws IOException {
        // The me argument only matters when befriend is true, so passing first here just creates
        // an unfriended user named Li.
        Object[] third = FriendPageTest.other(first, "Li", false);
        AppTest.call("/api/sns/addfriend", "uin", third[0], "token", third[1], "toUin", me[0], "srcType", 0);
        // The open page picks up the new request without being reopened, going from 2 rows to 3.
        AppTest.waitFor("the new request", () -> requests.getAdapter().getItemCount() == 3);
    }

    @Test
    public void theCountStartsAgainOnceSeen() throws IOException {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(main); // under the requests page until it is closed
        // The back button in the title bar closes the request page.
        FriendPageTest.tap(requests.getRootView().findViewById(R.id.layout_title_back2));
        system.callActivityOnResume(main);
        AppTest.settle();
        // Once the page has been seen, the count shows empty text instead of 2.
        assertEquals("", count.getText().toString());
        Object[] third = FriendPageTest.other(first, "Li", false);
        AppTest.call("/api/sns/addfriend", "uin", third[0], "token", third[1], "toUin", me[0], "srcType", 0);
        // The count starts again from zero: the new request shows as 1, not 3.
        AppTest.waitFor("the new request counted", () -> "1".equals(count.getText().toString()));
    }

    @Test
    public void acceptOpensAChat() throws IOException {
        // Row 0 is first's request; its accept button makes the friendship.
        FriendPageTest.tap(laidOut(requests).getChildAt(0).findViewById(R.id.af_btn_accept2));
        ImSessionDao sessions = YplayApplication.getInstance().getDaoSession().getImSessionDao();
        // The session's FriendUin is stored as a String, hence String.valueOf on first's uin.
        AppTest.waitFor("the chat", () -> sessions.queryBuilder().where(ImSessionDao.Properties.FriendUin.eq(String.valueOf(first[0]))).count() == 1);
        assertEquals(1, FriendPageTest.friendCount(first));
        // in seconds, as the messages page sorts and dates sessions and the chat its messages
        long ts = sessions.queryBuilder().where(ImSessionDao.Properties.FriendUin.eq(String.valueOf(first[0]))).unique().getMsgTs();
        // The session time must be within 600 seconds of now, both in seconds; a value in
        // milliseconds would be about a thousand times larger and fail.
        assertTrue(String.valueOf(ts), Math.abs(ts - System.currentTimeMillis() / 1000) < 600);
    }

    @Test
    public void ignoreOneAcceptTheOther() throws IOException {
        View row = laidOut(requests).getChildAt(0);
        // Opens position 0's right menu with a 1 ms scroll, as a left swipe would.
        requests.smoothOpenRightMenu(0, 1); // the user's swipe to the left
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // After the clock moves a second, computeScroll runs the row's scroller to its end, so the
        // menu is open when its item is tapped.
        row.computeScroll();
        // The first item of the row's swipe menu is the one tapped to ignore; menu finds it among
        // the row's views.
        FriendPageTest.tap(menu(row).getChildAt(0));
        AppTest.waitFor("the row removed", () -> requests.getAdapter().getItemCount() == 1);
        FriendPageTest.tap(laidOut(requests).getChildAt(0).findViewById(R.id.af_btn_accept2));
        AppTest.waitFor("the other accepted", () -> FriendPageTest.localFriends() == 1);
        // first's request was ignored, so first has no friends, while second was accepted and has
        // one.
        assertEquals(0, FriendPageTest.friendCount(first));
        assertEquals(1, FriendPageTest.friendCount(second));
    }

    @Test
    public void ignoreBothBeforeTheFirstReply() throws IOException {
        for (int i = 0; i < 2; i++) { // the second swipe and tap before the first answer is in
            View row = laidOut(requests).getChildAt(i);
            requests.smoothOpenRightMenu(i, 1);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            row.computeScroll();
            // There is no wait inside the loop, so the second ignore is tapped while the first may
            // still be pending.
            FriendPageTest.tap(menu(row).getChildAt(0));
        }
        AppTest.waitFor("both rows removed", () -> requests.getAdapter().getItemCount() == 0);
        // The server's pending total for me is read with the token the app now holds from its own
        // login.
        assertEquals(0, ((Number) AppTest.call("/api/sns/getaddfriendmsgs", "uin", me[0], "token",
                UserManager.getInstance().getUserInfo().getToken(), "pageNum", 1, "pageSize", 100).get("total")).intValue());
    }

    private static ViewGroup menu(View v) {
        // A SwipeMenuView passed in directly is returned even if it is empty; only views found
        // further down must have children.
        if (v instanceof SwipeMenuView) {
            return (ViewGroup) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewGroup found = menu(((ViewGroup) v).getChildAt(i));
                // Depth-first: the first SwipeMenuView below v that has at least one child is
                // returned, and empty ones are passed over.
                if (found != null && found.getChildCount() > 0) {
                    return found;
                }
            }
        }
        // null when v neither is nor contains a non-empty SwipeMenuView.
        return null;
    }
}
