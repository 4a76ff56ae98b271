/*
 * Holds the views of one school-wall list row. These are four alternative section layouts
 * (question, answer, talk, no answer), five numbered avatar slots plus one for the current user,
 * and talk and page-view texts. The views are found once in the constructor. Which layout shows
 * and what the texts say is set by the code that binds this holder.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.R;

public class WallItemHolder extends RecyclerView.ViewHolder {

    // 帖子
    public View layoutQuestion;
    // 回答
    public View layoutAnswer;
    // 互动帖子
    public View layoutTalk;
    // 没有人回答帖子
    public View layoutNoAnswer;

    public ImageView avatar01;
    public ImageView avatar02;
    public ImageView avatar03;
    public ImageView avatar04;
    public ImageView avatar05;
    public ImageView avatarMe;

    /**
     * Package-private, so only classes in this package can set the talk and page-view texts,
     * unlike the public layout and avatar fields.
     */
    TextView talkText;
    TextView pageViewText;
    TextView pageViewText01;

    public WallItemHolder(View itemView) {
        super(itemView);

        layoutQuestion = itemView.findViewById(R.id.layout_question);
        layoutAnswer = itemView.findViewById(R.id.layout_answer);
        layoutTalk = itemView.findViewById(R.id.layout_talk);
        layoutNoAnswer = itemView.findViewById(R.id.layout_no_answer);

        avatar01 = (ImageView) itemView.findViewById(R.id.img_avatar_01);
        avatar02 = (ImageView) itemView.findViewById(R.id.img_avatar_02);
        avatar03 = (ImageView) itemView.findViewById(R.id.img_avatar_03);
        avatar04 = (ImageView) itemView.findViewById(R.id.img_avatar_04);
        avatar05 = (ImageView) itemView.findViewById(R.id.img_avatar_05);
        avatarMe = (ImageView) itemView.findViewById(R.id.img_avatar_me);

        talkText = (TextView) itemView.findViewById(R.id.txt_talk);
        pageViewText = (TextView) itemView.findViewById(R.id.txt_page_view);
        pageViewText01 = (TextView) itemView.findViewById(R.id.txt_page_view_01);
    }

}
