/*
 * Tests chats between users created through AppTest. Other users' IM messages are put in with send
 * and elem through the test server's IM endpoints, and received reads back what a user has been
 * sent. Each test logs a user in through the login screen with logIn and waits for the IM login.
 * It then opens sessions from the messages tab and works ActivityChatWindow through the ChatWindow
 * wrapper. row lays a RecyclerView out at a fixed size before reaching a row, clearStarted drops
 * earlier started screens before a tap whose screen a test wants, and returnTo passes a finished
 * screen's result back by hand.
 */
package com.cyvabex.yplay.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.MainActivityNew;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.main.set.Steps;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Messages between two users of the replacement server, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Counter behind phone(); it is static, so numbers keep rising across the tests of one run.
     */
    private static int phones;

    @Before
    public void setUp() {
        AppTest.server();
        // Each test starts with no stored user, so logIn goes through the login screen.
        UserManager.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    public static String phone() {
        // The first call gives 13610000001 and the next 13610000002, the counter padded to four
        // digits.
        return "1361000" + String.format("%04d", ++phones);
    }

    /** Another user's IM message to uin (elements as the IM replacement carries them). */
    static void send(Object[] from, int to, JSONObject... elems) throws IOException {
        // Sent for from using only its uin, to the peer uin to, with the elements packed into one
        // JSON array.
        AppTest.call("/stub/im/send", "uin", from[0], "peer", to, "elems", new JSONArray(java.util.Arrays.asList(elems)));
    }

    static JSONObject elem(String... kv) throws Exception {
        JSONObject o = new JSONObject();
        // Keys and values are read in pairs: elem("type", "Text", "text", "hi") gives
        // {"type":"Text","text":"hi"}, and an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** What uin has received through the IM replacement: each message's first element. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> received(Object uin) {
        List<Map<String, Object>> out = new ArrayList<>();
        try {
            // after is 0 on every call; the tests read the result's size and index it from the
            // start, treating it as the full history.
            for (Map<String, Object> m : (List<Map<String, Object>>) AppTest.call("/stub/im/poll", "uin", uin, "after", 0).get("msgs")) {
                out.add(((List<Map<String, Object>>) m.get("elems")).get(0));
            }
        } catch (IOException e) {
            // The checked exception is wrapped so received can be called inside the lambdas passed
            // to waitFor.
            throw new AssertionError(e);
        }
        return out;
    }

    /** Logs a signed-up phone in through the login screen, and waits for the main screen's IM login. */
    public static MainActivityNew logIn(String phone) throws IOException {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/yplay/login").navigation();
        Activity login = AppTest.startNext(Activity.class).get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        // Asks for an SMS code, which the test then reads from the test server through
        // lastSmsCode.
        login.findViewById(R.id.txt_get_smscode).performClick();
        AppTest.waitFor("the SMS code", () -> AppTest.server().lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.edt_smscode)).setText(AppTest.server().lastSmsCode(phone));
        login.findViewById(R.id.txt_btn_login).performClick();
        // The login screen finishing marks the login as done; MainActivityNew is the next started
        // screen.
        AppTest.waitFor("login", login::isFinishing);
        MainActivityNew main = AppTest.startNext(MainActivityNew.class).get();
        String uin = String.valueOf(UserManager.getInstance().getUin2());
        // The IM SDK's login user is compared as a string with the app's uin, so the test goes on
        // only after the IM login.
        AppTest.waitFor("the IM login", () -> uin.equals(com.tencent.imsdk.TIMManager.getInstance().getLoginUser()));
        return main;
    }

    /** Logs the phone in and shows the messages tab. */
    static MainActivityNew openMessages(String phone) throws IOException {
        MainActivityNew main = logIn(phone);
        // The tab is pressed with Steps.touch, and the view pager must then be on page 1.
        Steps.touch(main.findViewById(R.id.btn_nav_msg));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        return main;
    }

    /** Forgets the screens started so far (the square tab's welcome screen), before a tap opens the next. */
    public static void clearStarted() {
        // Loops until no started screen is left queued, running the main looper in between so
        // screens started by pending tasks are drained too.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** The list's row at position, laid out as the screen would. */
    public static android.view.View row(RecyclerView list, int position) {
        int exactly = android.view.View.MeasureSpec.EXACTLY;
        // forceLayout makes measure and layout run again even at an unchanged size, so rows added
        // by the adapter get view holders.
        list.forceLayout();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, exactly), android.view.View.MeasureSpec.makeMeasureSpec(2000, exactly));
        list.layout(0, 0, 1000, 2000);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // position must fall within the 2000 pixel height.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnTo(Activity host, Activity done) {
        // Passes done's starting intent, result code and result intent to host.
        shadowOf(host).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    static void clickDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        // Runs the work the click posted before the caller checks the outcome.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Two friends' chats are listed; deleting one in its chat window leaves the other. */
    @Test
    public void sessionsListedAndOneDeleted() throws Exception {
        String phone = phone();
        // Only the uin is kept; the app logs this user in by itself.
        int me = (int) AppTest.signUp(phone)[0];
        Object[] b = AppTest.signUp(phone());
        Object[] c = AppTest.signUp(phone());
        // b and c send one text each, making two sessions with one unread message each.
        send(b, me, elem("type", "Text", "text", "hi from b"));
        send(c, me, elem("type", "Text", "text", "hi from c"));
        MainActivityNew main = openMessages(phone);
        RecyclerView list = main.findViewById(R.id.last_contacts_recyclerView);
        AppTest.waitFor("two sessions", () -> list.getAdapter().getItemCount() == 2);
        TextView badge = main.findViewById(R.id.txt_msg_unread_count);
        AppTest.waitFor("two unread", () -> "2".equals(badge.getText().toString()));
        // Drops the screens started by the login and the tab tap, so startNext returns the chat
        // window.
        clearStarted();
        row(list, 0).performClick();
        ChatWindow window = new ChatWindow(AppTest.startNext(ActivityChatWindow.class).get());
        // The chat holds only that sender's single message.
        assertEquals(1, window.adapter().getItemCount());
        // layout_setting opens a dialog whose positive button deletes the session and closes the
        // window.
        window.activity.findViewById(R.id.layout_setting).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(window.activity.isFinishing());
        // The window's result is given to main by hand; after that the list drops to one session
        // and the badge to 1.
        returnTo(main, window.activity);
        AppTest.waitFor("one session left", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", badge.getText().toString());
    }

    /** A message whose session request fails (a token from an older login) is stored with the sender's next one. */
    @Test
    public void messageKeptAfterAFailedSessionRequest() throws Exception {
        String phone = phone();
        int me = (int) AppTest.signUp(phone)[0];
        Object[] b = AppTest.signUp(phone());
        MainActivityNew main = openMessages(phone);
        String token = UserManager.getInstance().getUserInfo().getToken();
        // With the changed token, the session request for the incoming message fails.
        UserManager.getInstance().getUserInfo().setToken("older");
        send(b, me, elem("type", "Text", "text", "one"));
        // The failure is detected through the app's log line containing [getSessionId] failed.
        AppTest.waitFor("the refusal", () -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("[getSessionId] failed")));
        // Restoring the token lets the second message's session request succeed.
        UserManager.getInstance().getUserInfo().setToken(token);
        send(b, me, elem("type", "Text", "text", "two"));
        RecyclerView list = main.findViewById(R.id.last_contacts_recyclerView);
        AppTest.waitFor("the session", () -> list.getAdapter().getItemCount() == 1);
        clearStarted();
        row(list, 0).performClick();
        // Two items: "one", from the failed request, is kept along with "two".
        assertEquals(2, new ChatWindow(AppTest.startNext(ActivityChatWindow.class).get()).adapter().getItemCount());
    }

    /** A started chat window and its list. */
    static final class ChatWindow {
        /**
         * The started chat window; its list is looked up on every call rather than kept in a
         * field.
         */
        final ActivityChatWindow activity;

        ChatWindow(ActivityChatWindow activity) {
            this.activity = activity;
        }

        RecyclerView.Adapter<?> adapter() {
            // The adapter is fetched again on each call, so counts include messages added since
            // the last one.
            return ((RecyclerView) activity.findViewById(R.id.acw_recycle_view)).getAdapter();
        }

        void type(String text) {
            ((EditText) activity.findViewById(R.id.acw_edit)).setText(text);
            activity.findViewById(R.id.acw_send).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this
        }
    }

    /** Text, image, face, video and story-share messages come in; text, face and image go out. */
    @Test
    public void chatWithFriend() throws Exception {
        String phone = phone();
        int me = (int) AppTest.signUp(phone)[0];
        Object[] b = AppTest.signUp(phone());
        // Five messages come in: a text, three custom elements each with its own desc value, and a
        // story share made through the story API.
        send(b, me, elem("type", "Text", "text", "hello"));
        send(b, me, elem("type", "Custom", "data", AppTest.server().baseUrl() + "/stub/cos/yplay/a.jpg", "desc", "2"));
        send(b, me, elem("type", "Custom", "data", "{\"index\":1,\"resText\":\"[大笑]\"}", "desc", "7"));
        send(b, me, elem("type", "Custom", "data", "{\"videoUrl\":\"v.mp4\",\"coverUrl\":\"c.jpg\"}", "desc", "13"));
        // b adds a story and then has the server turn it into a message to me with the text
        // "look", the fifth incoming message.
        long story = ((Number) AppTest.call("/api/story/addstory", "uin", b[0], "token", b[1], "ver", 1, "type", 1,
                "data", "http://x/s.jpg", "text", "story", "thumbnailImgUrl", "").get("storyId")).longValue();
        AppTest.call("/api/story/genestorysharemsgwithtext", "uin", b[0], "token", b[1], "ver", 1, "storyId", story,
                "uid", me, "text", "look");
        MainActivityNew main = openMessages(phone);
        RecyclerView list = main.findViewById(R.id.last_contacts_recyclerView);
        AppTest.waitFor("the session", () -> list.getAdapter().getItemCount() == 1);
        clearStarted();
        row(list, 0).performClick();
        ChatWindow window = new ChatWindow(AppTest.startNext(ActivityChatWindow.class).get());
        assertEquals(5, window.adapter().getItemCount());
        // Expected view types for positions 0 to 4, in the order the messages were sent.
        int[] kinds = {5, 7, 9, 11, 15};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals("message " + i, kinds[i], window.adapter().getItemViewType(i));
        }

        // The first outgoing message, a text, which b receives first.
        window.type("hi b");
        window.activity.findViewById(R.id.acw_face_choice).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first child of the emotion view is a row of faces; tapping its third child sends one
        // face message.
        FrameLayout faces = window.activity.findViewById(R.id.acw_emotionview);
        ((LinearLayout) faces.getChildAt(0)).getChildAt(2).performClick();
        // The image button shows a choice dialog; item 0 starts a picker activity for result.
        window.activity.findViewById(R.id.acw_img_choice).performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(pick).clickOnItem(0);
        Intent picker = shadowOf(window.activity).getNextStartedActivityForResult().intent;
        // A real 20 by 20 JPEG in the cache folder is handed back as the picked image, so the app
        // has a file to upload.
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(window.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        // Three outgoing messages: b has 3, and the window has 5 + 3 = 8 items.
        AppTest.waitFor("three sent", () -> received(b[0]).size() == 3 && window.adapter().getItemCount() == 8);
        List<Map<String, Object>> got = received(b[0]);
        assertEquals("hi b", got.get(0).get("text"));
        // Order at b: the text, then the face with desc 7, then the image with desc 2, whose data
        // points at the uploaded file.
        assertEquals("7", got.get(1).get("desc"));
        assertTrue(new JSONObject((String) got.get(1).get("data")).getString("resText").length() > 0);
        assertEquals("2", got.get(2).get("desc"));
        assertTrue(((String) got.get(2).get("data")).contains("/stub/cos/"));
        // Position 5, the first message sent in this test, has view type 6.
        assertEquals(6, window.adapter().getItemViewType(5));
        // a sent text shows no failure mark, nor its word
        assertEquals(android.view.View.GONE, row(window.activity.findViewById(R.id.acw_recycle_view), 5)
                .findViewById(R.id.msg_item_right_not_friend_word).getVisibility());

        // Lets the work posted by the earlier clicks finish before the image button is tapped
        // again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        window.activity.findViewById(R.id.acw_img_choice).performClick();
        // Item 1 of the same dialog starts the recorder screen for result.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent recorder = shadowOf(window.activity).getNextStartedActivityForResult().intent;
        // The recorder's result comes back with code 2562, and its videoPath and coverPath are
        // both the JPEG's path.
        shadowOf(window.activity).receiveResult(recorder, 2562, new Intent().putExtra("videoPath", jpg.getPath())
                .putExtra("coverPath", jpg.getPath()));
        AppTest.waitFor("the video sent", () -> received(b[0]).size() == 4);
        // The video goes out fourth, with desc 13 and data that names a videoUrl.
        assertEquals("13", received(b[0]).get(3).get("desc"));
        assertTrue(((String) received(b[0]).get(3).get("data")).contains("videoUrl"));

        send(b, me, elem("type", "Text", "text", "later"));
        // 8 items, plus the video and this reply, make 10 in the window that stayed open.
        AppTest.waitFor("the reply in the open window", () -> window.adapter().getItemCount() == 10);
    }

    /** "Contact us" on the more tab opens a chat with customer service (uin 100001). */
    @Test
    public void contactCustomerService() throws Exception {
        String phone = phone();
        AppTest.signUp(phone);
        MainActivityNew main = logIn(phone);
        main.findViewById(R.id.btn_nav_more).performClick();
        AppTest.waitFor("the square tab", () -> true);
        clearStarted();
        main.findViewById(R.id.layout_contact_us).performClick();
        // Waits until a started screen is queued before startNext takes it.
        AppTest.waitFor("the chat", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ChatWindow window = new ChatWindow(AppTest.startNext(ActivityChatWindow.class).get());
        assertEquals("客服", ((TextView) window.activity.findViewById(R.id.layout_title2)).getText().toString());
        // Text is typed only after the window's session field has been set.
        AppTest.waitFor("the session", () -> window.activity.session != null);
        window.type("help");
        AppTest.waitFor("the message at the service", () -> {
            // Only the last message received by uin 100001 is checked, so earlier messages in its
            // history do not affect the result.
            List<Map<String, Object>> got = received(100001);
            return !got.isEmpty() && "help".equals(got.get(got.size() - 1).get("text"));
        });
    }
}
