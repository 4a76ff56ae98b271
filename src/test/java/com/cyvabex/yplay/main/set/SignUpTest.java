/*
 * Runs a new user's sign-up through its screens against the test server. The path goes from login
 * with a new phone to the stage and year wheels, then a school found by location, search or
 * adding, then the department list, and ends with nickname, gender and avatar. Each test starts
 * from a new program and, once the app has moved on to its next screen, checks the result in the
 * profile the server holds through Steps.me. tearDown lets late answers arrive while the user is
 * still logged in.
 */
package com.cyvabex.yplay.main.set;

import static com.cyvabex.yplay.main.set.Steps.me;
import static com.cyvabex.yplay.main.set.Steps.next;
import static com.cyvabex.yplay.main.set.Steps.tap;
import static com.cyvabex.yplay.main.set.Steps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.MainActivityNew;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.LocationHelper;
import com.yanzhenjie.permission.PermissionActivity;

import java.util.Calendar;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The sign-up steps after a new phone's login, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() {
        // The server comes up before newProgram, as in the settings tests.
        AppTest.server();
        Steps.newProgram();
    }

    @After
    public void tearDown() {
        Steps.settle();
    }

    /** A new phone starts the program and logs in, which opens the stage and year wheels; next opens the school list for them. */
    private Activity chooseStageAndYear(int stageIndex, int yearsBack) {
        // In a new program MainActivityNew finishes at once and hands on to login; after login,
        // the stage and year screen is the next one started.
        Steps.logInNewPhone();
        ModifySchoolYearActivity years = AppTest.startNext(ModifySchoolYearActivity.class).get();
        years.typeWheel.setSelectedIndex(stageIndex);
        // yearsBack moves the year wheel back from the index it opens on, so 0 keeps the default
        // year.
        years.yearWheel.setSelectedIndex(years.yearWheel.getSelectedIndex() - yearsBack);
        // Location is granted before next, so the school list can look for nearby schools without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        tap(years.findViewById(R.id.txt_btn_next));
        return next(ModifySchoolFromSettingActivity.class).get();
    }

    @Test
    public void stageYearAndNearbySchool() throws Exception {
        Activity schools = chooseStageAndYear(1, 2);
        RecyclerView list = schools.findViewById(R.id.recycler_view);
        // The nearby list arrives from the server, so the test waits for a second row before
        // tapping row 1.
        AppTest.waitFor("two nearby senior schools", () -> list.getAdapter().getItemCount() >= 2);
        tapRow(schools, R.id.recycler_view, 1);
        next(SetBaseInfoActivity.class);
        Map<String, Object> me = me();
        assertEquals(20002, ((Number) me.get("schoolId")).intValue());
        // With stage 1 and the year wheel moved 2 back, the saved year is expected to be one less
        // than the current calendar year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1), me.get("enrollmentYear"));
    }

    /** A new user who has not allowed location is asked for it at the school step, and is not located without it. */
    @Test
    public void schoolStepAsksForLocation() {
        ReflectionHelpers.setStaticField(LocationHelper.class, "latitude", 0d); // a new run of the program has no position yet
        Steps.logInNewPhone();
        // No location grant is made here, and the wheels keep their defaults while next goes
        // straight on.
        tap(AppTest.startNext(ModifySchoolYearActivity.class).get().findViewById(R.id.txt_btn_next));
        next(ModifySchoolFromSettingActivity.class);
        // The permission request opens as PermissionActivity, which is read off the queue of
        // started screens.
        AppTest.waitFor("the permission request", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Without the grant no position is taken, so latitude stays 0.
        assertEquals(0, LocationHelper.getLatitude(), 0);
    }

    @Test
    public void searchedSchoolAndDepartment() throws Exception {
        Activity schools = chooseStageAndYear(2, 0);
        EditText search = schools.findViewById(R.id.edt_search);
        search.setText("滨海");
        // The search runs on the keyboard's search action, not on each letter typed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = schools.findViewById(R.id.recycler_view);
        // Exactly one school matches the search term, the same 10002 that the settings test picks.
        AppTest.waitFor("the search", () -> list.getAdapter().getItemCount() == 1);
        tapRow(schools, R.id.recycler_view, 0);
        Activity departs = next(ModifyDepartActivity.class).get();
        tapRow(departs, R.id.recycler_view, 1);
        next(SetBaseInfoActivity.class);
        Map<String, Object> me = me();
        assertEquals(10002, ((Number) me.get("schoolId")).intValue());
        // The department from row 1 is saved by its name.
        assertEquals("材料学院", me.get("deptName"));
    }

    @Test
    public void unlistedSchoolIsAdded() throws Exception {
        Activity schools = chooseStageAndYear(0, 1);
        // The add button opens a dialog for a school that is not in the list.
        tap(schools.findViewById(R.id.txt_btn_add_school));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edt_school_name)).setText("新开初级中学");
        tap(add.findViewById(R.id.txt_btn_submit));
        next(SetBaseInfoActivity.class);
        Map<String, Object> me = me();
        // The added school gets a number from the server, expected as 9999997, along with the
        // typed name.
        assertEquals(9999997, ((Number) me.get("schoolId")).intValue());
        assertEquals("新开初级中学", me.get("schoolName"));
    }

    @Test
    public void nicknameGenderAndAvatar() throws Exception {
        Activity schools = chooseStageAndYear(1, 0);
        tapRow(schools, R.id.recycler_view, 0);
        SetBaseInfoActivity info = next(SetBaseInfoActivity.class).get();
        // The next button stays disabled until a nickname is typed.
        assertFalse(info.findViewById(R.id.txt_btn_next).isEnabled());  // no nickname yet
        ((EditText) info.findViewById(R.id.edt_nickename)).setText(" 小雨 ");
        tap(info.findViewById(R.id.txt_btn_next));
        // With a name but no gender, next only shows a toast asking for one.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());

        tap(info.findViewById(R.id.txt_girl));
        ImageView avatar = info.findViewById(R.id.img_avatar);
        Steps.pickImage(info, R.id.img_avatar);
        // The upload counts as done once the avatar no longer shows the girl placeholder, either
        // by having no drawable or by having another one.
        AppTest.waitFor("the avatar upload", () -> avatar.getDrawable() == null
                || shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.sign_avatar_gender_girl);
        tap(info.findViewById(R.id.txt_btn_next));
        AppTest.waitFor("the saved profile", info::isFinishing);
        // Unlike a start with no user, the main screen now stays open.
        assertFalse(next(MainActivityNew.class).get().isFinishing());
        Map<String, Object> me = me();
        // The name was typed with spaces around it and is expected to be saved trimmed.
        assertEquals("小雨", me.get("nickName"));
        // The girl choice is saved as gender 2, where the male choice in the settings tests gives
        // 1.
        assertEquals(2, ((Number) me.get("gender")).intValue());
        assertTrue(String.valueOf(me.get("headImgUrl")).contains("/headimgs/"));
    }
}
