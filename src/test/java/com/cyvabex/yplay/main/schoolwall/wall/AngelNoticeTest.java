/*
 * Board angel notices are answered through the app. A main angel is set up on the vacated board
 * through the server, and a notice is caused by an invitation or an application. The receiving
 * user then logs in, opens the notices tab and taps accept on that notice's row. Each test checks
 * the reply shown and the angel count on the server.
 */
package com.cyvabex.yplay.main.schoolwall.wall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Angel invitations and applications, answered from the notices tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AngelNoticeTest {

    @Before
    public void setUp() {
        Angels.newProgram();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    /** Logs in, shows the notices tab, waits for the row that shows text and taps its accept button. */
    static View acceptNotice(Object[] who, String text) throws Exception {
        Activity main = AppTest.logIn((String) who[2]);
        Angels.tap(main.findViewById(R.id.layout_nav_notify));
        // Angels.shown returns the RecyclerView row holding the text, so the accept button found
        // is the one on that notice's own row.
        Angels.tap(Angels.shown(main.getWindow().getDecorView(), text).findViewById(R.id.txt_invite_accept));
        return main.getWindow().getDecorView();
    }

    @Test
    public void acceptAnInvitation() throws Exception {
        Object[] a = Angels.user("主天使甲");
        Object[] b = Angels.user("同学乙");
        Angels.team(a);
        Angels.as(a, "/api/board/inviteAngel", "boardId", Angels.BOARD, "inviteUins", b[0]);
        Angels.shown(acceptNotice(b, "邀请你加入天使团"), "欢迎加入");
        assertEquals(2, Angels.angels(a).size());
    }

    @Test
    public void anInvitationNoLongerValidExpires() throws Exception {
        Object[] a = Angels.user("主天使甲");
        Object[] b = Angels.user("同学乙");
        Object[] c = Angels.user("天使丙");
        Angels.team(a, c);
        Angels.as(a, "/api/board/inviteAngel", "boardId", Angels.BOARD, "inviteUins", b[0]);
        // Hands the main angel role to c after inviting b, so a's invitation no longer holds; the
        // team stays at two, a and c.
        Angels.as(a, "/api/board/demiseBigAngel", "boardId", Angels.BOARD, "angelUin", c[0]);
        Angels.shown(acceptNotice(b, "邀请你加入天使团"), "邀请已过期");
        assertEquals(2, Angels.angels(a).size());
    }

    @Test
    public void approveAnApplication() throws Exception {
        Object[] a = Angels.user("主天使甲");
        Object[] d = Angels.user("同学丁");
        Angels.team(a);
        Angels.as(d, "/api/board/applyAngel", "boardId", Angels.BOARD);
        View root = acceptNotice(a, "申请成为天使");
        // Approval counts as done once the reject button has left the screen.
        AppTest.waitFor("the approval", () -> Angels.text(root, "拒绝") == null);
        assertEquals(2, Angels.angels(d).size());
    }
}
