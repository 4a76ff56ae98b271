/*
 * Shows question and answer search results in a RecyclerView with two kinds of row. Every row
 * comes from searchResult.getInterlocutionRsp().getInterlocutions(): an entry of type 1 becomes a
 * question row and any other type an answer row. onCreateViewHolder inflates a
 * SearchQuestionHolder or a SearchAnswerHolder for the type. onBindViewHolder works out the type
 * again from the data and passes the row to bindQuestionItem or bindAnswerItem. Both kinds of row
 * open the question detail route through ARouter when tapped, passing the question and the current
 * wall. setSearchResult only stores the result, so refreshing is left to the caller.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.Transformation;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.image.RoundedCornerTransform;
import com.cyvabex.yplay.model.EtySearchResult;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.LogUtils;

/**
 * 搜索结果页面的 Adapter
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = SearchResultAdapter.class.getName();
    private static final int VIEW_TYPE_QUESTION = 0;
    private static final int VIEW_TYPE_ANSWER = 1;

    Context context;
    EtySearchResult searchResult;

    /**
     * Measured once in the constructor from default_pic_search. Its x value is the override size
     * for answer images, so loaded pictures are requested at the placeholder's width.
     */
    Point defaultImageSize;

    public SearchResultAdapter(Context context) {
        this.context = context;
        this.defaultImageSize = AndroidUtils.getDrawableSize(this.context, R.drawable.default_pic_search);
    }

    public void setSearchResult(EtySearchResult searchResult) {
        this.searchResult = searchResult;
    }

    @Override
    public int getItemViewType(int position) {
        LogUtils.debug(TAG, "position:" + position);

        // No null checks are made here. RecyclerView asks only for positions below getItemCount,
        // which stays 0 until the nested list exists.
        EtySearchResult.QuestionAnswerSearchResult item = searchResult.getInterlocutionRsp().getInterlocutions().get(position);

        // Example: an entry of type 1 maps to VIEW_TYPE_QUESTION (0), and entries of type 0 or 2
        // both map to VIEW_TYPE_ANSWER (1).
        return item.getType() == 1 ? VIEW_TYPE_QUESTION : VIEW_TYPE_ANSWER;
    }

    @Override
    public int getItemCount() {
        // Each link of the chain is checked, and a null at any level gives 0 rows.
        return searchResult == null || searchResult.getInterlocutionRsp() ==null ||  searchResult.getInterlocutionRsp().getInterlocutions() == null ? 0 : searchResult.getInterlocutionRsp().getInterlocutions().size();

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtils.debug(TAG, "viewType:" + viewType);
        // getItemViewType returns only the two constants below, so one of the branches is taken
        // for every type it produces.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_QUESTION:
                holder = new SearchQuestionHolder(LayoutInflater.from(context).inflate(R.layout.search_item_question, null));
                break;

            case VIEW_TYPE_ANSWER:
                holder = new SearchAnswerHolder(LayoutInflater.from(context).inflate(R.layout.search_item_answer, null));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the data, so the casts below match the holder only while
        // the entry at this position has the same type as when its holder was created.
        int viewType = getItemViewType(position);

        LogUtils.debug(TAG, "onBindViewHOlder... type:" + viewType + "   position:" + position);

        switch (viewType) {
            case VIEW_TYPE_QUESTION: {
                bindQuestionItem((SearchQuestionHolder) holder, position);
            }
            break;

            case VIEW_TYPE_ANSWER: {
                bindAnswerItem((SearchAnswerHolder) holder, position);
            }
            break;
        }
    }

    /**
     * 绑定帖子的数据
     */
    private void bindQuestionItem(SearchQuestionHolder holder, int position) {

        EtySearchResult.QuestionAnswerSearchResult item = searchResult.getInterlocutionRsp().getInterlocutions().get(position);

        // The highlight string is parsed as HTML, so markup around the matched words shows as
        // styled text.
        holder.questionText.setText(Html.fromHtml(item.getQuestionHighlight()));
        // Example: a question with 5 answers shows "5 回答".
        holder.answerCountText.setText(item.getQuestion().getAnswerCnt() + " 回答");

        // The item captured here is the one bound at this position; the detail route gets the
        // question and the current wall as parcelables.
        holder.itemView.setOnClickListener(view -> {
            ARouter.getInstance().build("/yplay/question_detail")
                    .withParcelable("school_question_info", item.getQuestion())
                    .withParcelable("school_wall_info", SchoolWallManager.getCurrentWall())
                    .navigation();
        });

    }

    /**
     * 绑定答案的数据
     */
    private void bindAnswerItem(SearchAnswerHolder holder, int position) {
        EtySearchResult.QuestionAnswerSearchResult item = searchResult.getInterlocutionRsp().getInterlocutions().get(position);

        // With no highlight for the question, the plain question content is shown without HTML
        // parsing.
        if (TextUtils.isEmpty(item.getQuestionHighlight())) {
            holder.questionText.setText(item.getQuestion().getqContent());
        } else {
            holder.questionText.setText(Html.fromHtml(item.getQuestionHighlight()));
        }

        StringBuilder answerContent = new StringBuilder();

        // A non-empty expLabel list adds a tag in a font colour element. It is part of the same
        // HTML string as the answer highlight, so Html.fromHtml renders both together.
        if (item.getAnswer().getExpLabel() != null && item.getAnswer().getExpLabel().size() > 0) {
            answerContent.append("<font color='#FF7676'>【神】</font>" );
        }

        answerContent.append(item.getAnswerHighlight());

        holder.answerContentText.setText(Html.fromHtml(answerContent.toString()));

        // A null or empty image list hides the image view. Otherwise only the first URL is loaded.
        if (item.getAnswer().getAnswerImageUrls() == null || item.getAnswer().getAnswerImageUrls().size() <= 0) {
            holder.answerImage.setVisibility(View.GONE);
        } else {
            holder.answerImage.setVisibility(View.VISIBLE);
            // Loaded at the default placeholder width with a RoundedCornerTransform applied.
            GlideHelper.with(context)
                    .load(item.getAnswer().getAnswerImageUrls().get(0))
                    .placeholder(R.drawable.default_pic_search)
                    .override(defaultImageSize.x)
                    .transforms(new Transformation[]{new RoundedCornerTransform(context)})
                    .into(holder.answerImage);
        }

        // Answer rows open the same question detail route as question rows, with the answer's
        // question and the current wall.
        holder.itemView.setOnClickListener(view -> {
            ARouter.getInstance().build("/yplay/question_detail")
                    .withParcelable("school_question_info", item.getQuestion())
                    .withParcelable("school_wall_info", SchoolWallManager.getCurrentWall())
                    .navigation();
        });


    }

}
