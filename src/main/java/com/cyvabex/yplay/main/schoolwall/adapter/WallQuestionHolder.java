/*
 * Holds the views of one question card on the school wall: title, answer count, picture grid,
 * location tag, and like and comment icons, all looked up once when the holder is built.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.PicsView;

public class WallQuestionHolder extends RecyclerView.ViewHolder {
    
    TextView contentText;
    /**
     * answerCountText and likeIcon are public so classes outside this package can update them; the
     * other fields are package-private.
     */
    public TextView answerCountText;
    PicsView picGrid;
    TextView poiTagText;
    public ImageView likeIcon;
    ImageView commentIcon;

    public WallQuestionHolder(View itemView) {
        super(itemView);

        contentText = (TextView)itemView.findViewById(R.id.txt_question_title);
        answerCountText = (TextView)itemView.findViewById(R.id.txt_answer_count);
        picGrid = itemView.findViewById(R.id.pics_view);
        poiTagText = (TextView)itemView.findViewById(R.id.txt_location);
        likeIcon = (ImageView)itemView.findViewById(R.id.img_like);
        commentIcon = (ImageView)itemView.findViewById(R.id.img_comment);

    }

}
