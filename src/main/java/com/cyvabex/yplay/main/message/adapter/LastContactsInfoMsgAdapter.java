package com.cyvabex.yplay.main.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.greendao.FriendInfoDao;
import com.cyvabex.yplay.greendao.ImSession;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.TimeUtils;

import java.util.List;

import org.json.JSONObject;

import tangxiaolv.com.library.EffectiveShapeView;

/**
 * Lists recent chat sessions, one row per ImSession, with avatar, nickname, relative time, unread
 * badge and a one-line summary.
 */
public class LastContactsInfoMsgAdapter extends RecyclerView.Adapter{
    Context context;
    List<ImSession> sessions;
    int selfUserId;
    PositionClickListener clickListener;
    PositionClickListener longClickListener;
    FriendInfoDao friendInfoDao;

    public LastContactsInfoMsgAdapter(Context context, FriendInfoDao friendInfoDao) {
        this.context = context;
        this.friendInfoDao = friendInfoDao;
        selfUserId = UserManager.getInstance().getUin2();
    }

    /**
     * The list is kept by reference, not copied. After changing it the caller must notify the
     * adapter itself.
     */
    public void setSessions(List<ImSession> sessions) {
        this.sessions = sessions;
    }

    public List<ImSession> getSessions() {
        return sessions;
    }

    public void setClickListener(PositionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(PositionClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageHolder(parent, viewType);
    }

    public messageHolder createMessageHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_last_contacts, parent, false);
        return new LastContactsInfoMsgAdapter.messageHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessageHolder(( messageHolder)holder, position);
    }

    public void bindMessageHolder(final messageHolder messageHolder, final int position) {
        // position indexes sessions directly, so sessions must be non-null whenever getItemCount
        // reported rows.
        ImSession session = sessions.get(position);
        String headerUrl = session.getHeaderUrl();
        String nickname = session.getNickname();
        LogUtils.debug("LastConInfoMsgAdapter","nickname:"+nickname+"  headerUrl:"+headerUrl);
        // A null or empty avatar URL shows the default avatar and loads nothing.
        if(TextUtils.isEmpty(headerUrl)) {
            messageHolder.msgItemHeaderImg.setImageResource(R.drawable.default_avatar);
        } else {
            // Loads the avatar at the item_add_friends_height dimension, converted to pixels.
            int headerSize = context.getResources().getDimensionPixelSize(R.dimen.item_add_friends_height);
            GlideHelper.with(context).load(headerUrl).override(headerSize).into(messageHolder.msgItemHeaderImg);
        }
        messageHolder.msgItemName.setText(nickname);

        bindSession(messageHolder, session);

        // set click listener; without one, the row keeps the click that its list set (message tab).
        if (clickListener != null) messageHolder.rootView.setOnClickListener(v -> {
            if (clickListener != null) {
                LogUtils.debug("LastConInfoMsgAdapter", "click  getAdapterPosition:" + position);
                clickListener.onPositionClick(v, position);
            }
        });
        // set long click listener.
        messageHolder.rootView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onPositionClick(v, position);
            }
            // Returns true even with no listener, so a long press is always consumed.
            return true;
        });
        messageHolder.msgItemHeaderImg.setOnClickListener(v -> FriendHelper.showFriendInfo(context, Integer.valueOf(session.getFriendUin())));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return sessions == null ? 0 : sessions.size();
    }
    private void bindSession(messageHolder messageHolder, ImSession session) {
        session.getFromUser().intValue();
        String summary = session.getSummary();
        int unReadCount = session.getUnreadCount();
        session.getSessionId();
        String extraInfo = session.getExtraInfo();
        int type = session.getMsgType();

        // set unread count
        if (unReadCount == 0) {
            messageHolder.msgItemNewCount.setVisibility(View.INVISIBLE);
        } else {
            messageHolder.msgItemNewCount.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 150 shows as "99".
            messageHolder.msgItemNewCount.setText(unReadCount > 99 ? "99" : ""+unReadCount);
        }

        // set time
        messageHolder.msgItemTvTime.setVisibility(View.VISIBLE);
        messageHolder.msgItemTvTime.setText(TimeUtils.getPastTime(session.getMsgTime()));

        // set msg
        LogUtils.debug("LastConInfoMsgAdapter", "msgType" + type);
        // If either the summary or extraInfo is empty, the content line is blank whatever the
        // message type.
        if (TextUtils.isEmpty(summary) || TextUtils.isEmpty(extraInfo)) {
            messageHolder.msgItemContent.setText("");
        } else {
            // Type 2 shows the image label and types 6 and 13 show the video label. Type 7 shows
            // text parsed from extraInfo, 833991 shows a fixed notice, and any other type shows
            // extraInfo as is.
            if (type == 2) {
                messageHolder.msgItemContent.setText("[图片]");
            } else if (type == 6 ||
                    type == 13) {
                messageHolder.msgItemContent.setText("[视频]");
            } else if (type == 7) {
                String detail = parseFaceText(extraInfo);
                messageHolder.msgItemContent.setText(detail);
            } else if(type == 833991){
                messageHolder.msgItemContent.setText("\u6536\u5230\u7684\u6d88\u606f\u6682\u4e0d\u652f\u6301\u5c55\u793a\uff0c\u8bf7\u5347\u7ea7\u5230\u65b0\u7248\u672c\u5657\u5657\uff5e");
            }else{
                messageHolder.msgItemContent.setText(extraInfo);
            }
        }
    }
    // 解析表情文字
    private String parseFaceText(String extraInfo) {
        String faceInfo;
        try {

            JSONObject object = new JSONObject(extraInfo);
            faceInfo = object.getString("resText");

        } catch (Exception e) {
            LogUtils.error("LastConInfoMsgAdapter", "parseFaceInfo error", e);
            faceInfo = "[表情]";
        }
        return faceInfo;
    }
    /**
     * Row views for one session. rootView is the whole item and receives the row click and long
     * click.
     */
    class messageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_item_header_img)
        EffectiveShapeView msgItemHeaderImg;
        @BindView(R.id.msg_item_name)
        TextView msgItemName;
        @BindView(R.id.msg_item_tv_time)
        TextView msgItemTvTime;
        @BindView(R.id.msg_item_content)
        TextView msgItemContent;
        @BindView(R.id.msg_item_news_count)
        TextView msgItemNewCount;
        @BindView(R.id.msg_item_line)
        View msgLine;

        View rootView;

        public messageHolder(View view) {
            super(view);
            // Must run before any @BindView field is read.
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }


}
