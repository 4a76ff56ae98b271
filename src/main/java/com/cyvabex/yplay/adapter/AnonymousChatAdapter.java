/*
 * Feeds a RecyclerView chat list from a List of ImMsg records, read in reverse so that position 0
 * shows the last element. getItemViewType turns each record's msgType, the DataType inside card
 * JSON, and whether the sender equals the current user's getUin2() value into a MessageType
 * ordinal. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it, handing
 * card messages to bindVoteCard or bindVoteReplyCard, which call setVoteOptions or
 * setVoteReplyOptions. Taps on a right-side row's not-friend icon reach onClick, which forwards
 * them to the MessageClickListener. The lastContent field carries card text from one bind to the
 * next.
 */
package com.cyvabex.yplay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.tencent.imsdk.TIMElemType;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.greendao.ImMsg;
import com.cyvabex.yplay.model.MsgContent2;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so the right-text holders share one listener instance,
 * which onCreateViewHolder registers.
 */
public class AnonymousChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View
        .OnClickListener {


    /**
     * Stored as passed, with no copy. Every lookup indexes it as size - 1 - position, so with 5
     * messages position 0 shows index 4 and position 4 shows index 0.
     */
    private List<ImMsg> msgList;
    /**
     * Taken from the constructor and used for colors, drawables and GlideHelper.
     * onCreateViewHolder styles right rows with it, so it must be non-null before the first row is
     * created.
     */
    private Context context;
    /**
     * Shared across binds. It changes only when a bound card has DataType 2, so otherwise it keeps
     * the text of the last such card.
     */
    String lastContent;
    /**
     * Receives the taps that onClick forwards; while null, those taps are ignored.
     */
    private MessageClickListener clickListener;

    /**
     * The only view registered with this listener in the shown code is a right text row's
     * msgNotFriend icon, so the view passed on is that icon, whose tag holds the bound position.
     */
    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onMessageClick(view);
        }
    }

    /**
     * Ordinals double as RecyclerView view types: LEFT 0, RIGHT 1, VOTE_CARD 2, VOTE_REPLAY_CARD
     * 3, CENTER 4, TIME 5. getItemViewType and onCreateViewHolder both compare ordinal() values,
     * so reordering the constants changes the ints but keeps the two methods in step.
     */
    public enum MessageType {
        ITEM_TYPE_LEFT, ITEM_TYPE_RIGHT, ITEM_TYPE_VOTE_CARD, ITEM_TYPE_VOTE_REPLAY_CARD,
        ITEM_TYPE_CENTER, ITEM_TYPE_TIME;
    }

    /**
     * Returns an empty placeholder holder for any viewType that is not one of the MessageType
     * ordinals, including the -1 from getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == MessageType.ITEM_TYPE_LEFT.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .layout_message_chat_text_left, parent, false);
            holder = new LeftMsgViewHolder(view);

        } else if (viewType == MessageType.ITEM_TYPE_RIGHT.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .layout_message_chat_text_right, parent, false);
            // Right rows get their bubble background, text color and 14sp text size once, when the
            // holder is created, rather than on each bind. The msgNotFriend icon also gets this
            // adapter as its click listener, which routes taps to onClick.
            holder = new RightMsgViewHolder(view);
            ((RightMsgViewHolder)holder).msgRight.setBackgroundResource(R.drawable
                    .right_anonymous_chat);
            ((RightMsgViewHolder)holder).msgRight.setTextColor(context.getResources().getColor(R
                    .color.my_item_font_color));
            ((RightMsgViewHolder)holder).msgRight.setTextSize(14);

            ((RightMsgViewHolder)holder).msgNotFriend.setOnClickListener(this);

        } else if (viewType == MessageType.ITEM_TYPE_VOTE_CARD.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .layout_message_card, parent, false);
            holder = new AnonymousChatAdapter.VoteCardViewHolder(view);

        } else if (viewType == MessageType.ITEM_TYPE_VOTE_REPLAY_CARD.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .layout_message_card_reply, parent, false);
            holder = new VoteReplyCardViewHolder(view);

        }else if (viewType == MessageType.ITEM_TYPE_CENTER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .layout_message_anonymous_chat_text_center,
                parent, false);
            holder = new CenterMsgViewHolder(view);

        } else if (viewType == MessageType.ITEM_TYPE_TIME.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .layout_message_center_time,
                parent, false);
            holder = new TimeMsgViewHolder(view);

        }
        if (holder == null) {
            holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //数组倒序
        int size = msgList.size();

        // Uses the same reversed index as getItemViewType, so the holder type chosen there matches
        // the record read here; for a size of 3, position 0 reads index 2.
        ImMsg message = msgList.get(size - 1 - position);

        int msgType = message.getMsgType();
        String msgContent = message.getMsgContent();
        String sender = message.getSender();

        //自己发的消息状态  0,发送中.1发送成功.2发送失败
        int msgSucess = message.getMsgSuccess();

        // getItemViewType maps msgType 101 to RIGHT unconditionally, so the cast holds. The text,
        // the visible not-friend icon and the position tag are set only when the content is
        // non-empty; otherwise the recycled holder keeps its old values.
        if (msgType == 101) {
            if (!TextUtils.isEmpty(msgContent)) {
                ((RightMsgViewHolder)holder).msgRight.setText(msgContent);
                ((RightMsgViewHolder)holder).msgNotFriend.setVisibility(View.VISIBLE);
                ((RightMsgViewHolder)holder).msgNotFriend.setTag(position);
            }
        } else if (msgType == 6) { //卡片消息
            // Parses the outer JSON for DataType and the Data string, then decodes Data with
            // GsonUtils.fromJson2 into MsgContent2. A missing key or malformed JSON jumps to the
            // catch and leaves the holder as it was.
            try {
                JSONObject json = new JSONObject(msgContent);
                int dataType = json.getInt("DataType"); //1 卡片消息  2 文本消息
                String data = json.getString("Data");

                MsgContent2 msgContent2 = GsonUtils.fromJson2(data, MsgContent2.class);
                //文本消息
                if (dataType == 2) {
                    lastContent = msgContent2.getContent();
                }
                // The holder class mirrors getItemViewType's choice. DataType 1 gives a
                // VoteCardViewHolder. DataType 2 gives a RightMsgViewHolder when the current user
                // sent it, and a VoteReplyCardViewHolder otherwise.
                if (holder instanceof LeftMsgViewHolder) {
                    if (!TextUtils.isEmpty(lastContent)) {
                        ((LeftMsgViewHolder)holder).msgLeft.setText(lastContent);
                    }
                } else if (holder instanceof RightMsgViewHolder) {
                    ((RightMsgViewHolder)holder).msgRight.setText(lastContent);
                    ((RightMsgViewHolder)holder).msgNotFriend.setVisibility(View.GONE);
                    ((RightMsgViewHolder)holder).msgRightBar.setVisibility(View.GONE);
                } else if (holder instanceof VoteCardViewHolder) {
                    // Own cards align right with a 21-pixel end margin and the right_chat bubble;
                    // other cards align left with a 21-pixel start margin and right_chat_left.
                    // Fresh LayoutParams are set on every bind, so a recycled holder never keeps
                    // the other side's alignment.
                    if (sender.equals(String.valueOf(UserManager.getInstance().getUin2()))) {
                        LinearLayout.LayoutParams lp = new LinearLayout
                                .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.RIGHT;
                        lp.setMarginEnd(21);
                        ((VoteCardViewHolder)holder).msgRootRl.setLayoutParams(lp);
                        ((VoteCardViewHolder)holder).msgRootRl
                            .setBackground(context.getDrawable(R.drawable.right_chat));
                    } else {
                        LinearLayout.LayoutParams lp = new LinearLayout
                                .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.LEFT;
                        lp.setMarginStart(21);
                        ((VoteCardViewHolder)holder).msgRootRl.setLayoutParams(lp);
                        ((VoteCardViewHolder)holder).msgRootRl.
                            setBackground(context.getDrawable(R.drawable.right_chat_left));

                    }
                    // bindVoteCard takes the raw string and parses it again; any parse failure
                    // there is caught inside it.
                    bindVoteCard(msgContent,(VoteCardViewHolder)holder);
                }
                else if (holder instanceof VoteReplyCardViewHolder) {
                    bindVoteReplyCard(msgContent,(VoteReplyCardViewHolder)holder);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msgType == TIMElemType.Text.ordinal()) {
            if (holder instanceof LeftMsgViewHolder) {
                if (!TextUtils.isEmpty(msgContent)) {
                    ((LeftMsgViewHolder)holder).msgLeft.setText(msgContent);
                }

            } else if (holder instanceof RightMsgViewHolder) {
                if (!TextUtils.isEmpty(msgContent)) {
                    ((RightMsgViewHolder)holder).msgRight.setText(msgContent);
                    //tag 相当于msg 的position
                    ((RightMsgViewHolder)holder).msgNotFriend.setTag(position);

                    // 0 shows the rotating GIF in msgRightBar and hides the not-friend icon, 1
                    // hides both, and 2 shows the icon without the bar. Any other value leaves
                    // both as the recycled holder had them.
                    switch (msgSucess) {
                        case 0:
                            ((RightMsgViewHolder)holder).msgNotFriend.setVisibility(View.GONE);
                            ((RightMsgViewHolder)holder).msgRightBar.setVisibility(View.VISIBLE);

                            // GlideHelper plays pic_rotate as an animated GIF in the bar
                            // ImageView.
                            GlideHelper.with(context).asGif().load(R.drawable.pic_rotate).into(
                                ((RightMsgViewHolder)holder).msgRightBar);
                            break;
                        case 1:
                            ((RightMsgViewHolder)holder).msgNotFriend.setVisibility(View.GONE);
                            ((RightMsgViewHolder)holder).msgRightBar.setVisibility(View.GONE);

                            break;
                        case 2:
                            ((RightMsgViewHolder)holder).msgNotFriend.setVisibility(View.VISIBLE);
                            ((RightMsgViewHolder)holder).msgRightBar.setVisibility(View.GONE);

                            break;
                        default:
                            break;
                    }
                }
            }
        }
        else if (msgType == 100) {
            ((CenterMsgViewHolder)holder).msgCenter.setText(msgContent);
        } else if (msgType == 200) {
            // As with type 100 just above, the cast has no instanceof check and relies on
            // getItemViewType always mapping 200 to TIME.
            LogUtils.debug("onBindViewHolder ITEM_TYPE_TIME");

            ((TimeMsgViewHolder)holder).msgTime.setText(msgContent);
        }
        // Runs after every branch. The msg_item_right_not_friend_word view copies msgNotFriend's
        // visibility, so the word and the icon show or hide together whichever branch set it. It
        // is found with findViewById on each bind because the holder has no field for it.
        if (holder instanceof RightMsgViewHolder) {
            holder.itemView.findViewById(R.id.msg_item_right_not_friend_word).setVisibility(((RightMsgViewHolder)holder).msgNotFriend.getVisibility());
        }
    }

    @Override
    public int getItemCount() {
        // Counts every record, including those that getItemViewType maps to -1, which render as
        // empty placeholder views.
        return msgList.size();
    }


    /**
     * Keeps the list and context as given; nothing is inflated until RecyclerView asks for
     * holders.
     */
    public AnonymousChatAdapter(List<ImMsg> msgList, Context context) {
        this.msgList = msgList;
        this.context = context;

    }


    @Override
    public int getItemViewType(int position) {
        // Read once per call and compared as a string against the String sender; a getUin2() of
        // 1001, for example, matches the sender "1001".
        int myUin = UserManager.getInstance().getUin2();

        int size = msgList.size();
        ImMsg message = msgList.get(size - 1 - position);
        int msgType = message.getMsgType();
        String sender = message.getSender();
        String msgContent = message.getMsgContent();

        // Card messages: DataType 1 is always a vote card, whoever sent it, while DataType 2
        // splits by sender. Any other DataType, or JSON that fails to parse, falls through to -1.
        if (msgType == 6) { //卡片消息处理
            int dataType;
            try {
                JSONObject obj = new JSONObject(msgContent);
                dataType = obj.getInt("DataType");
                if(dataType == 1){
                    return MessageType.ITEM_TYPE_VOTE_CARD.ordinal();
                }
                else if(dataType == 2) {
                    if (!sender.equals(String.valueOf(myUin))) {
                        return MessageType.ITEM_TYPE_VOTE_REPLAY_CARD.ordinal();
                    } else if (sender.equals(String.valueOf(myUin))) {
                        return MessageType.ITEM_TYPE_RIGHT.ordinal();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msgType == TIMElemType.Text.ordinal()) { //文本消息处理
            if (!sender.equals(String.valueOf(myUin))) {
                return MessageType.ITEM_TYPE_LEFT.ordinal();
            } else if (sender.equals(String.valueOf(myUin))) {
                return MessageType.ITEM_TYPE_RIGHT.ordinal();
            }
        } else if (msgType == 101) {
            return MessageType.ITEM_TYPE_RIGHT.ordinal();
        }
        else if (msgType == 100) {
            return MessageType.ITEM_TYPE_CENTER.ordinal();
        }  else if (msgType == 200) {
            return MessageType.ITEM_TYPE_TIME.ordinal();
        }

        // Reached for unknown msgType values and for card records that match no branch above.
        return -1;
    }


    /**
     * Holder for text from other senders; ButterKnife.bind fills msgLeft in the constructor and
     * throws if the inflated layout lacks msg_item_left.
     */
    public static class LeftMsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.msg_item_left)
        TextView msgLeft;

        public LeftMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class LeftImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.msg_item_image_left_up)
        ImageView msgImageLeftUp;
        @BindView(R.id.msg_item_image_left)
        ImageView msgImageLeft;

        protected LeftImageViewHolder() {
            super(null);
        }
    }

    /**
     * Holder for right-side text rows. onBindViewHolder sets msgRight and toggles msgNotFriend and
     * msgRightBar by send state; onCreateViewHolder styles msgRight and wires msgNotFriend's
     * click.
     */
    public static class RightMsgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_right)
        TextView msgRight;
        @BindView(R.id.msg_item_right_not_friend)
        ImageView msgNotFriend;
        @BindView(R.id.msg_item_progressbar)
        ImageView msgRightBar;

        public RightMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class RightImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_progressbar)
        ImageView msgRightBar;
        @BindView(R.id.msg_item_image_right_up)
        ImageView msgImageRightUp;
        @BindView(R.id.msg_item_image_right)
        ImageView msgImageRight;
        @BindView(R.id.msg_item_image_right_not_friend)
        ImageView msgImageNotFriend;

        protected RightImageViewHolder() {
            super(null);
        }
    }

    /**
     * Holder for msgType 100 rows; only msgCenter's text is set on bind.
     */
    public static class CenterMsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.msg_item_center)
        TextView msgCenter;

        public CenterMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for DataType 1 cards. msgRootRl's layout params pick the side, the four buttons show
     * the option nicknames, and the selected button gets the nonymity_reply_select background.
     */
    public static class VoteCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lmc_ques_head_img)
        ImageView msgHead;
        @BindView(R.id.lmc_ques_text)
        TextView msgText;
        @BindView(R.id.lmc_button1)
        Button msgBtn1;
        @BindView(R.id.lmc_button2)
        Button msgBtn2;
        @BindView(R.id.lmc_button3)
        Button msgBtn3;
        @BindView(R.id.lmc_button4)
        Button msgBtn4;
        @BindView(R.id.lmc_root_rl)
        RelativeLayout msgRootRl;
        @BindView(R.id.lmc_root_ll)
        LinearLayout msgRootLl;

        public VoteCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for DataType 2 cards from other senders. Like the vote card, it shows the question
     * and four options; it adds the sender's nickname, the reply text and a btn_yun marker for the
     * chosen option.
     */
    public static class VoteReplyCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lmc_ques_head_img)
        ImageView msgHead;
        @BindView(R.id.lmc_ques_text)
        TextView msgText;
        @BindView(R.id.lmc_button1)
        Button msgBtn1;
        @BindView(R.id.lmc_button2)
        Button msgBtn2;
        @BindView(R.id.lmc_button3)
        Button msgBtn3;
        @BindView(R.id.lmc_button4)
        Button msgBtn4;
        @BindView(R.id.lmc_root_rl)
        RelativeLayout msgRootRl;
        @BindView(R.id.nick_name)
        TextView nickName;
        @BindView(R.id.vote_reply)
        TextView voteReplyMsg;

        @BindView(R.id.btn_yun1)
        ImageView btn_yun1;
        @BindView(R.id.btn_yun2)
        ImageView btn_yun2;
        @BindView(R.id.btn_yun3)
        ImageView btn_yun3;
        @BindView(R.id.btn_yun4)
        ImageView btn_yun4;

        public VoteReplyCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for msgType 200 rows, whose content string is shown unchanged in msgTime.
     */
    public static class TimeMsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.msg_item_center_time)
        TextView msgTime;

        public TimeMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The view passed is the tapped not-friend icon, tagged with its bound position, so the
     * message index in msgList is size - 1 - tag.
     */
    public interface MessageClickListener {
        void onMessageClick(View v);
    }


    private void bindVoteCard(String msgContent,VoteCardViewHolder holder){
        try {
            JSONObject jsContent = new JSONObject(msgContent);
            // The result is discarded, but the call still throws if DataType is absent or not
            // numeric, which sends control to the catch before anything is drawn.
            jsContent.getInt("DataType");
            String data = jsContent.getString("Data");
            MsgContent2 msgContent2 = GsonUtils.fromJson2(data, MsgContent2.class);
            int selIndex = msgContent2.getSelIndex();
            MsgContent2.QuestionInfoBean questionInfo = msgContent2.getQuestionInfo();
            List<MsgContent2.OptionsBean> options = msgContent2.getOptions();

            String qiconUrl = questionInfo.getQiconUrl();
            String qtext = questionInfo.getQtext();

            // The question text is set only together with the icon, so a card with an empty
            // qiconUrl keeps whatever image and text the recycled holder showed before.
            if (!TextUtils.isEmpty(qiconUrl)) {
                GlideHelper.with(context).load(qiconUrl).into(holder.msgHead);
                holder.msgText.setText(qtext);
            }
            // Buttons are filled only when there are exactly four options, taken in list order;
            // with any other count they keep their earlier text and backgrounds.
            if (options != null && options.size() == 4) {

                setVoteOptions(selIndex,holder,options.get(0).getNickName(), options.get(1)
                        .getNickName(), options.get(2).getNickName(), options.get(3).getNickName
                        ());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void bindVoteReplyCard(String msgContent,VoteReplyCardViewHolder holder) {


        try {
            JSONObject jsContent = new JSONObject(msgContent);
            // As in bindVoteCard, this throws if DataType is missing or not numeric, and so skips
            // everything below.
            jsContent.getInt("DataType");
            String data = jsContent.getString("Data");
            MsgContent2 msgContent2 = GsonUtils.fromJson2(data, MsgContent2.class);
            int selIndex = msgContent2.getSelIndex();
            MsgContent2.QuestionInfoBean questionInfo = msgContent2.getQuestionInfo();
            List<MsgContent2.OptionsBean> options = msgContent2.getOptions();

            String qiconUrl = questionInfo.getQiconUrl();
            String qtext = questionInfo.getQtext();

            if (!TextUtils.isEmpty(qiconUrl)) {
                GlideHelper.with(context).load(qiconUrl).into(holder.msgHead);
                holder.msgText.setText(qtext);
            }
            // The nickname, the reply text and the options are set only when there are exactly
            // four options; a sender nickname of abc, for example, appears as "abc:", with the
            // content shown in voteReplyMsg.
            if (options != null && options.size() == 4) {
                MsgContent2.SenderInfoBean senderInfo = msgContent2.getSenderInfo();
                String nickName = senderInfo.getNickName();
                holder.nickName.setText(nickName + ":");
                String content = msgContent2.getContent();

                holder.voteReplyMsg.setText(content);

                setVoteReplyOptions(selIndex,holder,options.get(0).getNickName()
                        , options.get(1).getNickName(), options.get(2).getNickName(), options.get(3).getNickName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * selIndex is 1-based. The backgrounds are cleared first, since a recycled holder may show
     * another card's choice; then only the chosen button's background is set. Values outside 1 to
     * 4 leave all four clear.
     */
    private void setVoteOptions(int selIndex, VoteCardViewHolder holder,String btn1,String btn2,
                                String btn3,String btn4){
        holder.msgBtn1.setText(btn1);
        holder.msgBtn2.setText(btn2);
        holder.msgBtn3.setText(btn3);
        holder.msgBtn4.setText(btn4);
        holder.msgBtn1.setBackground(null);
        holder.msgBtn2.setBackground(null);
        holder.msgBtn3.setBackground(null);
        holder.msgBtn4.setBackground(null);
        if (selIndex == 1) {
            holder.msgBtn1.setBackground(context.getDrawable(R.drawable.nonymity_reply_select));
        } else if (selIndex == 2) {
            holder.msgBtn2.setBackground(context.getDrawable(R.drawable.nonymity_reply_select));
        } else if (selIndex == 3) {
            holder.msgBtn3.setBackground(context.getDrawable(R.drawable.nonymity_reply_select));
        } else if (selIndex == 4) {
            holder.msgBtn4.setBackground(context.getDrawable(R.drawable.nonymity_reply_select));
        }


    }

    /**
     * Unlike setVoteOptions, nothing is reset first. A selIndex of 1 to 4 shows that btn_yun and
     * hides the other three; selIndex 3, for example, shows only btn_yun3. Any other value leaves
     * all four as a previous bind left them.
     */
    private void setVoteReplyOptions(int selIndex,VoteReplyCardViewHolder holder,String btn1,String btn2,
                                String btn3,String btn4){
        holder.msgBtn1.setText(btn1);
        holder.msgBtn2.setText(btn2);
        holder.msgBtn3.setText(btn3);
        holder.msgBtn4.setText(btn4);
        if (selIndex == 1) {
            holder.btn_yun1.setVisibility(View.VISIBLE);
            holder.btn_yun2.setVisibility(View.GONE);
            holder.btn_yun3.setVisibility(View.GONE);
            holder.btn_yun4.setVisibility(View.GONE);
        } else if (selIndex == 2) {
            holder.btn_yun1.setVisibility(View.GONE);
            holder.btn_yun2.setVisibility(View.VISIBLE);
            holder.btn_yun3.setVisibility(View.GONE);
            holder.btn_yun4.setVisibility(View.GONE);
        } else if (selIndex == 3) {
            holder.btn_yun1.setVisibility(View.GONE);
            holder.btn_yun2.setVisibility(View.GONE);
            holder.btn_yun3.setVisibility(View.VISIBLE);
            holder.btn_yun4.setVisibility(View.GONE);
        } else if (selIndex == 4) {
            holder.btn_yun1.setVisibility(View.GONE);
            holder.btn_yun2.setVisibility(View.GONE);
            holder.btn_yun3.setVisibility(View.GONE);
            holder.btn_yun4.setVisibility(View.VISIBLE);
        }


    }

}
