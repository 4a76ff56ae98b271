/*
 * Holds the views of a profile list row for a question that has a best answer. The row shows the
 * poster identity, the question line, the answer text and pictures, like and comment counts, the
 * time, a divider and a delete control. Each view is looked up once from the row layout and then
 * filled by UserInfoAdapter's answer binding.
 */
package com.cyvabex.yplay.main.user.b;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.PicsView;

/**
 * 有答案的帖子
 */
public class AnswerViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatar;

    public TextView nickName, timeText, answerContent, questionText, markText;
    public TextView likeCount, commentCount, anonymityTips;
    public PicsView picsView;
    public View divider;
    /**
     * Package-private so the adapter in this package can set its visibility and click listener.
     * The delete word label next to it is looked up separately at bind time.
     */
    View deleteView;

    public AnswerViewHolder(View itemView) {
        super(itemView);
        anonymityTips = itemView.findViewById(R.id.txt_anonymity_tips);
        avatar = itemView.findViewById(R.id.img_avatar);
        nickName = itemView.findViewById(R.id.txt_nick_name);

        questionText = itemView.findViewById(R.id.txt_question);
        answerContent = itemView.findViewById(R.id.txt_answer_content);
        markText = itemView.findViewById(R.id.txt_mark);
        timeText = itemView.findViewById(R.id.txt_time);
        likeCount = itemView.findViewById(R.id.txt_like_count);
        picsView = itemView.findViewById(R.id.pics_view);
        divider = itemView.findViewById(R.id.divider);
        deleteView = itemView.findViewById(R.id.txt_delete);
        commentCount = itemView.findViewById(R.id.txt_comment_count);
    }
}
