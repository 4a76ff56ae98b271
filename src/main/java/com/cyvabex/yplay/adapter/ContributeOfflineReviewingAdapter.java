/*
 * Shows a RecyclerView list of contributions. Each row has an icon loaded through GlideHelper or a
 * default avatar, a text message, and a tappable end image. onCreateViewHolder inflates each row
 * and stores the parent's context. onBindViewHolder needs that context for image loading and
 * dimension lookup, so rows must be created before any row is bound.
 */
package com.cyvabex.yplay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.model.SubmitQueryListRespond;

import java.util.List;

/**
 * Lists contributions under review. context is taken from the parent when rows are created;
 * contributes is not set in this class, so it must be non-null before rows are bound, and a tap does
 * nothing until a listener is set.
 */
public class ContributeOfflineReviewingAdapter extends RecyclerView.Adapter<ContributeOfflineReviewingAdapter.ContributeViewHolder> {

    private Context context;
    /**
     * The field is package-private, so code in the same package can assign it directly. While it
     * is null, getItemCount reports 0, so no row gets bound.
     */
    List<SubmitQueryListRespond.PayloadBean.ContributesBean> contributes;
    private ContributeItemClickListener listener;
    /**
     * The adapter uses this interface raw, so the second argument arrives as an Integer boxed from
     * the row position.
     */
    public interface ContributeItemClickListener<T> {
        void onItemClick(View v, T t);
    }

    public void setListener(ContributeItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ContributeViewHolder holder, final int position) {
        // A null or empty icon URL falls through to the default avatar.
        if (!TextUtils.isEmpty(contributes.get(position).getQiconUrl())){
            GlideHelper.with(context)
                    .load(contributes.get(position).getQiconUrl())
                    .override(context.getResources().getDimensionPixelSize(R.dimen.item_contribute_reviewing_width))
                    .into(holder.headerImg);
        }else {
            // Rows are recycled, so the view's earlier image is cleared before the default is set;
            // otherwise a row could keep the icon of its previous item.
            GlideHelper.with(context).clear(holder.headerImg);
            holder.headerImg.setImageResource(R.drawable.default_avatar);
        }
        holder.message.setText(contributes.get(position).getQtext());
        // The listener gets the position captured at bind time, passed as T.
        holder.endImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after rows were
                // bound still receives taps.
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public ContributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is overwritten with the parent's context every time a row is created.
        context = parent.getContext();
        return new ContributeViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_contribute_offline_reviewing, parent, false));
    }

    @Override
    public int getItemCount() {
        return contributes == null ? 0: contributes.size();
    }

    class ContributeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cora_item_header_img)
        ImageView headerImg;
        @BindView(R.id.cora_item_msg)
        TextView message;
        @BindView(R.id.cora_item_end_img)
        ImageView endImg;

        private ContributeViewHolder(View itemView) {
            super(itemView);
            // The generated ViewBinding fills the @BindView fields here; the returned Unbinder is
            // not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
