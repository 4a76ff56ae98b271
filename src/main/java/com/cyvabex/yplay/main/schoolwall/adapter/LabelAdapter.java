/*
 * Shows a list of label names in a RecyclerView, highlights the one whose label id matches the
 * selected label, and reports taps by adapter position to a PositionClickListener. The setters
 * only store their values and do not notify the RecyclerView, so new data or a new selection
 * appears on the next rebind.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.model.EtyExpLabel;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter {

    /**
     * Matched by label id, not by reference; null means no row is shown as selected.
     */
    EtyExpLabel selectedLabel;
    PositionClickListener itemClickListener;
    /**
     * Null is allowed and yields an item count of 0, so no rows are bound.
     */
    private List<EtyExpLabel> labels;
    Context context;

    public LabelAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedLabel(EtyExpLabel selectedLabel) {
        this.selectedLabel = selectedLabel;
    }

    public void setLabels(List<EtyExpLabel> labels) {
        this.labels = labels;
    }

    public void setItemClickListener(PositionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLabel((LabelViewHolder) holder, position);
    }

    public LabelViewHolder createHolder(ViewGroup parent, int viewType) {
        // Each row holder wraps a freshly inflated label_recycler_item view.
        return new LabelViewHolder(LayoutInflater.from(context).inflate(R.layout.label_recycler_item, null));
    }

    public void bindLabel(LabelViewHolder holder, int position) {
        EtyExpLabel expLabel = getItem(position);
        // A row is selected only when ids are equal, e.g. selected id 5 marks the row whose label
        // id is 5 and clears every other row.
        holder.labelText.setSelected(selectedLabel != null && expLabel.getLabelId() == selectedLabel.getLabelId());
        holder.labelText.setText(expLabel.getLabelName());
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps; the position is the one captured at bind.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onPositionClick(v, position);
            }
        });
    }

    /**
     * Returns null when labels is null, but getItemCount is then 0, so binding never reaches this
     * case.
     */
    public EtyExpLabel getItem(int position) {
        return labels == null ? null : labels.get(position);
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView labelText;

        public LabelViewHolder(View itemView) {
            super(itemView);

            labelText = (TextView) itemView.findViewById(R.id.txt_label);
        }
    }
}
