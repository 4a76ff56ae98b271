/*
 * Shows a vote that arrived as a chat card and lets the user answer the voter with a card of their
 * own. onCreate reads the "yplay_sessionId" and "yplay_msg_content" extras and looks up the local
 * chat session. It keeps the inner "Data" JSON string and passes it, parsed into two model
 * classes, to showVote. replayVote rebuilds that same Data object with sender and receiver swapped
 * and sends it through ChatRepository; a successful send sets replied, which back turns into the
 * result code. share saves a screenshot of shareLayout and hands its path to
 * ActivityScreenshotShare.
 */
package com.cyvabex.yplay.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.customview.ProgressButton;
import com.cyvabex.yplay.data.chat.ChatRepository;
import com.cyvabex.yplay.data.chat.ChatRepositoryImpl;
import com.cyvabex.yplay.greendao.ImMsg;
import com.cyvabex.yplay.greendao.ImSession;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.model.MsgContent1;
import com.cyvabex.yplay.model.MsgContent2;
import com.cyvabex.yplay.userinfo.ActivityScreenshotShare;
import com.cyvabex.yplay.utils.FormatUtils;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.ShareUtils;
import com.tencent.imsdk.TIMValueCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 匿名投票消息(会话状态0)：看谁在哪道题里选了我，回复后对方会看到我的真实姓名。
 * 返回码：3 看过后返回，4 已回复；两者都让消息页删除该会话
 */
public class ActivityNnonymityReply extends BaseActivity {

    ImageButton layoutTitleBack2;
    TextView layoutTitle2;
    ImageButton layoutSetting;
    RelativeLayout layoutTitleRl;
    ImageButton layoutShare;
    ImageView nonQuesHeadImg;
    TextView nonQuesText;
    /**
     * Option buttons, filled by position from the vote's options list in showVote.
     */
    ProgressButton nonButton1;
    ProgressButton nonButton2;
    ProgressButton nonButton3;
    ProgressButton nonButton4;
    TextView nonWaitReplay;
    EditText nonEdit;
    ImageButton nonSend;
    LinearLayout nonInputLl;
    LinearLayout llTips;
    TextView tips;
    ImageView imgGender;
    TextView nickName;
    TextView voteReply;
    /**
     * Chosen markers, paired by index with nonButton1 to nonButton4; showVote makes only the one
     * matching selIndex visible.
     */
    ImageView btn_yun1;
    ImageView btn_yun2;
    ImageView btn_yun3;
    ImageView btn_yun4;
    RelativeLayout shareLayout;

    /**
     * Comes from the intent, finds the session, goes back in the result and is written into the
     * reply card.
     */
    String sessionId;
    /**
     * Raw "Data" JSON string; replayVote parses it again, so every key the sender put there goes
     * back in the reply, not just the ones the model classes read.
     */
    String voteData;
    /**
     * Null when no local session matches; replayVote then sends nothing.
     */
    ImSession session;
    ChatRepository chatRepository;
    /**
     * Set only after a successful send; back reads it to choose the result code.
     */
    boolean replied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nnonymity_reply);
        ButterKnife.bind(this);
        chatRepository = new ChatRepositoryImpl(YplayApplication.getInstance().getDaoSession());
        sessionId = getIntent().getStringExtra("yplay_sessionId");
        // Lookup keyed by the logged-in user's uin2 and the session id from the intent.
        session = chatRepository.findSession(UserManager.getInstance().getUin2(), sessionId);
        layoutSetting.setVisibility(View.GONE);
        layoutTitle2.setText("匿名消息");
        tips.setText("回复后对方将看到你的真实姓名");
        nonWaitReplay.setVisibility(View.GONE);
        // A missing extra, malformed JSON or an absent "Data" key finishes the activity, and the
        // return keeps showVote from running with a null voteData.
        try {
            voteData = new JSONObject(getIntent().getStringExtra("yplay_msg_content")).getString("Data");
        } catch (JSONException | NullPointerException e) {
            finish();
            return;
        }
        // The same string is read twice: MsgContent2 supplies the question, options and selIndex,
        // and MsgContent1 supplies the sender info.
        showVote(GsonUtils.fromJson2(voteData, MsgContent2.class), GsonUtils.fromJson2(voteData, MsgContent1.class));
    }

    private void showVote(MsgContent2 vote, MsgContent1 voter) {
        if (vote.getQuestionInfo() != null) {
            nonQuesText.setText(vote.getQuestionInfo().getQtext());
            // The icon is loaded only for a non-empty URL; otherwise the image view keeps what the
            // layout gave it.
            if (!TextUtils.isEmpty(vote.getQuestionInfo().getQiconUrl())) {
                GlideHelper.with(this).load(vote.getQuestionInfo().getQiconUrl()).into(nonQuesHeadImg);
            }
        }
        ProgressButton[] buttons = {nonButton1, nonButton2, nonButton3, nonButton4};
        ImageView[] chosen = {btn_yun1, btn_yun2, btn_yun3, btn_yun4};
        // selIndex is 1-based: with selIndex 3, only i = 2 is selected and shows its marker, while
        // 0 or a value above 4 selects none. Options past the fourth are ignored, and missing ones
        // leave a button with empty text.
        for (int i = 0; i < buttons.length; i++) {
            boolean has = vote.getOptions() != null && i < vote.getOptions().size();
            buttons[i].setText(has ? vote.getOptions().get(i).getNickName() : "");
            buttons[i].setSelected(i + 1 == vote.getSelIndex());
            chosen[i].setVisibility(i + 1 == vote.getSelIndex() ? View.VISIBLE : View.INVISIBLE);
        }
        MsgContent1.SenderInfoBean sender = voter.getSenderInfo();
        if (sender != null) {
            // Gender 1 picks the boy drawable and label; any other value, including 0, picks the
            // girl ones.
            imgGender.setImageResource(sender.getGender() == 1 ? R.drawable.boy_diamond : R.drawable.girl_diamond);
            // Shows grade text and gender only; this method never puts the sender's name on
            // screen.
            nickName.setText(FormatUtils.getGradeText(sender.getSchoolType(), sender.getGrade())
                    + (sender.getGender() == 1 ? "男生" : "女生"));
        }
    }

    public void back() {
        // Result 4 after a successful reply, otherwise 3; the extra key is "sessionID", not the
        // incoming "yplay_sessionId".
        setResult(replied ? 4 : 3, new Intent().putExtra("sessionID", sessionId));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back press through back, so a result is set before the activity
        // finishes.
        back();
    }

    public void share(View view) {
        // Each share writes a new file in the app's external pictures folder, named by the current
        // time in milliseconds.
        String shareFile = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/"
                + System.currentTimeMillis() + ".jpg";
        // The screenshot is saved before the share screen starts, because that screen receives
        // only the file path.
        ShareUtils.saveScreenshot(shareLayout, shareFile);
        Intent intent = new Intent(this, ActivityScreenshotShare.class);
        intent.putExtra("path", shareFile);
        intent.putExtra("from", "ActivityNnonymityReply");
        startActivity(intent);
    }

    /**
     * 回复投票：以投票回复卡片(DataType 2，带上我的昵称和头像)发给投票人
     */
    public void replayVote() {
        // Trimmed, so input made only of whitespace counts as empty.
        String text = nonEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "发送内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a local session, nothing is sent and no message is shown.
        if (session == null) {
            return;
        }
        String card;
        try {
            EtyUserInfo.UserInfoBean me = UserManager.getInstance().getUserInfo().getInfo();
            JSONObject data = new JSONObject(voteData);
            // The voter's senderInfo becomes receiverInfo, or an empty object if it is absent.
            // senderInfo is then replaced by the user's uin, nickName and headImgUrl, so the card
            // reads as going from the user to the voter.
            JSONObject voter = data.optJSONObject("senderInfo");
            data.put("receiverInfo", voter == null ? new JSONObject() : voter);
            data.put("senderInfo", new JSONObject().put("uin", me.getUin()).put("nickName", me.getNickName())
                    .put("headImgUrl", me.getHeadImgUrl()));
            data.put("content", text);
            data.put("sessionId", sessionId);
            // Uses the same envelope that onCreate reads, {"DataType": 2, "Data": "<data as
            // text>"}, with Data nested as a string rather than as an object.
            card = new JSONObject().put("DataType", 2).put("Data", data.toString()).toString();
        } catch (JSONException e) {
            // A JSON error drops the reply silently and leaves the send button enabled.
            return;
        }
        // Disabled while the send is in flight, so a second tap cannot send twice. Only onError
        // enables it again, because after a success the input row is hidden.
        nonSend.setEnabled(false);
        chatRepository.send(session, ChatRepository.MSG_CARD, card, new TIMValueCallBack<ImMsg>() {
            @Override
            public void onError(int code, String desc) {
                nonSend.setEnabled(true);
                Toast.makeText(ActivityNnonymityReply.this, "发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ImMsg msg) {
                // From here on, back returns code 4.
                replied = true;
                voteReply.setText(text);
                nonInputLl.setVisibility(View.GONE);
                nonWaitReplay.setVisibility(View.VISIBLE);
                nonWaitReplay.setText("等待回复");
                tips.setText("对方已看到你的真实姓名");
            }
        });
    }
}
