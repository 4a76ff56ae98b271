package com.cyvabex.yplay.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.MainActivityNew;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.contribute.ActivityContributeShareTest;
import com.cyvabex.yplay.message.ActivityNnonymityReply;
import com.cyvabex.yplay.message.ActivitySendVoteMsgWindow;
import com.cyvabex.yplay.userinfo.ActivityScreenshotShare;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Anonymous vote messages between two users (J72) and the vote screenshot share (J73). */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    @Before
    public void setUp() {
        AppTest.server();
        UserManager.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    /** Taps the first row of the messages tab's vote list and returns the screen it opens. */
    private static <T extends Activity> T openFirstVote(MainActivityNew main, Class<T> screen) {
        RecyclerView votes = main.findViewById(R.id.new_msg_recyclerView);
        AppTest.waitFor("a vote message", () -> votes.getAdapter().getItemCount() == 1);
        ChatTest.clearStarted();
        ChatTest.row(votes, 0).findViewById(R.id.item_play_msg).performClick();
        return AppTest.startNext(screen).get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void readReplyAndRevealVote() throws Exception {
        String phone = ChatTest.phone();
        Object[] me = AppTest.signUp(phone);
        AppTest.call("/api/user/updateuserprofile", "uin", me[0], "token", me[1], "ver", 1, "nickName", "小明");
        Object[] b = AppTest.signUp(ChatTest.phone());
        AppTest.call("/api/user/updateuserprofile", "uin", b[0], "token", b[1], "ver", 1, "nickName", "小红");
        String sessionId = (String) AppTest.call("/api/im/getsessionid", "uin", b[0], "token", b[1], "ver", 1,
                "friendUin", me[0]).get("sessionId");
        JSONObject vote = new JSONObject().put("sessionId", sessionId).put("selIndex", 2)
                .put("questionInfo", new JSONObject().put("qtext", "谁最会唱歌"))
                .put("options", new JSONArray().put(new JSONObject().put("nickName", "甲")).put(new JSONObject().put("nickName", "小明"))
                        .put(new JSONObject().put("nickName", "乙")).put(new JSONObject().put("nickName", "丙")))
                .put("senderInfo", new JSONObject().put("gender", 2).put("grade", 1).put("schoolType", 3));
        ChatTest.send(b, (int) me[0], ChatTest.elem("type", "Custom", "desc", "",
                "data", new JSONObject().put("DataType", 1).put("Data", vote.toString()).toString()));

        // read the vote and reply: the voter gets a reply card with my name
        MainActivityNew main = ChatTest.openMessages(phone);
        ActivityNnonymityReply reply = openFirstVote(main, ActivityNnonymityReply.class);
        assertEquals("谁最会唱歌", text(reply, R.id.non_ques_text));
        assertEquals("小明", text(reply, R.id.non_button2));
        ((EditText) reply.findViewById(R.id.non_edit)).setText("谢谢");
        reply.findViewById(R.id.non_send).performClick();
        AppTest.waitFor("the reply", () -> "对方已看到你的真实姓名".equals(text(reply, R.id.tips)));
        List<Map<String, Object>> atB = ChatTest.received(b[0]);
        JSONObject card = new JSONObject((String) atB.get(atB.size() - 1).get("data"));
        JSONObject data = new JSONObject(card.getString("Data"));
        assertEquals(2, card.getInt("DataType"));
        assertEquals("谢谢", data.getString("content"));
        assertEquals("小明", data.getJSONObject("senderInfo").getString("nickName"));

        // J73: share the vote's screenshot
        shadowOf(Looper.getMainLooper()).idle();
        reply.findViewById(R.id.layout_friend_share).performClick();
        ActivityScreenshotShare share = AppTest.startNext(ActivityScreenshotShare.class).get();
        assertNotNull(((ImageView) share.findViewById(R.id.share_screenshot_img)).getDrawable());
        assertEquals("来自小明的分享", text(share, R.id.share_screenshot_text_from));
        shadowOf(Looper.getMainLooper()).idle();
        share.findViewById(R.id.share_screenshot_btn_download).performClick();

        // leaving the replied vote removes it from the list
        shadowOf(Looper.getMainLooper()).idle();
        reply.findViewById(R.id.layout_title_back2).performClick();
        ChatTest.returnTo(main, reply);
        RecyclerView votes = main.findViewById(R.id.new_msg_recyclerView);
        assertEquals(0, votes.getAdapter().getItemCount());

        // the voter answers my reply, revealing who they are; my answer back goes through the server
        AppTest.call("/api/im/sendvotereplyreplymsg", "uin", b[0], "token", b[1], "ver", 1, "sessionId", sessionId,
                "reply", "谢谢", "replyReply", "是我投的");
        ActivitySendVoteMsgWindow window = openFirstVote(main, ActivitySendVoteMsgWindow.class);
        assertEquals("小红", text(window, R.id.layout_title2));
        ChatTest.clearStarted();
        window.findViewById(R.id.layout_anonymous_share).performClick();
        String shot = AppTest.startNext(ActivityScreenshotShare.class).get().getIntent().getStringExtra("path");
        ActivityContributeShareTest.assertImageOf(window.findViewById(R.id.share_send_vote_layout), new File(shot));
        ((EditText) window.findViewById(R.id.acw_edit)).setText("原来是你");
        window.findViewById(R.id.acw_send).performClick();
        RecyclerView msgs = window.findViewById(R.id.acw_recycle_view);
        AppTest.waitFor("the answer sent", () -> msgs.getAdapter().getItemCount() == 4);
        atB = ChatTest.received(b[0]);
        data = new JSONObject(new JSONObject((String) atB.get(atB.size() - 1).get("data")).getString("Data"));
        assertEquals("原来是你", data.getString("replyReply"));
        assertEquals("小明", data.getJSONObject("senderInfo").getString("nickName"));
        assertTrue(window.findViewById(R.id.acw_input_ll).getVisibility() != android.view.View.VISIBLE);
    }
}
