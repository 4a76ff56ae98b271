/*
 * Holds the views of one reply in a school-wall comment thread. These are the author, the reply-to
 * target, the school mark, the content, the time, the avatar with its anonymous variant, the
 * comment and delete icons, the user tag, the divider and the expand and close controls. Every
 * field is package-private, so only code in this package can bind them, and all are found once in
 * the constructor.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.R;

public class WallReplyHolder extends RecyclerView.ViewHolder {

    TextView nickName;
    TextView replyToText;
    TextView schoolText;
    TextView contentText;
    TextView timeText;
    ImageView avatarImage;
    ImageView commentCountIcon;
    View divider;
    TextView userTagText;
    ImageView deleteView;
    TextView anonymityText;
    View anonymousAvatarLayout;
    View avatarBackground;
    TextView expandMoreView;
    TextView commentReplyView;

    public WallReplyHolder(View itemView) {
        super(itemView);

        nickName = (TextView) itemView.findViewById(R.id.txt_nick_name);
        // Bound to txt_reply_owner, the view that names the reply target.
        replyToText = (TextView) itemView.findViewById(R.id.txt_reply_owner);
        schoolText = (TextView) itemView.findViewById(R.id.txt_mark);
        contentText = (TextView) itemView.findViewById(R.id.txt_content);
        timeText = (TextView) itemView.findViewById(R.id.txt_time);
        avatarImage = (ImageView) itemView.findViewById(R.id.img_avatar);
        commentCountIcon = (ImageView) itemView.findViewById(R.id.txt_comment_count);
        divider = itemView.findViewById(R.id.view_divier);
        userTagText = (TextView) itemView.findViewById(R.id.txt_user_tag);
        deleteView = (ImageView) itemView.findViewById(R.id.txt_delete);
        anonymityText = (TextView) itemView.findViewById(R.id.txt_avatar_anonymity);
        anonymousAvatarLayout = itemView.findViewById(R.id.layout_anonymous_avatar);
        avatarBackground = itemView.findViewById(R.id.bg_avatar);
        // Both are TextViews, bound to txt_expand_comment and txt_close_comment respectively.
        expandMoreView = (TextView) itemView.findViewById(R.id.txt_expand_comment);
        commentReplyView = (TextView) itemView.findViewById(R.id.txt_close_comment);
    }

}
