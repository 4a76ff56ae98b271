/*
 * Shows one avatar row per viewer entry in a RecyclerView. onCreateViewHolder inflates the item
 * layout into a holder whose image view Butter Knife binds. onBindViewHolder looks up the entry at
 * that position and loads its head image URL through Glide, or shows a default avatar when the URL
 * is empty. The entry list is kept by reference, so the caller's list decides what is shown.
 */
package com.cyvabex.yplay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.model.FriendNewsUpdateRespond;
import com.cyvabex.yplay.utils.LogUtils;

import java.util.List;

import tangxiaolv.com.library.EffectiveShapeView;

public class NewsViewRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FriendNewsUpdateRespond.PayloadBean.ViewInfosBean> viewInfos;

    public NewsViewRecordAdapter(Context context, List<FriendNewsUpdateRespond.PayloadBean.ViewInfosBean> viewInfos) {
        this.context = context;
        this.viewInfos = viewInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a NewsViewHolder.
        bindHeadImage((NewsViewHolder) holder, position);
    }

    public NewsViewRecordAdapter.NewsViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_news_observer, parent, false);
        NewsViewRecordAdapter.NewsViewHolder holder = new NewsViewRecordAdapter.NewsViewHolder(inflate);

        return holder;
    }

    public void bindHeadImage(NewsViewHolder holder, int position) {
        String headImgUrl = this.viewInfos.get(position).getHeadImgUrl();

        LogUtils.debug("headImgUrl = {}, position = {}", headImgUrl, position);

        // This check covers both null and empty URLs; the else branch also replaces whatever image
        // a recycled holder still shows from an earlier row.
        if (!TextUtils.isEmpty(headImgUrl)) {
            // The override size comes from the news_observer_width dimension resource, converted
            // to pixels.
            GlideHelper.with(context)
                    .load(headImgUrl)
                    .override(context.getResources().getDimensionPixelSize(R.dimen.news_observer_width))
                    .into(holder.headerImg);
        } else {
            holder.headerImg.setImageResource(R.drawable.default_avatar);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return viewInfos == null ? 0 : viewInfos.size();
    }


    class NewsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.news_item_header_img)
        EffectiveShapeView headerImg;

        private NewsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
