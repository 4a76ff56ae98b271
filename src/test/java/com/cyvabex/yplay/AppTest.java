package com.cyvabex.yplay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.network.ApiUrls;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.MessageDispatcher;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Shared by the job tests: one replacement server per JVM, and waiting for the app's async work. */
public final class AppTest {

    private static StubServer server;

    private AppTest() {
    }

    /** Starts the replacement backend once and points the app at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty(ApiUrls.SERVER_SETTING, server.baseUrl());
        // Bugly's crash handler ends the process on an uncaught exception: here that would end the
        // test JVM, so tests see such exceptions as failures instead
        Thread.setDefaultUncaughtExceptionHandler(null);
        return server;
    }

    /** A test's own call to the replacement server: form POST, answer's payload as a map (code must be 0). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> call(String path, Object... keyValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        Request request = new Request.Builder().url(server().baseUrl() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            Map<String, Object> answer = new Gson().fromJson(response.body().string(), Map.class);
            assertTrue(path + " answered " + answer, ((Number) answer.get("code")).intValue() == 0);
            return (Map<String, Object>) answer.get("payload");
        }
    }

    /** Signs a phone up on the server (SMS code, login, school 10001); returns uin and token. */
    public static Object[] signUp(String phone) throws IOException {
        call("/api/account/sendsms", "phone", phone);
        Map<String, Object> user = call("/api/account/login2", "phone", phone, "code", server().lastSmsCode(phone));
        Object[] session = {((Number) user.get("uin")).intValue(), user.get("token")};
        call("/api/user/updateschoolinfo", "uin", session[0], "token", session[1], "ver", 1,
                "schoolId", 10001, "schoolName", "", "deptId", 101, "deptName", "", "enrollmentYear", "2018");
        return session;
    }

    /**
     * For @After: runs what the test left on the main looper (ButterKnife re-enables clicks there,
     * in a static flag), forgets ClickThrottle's last tap (each test's clock starts again), and
     * resets ARouter, which keeps the first test's application in a static field; with debug on,
     * destroy lets the next test's application initialise it again.
     */
    public static void resetRouter() {
        settle(); // the replies still on their way arrive here, not in the next test
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", Long.MIN_VALUE / 2);
        TIMManager im = TIMManager.getInstance(); // the ended test's user stops polling for its messages
        ReflectionHelpers.setField(im, "session", (int) ReflectionHelpers.getField(im, "session") + 1);
        ReflectionHelpers.<List<?>>getField(MessageDispatcher.getInstance(), "callbacks").clear();
        UserManager.getInstance().clearUserInfo(); // the next test starts the program anew
        SchoolWallManager.currentWall = null;
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Runs the main looper for a moment, for the app's work that is on its way. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs a signed-up phone in through the login screen, as its user would, and returns the screen
     * that the login hands on to (the main screen for a user with a school), started as the system
     * would.
     */
    public static Activity logIn(String phone) throws IOException {
        signUp(phone);
        ARouter.getInstance().build("/yplay/login").navigation();
        return logIn(startNext(Activity.class).get(), phone);
    }

    /** Logs a signed-up phone in on the open login screen; returns the screen that it hands on to. */
    public static Activity logIn(Activity login, String phone) {
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        login.findViewById(R.id.txt_get_smscode).performClick();
        waitFor("the SMS code", () -> server().lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.edt_smscode)).setText(server().lastSmsCode(phone));
        login.findViewById(R.id.txt_btn_login).performClick();
        waitFor("login", login::isFinishing);
        return startNext(Activity.class).get();
    }

    /** Starts the activity that the app started last, as the system would. */
    public static <T extends Activity> ActivityController<T> startNext(Class<T> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen was started", next != null);
        try {
            Class<?> started = Class.forName(next.getComponent().getClassName());
            assertTrue("started " + started.getName() + ", not " + expected.getName(), expected.isAssignableFrom(started));
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) started;
            return Robolectric.buildActivity(cls, next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
