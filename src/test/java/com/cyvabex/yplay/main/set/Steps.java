package com.cyvabex.yplay.main.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.MainActivityNew;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.main.MainFragmentMore;
import com.cyvabex.yplay.main.user.LoginActivity;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the account tests' user does: log in, tap, go on to the next screen, pick a photo. */
public final class Steps {

    private static int phones;

    private Steps() {
    }

    public static String newPhone() {
        return "139" + String.format("%08d", (System.currentTimeMillis() / 10 + ++phones) % 100000000);
    }

    /**
     * For @Before: each test is a new run of the program, with no user or wall in memory. Robolectric
     * starts each test's clock afresh, but the app's tap throttle keeps the last test's time and would
     * refuse every tap until the clock passed it.
     */
    public static void newProgram() {
        UserManager.getInstance().clearUserInfo();
        SchoolWallManager.currentWall = null;
        try {
            Field last = ClickThrottle.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * For @After: lets the answers still on their way arrive now, while this test's user is still
     * logged in, rather than in the next test (its screens would meet no user).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        AppTest.resetRouter();
    }

    /** A user's tap, a while after the last one (the app ignores taps closer than 500 ms). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * A finger's tap on what shows of the view, scrolled to first: it reaches the view under the
     * finger, or the container that takes it.
     */
    public static void touch(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Rect shown = new Rect();
        assertTrue(view + " does not show", view.isShown() && view.getGlobalVisibleRect(shown));
        drag(view.getRootView(), shown.exactCenterX(), shown.exactCenterY(), 0);
    }

    /** A finger put down at (x, y) on the view, drawn down by dy and lifted. */
    public static void drag(View view, float x, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; dy != 0 && i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the app opens next, once its server answer is in. */
    public static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        AppTest.waitFor("the next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppTest.startNext(cls);
    }

    /** Taps a row of the screen's list (recycler_view unless listId says otherwise) once it is there. */
    public static void tapRow(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        AppTest.waitFor("row " + position, () -> list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A new phone starts the program (the launcher hands on to the login screen) and logs in. */
    public static void logInNewPhone() {
        String phone = newPhone();
        assertTrue(Robolectric.buildActivity(MainActivityNew.class).setup().get().isFinishing());
        LoginActivity login = AppTest.startNext(LoginActivity.class).get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        tap(login.findViewById(R.id.txt_get_smscode));
        AppTest.waitFor("the SMS code", () -> AppTest.server().lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.edt_smscode)).setText(AppTest.server().lastSmsCode(phone));
        tap(login.findViewById(R.id.txt_btn_login));
        AppTest.waitFor("login", login::isFinishing);
    }

    /** Logs in from the program's start (AppTest.logIn) and taps the "more" tab; returns its page. */
    public static MainFragmentMore openMore(String phone) throws Exception {
        AppCompatActivity main = (AppCompatActivity) AppTest.logIn(phone);
        assertTrue(main instanceof MainActivityNew);
        tap(main.findViewById(R.id.btn_nav_more));
        MainFragmentMore more = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            more = page instanceof MainFragmentMore ? (MainFragmentMore) page : more;
        }
        MainFragmentMore page = more;
        AppTest.waitFor("my summary", () -> text(page, R.id.txt_myinfo).contains("发布"));
        // the screens that the other tabs opened on the way (the wall's welcome, the permission request)
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        return page;
    }

    public static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** The logged-in user's profile (info, modInfos) as the server holds it. */
    public static Map<String, Object> profile() throws Exception {
        return AppTest.call("/api/user/getmyprofile", "uin", UserManager.getInstance().getUserInfo().getUin(),
                "token", UserManager.getInstance().getUserInfo().getToken(), "ver", 1);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> me() throws Exception {
        return (Map<String, Object>) profile().get("info");
    }

    /** Taps the avatar, picks the photo album and hands the screen the picker's result, as the picker would. */
    public static void pickImage(Activity screen, int avatarId) throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(screen.findViewById(avatarId));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.message_profile));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
    }
}
