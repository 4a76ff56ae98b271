/*
 * Shows the current user's recent conversations in a RecyclerView, one row per LastContact. Each
 * bind looks up a stored friend record for the display name and avatar. It then picks a status
 * line and timestamp from who sent the last message and its send, read and unread-count state. A
 * long press opens a confirm dialog that deletes the session's stored messages and removes the
 * row. The rows share the caller's list and DAO, and the user's uin is read once from preferences
 * at construction.
 */
package com.cyvabex.yplay.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.greendao.FriendInfo;
import com.cyvabex.yplay.greendao.FriendInfoDao;
import com.cyvabex.yplay.greendao.ImMsg;
import com.cyvabex.yplay.greendao.ImMsgDao;
import com.cyvabex.yplay.greendao.LastContact;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.SpUtils;

import java.util.Calendar;
import java.util.List;

import tangxiaolv.com.library.EffectiveShapeView;

public class LastContactsInfoMsgAdapter extends RecyclerView.Adapter {

    /**
     * context inflates rows, loads images and builds dialogs; messages is the caller's list, which
     * a confirmed delete changes in place.
     */
    Context context;
    List<LastContact> messages;
    FriendInfoDao friendInfoDao;
    /**
     * Compared with each contact's sender id to tell outgoing messages from incoming ones.
     */
    int uin;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is a messageHolder, because createMessageHolder builds no other kind, so the
        // cast holds for any viewType.
        bindMessageHolder((messageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageHolder(parent, viewType);
    }

    public LastContactsInfoMsgAdapter(Context context, List<LastContact> messages, FriendInfoDao friendInfoDao) {
        this.context = context;
        this.messages = messages;
        this.friendInfoDao = friendInfoDao;
        // Falls back to 0 when no uin is stored; it is read only here, so a later change of user
        // is not seen by this adapter.
        this.uin = (int) SpUtils.get(YplayApplication.getContext(),"yplay_uin",0);
    }


    public messageHolder createMessageHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can attach the row itself while the parent's
        // layout params still apply.
        return new messageHolder(LayoutInflater.from(context).inflate(R.layout.item_last_contacts, parent, false));
    }

    public void bindMessageHolder(messageHolder holder, final int position) {

        LastContact lastContact = messages.get(position);
        String userHeadImg = lastContact.getHeadImgUrl();
        String userName = lastContact.getNickName();
        // A friend record matching both owner and friend uin takes priority over the name and
        // avatar cached on the LastContact; with no match the cached values stay.
        FriendInfo friendInfo = friendInfoDao.queryBuilder().where(FriendInfoDao.Properties.OwnerUin.eq(String.valueOf(lastContact.getOwnerUin())))
                .where(FriendInfoDao.Properties.FriendUin.eq(lastContact.getFriendUin()))
                .build()
                .unique();
        if (friendInfo != null) {
            userHeadImg = friendInfo.getHeadImgUrl();
            userName = friendInfo.getNickName();

        }

        // An empty or null URL shows the bundled default avatar rather than handing Picasso a
        // blank path.
        if (TextUtils.isEmpty(userHeadImg)){
            holder.msgItemHeaderImg.setImageResource(R.drawable.header_deafult);
        }else {
            // Resizes to the dimen sizes, so large avatars are downsampled before they reach the
            // image view.
            Picasso.with(context).load(userHeadImg).resizeDimen(R.dimen.item_add_friends_width, R.dimen.item_add_friends_height).into(holder.msgItemHeaderImg);
        }

        holder.msgItemName.setText(userName);
        updateMessageStatus(holder, lastContact);

        // The listener captures the position given at bind time and uses it when the dialog is
        // confirmed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click is fired after it.
                showDeleteDialog(position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * The negative button has a null listener, so it only dismisses the dialog and nothing is
     * deleted.
     */
    private void showDeleteDialog(final int position) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("删除会话");
        dialog.setMessage("确认删除该会话");
        dialog.setNegativeButton("取消",null);
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ImMsgDao imMsgDao = YplayApplication.getInstance().getDaoSession().getImMsgDao();
                // The session id is read before the list entry is removed below; every ImMsg with
                // that id is deleted one by one.
                List<ImMsg> imMsgList = imMsgDao.queryBuilder().where(ImMsgDao.Properties.SessionId.eq(messages.get(position).getSessionId())).build().list();
                for (ImMsg imMsg : imMsgList){
                    imMsgDao.delete(imMsg);
                }
                // Removing by int index (not by object) shifts every later row up by one.
                messages.remove(position);

                // Rebinds every row, which also refreshes the positions captured by the long-click
                // listeners.
                LastContactsInfoMsgAdapter.this.notifyDataSetChanged();

            }
        });
        dialog.show();
    }

    /**
     * Fills the status text, the time label and the new-message marker; every branch that shows
     * the time also sets its text.
     */
    private void updateMessageStatus(messageHolder holder, LastContact lastContact) {

        int sendStatentus = lastContact.getSendStatus();
        String fromId = lastContact.getSender();
        int isNew = lastContact.getNewMsgCount();
        int isreadStatus = lastContact.getReadStatus();
        String msgId = lastContact.getMsgId();

        // Without a sender or message id, the row shows the "点击聊天" prompt with no time and no
        // marker.
        if (!TextUtils.isEmpty(fromId) && !TextUtils.isEmpty(msgId)) {
            // Integer.parseInt throws NumberFormatException unless the sender is a decimal int; a
            // sender other than the current uin means the last message was incoming.
            if (this.uin != Integer.parseInt(fromId)) {
                // A new-message count of 0 marks the incoming message as read; a positive count
                // shows the new_chat_msg text and the marker.
                if (isNew == 0) {
                    holder.msgItemTvTime.setVisibility(View.VISIBLE);
                    holder.msgItemNewMsg.setVisibility(View.GONE);
                    holder.msgItemContent.setText("已读");
                    setRelativeTime(holder.msgItemTvTime,lastContact.getMsgTs());

                } else if (isNew > 0) {
                    holder.msgItemContent.setText(R.string.new_chat_msg);
                    holder.msgItemTvTime.setVisibility(View.VISIBLE);
                    holder.msgItemNewMsg.setVisibility(View.VISIBLE);
                    setRelativeTime(holder.msgItemTvTime,lastContact.getMsgTs());
                }
            } else {
                // 当前用户发出的消息，既可以是新消息也可以是已读消息
                // 根据消息状态展示对应view
                if (isNew == 0) {
                    // For outgoing messages the marker follows the count alone, while the text and
                    // time come from the send status.
                    holder.msgItemNewMsg.setVisibility(View.GONE);
                } else if (isNew > 0) {
                    holder.msgItemNewMsg.setVisibility(View.VISIBLE);
                }

                // Send status 0 is shown as sending and 2 as failed, and both hide the time;
                // status 1 splits on whether the peer has read the message.
                if (sendStatentus == 0) {
                    // 发送中
                    holder.msgItemTvTime.setVisibility(View.GONE);
                    holder.msgItemContent.setText("发送中");
                } else if (sendStatentus == 2) {
                    // 发送失败
                    holder.msgItemTvTime.setVisibility(View.GONE);
                    holder.msgItemContent.setText("发送失败");
                } else if (sendStatentus == 1) {
                    // 根据对方是否读了消息，展示不同消息描述
                    if (isreadStatus == 0) {
                        holder.msgItemTvTime.setVisibility(View.VISIBLE);
                        holder.msgItemContent.setText("已发送");
                        setRelativeTime(holder.msgItemTvTime,lastContact.getMsgTs());
                    } else if (isreadStatus == 1) {
                        holder.msgItemTvTime.setVisibility(View.VISIBLE);
                        holder.msgItemContent.setText("对方已读");
                        // The time comes from a preference keyed by session id, defaulting to the
                        // message timestamp when none is stored.
                        setRelativeTime(holder.msgItemTvTime,(long) SpUtils.get(YplayApplication.getContext(),lastContact.getSessionId(),lastContact.getMsgTs()));
                    }
                }
            }
        } else {
            // Hides both the time and the marker, since a recycled row may still show them from an
            // earlier bind.
            holder.msgItemTvTime.setVisibility(View.GONE);
            holder.msgItemNewMsg.setVisibility(View.GONE);
            holder.msgItemContent.setText("点击聊天");
        }

    }

    // time is in seconds
    private void setRelativeTime(TextView textView,long time) {
        long current = System.currentTimeMillis();
        // Elapsed seconds, split next into whole hours, the minutes left over and the seconds left
        // over; 3725 gives 1 hour, 2 minutes and 5 seconds.
        long msec = current / 1000 - time;
        LogUtils.debug("second = {}",msec);
        long hour = msec / (60 * 60);
        long min = msec % (60 * 60) / 60;
        long second = msec % (60 * 60) % 60;
        // A timestamp in the future gives a negative remainder, which also lands here as "刚刚".
        if (hour == 0 && min == 0 && second < 1) {
            textView.setText("刚刚");
        } else {
            StringBuffer time1 = new StringBuffer();
            if (hour == 0 && min == 0 && second >= 1 && second < 60) {
                textView.setText(time1.append(Long.toString(second) + "秒前").toString());
            } else if (hour == 0 && min > 0 && min < 60) {
                textView.setText(time1.append(Long.toString(min) + "分钟" + "前").toString());
            }  else if (hour > 0 && hour < 24) {
                textView.setText(time1.append(Long.toString(hour) + "小时前").toString());
            } else  {
                Calendar calendar = Calendar.getInstance();
                // The time is in seconds, so it is scaled to milliseconds for Calendar; the date
                // uses the device's default time zone.
                calendar.setTimeInMillis(time * 1000);
                int year = calendar.get(Calendar.YEAR);
                int moth = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if (hour >= 24 && hour < (365 * 24)) {
                    // Calendar.MONTH counts from 0, hence the +1 here and in the year form below.
                    textView.setText(String.valueOf(moth + 1) + "月" + String.valueOf(day)+"日");
                } else if (hour >= (365 * 24)) {
                    textView.setText(String.valueOf(year) + "年" +String.valueOf(moth + 1) +"月"+String.valueOf(day)+"日");
                }
            }
        }
    }


    class messageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.msg_item_header_img)
        EffectiveShapeView msgItemHeaderImg;
        @BindView(R.id.msg_item_name)
        TextView msgItemName;
        @BindView(R.id.msg_item_tv_time)
        TextView msgItemTvTime;
        @BindView(R.id.msg_item_content)
        TextView msgItemContent;
        @BindView(R.id.msg_item_new_msg)
        View msgItemNewMsg;

        public messageHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every field is set before bindMessageHolder first
            // uses the holder.
            ButterKnife.bind(this, itemView);
        }

    }
}
