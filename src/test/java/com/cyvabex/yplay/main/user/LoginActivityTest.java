/*
 * Drives the app from its launch intent with Robolectric. With no stored user, the main screen
 * finishes and hands on to the login screen. There, a phone number and the SMS code read back from
 * AppTest.server log in. Each test starts with the server up and the user cleared, and calls
 * AppTest.resetRouter afterwards. A signed-up number reaches the main screen with its four tabs, a
 * new number goes on to ModifySchoolYearActivity, and a changed code keeps the login screen open
 * with a prompt and starts nothing.
 */
package com.cyvabex.yplay.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.MainActivityNew;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.customview.DFViewPager;
import com.cyvabex.yplay.main.set.ModifySchoolYearActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: launcher → login → main screen with its tabs, or sign-up. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        AppTest.server();
        // The launcher only finishes and hands on to login when no user is stored, so a user left
        // in UserManager by an earlier test would fail the assertion in openLoginFromLauncher.
        UserManager.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    private LoginActivity openLoginFromLauncher() {
        // The package manager's launch intent starts MainActivityNew as the home screen would, not
        // by naming the class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, launch).setup().get();
        assertTrue("with no stored user the launcher hands on", main.isFinishing());
        return AppTest.startNext(LoginActivity.class).get();
    }

    private void logIn(LoginActivity login, String phone, boolean rightCode) {
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        login.findViewById(R.id.txt_get_smscode).performClick();
        // The code is sent asynchronously, so poll the server until it has recorded one for this
        // phone; reading it at once could give null.
        AppTest.waitFor("the SMS code", () -> AppTest.server().lastSmsCode(phone) != null);
        String code = AppTest.server().lastSmsCode(phone);
        ((EditText) login.findViewById(R.id.edt_smscode)).setText(rightCode ? code : "x" + code);
        login.findViewById(R.id.txt_btn_login).performClick();
    }

    @Test
    public void knownUserLandsOnTheMainScreenWithItsTabs() throws Exception {
        AppTest.signUp("13800000001");
        LoginActivity login = openLoginFromLauncher();
        logIn(login, "13800000001", true);
        // The next activity is only picked up after login has finished the login screen.
        AppTest.waitFor("login", login::isFinishing);
        MainActivityNew main = AppTest.startNext(MainActivityNew.class).get();
        assertFalse(main.isFinishing());
        DFViewPager pager = main.findViewById(R.id.main_view_pager);
        // Four tabs, indexed 0 to 3; the more button selects the last one, index 3.
        assertEquals(4, pager.getAdapter().getCount());
        main.findViewById(R.id.btn_nav_more).performClick();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void newUserGoesOnToSignUp() {
        LoginActivity login = openLoginFromLauncher();
        logIn(login, "13800000002", true);
        AppTest.waitFor("login", login::isFinishing);
        AppTest.startNext(ModifySchoolYearActivity.class);
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginActivity login = openLoginFromLauncher();
        logIn(login, "13800000003", false);
        // The refusal shows as text in the prompt view, so wait for it before checking that
        // nothing finished or started.
        AppTest.waitFor("the refusal", () -> ((TextView) login.findViewById(R.id.txt_prompt)).length() > 0);
        assertFalse(login.isFinishing());
        // getNextStartedActivity takes the queued intent, so null means the failed login started
        // no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
