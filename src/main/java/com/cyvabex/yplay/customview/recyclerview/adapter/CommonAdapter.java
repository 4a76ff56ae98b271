/*
 * Gives a RecyclerView adapter in which every row is inflated from the single layout id passed to
 * the constructor and bound through the subclass's convert. The context and the data list are held
 * by BaseRecyclerAdapter. Each new holder is handed to setListener before it is returned.
 */
package com.cyvabex.yplay.customview.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvabex.yplay.customview.recyclerview.delegate.ViewHolder;

import java.util.List;

/**
 * Adapter whose rows all use one layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends BaseRecyclerAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        super(context, data);
        this.mLayoutId = layoutId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false uses the parent only for layout params, because
        // RecyclerView attaches the row itself. viewType is ignored, so every row shares
        // mLayoutId.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes mData directly, so the list must not change without the adapter being
        // notified.
        convert(holder, mData.get(position), position);
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
