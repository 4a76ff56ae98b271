/*
 * Maps each ImMsg to one of seventeen row layouts and fills that row from the message content,
 * most of which is JSON. getItemViewType picks the type from msgType, the sender's side and, for
 * cards, the card's DataType; onCreateViewHolder inflates LAYOUTS at that index and builds the
 * matching holder; onBindViewHolder then dispatches on the holder's class. Malformed or missing
 * JSON never throws here: json() yields an empty object, so fields fall back to empty strings or
 * 0, and unknown cards show the unsupported row. The message list belongs to the caller and is
 * read on every call.
 */
package com.cyvabex.yplay.main.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.data.chat.ChatRepository;
import com.cyvabex.yplay.greendao.ImMsg;
import com.cyvabex.yplay.model.MsgContent2;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.TimeUtils;

import java.util.List;

import org.json.JSONObject;

import tangxiaolv.com.library.EffectiveShapeView;

/**
 * 好友聊天窗口的消息列表，msgs按时间从旧到新。自己发的在右边，对方的在左边
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each RIGHT_ value is its LEFT_ value plus one, which getItemViewType relies on when it adds
     * the side.
     */
    private static final int TIME = 0, CENTER = 1, UNSUPPORT = 2, VOTE_CARD = 3, VOTE_REPLY = 4,
            LEFT_TEXT = 5, RIGHT_TEXT = 6, LEFT_IMAGE = 7, RIGHT_IMAGE = 8, LEFT_FACE = 9, RIGHT_FACE = 10,
            LEFT_VIDEO = 11, RIGHT_VIDEO = 12, LEFT_SHARE = 13, RIGHT_SHARE = 14, LEFT_SHARE_TEXT = 15,
            RIGHT_SHARE_TEXT = 16;
    /**
     * Indexed by view type, so the order here must match the constants above.
     */
    private static final int[] LAYOUTS = {R.layout.item_chat_time, R.layout.item_chat_center,
            R.layout.item_chat_unsupport, R.layout.item_chat_vote_card, R.layout.item_chat_vote_reply_card,
            R.layout.item_chat_text_left, R.layout.item_chat_text_right, R.layout.item_chat_image_left,
            R.layout.item_chat_image_right, R.layout.item_chat_face_left, R.layout.item_chat_face_right,
            R.layout.item_chat_video_left, R.layout.item_chat_video_right, R.layout.item_chat_share_left,
            R.layout.item_chat_share_right, R.layout.item_chat_share_text_left, R.layout.item_chat_share_text_right};

    private final Context context;
    /**
     * The caller's list instance; the adapter reads it on every call and never changes it.
     */
    private final List<ImMsg> msgs;
    private final String selfUin;

    public ChatAdapter(Context context, List<ImMsg> msgs, int selfUin) {
        this.context = context;
        this.msgs = msgs;
        this.selfUin = String.valueOf(selfUin);
    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }

    @Override
    public int getItemViewType(int position) {
        ImMsg msg = msgs.get(position);
        // side is 1 only when the sender equals the own uin; a text from the user gives LEFT_TEXT
        // + 1 = 6, RIGHT_TEXT, and a text from the friend gives 5.
        int side = selfUin.equals(msg.getSender()) ? 1 : 0;
        // Time, center and vote rows look the same for either sender, so side is not added to
        // them.
        switch (msg.getMsgType()) {
            case ChatRepository.MSG_TIME:
                return TIME;
            case ChatRepository.MSG_CENTER:
                return CENTER;
            case ChatRepository.MSG_TEXT:
                return LEFT_TEXT + side;
            case ChatRepository.MSG_IMAGE:
                return LEFT_IMAGE + side;
            case ChatRepository.MSG_FACE:
                return LEFT_FACE + side;
            case ChatRepository.MSG_VIDEO:
                return LEFT_VIDEO + side;
            case ChatRepository.MSG_CARD:
                // Cards are routed by DataType: 1 is a vote, 2 a vote reply and 3 a shared story;
                // any other value, including the 0 read from content that doesn't parse, is
                // unsupported.
                JSONObject card = json(msg.getMsgContent());
                int dataType = card.optInt("DataType");
                if (dataType == 1) {
                    return VOTE_CARD;
                } else if (dataType == 2) {
                    return VOTE_REPLY;
                } else if (dataType == 3) {
                    // A share whose Data holds a non-empty text gets the layout with a text line;
                    // a DataType 3 card with text is 15 from the friend and 16 from the user, and
                    // without text 13 or 14.
                    boolean withText = !TextUtils.isEmpty(json(card.optString("Data")).optString("text"));
                    return (withText ? LEFT_SHARE_TEXT : LEFT_SHARE) + side;
                }
                return UNSUPPORT;
            default:
                return UNSUPPORT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always one of the constants that getItemViewType returns, all of them valid
        // LAYOUTS indexes.
        View v = LayoutInflater.from(context).inflate(LAYOUTS[viewType], parent, false);
        switch (viewType) {
            case TIME: return new TimeMsgViewHolder(v);
            case CENTER: return new CenterMsgViewHolder(v);
            case VOTE_CARD: return new VoteCardViewHolder(v);
            case VOTE_REPLY: return new VoteReplyCardViewHolder(v);
            case LEFT_TEXT: return new LeftMsgViewHolder(v);
            case RIGHT_TEXT: return new RightMsgViewHolder(v);
            case LEFT_IMAGE: return new LeftImageViewHolder(v);
            case RIGHT_IMAGE: return new RightImageViewHolder(v);
            case LEFT_FACE: return new LeftFaceViewHolder(v);
            case RIGHT_FACE: return new RightFaceViewHolder(v);
            case LEFT_VIDEO: return new LeftVideoViewHolder(v);
            case RIGHT_VIDEO: return new RightVideoViewHolder(v);
            case LEFT_SHARE: return new LeftShareMsgViewHolder(v);
            case RIGHT_SHARE: return new RightShareMsgViewHolder(v);
            case LEFT_SHARE_TEXT: return new LeftShareMsgWithTextViewHolder(v);
            case RIGHT_SHARE_TEXT: return new RightShareMsgWithTextViewHolder(v);
            // Only UNSUPPORT reaches this branch.
            default: return new UnsupportViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImMsg msg = msgs.get(position);
        String content = msg.getMsgContent();
        // 自己发的消息：0发送中，1成功，2失败
        int succ = msg.getMsgSuccess();
        // Each holder class extends RecyclerView.ViewHolder directly, so at most one instanceof
        // test matches and the order of the checks doesn't matter.
        if (holder instanceof TimeMsgViewHolder) {
            ((TimeMsgViewHolder) holder).msgTime.setText(content);
        } else if (holder instanceof CenterMsgViewHolder) {
            ((CenterMsgViewHolder) holder).msgCenter.setText(content);
        } else if (holder instanceof UnsupportViewHolder) {
            ((UnsupportViewHolder) holder).unsupportTime.setText("收到的消息暂不支持展示，请升级到新版本噗噗～");
        } else if (holder instanceof LeftMsgViewHolder) {
            ((LeftMsgViewHolder) holder).msgLeft.setText(content);
        } else if (holder instanceof RightMsgViewHolder) {
            RightMsgViewHolder h = (RightMsgViewHolder) holder;
            h.msgRight.setText(content);
            // Only outgoing rows show the send state; incoming rows have no progress or failure
            // views.
            showState(succ, h.msgRightBar, h.msgNotFriend);
            // The extra not-friend text is looked up by id on each bind and mirrors the failure
            // icon's visibility.
            h.itemView.findViewById(R.id.msg_item_right_not_friend_word).setVisibility(h.msgNotFriend.getVisibility());
        } else if (holder instanceof LeftImageViewHolder) {
            loadImage(content, ((LeftImageViewHolder) holder).msgImageLeft);
        } else if (holder instanceof RightImageViewHolder) {
            RightImageViewHolder h = (RightImageViewHolder) holder;
            loadImage(content, h.msgImageRight);
            showState(succ, h.msgRightBar, h.msgImageNotFriend);
        } else if (holder instanceof LeftFaceViewHolder) {
            showFace(content, ((LeftFaceViewHolder) holder).msgFaceLeft);
        } else if (holder instanceof RightFaceViewHolder) {
            RightFaceViewHolder h = (RightFaceViewHolder) holder;
            showFace(content, h.msgFaceRight);
            showState(succ, h.msgFaceRightBar, h.msgFaceNotFriend);
        } else if (holder instanceof LeftVideoViewHolder) {
            LeftVideoViewHolder h = (LeftVideoViewHolder) holder;
            showVideo(content, h.msgVideoLeft, h.msgVideoLeftDuration);
        } else if (holder instanceof RightVideoViewHolder) {
            RightVideoViewHolder h = (RightVideoViewHolder) holder;
            showVideo(content, h.msgVideoRight, h.msgVideoRightDuration);
            showState(succ, h.msgVideoRightBar, h.msgVideoNotFriend);
        } else if (holder instanceof VoteCardViewHolder) {
            VoteCardViewHolder h = (VoteCardViewHolder) holder;
            // cardData may return null, in which case showVote returns without touching the views.
            showVote(cardData(content), h.msgHead, h.msgText, h.msgBtn1, h.msgBtn2, h.msgBtn3, h.msgBtn4);
        } else if (holder instanceof VoteReplyCardViewHolder) {
            VoteReplyCardViewHolder h = (VoteReplyCardViewHolder) holder;
            MsgContent2 data = cardData(content);
            showVote(data, h.msgHead, h.msgText, h.msgBtn1, h.msgBtn2, h.msgBtn3, h.msgBtn4);
            // Without sender info the nickname line is cleared, so that a recycled row doesn't
            // keep another card's name.
            if (data != null && data.getSenderInfo() != null) {
                h.nickName1.setText(data.getSenderInfo().getNickName() + ":");
            } else {
                h.nickName1.setText("");
            }
            h.voteReplyMsg1.setText(data == null ? "" : data.getContent());
        } else {
            // Only the four share holders reach this branch; the Data string inside the card is
            // parsed again to reach the story.
            bindShare(holder, json(json(content).optString("Data")));
        }
    }

    private void bindShare(RecyclerView.ViewHolder holder, JSONObject data) {
        // A missing story becomes an empty object, so every field below falls back to "" or 0.
        JSONObject story = data.optJSONObject("story");
        if (story == null) {
            story = new JSONObject();
        }
        // Story type 2 is a video, which shows its thumbnail and the play mask; any other type
        // shows the data field as the picture.
        boolean video = story.optInt("type") == 2;
        String img = video ? story.optString("thumbnailImgUrl") : story.optString("data");
        String text = data.optString("text");
        ShareViews v;
        // The four share holders name their views differently; ShareViews collects them so that
        // one code path fills all four.
        if (holder instanceof LeftShareMsgViewHolder) {
            LeftShareMsgViewHolder h = (LeftShareMsgViewHolder) holder;
            v = new ShareViews(h.shareImg, h.itemMsgVideoMask, h.itemMsgTips, h.itemHeadImg, h.itemNickName, null);
        } else if (holder instanceof RightShareMsgViewHolder) {
            RightShareMsgViewHolder h = (RightShareMsgViewHolder) holder;
            v = new ShareViews(h.shareImg, h.msgVideoMask, h.itemMsgTips, h.itemHeadImg, h.itemNickName, null);
        } else if (holder instanceof LeftShareMsgWithTextViewHolder) {
            LeftShareMsgWithTextViewHolder h = (LeftShareMsgWithTextViewHolder) holder;
            v = new ShareViews(h.shareImg, h.itemMsgVideoMask, h.itemMsgTips, h.itemHeadImg, h.itemNickName, h.textView);
        } else {
            // Only RightShareMsgWithTextViewHolder can reach this else.
            RightShareMsgWithTextViewHolder h = (RightShareMsgWithTextViewHolder) holder;
            v = new ShareViews(h.shareImg, h.msgVideoMask, h.itemMsgTips, h.itemHeadImg, h.itemNickName, h.textView);
        }
        loadImage(img, v.img);
        v.mask.setVisibility(video ? View.VISIBLE : View.GONE);
        v.tips.setText(story.optString("text"));
        v.nick.setText(story.optString("nickName"));
        loadImage(story.optString("headImgUrl"), v.head);
        // Only the two with-text layouts have this view.
        if (v.text != null) {
            v.text.setText(text);
        }
    }

    /**
     * The views bindShare fills; text is null for the layouts without a text line.
     */
    private static final class ShareViews {
        final ImageView img, mask, head;
        final TextView tips, nick, text;

        ShareViews(ImageView img, ImageView mask, TextView tips, ImageView head, TextView nick, TextView text) {
            this.img = img;
            this.mask = mask;
            this.tips = tips;
            this.head = head;
            this.nick = nick;
            this.text = text;
        }
    }

    /**
     * succ 0 shows only the bar, 2 shows only the failure icon, and 1 or any other value shows
     * neither.
     */
    private void showState(int succ, ImageView bar, ImageView failed) {
        bar.setVisibility(succ == 0 ? View.VISIBLE : View.GONE);
        failed.setVisibility(succ == 2 ? View.VISIBLE : View.GONE);
    }

    private void loadImage(String url, ImageView view) {
        // A null or empty url shows default_avatar; story pictures and video covers get this
        // fallback too.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.default_avatar);
        } else {
            GlideHelper.with(context).load(url).into(view);
        }
    }

    private void showFace(String content, ImageView view) {
        // Every face shows the same placeholder icon, and the resText that the chat window puts in
        // face messages becomes the content description.
        view.setImageResource(R.drawable.ph_icon);
        view.setContentDescription(json(content).optString("resText"));
    }

    private void showVideo(String content, ImageView cover, TextView duration) {
        JSONObject video = json(content);
        // Missing keys fall back to "" for the urls and 0 for duration, so a cover without a url
        // shows default_avatar.
        loadImage(video.optString("coverUrl"), cover);
        duration.setText(TimeUtils.formatDuration(video.optInt("duration")));
        String url = video.optString("videoUrl");
        // The listener is set again on each bind, so a recycled cover opens this row's video.
        cover.setOnClickListener(v -> ARouter.getInstance().build("/yplay/video_play").withString("video_url", url).navigation());
    }

    private void showVote(MsgContent2 data, ImageView head, TextView text, Button... buttons) {
        // With null data the views keep whatever they showed before.
        if (data == null) {
            return;
        }
        if (data.getQuestionInfo() != null) {
            loadImage(data.getQuestionInfo().getQiconUrl(), head);
            text.setText(data.getQuestionInfo().getQtext());
        }
        List<MsgContent2.OptionsBean> options = data.getOptions();
        // Up to four buttons are filled: a missing option leaves a button blank and options past
        // the fourth are not shown; selIndex counts from 1, so 2 selects the second button and 0
        // selects none.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(options != null && i < options.size() ? options.get(i).getNickName() : "");
            buttons[i].setSelected(i + 1 == data.getSelIndex());
        }
    }

    private static MsgContent2 cardData(String content) {
        // A missing or empty Data yields null instead of a Gson parse.
        String data = json(content).optString("Data");
        return TextUtils.isEmpty(data) ? null : GsonUtils.fromJson2(data, MsgContent2.class);
    }

    private static JSONObject json(String s) {
        // Null or malformed input yields an empty object, so the opt calls return "" or 0 instead
        // of throwing.
        try {
            return new JSONObject(s);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    static class TimeMsgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_center_time) TextView msgTime;
        TimeMsgViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    static class CenterMsgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_center) TextView msgCenter;
        CenterMsgViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    static class UnsupportViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_unsupport_time) TextView unsupportTime;
        UnsupportViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    static class LeftMsgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_left) TextView msgLeft;
        LeftMsgViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    /**
     * Outgoing text row; msgRightBar and msgNotFriend are the progress and failure icons that
     * showState toggles.
     */
    static class RightMsgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_right) TextView msgRight;
        @BindView(R.id.msg_item_right_not_friend) ImageView msgNotFriend;
        @BindView(R.id.msg_item_progressbar) ImageView msgRightBar;
        @BindView(R.id.msg_read_tip) TextView readTip;
        RightMsgViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    static class LeftImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_image_left_up) ImageView msgImageLeftUp;
        @BindView(R.id.msg_item_image_left) ImageView msgImageLeft;
        LeftImageViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    /**
     * Outgoing image row; msgRightBar and msgImageNotFriend are the icons that showState toggles.
     */
    static class RightImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_progressbar) ImageView msgRightBar;
        @BindView(R.id.msg_item_image_right_up) ImageView msgImageRightUp;
        @BindView(R.id.msg_item_image_right) ImageView msgImageRight;
        @BindView(R.id.msg_item_image_right_not_friend) ImageView msgImageNotFriend;
        @BindView(R.id.msg_read_tip) TextView readTip;
        RightImageViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    static class LeftFaceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_face_left_up) ImageView msgFaceLeftUp;
        @BindView(R.id.msg_item_face_left) ImageView msgFaceLeft;
        LeftFaceViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    /**
     * Outgoing face row; msgFaceRightBar and msgFaceNotFriend are the icons that showState
     * toggles.
     */
    static class RightFaceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_face_item_progressbar) ImageView msgFaceRightBar;
        @BindView(R.id.msg_item_face_right_up) ImageView msgFaceRightUp;
        @BindView(R.id.msg_item_face_right) ImageView msgFaceRight;
        @BindView(R.id.msg_item_face_right_not_friend) ImageView msgFaceNotFriend;
        @BindView(R.id.msg_face_read_tip) TextView readFaceTip;
        RightFaceViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    static class LeftVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_video_left_up) ImageView msgVideoLeftUp;
        @BindView(R.id.msg_item_video_left) ImageView msgVideoLeft;
        @BindView(R.id.msg_item_video_left_mask) ImageView msgVideoLeftMask;
        @BindView(R.id.msg_item_video_left_duration) TextView msgVideoLeftDuration;
        LeftVideoViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    /**
     * Outgoing video row; the cover and duration are filled by showVideo, and the progress and
     * failure icons by showState.
     */
    static class RightVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_video_progressbar) ImageView msgVideoRightBar;
        @BindView(R.id.msg_item_video_right_up) ImageView msgVideoRightUp;
        @BindView(R.id.msg_item_video_right) ImageView msgVideoRight;
        @BindView(R.id.msg_item_video_right_not_friend) ImageView msgVideoNotFriend;
        @BindView(R.id.msg_video_read_tip) TextView readTip;
        @BindView(R.id.msg_item_video_right_mask) ImageView msgVideoRightMask;
        @BindView(R.id.msg_item_video_right_duration) TextView msgVideoRightDuration;
        RightVideoViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    /**
     * Incoming share row without text; bindShare fills shareImg, itemMsgVideoMask, itemMsgTips,
     * itemHeadImg and itemNickName.
     */
    static class LeftShareMsgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_share_right_root_left) RelativeLayout rlRootView;
        @BindView(R.id.share_img) ImageView shareImg;
        @BindView(R.id.item_video_mask) ImageView itemMsgVideoMask;
        @BindView(R.id.cover_img) ImageView itemMsgCoverImg;
        @BindView(R.id.item_msg_tips) TextView itemMsgTips;
        @BindView(R.id.item_img_left) EffectiveShapeView itemHeadImg;
        @BindView(R.id.item_nickname_left) TextView itemNickName;
        @BindView(R.id.item_add_friend_left) TextView itemAddFriend;
        LeftShareMsgViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    static class LeftShareMsgWithTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_share_with_text_root_left) RelativeLayout rlRootView;
        @BindView(R.id.share_img) ImageView shareImg;
        @BindView(R.id.item_video_mask) ImageView itemMsgVideoMask;
        @BindView(R.id.item_msg_tips) TextView itemMsgTips;
        @BindView(R.id.item_img_left) EffectiveShapeView itemHeadImg;
        @BindView(R.id.item_nickname_left) TextView itemNickName;
        @BindView(R.id.msg_item_text) TextView textView;
        LeftShareMsgWithTextViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    /**
     * Outgoing share row without text; bindShare uses msgVideoMask as the play mask.
     */
    static class RightShareMsgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_share_right_root_right) RelativeLayout rlRootView;
        @BindView(R.id.item_msg_tips) TextView itemMsgTips;
        @BindView(R.id.item_video_mask) ImageView msgVideoMask;
        @BindView(R.id.item_img_right) EffectiveShapeView itemHeadImg;
        @BindView(R.id.item_nickname_right) TextView itemNickName;
        @BindView(R.id.share_img) ImageView shareImg;
        @BindView(R.id.msg_video_read_tip) TextView videoTips;
        RightShareMsgViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    static class RightShareMsgWithTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_share_with_text_root_right) RelativeLayout rlRootView;
        @BindView(R.id.item_msg_tips) TextView itemMsgTips;
        @BindView(R.id.item_video_mask) ImageView msgVideoMask;
        @BindView(R.id.item_img_right) EffectiveShapeView itemHeadImg;
        @BindView(R.id.item_nickname_right) TextView itemNickName;
        @BindView(R.id.share_img) ImageView shareImg;
        @BindView(R.id.msg_item_text) TextView textView;
        @BindView(R.id.msg_video_read_tip) TextView videoTips;
        RightShareMsgWithTextViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    /**
     * The four buttons go to showVote in order, so msgBtn1 shows the first option.
     */
    static class VoteCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lmc_ques_head_img) ImageView msgHead;
        @BindView(R.id.lmc_ques_text) TextView msgText;
        @BindView(R.id.lmc_button1) Button msgBtn1;
        @BindView(R.id.lmc_button2) Button msgBtn2;
        @BindView(R.id.lmc_button3) Button msgBtn3;
        @BindView(R.id.lmc_button4) Button msgBtn4;
        @BindView(R.id.lmc_root_rl) RelativeLayout msgRootRl;
        @BindView(R.id.lmc_root_ll) LinearLayout msgRootLl;
        VoteCardViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }

    /**
     * Same question and buttons as a vote card, plus the nickname and reply line that
     * onBindViewHolder fills from the card's sender info and content.
     */
    static class VoteReplyCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lmc_ques_head_img) ImageView msgHead;
        @BindView(R.id.lmc_ques_text) TextView msgText;
        @BindView(R.id.lmc_button1) Button msgBtn1;
        @BindView(R.id.lmc_button2) Button msgBtn2;
        @BindView(R.id.lmc_button3) Button msgBtn3;
        @BindView(R.id.lmc_button4) Button msgBtn4;
        @BindView(R.id.lmc_root_rl) RelativeLayout msgRootRl;
        @BindView(R.id.nick_name1) TextView nickName1;
        @BindView(R.id.vote_reply1) TextView voteReplyMsg1;
        @BindView(R.id.nick_name2) TextView nickName2;
        @BindView(R.id.vote_reply2) TextView voteReplyMsg2;
        @BindView(R.id.btn_yun1) ImageView btnYun1;
        @BindView(R.id.btn_yun2) ImageView btnYun2;
        @BindView(R.id.btn_yun3) ImageView btnYun3;
        @BindView(R.id.btn_yun4) ImageView btnYun4;
        VoteReplyCardViewHolder(View v) { super(v); ButterKnife.bind(this, v); }
    }
}
