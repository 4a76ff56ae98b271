/*
 * Binds a list of EtyAnswerNew objects to a two-level expandable list: each answer is a group row,
 * and the entries of its getReply() list are its child rows. setAnswers supplies the data and the
 * three set*Listener methods supply click callbacks; the list only shows rows and forwards clicks
 * once these are set. getGroupView and getChildView share one ViewHolder type, read their item
 * from the answers list, and fill the avatar, name, content, time and like count. Reply, delete
 * and like clicks are routed to the listeners with the group position, plus the child position for
 * child rows.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.callback.ItemClickListener;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyCommentNew;
import com.cyvabex.yplay.utils.SpanUtils;
import com.cyvabex.yplay.utils.TimeUtils;

import java.util.List;

public class CommentExpandableAdapter extends BaseExpandableListAdapter {

    private final static String TAG = CommentExpandableAdapter.class.getName();

    Context context;
    int avatarWidth;

    /**
     * Held by reference, not copied, so later changes to the caller's list appear after
     * notifyDataSetChanged; null means no groups.
     */
    List<EtyAnswerNew> answers;

    /**
     * Each listener may stay null, in which case that click is ignored; group rows call the
     * two-argument onItemClick and child rows the three-argument one.
     */
    ItemClickListener replyListener;
    ItemClickListener deleteListener;
    ItemClickListener likeListener;

    public CommentExpandableAdapter(Context context) {
        this.context = context;
        avatarWidth = context.getResources().getDimensionPixelSize(R.dimen.avatar_width_board_owner);
    }

    /**
     * Does not notify the view itself; the caller must call notifyDataSetChanged afterwards for
     * the list to redraw.
     */
    public void setAnswers(List<EtyAnswerNew> answers) {
        this.answers = answers;
    }

    public void setReplyListener(ItemClickListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setDeleteListener(ItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setLikeListener(ItemClickListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return (answers == null? 0 : answers.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null reply list counts as zero children, so that group expands to nothing; answers is
        // non-null here because positions only exist when getGroupCount is above zero.
        return (answers.get(groupPosition).getReply() == null? 0 : answers.get(groupPosition).getReply().size());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return answers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return answers.get(groupPosition).getReply().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are group positions and child ids are child positions, so the same child id
        // repeats across groups; hasStableIds returns false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    /**
     * Caches a row's subviews in the view tag so recycled rows skip findViewById; the group and
     * child layouts both fill these same fields, so both layouts need the same view ids.
     */
    static class ViewHolder {
        ImageView avatarView;
        TextView nickNameView;
        TextView contentView;
        TextView timeView;
        TextView likeView;
        ImageView replyView;
        ImageView deleteView;
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated; a recycled convertView already carries its holder in the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_group, parent, false);
            holder = new ViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.nickNameView = (TextView) convertView.findViewById(R.id.txt_nick_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.txt_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
            holder.likeView = (TextView) convertView.findViewById(R.id.txt_btn_like);
            holder.deleteView = convertView.findViewById(R.id.txt_btn_delete);
            holder.replyView = convertView.findViewById(R.id.txt_btn_reply);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EtyAnswerNew answer = (EtyAnswerNew) getGroup(groupPosition);

        // picture
        if (answer.isAnonymous()) {
            // Anonymous answers show the bundled anonymous avatar and a fixed placeholder name
            // instead of the owner's picture and nickname.
            GlideHelper.with(context)
                    .load(R.drawable.default_avatar_anonym)
                    .transform(new Transformation[]{new CenterCrop(), new AvatarTransformation(context)})
                    .into(holder.avatarView);
            holder.nickNameView.setText("匿名同学");
        }
        else {
            // The error drawable covers a failed image load; in both branches centre crop runs
            // first and the avatar transformation second.
            GlideHelper.with(context)
                    .load(answer.getOwnerInfo().getHeadImgUrl()).error(R.drawable.default_avatar)
                    .transform(new Transformation[]{new CenterCrop(), new AvatarTransformation(context)})
                    .into(holder.avatarView);

            // nick name
            holder.nickNameView.setText(answer.getOwnerInfo().getNickName());
        }

        // at friends
        if (answer.getAtFriends() == null || answer.getAtFriends().size() == 0) {
            holder.contentView.setText(answer.getAnswerContent());
        } else {
            // Tagged usernames are appended after the content as "@name " each, and one span
            // covers everything from the end of the content to the end of the text. Example:
            // content "hi" with friends a and b gives "hi@a @b ", with the span over indices 2 to
            // 8. EXCLUSIVE_INCLUSIVE means any text inserted at the span's end would also be
            // styled.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(answer.getAnswerContent());
            int start = builder.length();

            for (EtyAtFriendInfo eti : answer.getAtFriends()) {
                builder.append("@").append(eti.getUsername()).append(" ");
            }
            builder.setSpan(SpanUtils.getAtFriendSpan(), start, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.contentView.setText(builder);
        }

        // time
        String time = TimeUtils.formatDateTime(answer.getAnswerTs());
        holder.timeView.setText(time);

        // like
        holder.likeView.setText(answer.getLikeCnt() == 0 ? "" : "" + answer.getLikeCnt());
        // A like count of zero shows an empty label instead of 0, and the selected state shows
        // whether the current user liked the item.
        holder.likeView.setSelected(answer.isILike());

        // show delete if it's own comment
        if (answer.getOwnerInfo().getUin() == UserManager.getInstance().getUin2()) {
            // Rows owned by the signed-in user (owner uin equal to getUin2) get a delete button
            // and no reply button; all other rows get the reverse.
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.replyView.setVisibility(View.GONE);
        }
        else {
            holder.deleteView.setVisibility(View.GONE);
            holder.replyView.setVisibility(View.VISIBLE);
        }
        // The reply caption copies the reply button's visibility, so the two always appear or
        // vanish together.
        convertView.findViewById(R.id.txt_reply_word).setVisibility(holder.replyView.getVisibility());

        // reply
        holder.replyView.setOnClickListener(v -> {
            // Click listeners are set again on every bind because a recycled row would otherwise
            // keep its previous item's positions; each lambda captures this call's groupPosition.
            if (replyListener != null) {
                replyListener.onItemClick(v, groupPosition);
            }
        });

        // delete
        holder.deleteView.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onItemClick(v, groupPosition);
            }
        });

        // like
        holder.likeView.setOnClickListener(v -> {
            if (likeListener != null) {
                likeListener.onItemClick(v, groupPosition);
            }
        });

        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Child rows inflate their own layout but reuse ViewHolder, so this layout also needs
            // the txt_reply_word id looked up below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_child, parent, false);
            holder = new ViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.nickNameView = (TextView) convertView.findViewById(R.id.txt_nick_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.txt_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
            holder.likeView = (TextView) convertView.findViewById(R.id.txt_btn_like);
            holder.deleteView = convertView.findViewById(R.id.txt_btn_delete);
            holder.replyView = convertView.findViewById(R.id.txt_btn_reply);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the same list entry that getChild returns, by going through the parent answer's
        // reply list.
        final EtyCommentNew comment = (EtyCommentNew) ((EtyAnswerNew) getGroup(groupPosition)).getReply().get(childPosition);

        // Starts as the owner's nickname and is replaced only for anonymous comments, so
        // getOwnerInfo must be non-null even for anonymous comments; it is also read for the
        // ownership check below.
        String displayNickName = comment.getOwnerInfo().getNickName();

        // picture
        if (comment.isAnonymous()) {
            GlideHelper.with(context)
                    .load(R.drawable.default_avatar_anonym)
                    .transform(new Transformation[]{new CenterCrop(), new AvatarTransformation(context)})
                    .into(holder.avatarView);
            displayNickName = "匿名同学";
        }
        else {
            GlideHelper.with(context)
                    .load(comment.getOwnerInfo().getHeadImgUrl()).error(R.drawable.default_avatar)
                    .transform(new Transformation[]{new CenterCrop(), new AvatarTransformation(context)})
                    .into(holder.avatarView);
        }

        // nick name
        if (comment.getToOwnerInfo() != null) {
            // For a reply to someone, the name line is the display name, then a grey connector
            // word, then the target's nickname. Only the connector carries the grey span, and
            // EXCLUSIVE_EXCLUSIVE stops the appended target name from inheriting it. Example:
            // names "A" and "B" put the span over indices 1 to 5.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(displayNickName);

            int start = builder.length();
            builder.append(" 回复 ");
            builder.setSpan(SpanUtils.getDarkGraySpan(), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(comment.getToOwnerInfo().getNickName());
            holder.nickNameView.setText(builder);
        }
        else {
            holder.nickNameView.setText(displayNickName);
        }

        // at friends
        if (comment.getAtFriends() == null || comment.getAtFriends().size() == 0) {
            // Tagged friends are appended and styled exactly as for group rows.
            holder.contentView.setText(comment.getCommentContent());
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(comment.getCommentContent());
            int start = builder.length();

            for (EtyAtFriendInfo eti : comment.getAtFriends()) {
                builder.append("@").append(eti.getUsername()).append(" ");
            }
            builder.setSpan(SpanUtils.getAtFriendSpan(), start, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.contentView.setText(builder);
        }

        // time
        holder.timeView.setText(TimeUtils.formatDateTime(comment.getCommentTs()));

        // like
        holder.likeView.setText(comment.getLikeCnt() == 0 ? "" : "" + comment.getLikeCnt());
        // Same like label rule as group rows: zero shows as empty text.
        holder.likeView.setSelected(comment.isILike());

        // show delete if it's own comment
        if (comment.getOwnerInfo().getUin() == UserManager.getInstance().getUin2()) {
            // Ownership decides delete versus reply here just as for group rows, and the caption
            // below follows the reply button.
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.replyView.setVisibility(View.GONE);
        }
        else {
            holder.deleteView.setVisibility(View.GONE);
            holder.replyView.setVisibility(View.VISIBLE);
        }
        convertView.findViewById(R.id.txt_reply_word).setVisibility(holder.replyView.getVisibility());

        // reply
        holder.replyView.setOnClickListener(v -> {
            // Child callbacks pass both positions so the receiver can find the reply inside its
            // answer.
            if (replyListener != null) {
                replyListener.onItemClick(v, groupPosition, childPosition);
            }
        });

        // delete
        holder.deleteView.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onItemClick(v, groupPosition, childPosition);
            }
        });

        // like
        holder.likeView.setOnClickListener(v -> {
            if (likeListener != null) {
                likeListener.onItemClick(v, groupPosition, childPosition);
            }
        });

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are never selectable; all interaction on them goes through the button click
        // listeners.
        return false;
    }

}
