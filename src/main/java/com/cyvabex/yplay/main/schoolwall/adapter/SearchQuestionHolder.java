/*
 * Holds the question text and answer count of one question row in the search results, found once
 * at construction so SearchResultAdapter can set them on each bind.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvabex.yplay.R;

public class SearchQuestionHolder extends RecyclerView.ViewHolder {

    TextView questionText;
    TextView answerCountText;

    public SearchQuestionHolder(View itemView) {
        super(itemView);

        questionText = (TextView)itemView.findViewById(R.id.txt_question);
        answerCountText = (TextView)itemView.findViewById(R.id.txt_answer_count);

    }

}
