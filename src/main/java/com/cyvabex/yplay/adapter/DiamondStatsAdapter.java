/*
 * Adapts a caller-owned list of diamond stat beans for an AdapterView, reusing row views and
 * loading each question icon through GlideHelper. Row clicks go to an optional listener that is
 * looked up at click time, so it can be set after the rows exist. The list is held by reference,
 * so changes the caller makes show after notifyDataSetChanged.
 */
package com.cyvabex.yplay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.model.UsersDiamondInfoRespond;

import java.util.List;

/**
 * Rows of diamond (gem) stats: question icon and text; a tap on a row reports its position.
 */
public class DiamondStatsAdapter extends BaseAdapter {

    private final Context context;
    private final List<UsersDiamondInfoRespond.PayloadBean.StatsBean> stats;
    private StatsItemClickListener listener;

    public DiamondStatsAdapter(Context context, List<UsersDiamondInfoRespond.PayloadBean.StatsBean> stats) {
        this.context = context;
        this.stats = stats;
    }

    public void setOnItemClickListener(StatsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return stats.size();
    }

    @Override
    public Object getItem(int position) {
        return stats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated; a recycled row keeps its old icon, text and click listener
        // until they are overwritten below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_diamond_new, null);
        }
        UsersDiamondInfoRespond.PayloadBean.StatsBean bean = stats.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.afi_item_img);
        if (TextUtils.isEmpty(bean.getQiconUrl())) {
            // Clearing cancels any Glide load still pending for this recycled view, so an old icon
            // cannot land on top of the fallback image set next.
            GlideHelper.with(context).clear(icon);
            icon.setImageResource(R.drawable.diamond_null);
        } else {
            GlideHelper.with(context).load(bean.getQiconUrl()).into(icon);
        }
        ((TextView) convertView.findViewById(R.id.afi_item_text)).setText(bean.getQtext());
        // A new listener is set on every bind so the click carries this row's position, not the
        // one the recycled view had before.
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        return convertView;
    }

    public interface StatsItemClickListener {
        void onItemClick(int position);
    }
}
