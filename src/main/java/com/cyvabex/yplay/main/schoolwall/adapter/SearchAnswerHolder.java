/*
 * Holds the question text, answer text and answer image of one answer row in the search results,
 * found once when the holder is built so SearchResultAdapter can fill them on each bind.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.R;

public class SearchAnswerHolder extends RecyclerView.ViewHolder {

    TextView questionText;
    TextView answerContentText;
    ImageView answerImage;

    public SearchAnswerHolder(View itemView) {
        super(itemView);

        questionText = (TextView)itemView.findViewById(R.id.txt_question);
        answerContentText = (TextView)itemView.findViewById(R.id.txt_answer_content);
        answerImage = (ImageView) itemView.findViewById(R.id.img_answer);

    }

}
