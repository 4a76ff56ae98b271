package com.cyvabex.yplay.main.schoolwall;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Helpers of the wall job tests: other users' posts through the server, and the square tab. */
final class WallTest {

    static final int SCHOOL = 10001;
    private static int phones = 0;

    private WallTest() {
    }

    /** A fresh phone number for a test user. */
    static String phone() {
        return "1370000" + String.format("%04d", ++phones);
    }

    /** Another signed-up user of school 10001, who also makes sure that the board has an owner. */
    static Object[] other() throws IOException {
        Object[] who = AppTest.signUp(phone());
        AppTest.call("/api/board/applyAngel", "uin", who[0], "token", who[1], "ver", 1, "boardId", SCHOOL);
        return who;
    }

    /** A call of another user: their uin and token go first. */
    static Map<String, Object> as(Object[] who, String path, Object... keyValues) throws IOException {
        Object[] all = new Object[keyValues.length + 6];
        System.arraycopy(new Object[]{"uin", who[0], "token", who[1], "ver", 1}, 0, all, 0, 6);
        System.arraycopy(keyValues, 0, all, 6, keyValues.length);
        return AppTest.call(path, all);
    }

    /** Leaves a board with no angels: each of them resigns, the main angel last. */
    @SuppressWarnings("unchecked")
    static void vacate(int board) throws IOException {
        java.util.List<Map<String, Object>> team = (java.util.List<Map<String, Object>>) as(AppTest.signUp(phone()),
                "/api/board/getAngelList", "boardId", board).get("angelList");
        for (int i = team.size() - 1; i >= 0; i--) {
            String phone = (String) team.get(i).get("phone");
            AppTest.call("/api/account/sendsms", "phone", phone);
            Map<String, Object> u = AppTest.call("/api/account/login2", "phone", phone, "code", AppTest.server().lastSmsCode(phone));
            Object[] s = {((Number) u.get("uin")).intValue(), u.get("token")};
            as(s, "/api/board/deleteAngel", "boardId", board, "angelUin", s[0]);
        }
    }

    static String ask(Object[] who, String text) throws IOException {
        return (String) as(who, "/api/question/post", "boardId", SCHOOL, "qContent", text, "isAnonymous", false,
                "qImgUrls", "[]", "ext", "null", "qType", 0).get("qid");
    }

    static String answer(Object[] who, String qid, String text) throws IOException {
        return (String) as(who, "/api/answer/post", "boardId", SCHOOL, "qid", qid, "answerContent", text,
                "answerImgUrls", "[]", "ext", "null", "isAnonymous", false).get("answerId");
    }

    static String comment(Object[] who, String answerId, String qid, String text) throws IOException {
        return (String) as(who, "/api/comment/post", "qid", qid, "answerId", answerId, "commentText", text,
                "ext", "null", "isAnonymous", false).get("commentId");
    }

    /** Signs a new user up and opens the square tab for them. */
    static MainFragmentSchoolWall openWall() throws IOException {
        String phone = phone();
        AppTest.signUp(phone);
        return openWall(phone);
    }

    /**
     * Logs a signed-up phone in through the login screen, from the program's start, and returns the
     * square tab, the first page of the main screen that the login hands on to.
     */
    static MainFragmentSchoolWall openWall(String phone) {
        SchoolWallManager.currentWall = null;  // the app's static wall outlives a test's application
        ARouter.getInstance().build("/yplay/login").navigation();
        Activity login = AppTest.startNext(Activity.class).get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        login.findViewById(R.id.txt_get_smscode).performClick();
        AppTest.waitFor("the SMS code", () -> AppTest.server().lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.edt_smscode)).setText(AppTest.server().lastSmsCode(phone));
        login.findViewById(R.id.txt_btn_login).performClick();
        AppTest.waitFor("login", login::isFinishing);
        FragmentActivity main = AppTest.startNext(FragmentActivity.class).get();
        return (MainFragmentSchoolWall) main.getSupportFragmentManager().getFragments().get(0);
    }

    /** The view under root that shows text (not a box that it was typed into), or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && !(root instanceof EditText) && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a row of the list shows text, and returns that row. */
    static View row(RecyclerView list, String text) {
        AppTest.waitFor("a row with " + text, () -> lay(list) && text(list, text) != null);
        lay(list);
        View v = text(list, text);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Lays the list out tall enough to show all its rows. */
    static boolean lay(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return true;
    }

    private static long lastTap;

    /** Moves the clock a second past the last tap (the guard's time outlives a test's clock). */
    private static void pastGuard() {
        long now = android.os.SystemClock.elapsedRealtime();
        lastTap = Math.max(lastTap, now) + 1000;
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(lastTap - now));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();  // ButterKnife's debouncing
    }

    /** Taps a view as a user would, past the app's guard against double taps. */
    static void click(View v) {
        pastGuard();
        v.performClick();
    }

    /** Types text into a box and presses its send key. */
    static void send(android.widget.EditText box, String text) {
        pastGuard();
        box.setText(text);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
    }

    /** The logged-in user's uin and token, for posts that the test makes as that user. */
    static Object[] me() {
        com.cyvabex.yplay.model.EtyUserInfo u = com.cyvabex.yplay.account.UserManager.getInstance().getUserInfo();
        return new Object[]{u.getUin(), u.getToken()};
    }

    /** The texts of a question's live answers on the server. */
    static String answers(Object[] who, String qid) throws IOException {
        return String.valueOf(as(who, "/api/question/getanswers", "qid", qid, "pageNum", 1, "pageSize", 15).get("answers"));
    }

    static void assertShown(View root, String text) {
        assertTrue(text + " is not shown", text(root, text) != null);
    }

    /** The bytes that the server serves for each uploaded picture that a server answer names, in order. */
    static List<String> pictures(String onServer) throws IOException {
        List<String> files = new ArrayList<>();
        Matcher url = Pattern.compile("http[^\"\\\\,\\]\\s]*/stub/cos/[^\"\\\\,\\]\\s]*").matcher(onServer);
        while (url.find()) {
            try (Response file = new OkHttpClient().newCall(new Request.Builder().url(url.group()).build()).execute()) {
                files.add(Arrays.toString(file.body().bytes()));
            }
        }
        return files;
    }

    /** Asserts that some of the view shows inside its window, as the screen itself laid it out. */
    static void assertOnScreen(View v) {
        assertTrue(v + " is not on the screen", v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect()));
    }
}
