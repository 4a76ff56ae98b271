package com.cyvabex.yplay.customview.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvabex.yplay.customview.recyclerview.delegate.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: keeps the context, the data and the row click listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected Context context;
    protected List<T> mData;
    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.context = context;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Replaces the rows; the caller then notifies the change. Null clears them.
     */
    public void setData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Hands clicks and long clicks of a row to the listener, with the row's current position.
     */
    protected void setListener(final ViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemClickListener != null
                        && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
