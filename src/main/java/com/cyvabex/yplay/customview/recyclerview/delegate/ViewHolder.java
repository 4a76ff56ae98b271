/*
 * Wraps one row view and caches each child looked up by id in a SparseArray, so findViewById runs
 * once per id for as long as the holder lives. Rows are then read and filled through the generic
 * getView.
 */
package com.cyvabex.yplay.customview.recyclerview.delegate;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of CommonAdapter: finds the row's views by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A miss, or an id that found nothing earlier, runs findViewById again on the row view.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setText2(int viewId, String text) {
        // The id must name a TextView or one of its subclasses.
        TextView textView = getView(viewId);
        textView.setText(text);
    }
}
