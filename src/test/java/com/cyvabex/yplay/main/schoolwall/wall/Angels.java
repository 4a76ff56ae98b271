package com.cyvabex.yplay.main.schoolwall.wall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.action.SchoolWallManager;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Helpers of the angel and map job tests: users and board 10001's angels through the server, screens. */
public final class Angels {

    public static final int BOARD = 10001;
    private static int phones = 0;

    private Angels() {
    }

    /** For @Before: each test is a new run of the program, which loads its school's wall again. */
    public static void newProgram() {
        AppTest.server();
        SchoolWallManager.currentWall = null;
    }

    /** Signs up a user of school 10001 with a nickname: uin, token, phone. */
    public static Object[] user(String nickName) throws IOException {
        String phone = "1350000" + String.format("%04d", ++phones);
        Object[] s = AppTest.signUp(phone);
        Object[] who = {s[0], s[1], phone};
        as(who, "/api/user/updateuserprofile", "nickName", nickName);
        return who;
    }

    /** A call of a user: their uin and token go first. */
    public static Map<String, Object> as(Object[] who, String path, Object... keyValues) throws IOException {
        Object[] all = new Object[keyValues.length + 6];
        System.arraycopy(new Object[]{"uin", who[0], "token", who[1], "ver", 1}, 0, all, 0, 6);
        System.arraycopy(keyValues, 0, all, 6, keyValues.length);
        return AppTest.call(path, all);
    }

    /** Board 10001's main angel and angels, as a user asks the server for them. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> angels(Object[] who) throws IOException {
        return (List<Map<String, Object>>) as(who, "/api/board/getAngelList", "boardId", BOARD).get("angelList");
    }

    /** Leaves board 10001 with neither a main angel nor angels: each of them resigns, the main angel last. */
    public static void vacate() throws IOException {
        List<Map<String, Object>> team = angels(user("x"));
        for (int i = team.size() - 1; i >= 0; i--) {
            Object[] s = AppTest.signUp((String) team.get(i).get("phone"));
            as(s, "/api/board/deleteAngel", "boardId", BOARD, "angelUin", s[0]);
        }
    }

    /** Makes a the main angel of the vacated board 10001, and the others its angels. */
    public static void team(Object[] a, Object[]... angels) throws IOException {
        vacate();
        as(a, "/api/board/applyAngel", "boardId", BOARD);
        for (Object[] b : angels) {
            as(a, "/api/board/inviteAngel", "boardId", BOARD, "inviteUins", b[0]);
            as(b, "/api/board/acceptInvite", "boardId", BOARD, "msgId", lastNotice(b).get("msgId"));
        }
    }

    /** The bean of the last notice that the server left for a user. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> lastNotice(Object[] who) throws IOException {
        List<Map<String, Object>> msgs = (List<Map<String, Object>>) AppTest.call("/stub/im/poll", "uin", who[0], "after", 0).get("msgs");
        Map<String, Object> elem = ((List<Map<String, Object>>) msgs.get(msgs.size() - 1).get("elems")).get(0);
        Map<String, Object> bean = new com.google.gson.Gson().fromJson((String) elem.get("data"), Map.class);
        bean.put("msgId", ((Number) bean.get("msgId")).intValue());
        return bean;
    }

    /** Waits until the app starts a screen of this class (others are passed by); returns its intent. */
    public static Intent started(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        AppTest.waitFor(cls.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits until the app starts a screen of this class, and starts it as the system would. */
    public static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** A user's tap, a moment after the last one. */
    public static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(view + " is not shown", view.isShown());
        view.performClick();
        AppTest.waitFor("the tap", () -> true);
    }

    /** Lays the screen out and returns the view under root that shows text, or null. */
    public static TextView text(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until root shows text; returns the row of the list that shows it, or the text's view. */
    public static View shown(View root, String text) {
        AppTest.waitFor(text, () -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // lets a frame pass when frames wait for the clock
            return text(root, text) != null;
        });
        TextView t = text(root, text);
        for (View v = t; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof RecyclerView) {
                return v;
            }
        }
        return t;
    }
}
