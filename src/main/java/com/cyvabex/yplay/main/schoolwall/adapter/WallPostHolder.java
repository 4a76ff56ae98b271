/*
 * Holds references to every view of one post card on the school wall: the author and
 * anonymous-avatar area, the content and picture grid, the like, comment and delete controls, and
 * a label row with add and remove icons. They are found once in the constructor so binding code
 * can set them on each recycled row.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.PicsView;

/**
 * 帖子 view holder
 */
public class WallPostHolder extends RecyclerView.ViewHolder {

    private static final String TAG = WallPostHolder.class.getName();

    TextView nickName;
    TextView schoolText;
    TextView contentText;
    View userTagView;
    TextView timeText;
    ImageView avatarImage;
    /**
     * likeCount is the only public field, so classes outside this package can update it; the rest
     * are package-private.
     */
    public TextView likeCount;
    ImageView commentCountIcon;
    ImageView deleteView;
    View labelContainer;
    ImageView danAddButton;
    TextView labelText;
    ImageView labelMoreView;
    TextView expandCommentText;
    PicsView picGrid;
    View bottomLayout;
    View divider;
    TextView anonymityText;
    View anonymousAvatarLayout;
    View avatarBackground;

    public WallPostHolder(View itemView) {
        super(itemView);

        nickName = (TextView) itemView.findViewById(R.id.txt_nick_name);
        schoolText = (TextView)itemView.findViewById(R.id.txt_mark);
        contentText = (TextView)itemView.findViewById(R.id.txt_content);
        userTagView = itemView.findViewById(R.id.txt_user_tag);
        timeText = (TextView)itemView.findViewById(R.id.txt_time);
        avatarImage = (ImageView)itemView.findViewById(R.id.img_avatar);
        likeCount = (TextView)itemView.findViewById(R.id.txt_like_count);
        // The casts must agree with the widget types in the layout whatever the id prefix says,
        // and a mismatch throws ClassCastException when the holder is built.
        commentCountIcon = (ImageView)itemView.findViewById(R.id.txt_comment_count);
        deleteView = (ImageView)itemView.findViewById(R.id.txt_delete);
        labelContainer = itemView.findViewById(R.id.layout_dan);
        danAddButton = (ImageView)itemView.findViewById(R.id.txt_dan_add);
        labelText = (TextView)itemView.findViewById(R.id.txt_dan);
        labelMoreView = (ImageView)itemView.findViewById(R.id.img_dan_remove);
        expandCommentText = (TextView)itemView.findViewById(R.id.txt_expand_comment);
        // Assigned without a cast, using the generic form of findViewById.
        picGrid = itemView.findViewById(R.id.pics_view);
        bottomLayout = itemView.findViewById(R.id.layout_bottom);
        divider = itemView.findViewById(R.id.divider);
        anonymityText = (TextView)itemView.findViewById(R.id.txt_avatar_anonymity);
        anonymousAvatarLayout = itemView.findViewById(R.id.layout_anonymous_avatar);
        avatarBackground = itemView.findViewById(R.id.bg_avatar);
    }

}
