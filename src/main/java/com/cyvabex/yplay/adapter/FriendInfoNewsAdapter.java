/*
 * Shows a friend's stories as RecyclerView rows. Each row has the story text, a thumbnail loaded
 * through GlideHelper or a default avatar, a video tip icon that is visible only for type 2, and a
 * relative time. The context, list and listener come through the constructor. The stored context
 * is used both to inflate rows and to load images. setTimeText turns the story's millisecond
 * timestamp into Chinese text: relative time under a day, then month and day, then year, month and
 * day past 8760 hours.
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

public class FriendInfoNewsAdapter extends RecyclerView.Adapter<FriendInfoNewsAdapter.NewsViewHolder> {

    private Context context;
    private List<FriendNewsRespond.PayloadBean.StoriesBean> stories;
    private NewsItemClickListener listener;

    /**
     * stories may be null, which getItemCount treats as empty. listener may be null, in which case
     * clicks are ignored.
     */
    public FriendInfoNewsAdapter(Context context, List<FriendNewsRespond.PayloadBean.StoriesBean> stories, NewsItemClickListener listener) {
        this.context = context;
        this.stories = stories;
        this.listener = listener;
    }

    /**
     * The listener is used raw, so T receives the row position boxed as an Integer.
     */
    public interface NewsItemClickListener<T> {
        void onItemClick(View v, T t);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, final int position) {
        final FriendNewsRespond.PayloadBean.StoriesBean storiesBean = stories.get(position);
        holder.itemName.setText(storiesBean.getText());
        holder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick(v, position);
                }
            }
        });
        // Types 1 and 2 differ only in the visibility of the video tip. Type 3 loads without a
        // size override. Any other type changes neither image view.
        if (storiesBean.getType() == 1){
            holder.videoTipImg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(storiesBean.getThumbnailImgUrl())){
                GlideHelper.with(context).load(storiesBean.getThumbnailImgUrl())
                        .override(context.getResources().getDimensionPixelSize(R.dimen.item_add_friends_width))
                        .centerCrop().into(holder.headerImg);
            }else {
                GlideHelper.with(context).clear(holder.headerImg);
                holder.headerImg.setImageResource(R.drawable.default_avatar);
            }
        }else if (storiesBean.getType() == 2){
            holder.videoTipImg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(storiesBean.getThumbnailImgUrl())){
                GlideHelper.with(context).load(storiesBean.getThumbnailImgUrl())
                        .override(context.getResources().getDimensionPixelSize(R.dimen.item_add_friends_width))
                        .centerCrop().into(holder.headerImg);
            }else {
                GlideHelper.with(context).clear(holder.headerImg);
                holder.headerImg.setImageResource(R.drawable.default_avatar);
            }
        }else if (storiesBean.getType() == 3){
            holder.videoTipImg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(storiesBean.getThumbnailImgUrl())){
                // No override is applied here, so this load is not sized to the item width
                // dimension used by types 1 and 2.
                GlideHelper.with(context).load(storiesBean.getThumbnailImgUrl()).centerCrop().into(holder.headerImg);
            }else {
                GlideHelper.with(context).clear(holder.headerImg);
                holder.headerImg.setImageResource(R.drawable.default_avatar);
            }
        }
        // ts is in milliseconds: setTimeText divides it by 1000 and also passes it to
        // Calendar.setTimeInMillis.
        setTimeText(holder.itemTime, storiesBean.getTs());
    }

    private void setTimeText(TextView throughTime, long time) {
        //获取当前时间
        long currentTime = System.currentTimeMillis();
        // Both times are truncated to whole seconds before subtracting, so the parts below one
        // second are dropped.
        long currentSecond = currentTime/1000;
        long recordSecond = time/1000;
        long diff = currentSecond - recordSecond;
        // The difference is split into hours and leftover minutes and seconds, for example diff
        // 3725 gives 1 hour, 2 minutes, 5 seconds, and diff 90000 gives 25 hours.
        long hours = diff / 3600;
        long minutes = (diff % 3600) / 60;
        long seconds = (diff % 3600) % 60;
        //如果小于一秒,显示“刚刚”
        if(hours == 0 && minutes == 0 && seconds < 1){
            throughTime.setText("刚刚");
            return;
        }
        String hms = "前";
        StringBuffer sb = new StringBuffer();
        // Only seconds remain, for example diff 42 shows 42 seconds ago.
        if(hours == 0 && minutes == 0 && (seconds >= 1 && seconds < 60)){
            sb.append(Long.toString(seconds)).append("秒").append(hms);
            throughTime.setText(sb.toString());
            return;
        }
        // Under an hour, leftover seconds are dropped, for example diff 125 shows 2 minutes ago.
        if(hours == 0 && (minutes > 0 && minutes < 60)){
            sb.append(Long.toString(minutes)).append("分钟").append(hms);
            throughTime.setText(sb.toString());
            return;
        }
        // From one hour up to 23, only hours are shown, for example diff 3725 shows 1 hour ago.
        if( hours > 0 && hours < 24){
            sb.append(Long.toString(hours)).append("小时").append(hms);
            throughTime.setText(sb.toString());
            return;
        }

        // The date fields come from the record's own timestamp in the default time zone, not from
        // the difference.
        Calendar recordDate = Calendar.getInstance();
        recordDate.setTimeInMillis(time);
        int recordYear = recordDate.get(Calendar.YEAR);
        int recordMonth = recordDate.get(Calendar.MONTH);
        int recordDay = recordDate.get(Calendar.DAY_OF_MONTH);
        String year = "年";
        String month = "月";
        String day = "日";
        //隔天或者大于一天
        if(hours >= 24 && hours < 24*365){
            throughTime.setText(String.valueOf(recordMonth+1) + month + String.valueOf(recordDay) + day);
            return;
        }
        // 8760 hours is 365 days, after which the year is put in front of the month and day.
        if(hours >= 24*365){
            throughTime.setText(String.valueOf(recordYear) + year + String.valueOf(recordMonth+1) + month + String.valueOf(recordDay) + day);
            return;
        }
    }

    @Override
    public int getItemCount() {
        return stories == null ? 0 : stories.size();
    }

    @Override
    public FriendInfoNewsAdapter.NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This uses the context passed to the constructor, not the parent's.
        return new NewsViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_friend_news, parent, false));
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fn_item_header_img)
        ImageView headerImg;
        @BindView(R.id.fn_item_name)
        TextView itemName;
        @BindView(R.id.fn_item_tv_time)
        TextView itemTime;
        @BindView(R.id.video_tip_img)
        ImageView videoTipImg;
        @BindView(R.id.fn_item_rl)
        RelativeLayout rlLayout;

        private NewsViewHolder(View itemView) {
            super(itemView);
            // The generated ViewBinding fills the annotated fields here; the returned Unbinder is
            // not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
