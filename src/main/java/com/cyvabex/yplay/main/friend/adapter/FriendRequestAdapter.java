/*
 * Shows incoming friend requests in a RecyclerView, one row per request and no footer.
 * onCreateViewHolder and onBindViewHolder delegate to inflateViewHolder and bindItem, which use
 * one row layout whatever the view type. Each row shows the sender's avatar, name and message,
 * plus an accept button whose state follows the request status. Taps go with the row position to
 * the accept or item PositionClickListener set by the caller.
 */
package com.cyvabex.yplay.main.friend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.model.EtyFriendRequest;

import java.util.List;

import tangxiaolv.com.library.EffectiveShapeView;

public class FriendRequestAdapter extends RecyclerView.Adapter{

    private Context context;

    /**
     * Requests in display order; getItemCount treats null as an empty list.
     */
    List<EtyFriendRequest> requests;

    PositionClickListener acceptListener;

    private PositionClickListener itemClickListener;

    public FriendRequestAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference only, so the caller must notify the adapter afterwards to redraw.
     */
    public void setRequests(List<EtyFriendRequest> requests) {
        this.requests = requests;
    }

    public void setItemClickListener(PositionClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setAcceptListener(PositionClickListener listener) {
        this.acceptListener = listener;
    }

    /**
     * viewType is ignored; the row is inflated with parent for its layout params but not attached.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_accept_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, final int position) {
        // Every field is read through requests.get(position), so position must lie between 0 and
        // size-1.
        String headImgUrl = requests.get(position).getFromHeadImgUrl();
        if (!TextUtils.isEmpty(headImgUrl)) {
            GlideHelper.with(context)
                    .load(headImgUrl)
                    .override(context.getResources().getDimensionPixelSize(R.dimen.item_add_friends_width))
                    .into(holder.afItemHeaderImg);
        } else {
            holder.afItemHeaderImg.setImageResource(R.drawable.default_avatar);
        }
        holder.afItemTvSharesFriends.setText(requests.get(position).getMsgDesc()); // 请求来源描述
        holder.afItemName.setText(requests.get(position).getFromNickName());
        if (requests.get(position).getStatus() == 1) { // 已接受
            holder.afBtnAccept.setBackgroundColor(Color.TRANSPARENT);
            holder.afBtnAccept.setText("已接受");
            holder.afBtnAccept.setEnabled(false);
        } else {
            holder.afBtnAccept.setText("接受");
            holder.afBtnAccept.setBackgroundResource(R.drawable.btn_accept);
            holder.afBtnAccept.setEnabled(true);
        }

        // Both handlers capture the position of this bind and do nothing while their listener is
        // null.
        holder.afBtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (acceptListener != null) {
                    acceptListener.onPositionClick(v, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onPositionClick(v, position);
                }
            }
        });

        // With no footer the last request is at count-1. For 2 requests the divider is hidden only
        // at position 1.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public long getItemId(int position) {
        // Ids are just positions and change whenever rows move.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.af_item_header_img)
        EffectiveShapeView afItemHeaderImg;

        @BindView(R.id.af_item_name)
        TextView afItemName;

        @BindView(R.id.af_item_tv_shares_friends)
        TextView afItemTvSharesFriends;

        @BindView(R.id.af_btn_accept2)
        TextView afBtnAccept;

        @BindView(R.id.divider)
        View divider;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return requests == null ? 0 : requests.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }
}
