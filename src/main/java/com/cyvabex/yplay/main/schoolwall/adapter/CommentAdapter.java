/*
 * Binds a flat list of school-wall comments into rows. Each comment either shows the real avatar
 * or an anonymous placeholder, depending on whether the comment and the question are anonymous and
 * who wrote them. It also sets the name with a "(嗑主)" marker for the question owner, a blue "回复"
 * header when replying to someone, appended @-mentions, and the reply and delete buttons. The
 * question must be set before any row is bound, because every bind reads its owner and anonymity.
 * The wall decides delete rights, and the current user from UserManager decides which buttons
 * appear. Row, reply and delete taps go to optional listeners with the row position.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyCommentNew;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.SpanUtils;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.TimeUtils;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = CommentAdapter.class.getName();

    // 适配器数据
    EtyWallQuestion question;
    EtyAnswerNew answer;
    List<EtyCommentNew> comments;
    EtySchoolWall wall;
    Context context;

    /**
     * Pixel sizes computed once in the constructor from dimension resources and dp values.
     */
    int avatarSize;
    int smallAvatarSize;
    int leftPadding;
    int indentWidth;

    public void setQuestion(EtyWallQuestion question) {
        this.question = question;
    }

    public void setAnswer(EtyAnswerNew answer) {
        this.answer = answer;
    }

    public void setComments(List<EtyCommentNew> comments) {
        this.comments = comments;
    }

    public CommentAdapter(Context context, EtySchoolWall wall) {
        this.context = context;
        // The 36dp size is passed to Glide as the override size for the real avatar.
        avatarSize = this.context.getResources().getDimensionPixelOffset(R.dimen.avatar_width_36dp);
        smallAvatarSize = this.context.getResources().getDimensionPixelOffset(R.dimen.avatar_width_30dp);
        leftPadding = DensityUtils.dp2px(this.context, 12.0F);
        indentWidth = DensityUtils.dp2px(this.context, 66.0F);
        this.wall = wall;
    }

    // 点击监听
    PositionClickListener itemListener;         // 总item点击监听
    PositionClickListener contentListener;      // 内容项点击监听
    PositionClickListener replyListener;        // 回复点击监听
    PositionClickListener deleteListener;       // 删除点击监听

    /**
     * Stored here, but bindComment reads only the content, reply and delete listeners.
     */
    public void setItemListener(PositionClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setContentListener(PositionClickListener contentListener) {
        this.contentListener = contentListener;
    }

    public void setReplyListener(PositionClickListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setDeleteListener(PositionClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 0 and 1 build a holder; any other type leaves this null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.school_item_comment, null);
                holder = new CommentViewHolder(itemView);
                break;
            }
            case 1: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.school_item_comment_reply, null);
                holder = new ReplyViewHolder(itemView);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only type 0 is bound, and getItemViewType returns nothing else, so every row goes
        // through bindComment.
        int type = getItemViewType(position);
        if (type == 0) {
            bindComment((CommentViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    private void bindComment(CommentViewHolder holder, int position) {

        // The position is within the list here, because getItemCount is zero when the list is
        // null.
        EtyCommentNew comment = getComment(position);
        // 标记信息
        holder.mark.setText(MediaHelper.getWallUserSchool(comment.getOwnerInfo()));

        String nickName = comment.getOwnerInfo().getNickName();
        // 匿名信息
        if (!comment.isAnonymous() && (!question.isAnonymous() || question.getOwnerInfo().getUin() != comment.getOwnerInfo().getUin())) {
            holder.anonymousAvatarLayout.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);

            // 头像
            GlideHelper.with(context)
                    .load(comment.getOwnerInfo().getHeadImgUrl())
                    .placeholder(R.drawable.default_avatar_comment)
                    .override(avatarSize)
                    .transform(new AvatarTransformation(context))
                    .into(holder.avatar);
        } else {
            holder.anonymousAvatarLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the avatar's space in the layout while the placeholder layout is
            // shown.
            holder.avatar.setVisibility(View.INVISIBLE);
            // The absolute value of the owner uin is compared, so a negated uin still matches the
            // current user.
            if (Math.abs(comment.getOwnerInfo().getUin()) == UserManager.getInstance().getUin2()) {
                holder.mark.setText("我");
            } else {
                holder.mark.setText("");
            }
            // Falls back to "匿名同学" when there is no alias, so nickName is never empty here and the
            // substring below cannot fail.
            if (TextUtils.isEmpty(comment.getExtraInfo().getAlias())) {
                nickName = "匿名同学";
            } else {
                nickName = comment.getExtraInfo().getAlias();
            }
            // The question owner's placeholder reads "嗑主"; anyone else gets the first character of
            // their alias or fallback name.
            if (Math.abs(comment.getOwnerInfo().getUin()) == question.getOwnerInfo().getUin()) {
                holder.anonymityAvatar.setText("嗑主");
            } else {
                holder.anonymityAvatar.setText(nickName.substring(0, 1));
            }
            // The placeholder background is chosen from the question id together with the
            // commenter's uin.
            holder.bgAvatar.setBackgroundResource(MediaHelper.pickAvatarRes(question.getQid(), comment.getOwnerInfo().getUin()));
        }

        // 嗑主两字
        holder.userTag.setVisibility(View.GONE);

        // 嗑主标识
        if (comment.getOwnerInfo().getUin() == question.getOwnerInfo().getUin()) {
            nickName += "(嗑主)";
        }
        holder.nickName.setText(nickName);

        if (comment.getToOwnerInfo() != null) {
            // "回复 " gets the blue span with EXCLUSIVE_EXCLUSIVE bounds, so the name appended next
            // stays unstyled; e.g. "回复 小明(嗑主)" has blue only on the first three characters.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append("回复 ");
            sb.setSpan(SpanUtils.getBlueSpan(), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // An anonymous reply target shows its alias, or "匿名同学" if the alias is empty, instead
            // of the real nickname.
            if (comment.getExtraInfo().isToIsAnonymous()) {
                sb.append(TextUtils.isEmpty(comment.getExtraInfo().getToAlias()) ?
                        "匿名同学" : comment.getExtraInfo().getToAlias());
            } else {
                sb.append(comment.getToOwnerInfo().getNickName());
            }
            if (comment.getToOwnerInfo().getUin() == question.getOwnerInfo().getUin()) {
                sb.append("(嗑主)");
            }
            holder.replyOwner.setVisibility(View.VISIBLE);
            holder.replyOwner.setText(sb);
        } else {
            holder.replyOwner.setVisibility(View.GONE);
        }

        // 自己的评论不显示回复按钮
        if (UserManager.getInstance().getUserInfo().getUin() == Math.abs(comment.getOwnerInfo().getUin())) {
            holder.commentCount.setVisibility(View.GONE);
        } else {
            holder.commentCount.setVisibility(View.VISIBLE);
        }

        // 删除
        if (SchoolWallManager.isOwnWall(wall) || UserManager.getInstance().getUserInfo().getUin() == Math.abs(comment.getOwnerInfo().getUin())) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        // The delete label always follows the delete icon's visibility.
        holder.itemView.findViewById(R.id.txt_delete_word).setVisibility(holder.delete.getVisibility());

        // 评论内容
        if (comment.getAtFriends() != null && comment.getAtFriends().size() > 0) {
            SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
            contentBuilder.append(comment.getCommentContent());
            int atStartIdx = contentBuilder.length();
            for (EtyAtFriendInfo atFriend : comment.getAtFriends()) {
                contentBuilder.append("@").append(atFriend.getUsername()).append(" ");
            }
            int atEndIdx = contentBuilder.length();
            contentBuilder.setSpan(SpanUtils.getAtFriendSpan(), atStartIdx, atEndIdx, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.content.setText(contentBuilder);
        } else {
            holder.content.setText(comment.getCommentContent());
        }
        // 时间
        holder.time.setText(TimeUtils.formatDateTime(comment.getCommentTs()));

        // 点击事件
        holder.itemView.setOnClickListener(view -> {
            if (contentListener != null) {
                contentListener.onPositionClick(holder.content, position);
            }
        });
        holder.avatar.setOnClickListener(view -> {
            // 看友友信息，如果是嗑主而且匿名不查看
            if (question.getOwnerInfo().getUin() != comment.getOwnerInfo().getUin() || !question.isAnonymous()) {
                FriendHelper.showFriendInfo(context, comment.getOwnerInfo().getUin());
            }
        });
        holder.commentCount.setOnClickListener(view -> {
            LogUtils.debug(TAG, "onClick reply position:" + position);
            if (replyListener != null) {
                replyListener.onPositionClick(view, position);
            }
        });

        holder.delete.setOnClickListener(view -> {
            LogUtils.debug(TAG, "onClick delete position:" + position);
            if (deleteListener != null) {
                deleteListener.onPositionClick(view, position);
            }
        });

        // The last row hides its divider so the list does not end with a line.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null only when no list is set; out-of-range positions make the list throw.
     */
    public EtyCommentNew getComment(int position) {
        return comments == null ? null : comments.get(position);
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickName;
        TextView replyOwner;
        TextView mark;
        TextView content;
        TextView time;
        ImageView commentCount;
        View divider;
        TextView userTag;
        ImageView delete;
        View anonymousAvatarLayout;
        TextView anonymityAvatar;
        View bgAvatar;

        public CommentViewHolder(View itemView) {
            super(itemView);
            nickName = itemView.findViewById(R.id.txt_nick_name);
            replyOwner = itemView.findViewById(R.id.txt_reply_owner);
            mark = itemView.findViewById(R.id.txt_mark);
            content = itemView.findViewById(R.id.txt_content);
            time = itemView.findViewById(R.id.txt_time);
            avatar = itemView.findViewById(R.id.img_avatar);
            commentCount = itemView.findViewById(R.id.txt_comment_count);
            divider = itemView.findViewById(R.id.view_divier);
            userTag = itemView.findViewById(R.id.txt_user_tag);
            delete = itemView.findViewById(R.id.txt_delete);
            anonymityAvatar = itemView.findViewById(R.id.txt_avatar_anonymity);
            anonymousAvatarLayout = itemView.findViewById(R.id.layout_anonymous_avatar);
            bgAvatar = itemView.findViewById(R.id.bg_avatar);
        }
    }

    /**
     * View holder for the reply row layout, which adds reply info text and a temp line to the
     * comment row's views.
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickName;
        TextView mark;
        TextView content;
        TextView time;
        ImageView commentCount;
        View divider;
        TextView userTag;
        ImageView delete;
        TextView replyInfo;
        View tempLine;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            nickName = itemView.findViewById(R.id.txt_nick_name);
            replyInfo = itemView.findViewById(R.id.txt_reply_info);
            mark = itemView.findViewById(R.id.txt_mark);
            content = itemView.findViewById(R.id.txt_content);
            time = itemView.findViewById(R.id.txt_time);
            avatar = itemView.findViewById(R.id.img_avatar);
            commentCount = itemView.findViewById(R.id.txt_comment_count);
            divider = itemView.findViewById(R.id.view_divier);
            userTag = itemView.findViewById(R.id.txt_user_tag);
            delete = itemView.findViewById(R.id.txt_delete);
            tempLine = itemView.findViewById(R.id.temp_line);
        }
    }
}
