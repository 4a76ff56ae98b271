/*
 * Renders a list of @-mentioned friends as one text row per friend. The list and the prefix flag
 * are set through chainable setters and only read when rows are bound, so the RecyclerView must be
 * told to refresh after they change. Each row shows the username, with "、" after every name but
 * the last, and "@: " before the first name when the prefix flag is on. Taps are passed to the
 * optional listener along with the row position.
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
import com.cyvabex.yplay.model.EtyAtFriendInfo;

import java.util.List;

/**
 * at好友 列表适配器
 */
public class AtFriendAdapter extends RecyclerView.Adapter {
    private static final String TAG = AtFriendAdapter.class.getName();

    // 适配器数据
    Context context;
    List<EtyAtFriendInfo> atFriends;
    /**
     * Off by default, so no "@: " lead-in appears unless setShowPrefix(true) is called.
     */
    private boolean showPrefix = false;

    public AtFriendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference as is, and returns this so it can be chained with
     * setShowPrefix.
     */
    public AtFriendAdapter setAtFriends(List<EtyAtFriendInfo> atFriends) {
        this.atFriends = atFriends;
        return this;
    }

    public AtFriendAdapter setShowPrefix(boolean showPrefix) {
        this.showPrefix = showPrefix;
        return this;
    }

    // 点击监听
    public PositionClickListener clickListener;

    public void setClickListener(PositionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AtFriendViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter with no data set shows nothing instead of
        // failing.
        return atFriends == null ? 0 : atFriends.size();
    }

    public AtFriendViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_text_wrap, null);
        return new AtFriendViewHolder(itemView);
    }

    public void bindItem(AtFriendViewHolder holder, int position) {
        String prefix = "";
        if (showPrefix) {
            if (position == 0) {
                prefix = "@: ";
            }
        }
        // Example with friends A, B, C and the prefix on: row 0 reads "@: A、", row 1 "B、", row 2
        // "C".
        String atString = (position == getItemCount() - 1 ) ?
                (prefix + getAtFriend(position).getUsername())
             :  (prefix + getAtFriend(position).getUsername() + "、");
        holder.content.setText(atString);
        // The listener is looked up at click time, so one set after binding still gets taps; the
        // position is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onPositionClick(v, position);
            }
        });
    }

    public EtyAtFriendInfo getAtFriend(int position) {
        // Returns null only when no list was set; an index outside the list makes the list's get
        // throw.
        return atFriends == null ? null : atFriends.get(position);
    }

    public class AtFriendViewHolder extends RecyclerView.ViewHolder {

        TextView content;

        public AtFriendViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.txt_view);
        }
    }
}
