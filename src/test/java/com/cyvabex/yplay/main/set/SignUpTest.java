package com.cyvabex.yplay.main.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.main.user.LoginActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2-J6: the sign-up steps after a new phone's login, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private static int phones;
    private String phone;

    @Before
    public void setUp() {
        AppTest.server();
        org.robolectric.shadows.ShadowLog.stream = System.out; //DEBUG
        UserManager.getInstance().clearUserInfo();
        newClock();
    }

    /**
     * Robolectric starts each test's clock afresh, but the app's tap throttle keeps the last
     * test's time, and would refuse every tap until the clock passes it.
     */
    static void newClock() {
        try {
            java.lang.reflect.Field last = com.cyvabex.yplay.utils.ClickThrottle.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    /** A new phone logs in through the login screen, which opens the stage and year screen (J2). */
    private ModifySchoolYearActivity logInNewPhone() {
        phone = "139" + String.format("%08d", (System.currentTimeMillis() / 10 + ++phones) % 100000000);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/yplay/login").navigation();
        LoginActivity login = next(LoginActivity.class).get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        tap(login.findViewById(R.id.txt_get_smscode));
        AppTest.waitFor("the SMS code", () -> AppTest.server().lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.edt_smscode)).setText(AppTest.server().lastSmsCode(phone));
        tap(login.findViewById(R.id.txt_btn_login));
        AppTest.waitFor("login", login::isFinishing);
        return next(ModifySchoolYearActivity.class).get();
    }

    /** J2: stage and year are picked on the wheels; next opens the school list for them. */
    private Activity chooseStageAndYear(int stageIndex, int yearsBack) {
        ModifySchoolYearActivity years = logInNewPhone();
        years.typeWheel.setSelectedIndex(stageIndex);
        years.yearWheel.setSelectedIndex(years.yearWheel.getSelectedIndex() - yearsBack);
        tap(years.findViewById(R.id.txt_btn_next));
        return next(ModifySchoolFromSettingActivity.class).get();
    }

    /** The screen that the app opens next, once its server answer is in. */
    static <T extends Activity> org.robolectric.android.controller.ActivityController<T> next(Class<T> cls) {
        AppTest.waitFor("the next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppTest.startNext(cls);
    }

    /** A user's tap, a while after the last one (the app ignores taps closer than 500 ms). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    private static void tapRow(Activity screen, String what, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppTest.waitFor(what, () -> list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private Map<String, Object> me() throws Exception {
        Object[] s = {UserManager.getInstance().getUserInfo().getUin(), UserManager.getInstance().getUserInfo().getToken()};
        @SuppressWarnings("unchecked")
        Map<String, Object> info = (Map<String, Object>) AppTest.call("/api/user/getmyprofile", "uin", s[0], "token", s[1], "ver", 1).get("info");
        return info;
    }

    @Test
    public void stageYearAndNearbySchool() throws Exception {
        Activity schools = chooseStageAndYear(1, 2);
        RecyclerView list = schools.findViewById(R.id.recycler_view);
        AppTest.waitFor("two nearby senior schools", () -> list.getAdapter().getItemCount() >= 2);
        tapRow(schools, "the nearby list", 1);
        next(SetBaseInfoActivity.class);
        Map<String, Object> me = me();
        assertEquals(20002, ((Number) me.get("schoolId")).intValue());
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1), me.get("enrollmentYear"));
    }

    @Test
    public void searchedSchoolAndDepartment() throws Exception {
        Activity schools = chooseStageAndYear(2, 0);
        EditText search = schools.findViewById(R.id.edt_search);
        search.setText("滨海");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = schools.findViewById(R.id.recycler_view);
        AppTest.waitFor("the search", () -> list.getAdapter().getItemCount() == 1);
        tapRow(schools, "the found school", 0);
        Activity departs = next(ModifyDepartActivity.class).get();
        tapRow(departs, "the departments", 1);
        next(SetBaseInfoActivity.class);
        Map<String, Object> me = me();
        assertEquals(10002, ((Number) me.get("schoolId")).intValue());
        assertEquals("材料学院", me.get("deptName"));
    }

    @Test
    public void unlistedSchoolIsAdded() throws Exception {
        Activity schools = chooseStageAndYear(0, 1);
        tap(schools.findViewById(R.id.txt_btn_add_school));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edt_school_name)).setText("新开初级中学");
        tap(add.findViewById(R.id.txt_btn_submit));
        next(SetBaseInfoActivity.class);
        Map<String, Object> me = me();
        assertEquals(9999997, ((Number) me.get("schoolId")).intValue());
        assertEquals("新开初级中学", me.get("schoolName"));
    }

    @Test
    public void nicknameGenderAndAvatar() throws Exception {
        Activity schools = chooseStageAndYear(1, 0);
        tapRow(schools, "the nearby list", 0);
        SetBaseInfoActivity info = next(SetBaseInfoActivity.class).get();
        tap(info.findViewById(R.id.txt_btn_next));
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());

        tap(info.findViewById(R.id.txt_girl));
        ((TextView) info.findViewById(R.id.edt_nickename)).setText(" 小雨 ");
        ImageView avatar = info.findViewById(R.id.img_avatar);
        pickImage(info);
        AppTest.waitFor("the avatar upload", () -> avatar.getDrawable() == null
                || shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.sign_avatar_gender_girl);
        tap(info.findViewById(R.id.txt_btn_next));
        AppTest.waitFor("the saved profile", info::isFinishing);
        Map<String, Object> me = me();
        assertEquals("小雨", me.get("nickName"));
        assertEquals(2, ((Number) me.get("gender")).intValue());
        assertTrue(String.valueOf(me.get("headImgUrl")).contains("/headimgs/"));
    }

    /** Taps the avatar, picks the photo album and hands the screen the picker's result, as the picker would. */
    static void pickImage(Activity screen) throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(screen.findViewById(R.id.img_avatar));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.message_profile));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
    }
}
