/*
 * Robolectric test that signs up three users on the test server and sends two anonymous vote cards
 * over IM before anyone logs in. It then drives the messages tab as the voted-for user.
 * openFirstVote waits for the list to reach an exact row count, taps the top row and returns the
 * screen that opens. The single test relies on its step order: each later step expects the list to
 * have shrunk, or the voter to have answered, because of an earlier step. Each test starts with a
 * fresh server and no stored user, and the router is reset afterwards.
 */
package com.cyvabex.yplay.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.MainActivityNew;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.contribute.ActivityContributeShareTest;
import com.cyvabex.yplay.main.set.Steps;
import com.cyvabex.yplay.message.ActivityNnonymityReply;
import com.cyvabex.yplay.message.ActivitySendVoteMsgWindow;
import com.cyvabex.yplay.userinfo.ActivityScreenshotShare;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Anonymous vote messages between two users and the vote screenshot share. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    /**
     * Runs before each test, so no login or server data carries over from an earlier test.
     */
    @Before
    public void setUp() {
        AppTest.server();
        UserManager.getInstance().clearUserInfo();
    }

    /**
     * Resets the router after each test so the next test's server setup starts from a known state.
     */
    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    /** Waits for the rows of the messages tab's vote list, taps the first as a finger would, returns the screen it opens. */
    private static <T extends Activity> T openFirstVote(MainActivityNew main, int rows, Class<T> screen) {
        RecyclerView votes = main.findViewById(R.id.new_msg_recyclerView);
        // Waits for an exact count, not a minimum, so callers pass the count they expect at that
        // point: 2 while both votes are unread, then 1 once the replied vote has left the list.
        AppTest.waitFor(rows + " vote messages", () -> votes.getAdapter().getItemCount() == rows);
        // Advances the main looper by one second of virtual time so the list is laid out before
        // the tap; findViewHolderForAdapterPosition(0) returns null for a row that has not been
        // laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Forgets earlier started screens so that startNext returns the screen this tap opens.
        ChatTest.clearStarted();
        Steps.touch(votes.findViewHolderForAdapterPosition(0).itemView);
        return AppTest.startNext(screen).get();
    }

    /** The voter's anonymous vote for me (an IM card, DataType 1) on the question; returns its session. */
    private static String vote(Object[] voter, Object[] me, String question) throws Exception {
        // The session id ties this voter and me together; the test later passes it to
        // sendvotereplyreplymsg to answer my reply in the same conversation.
        String sessionId = (String) AppTest.call("/api/im/getsessionid", "uin", voter[0], "token", voter[1], "ver", 1,
                "friendUin", me[0]).get("sessionId");
        JSONObject vote = new JSONObject().put("sessionId", sessionId).put("selIndex", 2)
                .put("questionInfo", new JSONObject().put("qtext", question))
                .put("options", new JSONArray().put(new JSONObject().put("nickName", "甲")).put(new JSONObject().put("nickName", "小明"))
                        .put(new JSONObject().put("nickName", "乙")).put(new JSONObject().put("nickName", "丙")))
                .put("senderInfo", new JSONObject().put("gender", 2).put("grade", 1).put("schoolType", 3));
        // The vote is stringified into Data, and that card is stringified again into the element's
        // data, so readers parse two layers of JSON, as the reply check below does.
        ChatTest.send(voter, (int) me[0], ChatTest.elem("type", "Custom", "desc", "",
                "data", new JSONObject().put("DataType", 1).put("Data", vote.toString()).toString()));
        return sessionId;
    }

    private static Object[] user(String phone, String nickName) throws Exception {
        // signUp returns the uin at index 0 and the token at index 1; every call in this class
        // uses that layout.
        Object[] u = AppTest.signUp(phone);
        AppTest.call("/api/user/updateuserprofile", "uin", u[0], "token", u[1], "ver", 1, "nickName", nickName);
        return u;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** On a phone's screen: two votes are listed, each opens, one is replied to and its voter revealed. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void readReplyAndRevealVote() throws Exception {
        String phone = ChatTest.phone();
        Object[] me = user(phone, "小明");
        Object[][] voters = {user(ChatTest.phone(), "小红"), user(ChatTest.phone(), "小刚")};
        List<String> questions = Arrays.asList("谁最会唱歌", "谁最会跳舞");
        // Both votes exist before the login, so the list should show two rows when the messages
        // tab first loads.
        String[] sessions = {vote(voters[0], me, questions.get(0)), vote(voters[1], me, questions.get(1))};

        // the messages page shows no loading footer when nothing loads
        MainActivityNew main = ChatTest.openMessages(phone);
        // Searches the refresh view's parent for any view showing the loading text; finding none
        // shows no footer is left behind once loading has finished.
        ArrayList<View> loading = new ArrayList<>();
        ((View) main.findViewById(R.id.message_refresh_view).getParent()).findViewsWithText(loading, "正在加载...", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, loading.size());

        // read a vote and reply: the voter gets a reply card with my name
        ActivityNnonymityReply reply = openFirstVote(main, 2, ActivityNnonymityReply.class);
        // The test does not fix the list's order, so v records which question opened first and b
        // is its voter. For example, if the screen shows 谁最会跳舞, v is 1 and b is voters[1], and the
        // second screen must show questions.get(0).
        int v = questions.indexOf(text(reply, R.id.non_ques_text));
        Object[] b = voters[v];
        assertEquals("小明", text(reply, R.id.non_button2));
        ((EditText) reply.findViewById(R.id.non_edit)).setText("谢谢");
        reply.findViewById(R.id.non_send).performClick();
        // The tips text changes only once the send has finished, so it marks when the voter's
        // inbox can be read.
        AppTest.waitFor("the reply", () -> "对方已看到你的真实姓名".equals(text(reply, R.id.tips)));
        List<Map<String, Object>> atB = ChatTest.received(b[0]);
        // The reply is the voter's newest IM message; its DataType 2 distinguishes it from the
        // DataType 1 vote card.
        JSONObject card = new JSONObject((String) atB.get(atB.size() - 1).get("data"));
        JSONObject data = new JSONObject(card.getString("Data"));
        assertEquals(2, card.getInt("DataType"));
        assertEquals("谢谢", data.getString("content"));
        assertEquals("小明", data.getJSONObject("senderInfo").getString("nickName"));

        // Share the vote's screenshot
        shadowOf(Looper.getMainLooper()).idle();
        // Runs pending main-thread work first so the share click acts on a settled reply screen.
        reply.findViewById(R.id.layout_friend_share).performClick();
        ActivityScreenshotShare share = AppTest.startNext(ActivityScreenshotShare.class).get();
        assertNotNull(((ImageView) share.findViewById(R.id.share_screenshot_img)).getDrawable());
        assertEquals("来自小明的分享", text(share, R.id.share_screenshot_text_from));
        shadowOf(Looper.getMainLooper()).idle();
        share.findViewById(R.id.share_screenshot_btn_download).performClick();

        // leaving the replied vote removes it from the list; the other vote opens its own screen
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving the replied vote is what removes it, so the next openFirstVote expects one row.
        reply.findViewById(R.id.layout_title_back2).performClick();
        ChatTest.returnTo(main, reply);
        ActivityNnonymityReply other = openFirstVote(main, 1, ActivityNnonymityReply.class);
        assertEquals(questions.get(1 - v), text(other, R.id.non_ques_text));
        other.findViewById(R.id.layout_title_back2).performClick();
        ChatTest.returnTo(main, other);

        // the voter answers my reply, revealing who they are; my answer back goes through the server
        AppTest.call("/api/im/sendvotereplyreplymsg", "uin", b[0], "token", b[1], "ver", 1, "sessionId", sessions[v],
                "reply", "谢谢", "replyReply", "是我投的");
        ActivitySendVoteMsgWindow window = openFirstVote(main, 1, ActivitySendVoteMsgWindow.class);
        // The window title shows the voter's real nickname: 小红 when v is 0, otherwise 小刚.
        assertEquals(v == 0 ? "小红" : "小刚", text(window, R.id.layout_title2));
        ChatTest.clearStarted();
        window.findViewById(R.id.layout_anonymous_share).performClick();
        ActivityScreenshotShare shotShare = AppTest.startNext(ActivityScreenshotShare.class).get();
        String shot = shotShare.getIntent().getStringExtra("path");
        // The screenshot file passed in the path extra must match a rendering of the window's
        // share_send_vote_layout.
        ActivityContributeShareTest.assertImageOf(window.findViewById(R.id.share_send_vote_layout), new File(shot));

        // its share buttons are on the screen, whatever the shot's height, and 保存 saves the card
        Rect shown = new Rect();
        // Each button must be visible, with a visible height equal to its full height, so none is
        // partly clipped on this 360 by 640 dp screen.
        for (int id : new int[]{R.id.share_screenshot_btn_qq, R.id.share_screenshot_btn_qzone, R.id.share_screenshot_btn_wechat,
                R.id.share_screenshot_btn_wshare, R.id.share_screenshot_btn_download}) {
            View button = shotShare.findViewById(id);
            assertTrue(button + " is off the screen", button.getGlobalVisibleRect(shown) && shown.height() == button.getHeight());
        }
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("share");
        // Lists the share folder before saving, so the saved file is the one name that was not
        // there before; get() throws if nothing was saved.
        List<File> before = Arrays.asList(dir.listFiles());
        Steps.touch(shotShare.findViewById(R.id.share_screenshot_btn_download));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File saved = Arrays.stream(dir.listFiles()).filter(f -> !before.contains(f)).findFirst().get();
        ActivityContributeShareTest.assertImageOf(shotShare.findViewById(R.id.share_screenshot_layout), saved);
        ((EditText) window.findViewById(R.id.acw_edit)).setText("原来是你");
        window.findViewById(R.id.acw_send).performClick();
        RecyclerView msgs = window.findViewById(R.id.acw_recycle_view);
        // Four rows in the window's list, not just more rows, show that my answer was added.
        AppTest.waitFor("the answer sent", () -> msgs.getAdapter().getItemCount() == 4);
        atB = ChatTest.received(b[0]);
        data = new JSONObject(new JSONObject((String) atB.get(atB.size() - 1).get("data")).getString("Data"));
        assertEquals("原来是你", data.getString("replyReply"));
        assertEquals("小明", data.getJSONObject("senderInfo").getString("nickName"));
        // After my answer the input row must no longer be visible.
        assertTrue(window.findViewById(R.id.acw_input_ll).getVisibility() != android.view.View.VISIBLE);
    }
}
