package com.cyvabex.yplay.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.main.set.ModifySchoolYearActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the login screen, as the program opens it by route, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        AppTest.server();
        UserManager.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    private LoginActivity openLoginFromLauncher() {
        ARouter.getInstance().build("/yplay/login").navigation();
        return AppTest.startNext(LoginActivity.class).get();
    }

    private void logIn(LoginActivity login, String phone, boolean rightCode) {
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        login.findViewById(R.id.txt_get_smscode).performClick();
        AppTest.waitFor("the SMS code", () -> AppTest.server().lastSmsCode(phone) != null);
        String code = AppTest.server().lastSmsCode(phone);
        ((EditText) login.findViewById(R.id.edt_smscode)).setText(rightCode ? code : "x" + code);
        login.findViewById(R.id.txt_btn_login).performClick();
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
        AppTest.waitFor("the refusal", () -> ((TextView) login.findViewById(R.id.txt_prompt)).length() > 0);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
