/*
 * Uses the Angels helpers to make users and a team on the server, then logs in and opens each
 * welcome screen directly. An angel with two team members sees both names on the radar and leaves
 * through the enter button. A user whose board has been emptied by Angels.vacate applies to be its
 * angel. A second user then sees that applicant first in the board's angel list.
 */
package com.cyvabex.yplay.main.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.main.schoolwall.wall.Angels;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The welcome screens that the square tab opens, and applying to be a board's angel. */
@RunWith(RobolectricTestRunner.class)
public class SeedUserWelcomeTest {

    @Before
    public void setUp() {
        Angels.newProgram();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    @Test
    public void angelSeesTheTeamOnTheRadar() throws Exception {
        // The array from Angels.user is used with the uin first and the login phone third.
        Object[] a = Angels.user("主天使甲");
        Angels.team(a, Angels.user("天使乙"), Angels.user("天使丙"));
        AppTest.logIn((String) a[2]);
        ShadowChoreographer.setPaused(true); // the earth and stars turn without end: frames only as time passes
        Activity welcome = Angels.open(SeedUserNewActivity.class);
        Angels.shown(welcome.findViewById(R.id.radar_view), "天使乙");
        Angels.shown(welcome.findViewById(R.id.radar_view), "天使丙");
        Angels.tap(welcome.findViewById(R.id.txt_btn_enter));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void applyToBeTheAngelOfABoardWithNone() throws Exception {
        Object[] c = Angels.user("同学戊");
        Angels.vacate();
        AppTest.logIn((String) c[2]);
        Activity welcome = Angels.open(SeedUserNoBoardActivity.class);
        Angels.tap(welcome.findViewById(R.id.txt_btn_tobe_angel));
        assertTrue(welcome.isFinishing());
        Object[] other = Angels.user("x");
        // The application reaches the server after the screen has finished, so poll the angel list
        // as another user sees it until its first entry has c's uin.
        AppTest.waitFor("the application", () -> {
            try {
                List<Map<String, Object>> team = Angels.angels(other);
                return !team.isEmpty() && ((Number) team.get(0).get("uin")).intValue() == (int) c[0];
            } catch (java.io.IOException e) {
                // The lambda cannot throw the checked IOException, so it is wrapped in an
                // AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });
    }
}
