/*
 * Lists the user's own stories, which are StoriesBean entries from a FriendNewsRespond payload, in
 * a RecyclerView with the item_my_news layout. Each row gets a NewsViewHolder, and bindNews fills
 * it with the story text, its view count, a thumbnail chosen by type and a relative time taken
 * from ts. The list is held by reference, and the click listener is read only when a row is
 * tapped.
 */
package com.cyvabex.yplay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.model.FriendNewsRespond;

import java.util.Calendar;
import java.util.List;

/**
 * 描述：好友新鲜事的适配器
 *
 */
public class MyNewsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FriendNewsRespond.PayloadBean.StoriesBean> newsList;

    /**
     * Null until it is set, and taps are ignored while it is null.
     */
    private MyNewsItemClickListener listener;

    public MyNewsAdapter(Context context, List<FriendNewsRespond.PayloadBean.StoriesBean> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    public void setOnItemClickListener(MyNewsItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNewsViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds since createNewsViewHolder is the only source of holders. viewType plays
        // no part.
        NewsViewHolder newsHolder = (NewsViewHolder) holder;
        bindNews(newsHolder, position);
    }

    public NewsViewHolder createNewsViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent so it gets the parent's layout params, but it is not
        // attached. RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_news, parent, false);
        return new NewsViewHolder(view);
    }

    /**
     * 根据类型（1、3图片，2视频）显示缩略图，并显示浏览数和时间
     *
     * @param holder
     * @param position
     */
    public void bindNews(final NewsViewHolder holder, final int position) {

        FriendNewsRespond.PayloadBean.StoriesBean storiesBean = newsList.get(position);

        //显示发帖内容
        holder.itemName.setText(storiesBean.getText());
        // The view count is shown as plain digits, while itemName carries the story text.
        holder.itemViewersCnt.setText(String.valueOf(storiesBean.getViewCnt()));
        // The handler is replaced on each bind because holders are reused. position is fixed at
        // bind time and reaches the listener boxed.
        holder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里将会调用自定义的监听器
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        // Types 1 and 2 share the sized load and differ only in the video marker. Type 3 loads
        // without the size override, and other types leave both views untouched.
        if (storiesBean.getType() == 1) {

            holder.videoTipImg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(storiesBean.getThumbnailImgUrl())) {
                GlideHelper.with(context)
                        .load(storiesBean.getThumbnailImgUrl())
                        .override(context.getResources().getDimensionPixelSize(R.dimen.item_add_friends_width))
                        .centerCrop()
                        .into(holder.headerImg);
            } else {
                // The old request is cleared first, because the reused holder may have a load
                // pending from another row.
                GlideHelper.with(context).clear(holder.headerImg);
                holder.headerImg.setImageResource(R.drawable.default_avatar);
            }
        } else if (storiesBean.getType() == 2) {
            holder.videoTipImg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(storiesBean.getThumbnailImgUrl())) {
                GlideHelper.with(context)
                        .load(storiesBean.getThumbnailImgUrl())
                        .override(context.getResources().getDimensionPixelSize(R.dimen.item_add_friends_width))
                        .centerCrop()
                        .into(holder.headerImg);
            } else {
                GlideHelper.with(context).clear(holder.headerImg);
                holder.headerImg.setImageResource(R.drawable.default_avatar);
            }
        } else if (storiesBean.getType() == 3) {
            holder.videoTipImg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(storiesBean.getThumbnailImgUrl())) {
                GlideHelper.with(context)
                        .load(storiesBean.getThumbnailImgUrl())
                        .centerCrop()
                        .into(holder.headerImg);
            } else {
                GlideHelper.with(context).clear(holder.headerImg);
                holder.headerImg.setImageResource(R.drawable.default_avatar);
            }
        }

        // ts is treated as epoch milliseconds, since setRelativeTime compares it with
        // System.currentTimeMillis().
        setRelativeTime(holder.itemTime, storiesBean.getTs());

    }

    /**
     * Turns the gap since createTime into one label. For example, 125 s gives hour 0, min 2 and
     * second 5, so the label is 2分钟前. 7200 s gives 2小时前. About 400 days gives hour ≥ 8760, so the
     * label takes the year-month-day form.
     */
    private void setRelativeTime(TextView itemTime, long createTime) {
        long now = System.currentTimeMillis();
        // Both values are reduced to whole seconds first, so a story less than one second old
        // shows 刚刚.
        long time_long = now / 1000 - createTime / 1000;
        long hour = time_long / (60 * 60);
        long min = time_long % (60 * 60) / 60;
        long second = time_long % (60 * 60) % 60;

        StringBuffer time = new StringBuffer();
        if (hour == 0 && min == 0 && second < 1) {
            //代表刚刚
            itemTime.setText("刚刚");
        } else {

            if (hour == 0 && min == 0 && second >= 1 && second < 60) {
                itemTime.setText(time.append(Long.toString(second)).append("秒前"));
            } else if (hour == 0 && min > 0 && min < 60) {
                itemTime.setText(time.append(Long.toString(min)).append("分钟前"));
            } else if (hour > 0 && hour < 24) {
                itemTime.setText(time.append(Long.toString(hour)).append("小时前"));
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(createTime);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                // MONTH is zero-based, and all three fields follow the default time zone.
                int day = calendar.get(Calendar.DATE);

                if (hour >= 24 && hour < 24 * 365) {
                    itemTime.setText(String.valueOf(month + 1 + "月" + day + "日"));
                } else if (hour >= 24 * 365) {
                    // The parentheses keep month + 1 numeric once the expression has become a
                    // string after year + "年".
                    itemTime.setText(String.valueOf(year + "年" + (month + 1) + "月" + day + "日"));
                }

            }
        }
    }


    @Override
    public int getItemCount() {
        return newsList == null ? 0 : newsList.size();
    }


    /**
     * The fields stay package-private so the binding class can write them.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fn_item_rl)
        RelativeLayout rlLayout;
        @BindView(R.id.fn_item_header_img)
        ImageView headerImg;
        @BindView(R.id.video_tip_img)
        ImageView videoTipImg;
        @BindView(R.id.fn_item_name)
        TextView itemName;
        @BindView(R.id.fn_item_tv_time)
        TextView itemTime;
        @BindView(R.id.fn_item_small_img)
        ImageView smallImg;
        @BindView(R.id.fn_item_views_num)
        TextView itemViewersCnt;

        private NewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * It receives the tapped row's position as a boxed Integer.
     */
    public interface MyNewsItemClickListener<T> {


        void onItemClick(View view, T data);
    }




}
