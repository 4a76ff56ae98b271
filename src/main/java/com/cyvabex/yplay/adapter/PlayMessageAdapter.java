/*
 * Lists IM sessions in a RecyclerView as rows with an avatar and a name. Each bind first resets
 * the row to a placeholder, then chooses a filler based on the session's sessionFrom and on
 * whether the current user sent the session. Each filler parses the message content as JSON
 * holding DataType and a nested Data string, decodes Data with Gson into a message content model,
 * and fills in the avatar and name. Clicks on a row go to the single registered ItemClickListener,
 * along with the row position.
 */
package com.cyvabex.yplay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.greendao.FriendInfoDao;
import com.cyvabex.yplay.greendao.ImSession;
import com.cyvabex.yplay.model.MsgContent1;
import com.cyvabex.yplay.model.MsgContent2;
import com.cyvabex.yplay.utils.FormatUtils;
import com.cyvabex.yplay.utils.GsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tangxiaolv.com.library.EffectiveShapeView;

public class PlayMessageAdapter extends RecyclerView.Adapter {

    Context context;

    /**
     * Kept by reference; position lookups and getItemCount read this list directly, so it must not
     * be null.
     */
    List<ImSession> sessions;

    /**
     * May stay null, and clicks are then ignored.
     */
    ItemClickListener itemClickListener;

    /**
     * The rows carry the senders' profiles, so friendInfoDao is not read here.
     */
    public PlayMessageAdapter(Context context, List<ImSession> sessions, FriendInfoDao friendInfoDao) {
        this.context = context;
        this.sessions = sessions;
    }

    /**
     * Replaces any earlier listener; rows already bound pick up the new one, because their click
     * handlers read this field at click time.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PlayMessageHolder) holder, position);
    }

    public PlayMessageHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_play_msg, parent, false);
        PlayMessageAdapter.PlayMessageHolder holder = new PlayMessageAdapter.PlayMessageHolder(inflate);

        return holder;
    }


    public void bindItem(PlayMessageHolder holder, int position) {

        // Every bind sets a new click handler, which replaces the one from the holder's earlier
        // position; the handler keeps the position as it was at bind time.
        holder.item_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is passed as the listener's generic data argument and is boxed
                    // to an Integer.
                    itemClickListener.onItemClick(v, position);
                }
            }
        });


        ImSession session = sessions.get(position);

        int sessionFrom = session.getSessionFrom();

        // sessionFrom 0 shows the sender's anonymous grade and gender. With 1, the row depends on
        // whether the current user sent it. Any other value shows no name and the ph_icon image.
        holder.msgItemName.setText("");
        holder.msgItemHeaderImg.setImageResource(R.drawable.ph_icon);
        if (sessionFrom == 0) {

            bindSenderInfo(holder, session.getMsgContent());
        } else if (sessionFrom == 1) {

            int userId = UserManager.getInstance().getUin2();

            // the current user sent this message, so show whom it went to
            if (session.getSenderUin().equals(String.valueOf(userId))) {

                bindReceiverInfo(holder, session.getMsgContent());
            } else {

                bindSenderProfile(holder, session.getMsgContent());
            }


        }


    }


    private void bindSenderInfo(PlayMessageHolder holder, String text) {
        try {

            // Invalid JSON, or a missing or mistyped DataType or Data key, throws JSONException;
            // the catch below logs it and the row keeps the state bindItem reset it to.
            JSONObject jsonObject = new JSONObject(text);
            int dataType = jsonObject.getInt("DataType");
            String data = jsonObject.getString("Data");

            // Any other DataType leaves the row as it was reset.
            if (1 == dataType) {
                MsgContent1 msgContent1 = GsonUtils.fromJson2(data, MsgContent1.class);
                MsgContent1.SenderInfoBean senderInfo = msgContent1.getSenderInfo();

                int gender = senderInfo.getGender();
                // Gender 1 takes the first label and every other value takes the second, but only
                // 1 and 2 change the avatar; for example, gender 0 shows the second label with the
                // ph_icon image.
                String userS = "男生";
                if (gender != 1) {
                    userS = "女生";
                }

                int grade = senderInfo.getGrade();

                String grade_text = FormatUtils.getGradeText(senderInfo.getSchoolType(), grade);

                if (gender == 1) {
                    holder.msgItemHeaderImg.setImageResource(R.drawable.boy_diamond);

                } else if (gender == 2) {
                    holder.msgItemHeaderImg.setImageResource(R.drawable.girl_diamond);
                }

                // The name is the grade text from FormatUtils followed directly by the gender
                // label, with no separator.
                holder.msgItemName.setText(grade_text + userS);
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void bindReceiverInfo(PlayMessageHolder holder, String text) {
        try {
            JSONObject jsonObject = new JSONObject(text);
            int dataType = jsonObject.getInt("DataType");
            String data = jsonObject.getString("Data");
            // Shows the receiver's grade and gender read from DataType 2 content, using the same
            // gender-to-label mapping as bindSenderInfo.
            if (2 == dataType) {
                MsgContent2 msgContent2 = GsonUtils.fromJson2(data, MsgContent2.class);

                MsgContent2.ReceiverInfoBean receiverInfo = msgContent2.getReceiverInfo();

                int gender = receiverInfo.getGender();
                String userS = "男生";

                if (gender != 1) {
                    userS = "女生";
                }

                if (gender == 1) {
                    holder.msgItemHeaderImg.setImageResource(R.drawable.boy_diamond);

                } else if (gender == 2) {
                    holder.msgItemHeaderImg.setImageResource(R.drawable.gir_diamond);

                }

                String grade_text = FormatUtils.getGradeText(receiverInfo.getSchoolType(), receiverInfo.getGrade());

                holder.msgItemName.setText(grade_text + userS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when someone other than the current user sent a sessionFrom 1 session; it shows the
     * sender's avatar URL and nickname from DataType 2 content.
     */
    private void bindSenderProfile(PlayMessageHolder holder, String text) {
        try {
            JSONObject jsonObject = new JSONObject(text);
            int dataType = jsonObject.getInt("DataType");
            String data = jsonObject.getString("Data");
            if (2 == dataType) {
                MsgContent2 msgContent2 = GsonUtils.fromJson2(data, MsgContent2.class);

                MsgContent2.SenderInfoBean senderInfo = msgContent2.getSenderInfo();

                String headImgUrl = senderInfo.getHeadImgUrl();

                // A null or empty URL falls back to default_avatar; the size override comes from
                // the play_msg_diamond_width dimension.
                if (!TextUtils.isEmpty(headImgUrl)) {
                    GlideHelper.with(context)
                            .load(headImgUrl)
                            .override(context.getResources().getDimensionPixelSize(R.dimen.play_msg_diamond_width))
                            .into(holder.msgItemHeaderImg);
                } else {

                    holder.msgItemHeaderImg.setImageResource(R.drawable.default_avatar);
                }

                holder.msgItemName.setText(senderInfo.getNickName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return sessions.size();
    }


    /**
     * Static, so it holds no reference to the adapter; the generated binder fills its three fields
     * through ButterKnife.bind.
     */
    public static class PlayMessageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_play_msg)
        RelativeLayout item_rl;

        @BindView(R.id.msg_item_header_img)
        EffectiveShapeView msgItemHeaderImg;

        @BindView(R.id.msg_item_name)
        TextView msgItemName;

        public PlayMessageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Generic in the click payload; bindItem passes the row position.
     */
    public interface ItemClickListener<T> {
        void onItemClick(View v, T data);

    }
}
