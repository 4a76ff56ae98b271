/*
 * Shows a list of FriendNews rows in a RecyclerView, using one item_news layout for every row.
 * onCreateViewHolder inflates a row and wraps it in a NewsViewHolder. onBindViewHolder casts the
 * holder back and lets bindNews fill in the name, content, thumbnail, video marker, send-status
 * icon and relative time for that position. The list is held by reference, and the click listener
 * is read only when a row is clicked, so it may be set before or after binding.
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
import com.cyvabex.yplay.greendao.FriendInfoDao;
import com.cyvabex.yplay.greendao.FriendNews;

import java.util.Calendar;
import java.util.List;

/**
 * 描述：好友新鲜事的适配器
 *
 */
public class FriendNewsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FriendNews> newsList;

    /**
     * Null until setOnItemClickListener is called, and clicks do nothing while it is null.
     */
    private OnItemClickListener listener;

    /**
     * The rows carry the friends' names, so friendInfoDao is not read here.
     */
    public FriendNewsAdapter(Context context, List<FriendNews> newsList, FriendInfoDao friendInfoDao) {
        this.context = context;
        this.newsList = newsList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNewsViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createNewsViewHolder. viewType is
        // ignored, so all rows share one layout.
        NewsViewHolder newsHolder = (NewsViewHolder) holder;
        bindNews(newsHolder, position);
    }

    public NewsViewHolder createNewsViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new NewsViewHolder(view);
    }

    /**
     * 根据类型（1、3图片，2视频）显示缩略图，并显示发送状态和时间
     *
     * @param holder
     * @param position
     */
    public void bindNews(final NewsViewHolder holder, final int position) {
        FriendNews chatMsg = newsList.get(position);
        String name = chatMsg.getName();
        String content = chatMsg.getContent();
        int type = chatMsg.getType();
        int sendStatus = chatMsg.getSendStatus();
        //显示名字
        holder.itemName.setText(name);
        //显示回答内容
        holder.itemNewsContent.setText(content);
        // A new click handler is set on each bind because holders are reused. It captures the
        // position at bind time and passes it boxed through the listener's raw type.
        holder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里将会调用自定义的监听器
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        // Types 1 and 2 load the thumbnail sized to the item_add_friends_width dimension and
        // differ only in the video marker. Type 3 loads without that size. Any other type changes
        // neither view.
        if (type == 1) {

            holder.videoTipImg.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(chatMsg.getImageUrl())){
                GlideHelper.with(context)
                        .load(chatMsg.getImageUrl())
                        .override(context.getResources().getDimensionPixelSize(R.dimen.item_add_friends_width))
                        .centerCrop()
                        .into(holder.headerImg);
            }else {
                // The view's image request is cleared before the default avatar is set, because
                // the holder may have started a load for an earlier row.
                GlideHelper.with(context).clear(holder.headerImg);
                holder.headerImg.setImageResource(R.drawable.default_avatar);
            }
        } else if(type == 2){
            holder.videoTipImg.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(chatMsg.getImageUrl())){
                GlideHelper.with(context)
                        .load(chatMsg.getImageUrl())
                        .override(context.getResources().getDimensionPixelSize(R.dimen.item_add_friends_width))
                        .centerCrop()
                        .into(holder.headerImg);
            }else {
                GlideHelper.with(context).clear(holder.headerImg);
                holder.headerImg.setImageResource(R.drawable.default_avatar);
            }
        } else if(type == 3){
            holder.videoTipImg.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(chatMsg.getImageUrl())){
                GlideHelper.with(context)
                        .load(chatMsg.getImageUrl())
                        .centerCrop()
                        .into(holder.headerImg);
            }else {
                GlideHelper.with(context).clear(holder.headerImg);
                holder.headerImg.setImageResource(R.drawable.default_avatar);
            }
        }

        //发送状态：3发送中，2发送失败，其余不显示
        if (sendStatus == 3) {
            // Every status branch sets the visibility, so a reused holder does not keep the icon
            // from an earlier row.
            holder.smallImg.setVisibility(View.VISIBLE);
            holder.smallImg.setImageResource(R.drawable.news_sending);
        } else if (sendStatus == 0) {
            holder.smallImg.setVisibility(View.GONE);
        } else if (sendStatus == 2) {
            holder.smallImg.setVisibility(View.VISIBLE);
            holder.smallImg.setImageResource(R.drawable.news_sent_error);
        } else {
            holder.smallImg.setVisibility(View.GONE);
        }
        setRelativeTime(holder.itemTime, chatMsg.getCreateTime());

    }

    /**
     * Splits the whole seconds between now and createTime (epoch milliseconds) into hours, minutes
     * within the hour and seconds within the minute, then picks one label. For example, 3725 s
     * gives hour 1, min 2 and second 5, so the label is 1小时前. 90 s gives 1分钟前, and 30 s gives
     * 30秒前. A gap of 30 hours falls through to the calendar date.
     */
    private void setRelativeTime(TextView itemTime, long createTime) {
        long now = System.currentTimeMillis();
        // Both times are cut to whole seconds before they are subtracted. A createTime up to 59 s
        // ahead of now gives hour 0, min 0 and a negative second, which shows 刚刚.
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
                // Calendar uses the default time zone, and MONTH counts from 0, which is why 1 is
                // added below.
                int day = calendar.get(Calendar.DATE);

                if (hour >= 24 && hour < 24 * 365) {
                    // month + 1 is added as numbers before the string starts. For example, month 2
                    // and day 9 give 3月9日.
                    itemTime.setText(String.valueOf(month + 1 + "月" + day + "日"));
                } else if (hour >= 24 * 365) {
                    // The parentheses matter here: after year + "年" the expression is already a
                    // string, so without them month 2 would print as 21.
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
     * The fields are package-private so the binding class in this package can assign them.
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
        @BindView(R.id.fn_item_new_msg)
        TextView itemNewsContent;

        private NewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * The adapter calls this with the bound row's position, boxed to Integer through the raw type.
     */
    public interface OnItemClickListener<T> {


        void onItemClick(View view, T data);
    }



}
