/*
 * Drives the board's angel-team screen through Robolectric the way a user reaches it, and checks
 * both what it shows and what the server then holds. Each test builds its users and team with
 * Angels, logs one of them in through openTeam, taps rows and dialog buttons, and waits for the
 * screen or the server to change. Angels.newProgram before each test and AppTest.resetRouter after
 * it keep one test's login and routes out of the next.
 */
package com.cyvabex.yplay.main.schoolwall.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.main.friend.ActivityMyFriends;
import com.cyvabex.yplay.main.user.SeedUserNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The board's angel team, as its main angel sees it from the square tab. */
@RunWith(RobolectricTestRunner.class)
public class WallInfoActivityTest {

    @Before
    public void setUp() {
        Angels.newProgram();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    /** Logs an angel in and opens the board's info from the square tab (which welcomes angels first). */
    static WallInfoActivity openTeam(Object[] angel) throws Exception {
        // Index 2 of a user array is what AppTest.logIn takes, and index 0 is the number the
        // server sends back as uin, as the hand-over test compares.
        AppTest.logIn((String) angel[2]);
        // Logging in from the square tab starts SeedUserNewActivity, which is checked before the
        // wall info route is followed.
        Angels.started(SeedUserNewActivity.class);
        ARouter.getInstance().build("/yplay/wall_info").navigation();
        return Angels.open(WallInfoActivity.class);
    }

    @Test
    public void seeTheTeam() throws Exception {
        Object[] a = Angels.user("主天使甲");
        Angels.team(a, Angels.user("天使乙"), Angels.user("天使丙"));
        WallInfoActivity info = openTeam(a);
        View root = info.getWindow().getDecorView();
        Angels.shown(root, "主天使甲");
        Angels.shown(root, "天使乙");
        Angels.shown(root, "天使丙");
        // The main angel sees the invite button; the hand-over test expects it to go once the role
        // moves on.
        assertEquals(View.VISIBLE, info.findViewById(R.id.txt_btn_invite).getVisibility());
    }

    @Test
    public void inviteAFriend() throws Exception {
        Object[] a = Angels.user("主天使甲");
        Object[] f = Angels.user("好友丁");
        Angels.team(a);
        // Both users add each other, so the friend is listed in the main angel's friend picker.
        Angels.as(f, "/api/sns/addfriend", "toUin", a[0], "srcType", 1);
        Angels.as(a, "/api/sns/addfriend", "toUin", f[0], "srcType", 1);
        WallInfoActivity info = openTeam(a);
        Angels.shown(info.getWindow().getDecorView(), "主天使甲");
        Angels.tap(info.findViewById(R.id.txt_btn_invite));
        Intent pick = Angels.started(ActivityMyFriends.class);
        // The invite button opens the friend list in its picking mode, marked by
        // friend_action_type 2.
        assertEquals(2, pick.getIntExtra("friend_action_type", 0));
        Activity picker = Robolectric.buildActivity(ActivityMyFriends.class, pick).setup().get();
        Angels.tap(Angels.shown(picker.getWindow().getDecorView(), "好友丁"));
        Angels.tap(picker.findViewById(R.id.txt_title_right));
        // Robolectric does not hand the picker's result back by itself, so its result code and
        // intent are passed to the info screen here.
        shadowOf(info).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppTest.waitFor("the invitation", () -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        // Written as 26.0 because assertEquals compares boxed values and the notice map holds this
        // number as a Double.
        assertEquals(26.0, Angels.lastNotice(f).get("msgType"));
    }

    @Test
    public void handOverTheMainRole() throws Exception {
        Object[] a = Angels.user("主天使甲");
        Object[] b = Angels.user("天使乙");
        Angels.team(a, b);
        WallInfoActivity info = openTeam(a);
        View row = Angels.shown(info.getWindow().getDecorView(), "天使乙");
        Angels.tap(row.findViewById(R.id.img_more));
        Angels.tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_assignment));
        // The invite button going is the sign that a is no longer the main angel.
        AppTest.waitFor("the invite button to go", () -> info.findViewById(R.id.txt_btn_invite).getVisibility() == View.GONE);
        Angels.shown(info.getWindow().getDecorView(), "主天使甲");
        // The server now lists b first; b[0] is turned into a double to match the Double in the
        // map.
        assertEquals(((Number) b[0]).doubleValue(), Angels.angels(b).get(0).get("uin"));
    }

    @Test
    public void removeAnAngel() throws Exception {
        Object[] a = Angels.user("主天使甲");
        Object[] c = Angels.user("天使丙");
        Angels.team(a, Angels.user("天使乙"), c);
        WallInfoActivity info = openTeam(a);
        View root = info.getWindow().getDecorView();
        Angels.tap(Angels.shown(root, "天使丙").findViewById(R.id.img_more));
        Angels.tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_out));
        // Angels.text returns null once no view shows the name, so this waits for the removed row
        // to leave the list.
        AppTest.waitFor("the row to go", () -> Angels.text(root, "天使丙") == null);
        Angels.shown(root, "天使乙");
        // Three angels less the removed one leave two on the server.
        assertEquals(2, Angels.angels(c).size());
        assertTrue("the main angel stays an angel", SchoolWallManager.getCurrentWall().isAdmin());
    }

    @Test
    public void resignAsAnAngel() throws Exception {
        Object[] a = Angels.user("主天使甲");
        Object[] b = Angels.user("天使乙");
        Angels.team(a, b);
        WallInfoActivity info = openTeam(b);
        View root = info.getWindow().getDecorView();
        // b gets no more button on the main angel's row, so b cannot act on it.
        assertFalse(Angels.shown(root, "主天使甲").findViewById(R.id.img_more).isShown());
        Angels.tap(Angels.shown(root, "天使乙").findViewById(R.id.img_more));
        Angels.tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_out));
        AppTest.waitFor("my row to go", () -> Angels.text(root, "天使乙") == null);
        assertEquals(1, Angels.angels(a).size());
        // After resigning, the wall b holds in memory no longer marks b as admin.
        assertFalse(SchoolWallManager.getCurrentWall().isAdmin());
    }
}
