/*
 * Binds the current school wall's admin list. getItemViewType always returns 2, so every row is an
 * admin row, even though onCreateViewHolder can also build member-count (type 0) and title (type
 * 1) rows. Wall state is read from SchoolWallManager's current wall at bind time, not from a
 * field. Each admin row shows the nickname, an owner or admin tag, the avatar and a divider. The
 * "more" button's visibility and icon depend on whether the current user owns the wall and whether
 * the row is their own. Avatar taps open the user's profile, and "more" taps go to the listener
 * with the row position.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.SpanUtils;

import java.util.List;

/**
 * 学校墙管理员列表适配器
 */

public class WallMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 元素数据
    List<EtyUserInfo.UserInfoBean> users;
    Context context;
    // 元素点击监听
    PositionClickListener clickListener;

    /**
     * The 60dp avatar size in pixels, used as Glide's override size.
     */
    int avatarSize;

    /**
     * Keeps the reference; the RecyclerView is not notified, so the caller must refresh it after
     * calling this.
     */
    public void setUsers(List<EtyUserInfo.UserInfoBean> users) {
        this.users = users;
    }

    public void setClickListener(PositionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public WallMemberAdapter(Context context) {
        this.context = context;
        this.avatarSize = DensityUtils.dp2px(context, 60.0F);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 2, so only bindAdmin runs and positions map one-to-one onto the
        // user list.
        return 2;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types other than 0, 1 and 2 leave this null.
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            case 0: {
                View convertView = LayoutInflater.from(context).inflate(R.layout.wall_item_member, null);
                // The row is inflated with a null parent, so match-parent width and wrap-content
                // height are set here explicitly.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                convertView.setLayoutParams(layoutParams);
                result = new MemberViewHolder(convertView);
                break;
            }
            case 1:
                result = new AdminTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.wall_item_admin_title, null));
                break;
            case 2:
                result = new AdminViewHolder(LayoutInflater.from(context).inflate(R.layout.wall_item_admin, null));
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == 0) {
            bindMember((MemberViewHolder) holder);
        }
        if (itemType == 2) {
            bindAdmin((AdminViewHolder) holder, position);
        }
    }

    /**
     * Shows the current wall's follower count followed by "位成员". With no current wall the text is
     * left as it was, which may be a recycled value.
     */
    private void bindMember(MemberViewHolder holder) {
        if (SchoolWallManager.getCurrentWall() != null) {
            holder.memberText.setText(SchoolWallManager.getCurrentWall().getFollowCnt() + "位成员");
        }
    }

    private void bindAdmin(AdminViewHolder holder, int position) {
        EtyUserInfo.UserInfoBean user = getUser(position);

        SpannableStringBuilder info = new SpannableStringBuilder();
        info.append(user.getNickName());
        // EXCLUSIVE_INCLUSIVE would extend the nickname span over text appended at its end, but
        // nothing more is appended.
        info.setSpan(SpanUtils.nickNameSpan(), 0, info.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.info.setText(info);

        // The wall owner gets the main tag icon; every other admin gets the plain one.
        if (SchoolWallManager.isCurrentOwnerUin(user.getUin())) {
            holder.tag.setImageResource(R.drawable.sign_angel_main);
        } else {
            holder.tag.setImageResource(R.drawable.sign_angel);
        }
        // If the current user owns the wall, every row shows "more": the info icon on their own
        // row and the more icon on the others. Otherwise only the current user's own row shows
        // "more".
        if (SchoolWallManager.isOwnCurrentWall()) {
            holder.more.setVisibility(View.VISIBLE);
            if (UserManager.getInstance().getUin2() == user.getUin()) {
                holder.more.setImageResource(R.drawable.sign_info);
            } else {
                holder.more.setImageResource(R.drawable.sign_more_angel);
            }
        } else {
            if (user.getUin() == UserManager.getInstance().getUin2()) {
                holder.more.setVisibility(View.VISIBLE);
                holder.more.setImageResource(R.drawable.sign_more_angel);
            } else {
                holder.more.setVisibility(View.GONE);
            }
        }

        // CenterCrop runs first, then the avatar transformation, on a 60dp override.
        GlideHelper.with(context)
                .load(user.getHeadImgUrl())
                .placeholder(R.drawable.default_avatar)
                .override(avatarSize)
                .transforms(new Transformation[]{new CenterCrop(), new AvatarTransformation(context)})
                .into(holder.avatar);

        // The last row hides its divider.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Uses the user captured at bind time, not the one at the current position.
        holder.avatar.setOnClickListener(view -> {
            FriendHelper.showFriendInfo(context, user.getUin());
        });
        holder.more.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onPositionClick(view, position);
            }
        });
    }

    /**
     * Returns null only when no list is set.
     */
    public EtyUserInfo.UserInfoBean getUser(int position) {
        return users == null ? null : users.get(position);
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    /**
     * Holds the member-count text for type 0 rows.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {

        TextView memberText;

        public MemberViewHolder(View itemView) {
            super(itemView);
            memberText = itemView.findViewById(R.id.txt_member);
        }
    }

    /**
     * Title row for type 1; it has no views to bind.
     */
    class AdminTitleViewHolder extends RecyclerView.ViewHolder {

        public AdminTitleViewHolder(View itemView) {
            super(itemView);
        }


    }

    /**
     * Holds the avatar, nickname, tag, "more" button and divider of one admin row.
     */
    class AdminViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView info;
        ImageView tag;
        ImageView more;
        View divider;

        public AdminViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.img_avatar);
            info = itemView.findViewById(R.id.txt_title_info);
            tag = itemView.findViewById(R.id.img_tag);
            more = itemView.findViewById(R.id.img_more);
            divider = itemView.findViewById(R.id.divider);
        }
    }

}
