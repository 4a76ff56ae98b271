/*
 * Feeds a RecyclerView with friend recommendations followed by one extra footer row. getItemCount
 * adds one to the list size and getItemViewType marks the last position as the footer.
 * onCreateViewHolder and onBindViewHolder then switch on that type to inflate and fill either a
 * recommendation row or the footer. Data and listeners come in through setters, and taps on a row
 * or on its accept button go to the matching PositionClickListener with the row position.
 */
package com.cyvabex.yplay.main.friend.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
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
import com.cyvabex.yplay.model.EtyFriendRecommend;
import com.cyvabex.yplay.utils.LogUtils;

import java.util.List;

import tangxiaolv.com.library.EffectiveShapeView;

public class FriendRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = FriendRecommendAdapter.class.getName();

    // view types
    private static final int ITEM = 1;
    private static final int LOAD_MORE = 2;

    private Context context;
    /**
     * Recommendations in display order, read by bindItem and getItemCount; when it is null the
     * list holds only the footer.
     */
    List<EtyFriendRecommend> recommends;
    List<Integer> recommendIds;

    PositionClickListener acceptListener;
    private PositionClickListener itemClickListener;

    /**
     * Decides whether the footer is VISIBLE or GONE each time it is bound.
     */
    private boolean loadMoreVisible = false;

    public FriendRecommendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the references, so the caller must still notify the adapter for the list to
     * redraw.
     */
    public void setData(List<EtyFriendRecommend> recommends, List<Integer> recommendIds) {
        this.recommends = recommends;
        this.recommendIds = recommendIds;
    }

    public void setAcceptListener(PositionClickListener acceptListener) {
        this.acceptListener = acceptListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // ITEM inflates the recommendation row and LOAD_MORE the footer; passing parent with
        // attachToRoot false gives the view the parent's layout params without adding it.
        switch (viewType) {
            case ITEM:
                {
                    View view =
                            LayoutInflater.from(context)
                                    .inflate(R.layout.item_add_friends, parent, false);
                    holder = new ViewHolder(view);
                    break;
                }
            case LOAD_MORE:
                {
                    View view =
                            LayoutInflater.from(context)
                                    .inflate(R.layout.item_load_more, parent, false);
                    holder = new LoadMoreViewHolder(view);
                    break;
                }
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case ITEM:
                {
                    // The cast holds because onCreateViewHolder builds every ITEM holder as
                    // ViewHolder.
                    bindItem((ViewHolder) holder, position);
                    break;
                }
            case LOAD_MORE:
                {
                    holder.itemView.setVisibility(
                            loadMoreVisible ? View.VISIBLE : View.GONE);
                    break;
                }
            default:
                {
                    LogUtils.warn(TAG, "other type:" + type);
                    break;
                }
        }
    }

    private void bindItem(final ViewHolder holder, final int position) {
        // The footer comes after all items, so positions 0 to size-1 are direct indexes into
        // recommends.
        EtyFriendRecommend item = recommends.get(position);
        String headerUrl = item.getHeadImgUrl();

        String name = item.getNickName();
        String resaon = item.getRecommendDesc();
        // The avatar is loaded at the row's avatar size; without a URL the default image replaces
        // whatever a recycled row showed before.
        if (!TextUtils.isEmpty(headerUrl)) {
            GlideHelper.with(context)
                    .load(headerUrl)
                    .override(context.getResources().getDimensionPixelSize(R.dimen.item_add_friends_width))
                    .into(holder.afItemHeaderImg);
        } else {
            holder.afItemHeaderImg.setImageResource(R.drawable.default_avatar);
        }
        holder.afItemName.setText(name);
        holder.afItemTvSharesFriends.setText(resaon);
        // Status 0 leaves the button enabled and restores the label and colours the layout
        // defined. Any other status disables the button and shows a fixed applied label in the
        // accepted colour. Both branches set the text, colour and enabled state, so recycled rows
        // are reset.
        boolean isAccept = item.getStatus() == 0;
        if (isAccept) {
            holder.afBtnAccept.setEnabled(true);
            holder.afBtnAccept.setBackgroundResource(R.drawable.btn_accept);
            holder.afBtnAccept.setText(holder.acceptText);
            holder.afBtnAccept.setTextColor(holder.acceptTextColors);
        } else {
            holder.afBtnAccept.setBackgroundColor(Color.TRANSPARENT);
            holder.afBtnAccept.setEnabled(false);
            holder.afBtnAccept.setText("已申请");
            holder.afBtnAccept.setTextColor(ContextCompat.getColor(context, R.color.txt_color_accepted));
        }

        // Listeners are set again on each bind and capture this bind's position, which is what the
        // callbacks report.
        holder.afBtnAccept.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (acceptListener != null) {
                            acceptListener.onPositionClick(v, position);
                        }
                    }
                });
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onPositionClick(v, position);
                        }
                    }
                });

        // The footer takes position count-1, so the last recommendation is at count-2. With 3
        // items the count is 4, and the divider is hidden only at position 2.
        if (position == getItemCount() - 2) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they stay stable only while items keep their order.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. With recommends null the count is 1, so position
        // 0 is the footer.
        if (position == getItemCount() - 1) {
            return LOAD_MORE;
        } else {
            return ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return recommends == null ? 1 : recommends.size() + 1;
    }

    public void setItemClickListener(PositionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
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

        /**
         * Copied from the inflated button so that a row switched to the applied look can later get
         * back the layout's own text and colours.
         */
        CharSequence acceptText;
        ColorStateList acceptTextColors;

        ViewHolder(View view) {
            super(view);
            // Binding must come first, because the two lines below read afBtnAccept, which
            // ButterKnife assigns here.
            ButterKnife.bind(this, view);
            acceptText = afBtnAccept.getText();
            acceptTextColors = afBtnAccept.getTextColors();
        }
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View view) {
            super(view);
        }
    }
}
