/*
 * Shows FriendFeeds rows in a RecyclerView with the item_feeds layout. For each bound row,
 * bindFeed looks up a FriendInfo that matches the row's two ids. When one is found, its fields
 * replace the row's own avatar and name. bindFeed then sets the time, the title, an icon chosen by
 * visibility and a source line built through FormatUtils. Only the avatar view reacts to clicks.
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
import com.cyvabex.yplay.greendao.FriendFeeds;
import com.cyvabex.yplay.greendao.FriendInfo;
import com.cyvabex.yplay.greendao.FriendInfoDao;
import com.cyvabex.yplay.utils.FormatUtils;
import com.cyvabex.yplay.utils.TimeUtils;

import java.util.List;

import tangxiaolv.com.library.EffectiveShapeView;

/**
 * 描述：好友今日问题的适配器
 *
 */
public class NewsTwentyfourHoursAdapter extends RecyclerView.Adapter {

    /**
     * friendInfoDao is queried once per bound row.
     */
    private FriendInfoDao friendInfoDao;

    private Context context;
    private List<FriendFeeds> newsList;

    /**
     * The avatar click handler calls this without a null check, so it is expected to be set before
     * rows can be tapped.
     */
    private NewsClickListener listener;

    public NewsTwentyfourHoursAdapter(Context context, List<FriendFeeds> newsList, FriendInfoDao friendInfoDao) {
        this.context = context;
        this.newsList = newsList;
        this.friendInfoDao = friendInfoDao;
    }

    public void setOnItemClickListener(NewsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFeedsViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createFeedsViewHolder is the only source of holders.
        FeedsViewHolder feedsHolder = (FeedsViewHolder) holder;
        bindFeed(feedsHolder, position);
    }

    public FeedsViewHolder createFeedsViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feeds, parent, false);
        return new FeedsViewHolder(view);
    }

    /**
     * 显示动态的头像、名字、时间、问题内容和来源；好友列表中有该用户时使用好友信息
     *
     * @param holder
     * @param position
     */
    public void bindFeed(final FeedsViewHolder holder, final int position) {

        // The row supplies the fallback avatar and name, plus the two ids used in the lookup
        // below.
        FriendFeeds feed = newsList.get(position);
        String avatar = feed.getImageUrl();
        String name = feed.getLikeCount();
        int userId = feed.getCommentCount();
        int feedUserId = feed.getRead();

        // FriendUin is matched against feedUserId as a string and OwnerUin against userId as an
        // int. unique() gives null when nothing matches and throws if more than one row does.
        FriendInfo friendInfo = friendInfoDao.queryBuilder()
                .where(FriendInfoDao.Properties.FriendUin.eq(String.valueOf(feedUserId)))
                .where(FriendInfoDao.Properties.OwnerUin.eq(userId)).build().unique();
        if(friendInfo != null){
            //好友列表里面有该用户
            avatar = friendInfo.getRemark();
            name = friendInfo.getNickname();
        }

        // Clearing, resetting to the default avatar and tagging with the chosen URL happen before
        // any load, so a reused holder starts from the default picture rather than the previous
        // row's.
        GlideHelper.with(context).clear(holder.ffItemHeaderImg);
        holder.ffItemHeaderImg.setImageResource(R.drawable.default_avatar);
        holder.ffItemHeaderImg.setTag(avatar);
        if (!TextUtils.isEmpty(avatar)) {
            GlideHelper.with(context)
                    .load(avatar)
                    .override(context.getResources().getDimensionPixelSize(R.dimen.item_add_friends_width))
                    .into(holder.ffItemHeaderImg);
        }else {
            holder.ffItemHeaderImg.setImageResource(R.drawable.default_avatar);
        }


        holder.ffItemHeaderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里将会调用自定义的监听器
                listener.onItemClick(v, position);
            }
        });
        holder.ffItemName.setText(name);
        holder.ffItemTvTime.setText(TimeUtils.formatDateTime(feed.getCreateTime()));
        //显示回答内容
        holder.ffItemQuestionContent.setText(feed.getTitle());

        // Visibility 1 picks feeds_boy and any other value picks feeds_girl. The same value also
        // goes to FormatUtils.formatVisibility below.
        if (feed.getVisibility() == 1) {
            holder.ffItemSmallImg.setImageResource(R.drawable.feeds_boy);
        } else {
            holder.ffItemSmallImg.setImageResource(R.drawable.feeds_girl);
        }

        // The line reads 来自:, then the source formatted from sort order and priority, then 的, then
        // the formatted visibility.
        StringBuilder from = new StringBuilder("来自:");
        from.append(FormatUtils.formatSource(feed.getSortOrder(), feed.getPriority())).append("的").append(FormatUtils.formatVisibility(feed.getVisibility()));
        holder.ffItemTvWhere.setText(from);
    }


    @Override
    public int getItemCount() {
        return newsList == null ? 0 : newsList.size();
    }


    /**
     * The fields are package-private so the binding class can assign them.
     */
    class FeedsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ff_item_rl)
        RelativeLayout ffItemRl;
        @BindView(R.id.ff_item_header_img)
        EffectiveShapeView ffItemHeaderImg;
        @BindView(R.id.ff_item_name)
        TextView ffItemName;
        @BindView(R.id.ff_item_receive)
        TextView ffItemReceive;
        @BindView(R.id.ff_item_tv_time)
        TextView ffItemTvTime;
        @BindView(R.id.ff_item_question_content)
        TextView ffItemQuestionContent;
        @BindView(R.id.ff_item_small_img)
        ImageView ffItemSmallImg;
        @BindView(R.id.ff_item_tv_where)
        TextView ffItemTvWhere;

        private FeedsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The position of the clicked avatar's row arrives here as a boxed Integer.
     */
    public interface NewsClickListener<T> {

        void onItemClick(View view, T data);
    }

}
