/*
 * Runs the settings screen against the test server, reached the way a user does: login, the more
 * tab, my page and its edit button. Each test changes one profile item through its screens, then
 * reads the profile back from the server with Steps.me or the edit counts with left, so a change
 * counts only once the server holds it. setUp signs up a fresh phone and keeps its uin and token
 * in session for direct server calls. tearDown lets late answers arrive before the next test
 * starts.
 */
package com.cyvabex.yplay.main.set;

import static com.cyvabex.yplay.main.set.Steps.me;
import static com.cyvabex.yplay.main.set.Steps.next;
import static com.cyvabex.yplay.main.set.Steps.tap;
import static com.cyvabex.yplay.main.set.Steps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.MainActivityNew;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.main.schoolwall.wall.Angels;
import com.cyvabex.yplay.main.user.ActivityMyInfo;
import com.cyvabex.yplay.network.ApiClient;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, opened from my page as the program does. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private String phone;
    private Object[] session;

    @Before
    public void setUp() throws Exception {
        // The server is set up before newProgram clears the in-memory user and wall, and before
        // signUp talks to it.
        AppTest.server();
        Steps.newProgram();
        phone = Steps.newPhone();
        // session[0] is the uin and session[1] the token, as the direct profile calls pass them.
        session = AppTest.signUp(phone);
    }

    @After
    public void tearDown() {
        Steps.settle();
    }

    /** From the program's start: the "more" tab, my page, its edit button. */
    private SettingActivity openSettings() throws Exception {
        tap(Steps.openMore(phone).getView().findViewById(R.id.layout_userinfo));
        ActivityMyInfo mine = next(ActivityMyInfo.class).get();
        tap(mine.findViewById(R.id.img_edit_info));
        return next(SettingActivity.class).get();
    }

    /**
     * Looks up the modInfos entry whose field number matches and returns its leftCnt; a field the
     * server does not list fails the test with an AssertionError rather than returning a default.
     */
    private static int left(int field) throws Exception {
        for (Object o : (List<?>) Steps.profile().get("modInfos")) {
            Map<?, ?> mod = (Map<?, ?>) o;
            if (((Number) mod.get("field")).intValue() == field) {
                return ((Number) mod.get("leftCnt")).intValue();
            }
        }
        throw new AssertionError("no field " + field);
    }

    @Test
    public void changeAvatar() throws Exception {
        SettingActivity setting = openSettings();
        Steps.pickImage(setting, R.id.layout_avatar);
        // me() throws a checked Exception, which the wait condition cannot, so it is rethrown as
        // an AssertionError.
        AppTest.waitFor("the new avatar", () -> {
            try {
                // The upload counts as done once the server's headImgUrl points under /headimgs/.
                return String.valueOf(me().get("headImgUrl")).contains("/headimgs/");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void changeNickname() throws Exception {
        SettingActivity setting = openSettings();
        tap(setting.findViewById(R.id.layout_nickname));
        ModifyNameActivity name = next(ModifyNameActivity.class).get();
        ((EditText) name.findViewById(R.id.edt_name)).setText("阿明");
        tap(name.findViewById(R.id.txt_btn_confirm));
        // The name screen finishes only after the save, so its finishing marks the point where the
        // server holds the new name.
        AppTest.waitFor("the saved name", name::isFinishing);
        assertEquals("阿明", me().get("nickName"));
        // The settings screen shows the new name as well, without being reopened.
        assertEquals("阿明", ((TextView) setting.findViewById(R.id.txt_nick_name)).getText().toString());
    }

    @Test
    public void usernameRefusedWhenNoEditsLeft() throws Exception {
        // Sets the username straight on the server with flag 1 before the screen opens, so
        // settings load a profile with no username edits left.
        AppTest.call("/api/user/updateuserprofile", "uin", session[0], "token", session[1], "userName", "u" + phone, "flag", 1);
        SettingActivity setting = openSettings();
        tap(setting.findViewById(R.id.layout_username));
        assertEquals("用户名修改次数已用完咯",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The refusal comes as a dialog, and no name screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void takenUsernameIsRefusedOnTheNameScreen() throws Exception {
        Object[] other = AppTest.signUp(Steps.newPhone());
        AppTest.call("/api/user/updateuserprofile", "uin", other[0], "token", other[1], "userName", "taken" + phone);
        SettingActivity setting = openSettings();
        tap(setting.findViewById(R.id.layout_username));
        ModifyNameActivity name = next(ModifyNameActivity.class).get();
        ((EditText) name.findViewById(R.id.edt_name)).setText("taken" + phone);
        tap(name.findViewById(R.id.txt_btn_confirm));
        TextView tips = name.findViewById(R.id.txt_tips);
        // The server's refusal text is shown in the name screen's tips, and that screen stays
        // open.
        AppTest.waitFor("the refusal", () -> tips.getText().toString().equals("user name already taken"));
        assertFalse(name.isFinishing());
        // After the refusal, field 2 is expected to have one edit left.
        assertEquals(1, left(2));
    }

    @Test
    public void changeGender() throws Exception {
        SettingActivity setting = openSettings();
        tap(setting.findViewById(R.id.layout_gender));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_male));
        AppTest.waitFor("the gender", () -> "男".equals(((TextView) setting.findViewById(R.id.txt_gender)).getText().toString()));
        assertEquals(1, ((Number) me().get("gender")).intValue());
    }

    @Test
    public void changeSchoolYearAndDepartment() throws Exception {
        SettingActivity setting = openSettings();
        tap(setting.findViewById(R.id.layout_school));
        // The school row first asks for confirmation; its positive button leads on to the year
        // screen.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        ModifySchoolYearFromSettingActivity years = next(ModifySchoolYearFromSettingActivity.class).get();
        tap(years.findViewById(R.id.btn_title_right));
        ModifySchoolFromSettingActivity schools = next(ModifySchoolFromSettingActivity.class).get();
        // Row 1 of the school list is the school that the profile then holds as 10002.
        tapRow(schools, R.id.recycler_view, 1);
        ModifyDepartActivity departs = next(ModifyDepartActivity.class).get();
        tapRow(departs, R.id.recycler_view, 0);
        // The three screens close only once the school is saved, so all of them finishing is the
        // sign to read the profile.
        AppTest.waitFor("the saved school", () -> departs.isFinishing() && schools.isFinishing() && years.isFinishing());
        Map<String, Object> me = me();
        assertEquals(10002, ((Number) me.get("schoolId")).intValue());
        // This change leaves one edit of field 3, where the angel test, which is refused, expects
        // two.
        assertEquals(1, left(3));
        assertEquals("滨海理工大学", ((TextView) setting.findViewById(R.id.txt_school)).getText().toString());
    }

    @Test
    public void schoolChangeRefusedForAnAngelOfTheWall() throws Exception {
        Angels.team(session);
        SettingActivity setting = openSettings();
        // The tap is made only once the wall is in SchoolWallManager.currentWall, so the refusal
        // is tested with the wall loaded.
        AppTest.waitFor("my wall", () -> SchoolWallManager.currentWall != null);
        tap(setting.findViewById(R.id.layout_school));
        assertEquals("修改学校前，必须要卸任天使哦~", ShadowToast.getTextOfLatestToast());
        // No screen starts, and field 3 keeps both edits.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(2, left(3));
        Angels.vacate();
    }

    /**
     * Unlike Steps.tap, which moves the clock on a second first, these taps only run pending
     * messages, so they land close together.
     */
    private static void quickTaps(SettingActivity setting, int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            setting.findViewById(R.id.layout_egg).performClick();
        }
    }

    @Test
    public void fiveQuickTapsSwitchTheRequestChannel() throws Exception {
        SettingActivity setting = openSettings();
        boolean before = ApiClient.isUseWns();
        quickTaps(setting, 5);
        // Five quick taps toggle the request channel from whichever one was in use.
        assertTrue(ApiClient.isUseWns() != before);
        assertEquals("网络请求已切换至 " + (before ? "OKHTTP" : "WNS"), ShadowToast.getTextOfLatestToast());
        // on WNS too, a new login and the wall's requests reach the server
        Steps.newProgram();
        // The new login runs over the switched channel.
        assertTrue(AppTest.logIn(phone) instanceof MainActivityNew);
        AppTest.waitFor("my wall", () -> SchoolWallManager.currentWall != null);
        quickTaps(setting, 6); // after the pause, the first tap only starts a new run
        // The five counted taps switch back, so the channel ends where it started.
        assertFalse(ApiClient.isUseWns() != before);
    }
}
