/*
 * Shows a list of recommended users in a RecyclerView, one row per EtyFriendRecommend, each with
 * an avatar, a nickname, a username line and an action button whose label and look follow the
 * entry's status. The caller supplies the list through setFriends and a PositionClickListener
 * through setOnItemClickListener. onCreateViewHolder and onBindViewHolder hand off to
 * createFriendViewHolder and bindFriendHolder. A tap on the button goes to the listener with the
 * bound position, and a tap elsewhere on the row opens the user's info through FriendHelper.
 * setFriends only stores the list, so refreshing the adapter afterwards is left to the caller.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.model.EtyFriendRecommend;

import java.util.List;

public class FriendRecommendAdapter2 extends RecyclerView.Adapter{

    private static final String TAG = FriendRecommendAdapter2.class.getName();
    private Context context;
    /**
     * Backing list for the rows; a null list is treated as empty by getItemCount and getFriend.
     */
    List<EtyFriendRecommend> friends;

    /**
     * Receives taps on the action button; it may be null, in which case those taps are ignored.
     */
    PositionClickListener clickListener;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createFriendViewHolder is the only holder factory here, used for
        // every view type.
        bindFriendHolder((FriendViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createFriendViewHolder(parent, viewType);
    }

    public FriendRecommendAdapter2(Context context) {
        this.context = context;
    }

    public void setFriends(List<EtyFriendRecommend> friends) {
        this.friends = friends;
    }

    public void setOnItemClickListener(PositionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    public FriendViewHolder createFriendViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent view, so the root layout parameters in search_item_friend are
        // not resolved against the RecyclerView.
        return new FriendViewHolder(LayoutInflater.from(this.context).inflate(R.layout.search_item_friend, null));
    }

    public void bindFriendHolder(@NonNull FriendViewHolder holder, int position) {

        // getFriend returns null when no list is set or the position is at or past the end of the
        // list.
        EtyFriendRecommend friend = getFriend(position);

        GlideHelper.with(this.context)
                .load(friend.getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_comment)
                .override(this.context.getResources().getDimensionPixelSize(R.dimen.item_add_friends_width))
                .into(holder.avatar);

        holder.nameText.setText(friend.getNickName());
        holder.usernameText.setText("噗噗号：" + friend.getUserName());

        // Runs on every bind because holders are recycled, so the button must be reset from this
        // row's status rather than keep the last row's state.
        updateActionButton(friend, holder.acceptButton);

        // Each bind replaces the previous listener, and the lambda captures the position passed to
        // this bind.
        holder.acceptButton.setOnClickListener(view -> {
            if (clickListener != null) {
                this.clickListener.onPositionClick(view, position);
            }
        });

        holder.itemView.setOnClickListener(view -> {
            FriendHelper.showFriendInfo(this.context, friend.getUin());
        });
    }

    /**
     * Hides the button when the entry is the logged-in user, comparing uins. Otherwise it sets the
     * button's label, background, enabled state and text colour from the status. Statuses 1 and 2
     * give a disabled button with a transparent background that differs only in its label. A
     * status other than 0 to 3 leaves the button as the previous bind left it.
     */
    public void updateActionButton(EtyFriendRecommend item, TextView button) {
        if (item.getUin() == UserManager.getInstance().getUserInfo().getUin()) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            // The button's original text colours are cached in a view tag keyed by
            // R.id.txt_btn_accept on the first call. Statuses 1 and 2 overwrite the colour with
            // txt_color_accepted, and the cache lets a recycled button get its first colours back
            // later.
            Object defaultColors = button.getTag(R.id.txt_btn_accept);
            if (defaultColors == null) {
                defaultColors = button.getTextColors();
                button.setTag(R.id.txt_btn_accept, defaultColors);
            }
            // Only statuses 0 and 3 leave the button clickable and restore its background
            // drawable and text colour.
            if (item.getStatus() == 0) {
                button.setEnabled(true);
                button.setText("添加");
                button.setBackgroundResource(R.drawable.btn_accept);
                button.setTextColor((ColorStateList) defaultColors);
            } else if (item.getStatus() == 1) {
                button.setBackgroundColor(Color.TRANSPARENT);
                button.setEnabled(false);
                button.setText("互为好友");
                button.setTextColor(ContextCompat.getColor(context, R.color.txt_color_accepted));
            } else if (item.getStatus() == 2) {
                button.setBackgroundColor(Color.TRANSPARENT);
                button.setEnabled(false);
                button.setText("已申请");
                button.setTextColor(ContextCompat.getColor(context, R.color.txt_color_accepted));
            } else if (item.getStatus() == 3) {
                button.setEnabled(true);
                button.setText("接受");
                button.setBackgroundResource(R.drawable.btn_accept);
                button.setTextColor((ColorStateList) defaultColors);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Zero until setFriends has been given a non-null list.
        return this.friends == null ? 0 : this.friends.size();
    }

    public EtyFriendRecommend getFriend(int position) {
        // The position is checked only against the list size, so an index of size or more yields
        // null instead of an exception.
        return this.friends != null && this.friends.size() > position ? this.friends.get(position) : null;
    }

    /**
     * Caches the row's avatar, the two text lines and the action button. The button is public so
     * code outside the package can reach it.
     */
    public static class FriendViewHolder extends RecyclerView.ViewHolder {

        TextView usernameText;
        TextView nameText;
        ImageView avatar;
        public TextView acceptButton;

        public FriendViewHolder(View itemView) {
            super(itemView);

            this.avatar = (ImageView)itemView.findViewById(R.id.img_avatar);
            this.nameText = (TextView)itemView.findViewById(R.id.txt_name);
            this.usernameText = (TextView)itemView.findViewById(R.id.txt_username);
            this.acceptButton = (TextView)itemView.findViewById(R.id.txt_btn_accept);
        }

    }

}
