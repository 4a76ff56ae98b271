/*
 * Holds the views of a profile list row for a question without an answer, including a separate
 * anonymous avatar layout that takes the place of the normal avatar for anonymous posts. Views are
 * found once from the row layout and filled by UserInfoAdapter's question binding.
 */
package com.cyvabex.yplay.main.user.b;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.PicsView;

/**
 * 问题，但是还没有答案
 */
public class QuestionViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatar;
    public TextView nickName, timeText, markText;
    /**
     * These package-private views are used only when a question is anonymous: the avatar
     * background, the poster label, and the layout that wraps them.
     */
    View avatarBackground;
    TextView anonymousNameText;
    View anonymousAvatarLayout;
    public TextView questionContent, answerCount, anonymityTips;
    public PicsView picsView;
    View deleteView;
    public View divider;

    public QuestionViewHolder(View itemView) {
        super(itemView);
        anonymityTips = itemView.findViewById(R.id.txt_anonymity_tips);
        avatar = itemView.findViewById(R.id.img_avatar);
        nickName = itemView.findViewById(R.id.txt_nick_name);
        questionContent = itemView.findViewById(R.id.txt_question);
        markText = itemView.findViewById(R.id.txt_mark);
        answerCount = itemView.findViewById(R.id.txt_answer_count);
        timeText = itemView.findViewById(R.id.txt_time);
        picsView = itemView.findViewById(R.id.pics_view);
        deleteView = itemView.findViewById(R.id.txt_delete);
        divider = itemView.findViewById(R.id.divider);
        anonymousNameText = itemView.findViewById(R.id.txt_avatar_anonymity);
        anonymousAvatarLayout = itemView.findViewById(R.id.layout_anonymous_avatar);
        avatarBackground = itemView.findViewById(R.id.bg_avatar);
    }
}
