/*
 * Shows friends' stories from the last 24 hours in a pull-to-refresh list, with the local database
 * acting as a cache. Each network fetch saves new, unexpired stories. It then reads the next
 * 20-row page from the database, chosen by refreshOffset, and appends it to newsList, which the
 * adapter shows. queryNewsPage deletes expired rows before every read, so the table shrinks as
 * stories age. Tapping an item opens a detail screen for a result. When that screen reports a
 * story fully shown, the story is acknowledged to the server and deleted locally, and the list is
 * rebuilt from page 0.
 */
package com.cyvabex.yplay.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.adapter.FriendNewsAdapter;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.customview.LoadMoreView;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.greendao.FriendInfoDao;
import com.cyvabex.yplay.greendao.FriendNews;
import com.cyvabex.yplay.greendao.FriendNewsDao;
import com.cyvabex.yplay.http.HttpCallback;
import com.cyvabex.yplay.http.HttpClient;
import com.cyvabex.yplay.model.FriendNewsRespond;
import com.cyvabex.yplay.utils.FileUtils;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.NetworkUtils;
import com.cyvabex.yplay.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 24小时新闻页
 */
public class ActivityNews24hoursDetails extends BaseActivity {
    @BindView(R.id.layout_title2)
    TextView layoutTitle;//抬头标题
    @BindView(R.id.aafd_ptf_refresh)
    PullToRefreshLayout ffPtfRefreshLayout;
    @BindView(R.id.emptyview)
    View emptyView;
    @BindView(R.id.aafd_list_view)
    RecyclerView newsRecyclerView;

    /**
     * Footer that is switched to its no-more-data state when a page read comes back empty.
     */
    private LoadMoreView loadMoreView;

    private static int requestFlagA = 257;
    private static int requestFlagB = 513;
    /**
     * Counts pages, not rows: queryNewsPage multiplies it by 20. It is advanced after each read
     * and stepped back when a page is empty, so it names the next page to read.
     */
    int refreshOffset = 0;//分页查询偏移量
    /**
     * Passed to the adapter when it is created; changes here are followed by notifyDataSetChanged.
     */
    List<FriendNews> newsList = new ArrayList<>();
    FriendNewsAdapter newsAdapter;
    /**
     * Current user's id from preferences, 0 if unset; it filters database rows by owner and
     * decides which detail screen opens.
     */
    int uin;
    FriendNewsDao friendNewsDao;
    FriendInfoDao friendInfoDao;

    @OnClick(R.id.layout_title_back2)
    public void onBack() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_24hours_details);
        ButterKnife.bind(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.feeds_title_color));
        layoutTitle.setText(R.string.news_24_hours);

        uin = (int) SpUtils.get(YplayApplication.getAppContext(), "yplay_uin", 0);

        friendNewsDao = YplayApplication.getInstance().getDaoSession().getFriendNewsDao();
        friendInfoDao = YplayApplication.getInstance().getDaoSession().getFriendInfoDao();

        loadMoreView = new LoadMoreView(YplayApplication.getAppContext());
        ffPtfRefreshLayout.setFooterView(loadMoreView);
        ffPtfRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Pull-down asks for the 20 newest stories before now. A non-empty list is cleared
                // and the offset reset first, so the read starts again at page 0.
                long ts = System.currentTimeMillis();
                LogUtils.debug("顶部刷新, ts = {}", ts);
                if (newsList.size() == 0) {
                    logNewsListSize();
                    fetchFriendNews(ts , 20 , false);
                } else {
                    resetNewsList();
                    fetchFriendNews(ts , 20 , false);
                }
                // Called right after posting the request; the HTTP callbacks call it again when
                // the response arrives.
                ffPtfRefreshLayout.finishRefresh();
            }

            @Override
            public void loadMore() {
                LogUtils.debug("底部刷新");
                // Load more sends the last item's ts as the server cursor. With an empty list
                // nothing is fetched and only the indicator stops.
                long ts = 0;
                if (newsList.size() == 0) {
                    logNewsListSize();
                } else {
                    ts = newsList.get(newsList.size() - 1).getTs();
                    // refresh=true here makes handleFriendNewsResponse scroll to the newly
                    // appended rows.
                    fetchFriendNews(ts , 20 , true);
                }
                ffPtfRefreshLayout.finishLoadMore();
            }
        });

        //添加分割线
        newsRecyclerView.setLayoutManager(new DFLinearLayoutManager(YplayApplication.getAppContext()));
        newsRecyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.divider_color2)));

        if (newsAdapter == null) {
            newsAdapter = new FriendNewsAdapter(YplayApplication.getAppContext(), newsList, friendInfoDao);
        }
        // The adapter hands back the item position as data; the item's friendUin compared with uin
        // picks the own-story or friend-story screen.
        newsAdapter.setOnItemClickListener(new FriendNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {

                // data must be an Integer position, or this cast throws.
                int dataInt = (int) data;
                int friendUin = newsList.get(dataInt).getFriendUin();
                // With no network only a toast is shown and no screen opens.
                if (NetworkUtils.isNetworkAvailable(ActivityNews24hoursDetails.this)) {

                    Intent intent;
                    if (uin == friendUin) {//自己的
                        intent = new Intent(ActivityNews24hoursDetails.this, ActivityNewsItemDetails.class);
                    } else {//别人的
                        intent = new Intent(ActivityNews24hoursDetails.this, ActivityNewsItemFriendDetails.class);
                    }

                    // The story travels to the detail screen as extras; onActivityResult later
                    // reads storyId and ts from that screen's result.
                    intent.putExtra("storyId", newsList.get(dataInt).getStoryId());
                    intent.putExtra("friendUin", newsList.get(dataInt).getFriendUin());
                    intent.putExtra("type", newsList.get(dataInt).getType());
                    intent.putExtra("text", newsList.get(dataInt).getText());
                    intent.putExtra("data", newsList.get(dataInt).getData());
                    intent.putExtra("nickName", newsList.get(dataInt).getNickName());
                    intent.putExtra("headImgUrl", newsList.get(dataInt).getHeadImgUrl());
                    intent.putExtra("thumbnailImgUrl", newsList.get(dataInt).getThumbnailImgUrl());
                    intent.putExtra("viewCnt", newsList.get(dataInt).getViewCnt());
                    intent.putExtra("myselfUin", newsList.get(dataInt).getMyselfUin());
                    intent.putExtra("ts", newsList.get(dataInt).getTs());

                    // Request code 1025 is the only one onActivityResult acts on.
                    startActivityForResult(intent, 1025);
                } else {
                    Toast.makeText(ActivityNews24hoursDetails.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
        newsRecyclerView.setAdapter(newsAdapter);
        // First load: the 20 newest stories before now, with no scrolling.
        fetchFriendNews(System.currentTimeMillis() , 20 , false);
    }

    /**
     * Rebuilds from the cache without the network: reads the page at refreshOffset, appends it and
     * advances the offset even when the page is empty.
     */
    private void appendCachedNews() {
        List<FriendNews> cachedNewsList = queryNewsPage(refreshOffset++);
        if (cachedNewsList != null && cachedNewsList.size() > 0) {
            LogUtils.debug("从数据库查询好友新闻动态, 个数 = {}", cachedNewsList.size());
            newsList.addAll(cachedNewsList);
        }
        newsAdapter.notifyDataSetChanged();
    }

    private void logNewsListSize() {
        LogUtils.debug("mDataNewsList.size() = {}", newsList.size());
    }

    /**
     * Empties the list and restarts paging at page 0 before a fresh fetch.
     */
    private void resetNewsList() {
        newsList.clear();//下拉刷新清空列表
        refreshOffset = 0;//重置偏移量
        newsAdapter.notifyDataSetChanged();
    }

    /**
     * 拉取好友新闻动态
     * @param ts 毫秒
     */
    private void fetchFriendNews(long ts, int cnt, final boolean refresh) {
        LogUtils.debug("{}, ts = {}", "拉取好友新闻动态", ts);
        Map<String, Object> map = new HashMap<>();
        map.put("ts", ts);//毫秒
        map.put("cnt", cnt);//条数
        map.put("uin", SpUtils.get(YplayApplication.getAppContext(), "yplay_uin", 0));
        map.put("token", SpUtils.get(YplayApplication.getAppContext(), "yplay_token", "yplay"));
        map.put("ver", SpUtils.get(YplayApplication.getAppContext(), "yplay_ver", 0));
        HttpClient.post("http://api.example/api/story/getfriendstories", map, new HttpCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            // Every outcome stops both indicators, because the caller may have been either a
            // refresh or a load more.
            @Override
            public void onSuccess(String response) {
                handleFriendNewsResponse(response, refresh);
                LogUtils.debug("onComplete() {}", "拉取好友新闻动态");
                ffPtfRefreshLayout.finishRefresh();
                ffPtfRefreshLayout.finishLoadMore();
            }

            @Override
            public void onTimeout() {
                LogUtils.debug("onError() {}", "拉取好友新闻动态超时");
                ffPtfRefreshLayout.finishRefresh();
                ffPtfRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure() {
                LogUtils.debug("onError() {}", "拉取好友新闻动态失败");
                ffPtfRefreshLayout.finishRefresh();
                ffPtfRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * A non-zero code is only logged. Returned stories are saved and the next database page is
     * appended. With no stories, a cached page is shown if one exists, otherwise the footer shows
     * no more data.
     */
    private void handleFriendNewsResponse(String response , boolean refresh) {
        FriendNewsRespond newsRespond = GsonUtils.fromJson2(response, FriendNewsRespond.class);
        if (newsRespond.getCode() == 0) {
            List<FriendNewsRespond.PayloadBean.StoriesBean> stories = newsRespond.getPayload().getStories();
            if (stories != null && stories.size() > 0) {
                LogUtils.debug("获取好友新闻动态个数: {}", stories.size());
                for (int i = 0; i < stories.size(); i++) {
                    // 图片缩略图
                    if(stories.get(i).getType() == 1) {
                        stories.get(i).setThumbnailImgUrl(com.cyvabex.yplay.network.ApiUrls.resolve("http://images.example/story/") + FileUtils.encode(stories.get(i).getThumbnailImgUrl()));
                    }

                    // saveStory skips stories that are expired or already stored.
                    saveStory(stories.get(i));
                }
                LogUtils.debug("从数据库查询24小时新闻, refreshOffset = {}", refreshOffset);
                // The page shown is read from the database, not taken straight from the response.
                // So it also holds stories cached earlier, in descending ts order.
                List<FriendNews> dataNewsTempList = queryNewsPage(refreshOffset++);
                if (dataNewsTempList != null && dataNewsTempList.size() > 0) {
                    long curTs = System.currentTimeMillis();
                    // 删除newsList中已超出24小时时间窗口的消息
                    if(newsList.size() > 0) {
                        List<FriendNews> removeList = new ArrayList<>();
                        for(FriendNews friendNews: newsList) {
                            if(curTs - friendNews.getTs() > 86400000L) {
                                removeList.add(friendNews);
                            }
                        }
                        if(removeList.size() > 0) {
                            for(FriendNews friendNews: removeList) {
                                newsList.remove(friendNews);
                            }
                        }
                    }
                    newsList.addAll(dataNewsTempList);
                    if(refresh) {
                        // Example: 5 rows appended so the list holds 25; the new rows sit at
                        // 20–24, and 25 - 5 + 1 = 21 scrolls to the second of them. A single new
                        // row at index 24 is scrolled to directly.
                        if(dataNewsTempList.size() >= 2) {
                            newsRecyclerView.smoothScrollToPosition(newsList.size() - dataNewsTempList.size() + 1);
                        } else if(dataNewsTempList.size() == 1) {
                            newsRecyclerView.smoothScrollToPosition(newsList.size() - dataNewsTempList.size());
                        }
                    }
                    newsAdapter.notifyDataSetChanged();
                } else {
                    // The page was empty, so the offset is stepped back and the next read tries
                    // the same page.
                    refreshOffset--;
                    loadMoreView.showNoMoreData();
                }
            } else if (queryNewsPage(refreshOffset).size() > 0) {
                appendCachedNews();
            } else {
                loadMoreView.showNoMoreData();
            }
        } else {
            LogUtils.debug("获取好友新闻数据错误，错误码：{}", newsRespond.getCode());
        }
    }

    /**
     * 查询最新批量24小时以内新闻，最多20条
     */
    private List<FriendNews> queryNewsPage(int refreshOffset) {
        long curTs = System.currentTimeMillis();
        // 删除超出24小时时间窗口消息
        List<FriendNews> dataNewsListTemp = friendNewsDao.queryBuilder()
                .where(FriendNewsDao.Properties.MyselfUin.eq(uin))
                .where(FriendNewsDao.Properties.Ts.lt(curTs - 86400000L))
                .list();
        if (dataNewsListTemp != null && dataNewsListTemp.size() > 0) {
            LogUtils.debug("查询到的超过24小时新闻个数 = {}", dataNewsListTemp.size());
            // 删除24小时前的消息
            for (FriendNews friendNews : dataNewsListTemp) {
                friendNewsDao.delete(friendNews);
            }
        }
        // 查询最近24小时之内的消息, 20条数据
        List<FriendNews> dataNewsList = friendNewsDao.queryBuilder()
                .where(FriendNewsDao.Properties.MyselfUin.eq(uin))
                .where(FriendNewsDao.Properties.Ts.ge(curTs - 86400000L))
                .orderDesc(FriendNewsDao.Properties.Ts)
                .offset(refreshOffset * 20)
                .limit(20)
                .list();
        LogUtils.debug("查询到到的个数 = {}", dataNewsList.size());
        return dataNewsList;
    }

    /**
     * 存储一条动态
     */
    private void saveStory(FriendNewsRespond.PayloadBean.StoriesBean stories) {
        LogUtils.debug("storiesBean = {}", stories.toString());
        FriendNews dataNews;
        long curTs = System.currentTimeMillis();
        // 超出24小时时间窗口的消息不存储
        if(curTs - stories.getTs() > 86400000L) {
            return;
        }
        dataNews = friendNewsDao.queryBuilder().where(FriendNewsDao.Properties.StoryId.eq(stories.getStoryId()))
                .build()
                .unique();
        // 该好友新闻数据在本地不存在，添加到数据库
        if(dataNews == null) {
            LogUtils.debug("插入News数据库");
            // A null key lets the database assign one, and uin is stored as the owner so
            // queryNewsPage returns only this user's rows.
            dataNews = new FriendNews(null,
                    stories.getStoryId(),
                    stories.getType(),
                    stories.getText(),
                    stories.getData(),
                    stories.getUin(),
                    stories.getNickName(),
                    stories.getHeadImgUrl(),
                    stories.getThumbnailImgUrl(),
                    stories.getViewCnt(),
                    stories.getTs(),
                    uin,
                    0
            );
            friendNewsDao.insert(dataNews);
        }

    }

    /**
     * Called with minTs and maxTs both set to one story's ts. Only on success is the local row
     * deleted; after a timeout or failure the row stays.
     */
    private void ackFriendStories(long minTs , long maxTs , final long storyId) {
        LogUtils.debug("收到好友新闻动态确认");
        Map<String, Object> map = new HashMap<>();
        map.put("minTs", minTs);
        map.put("maxTs", maxTs);
        map.put("uin", SpUtils.get(YplayApplication.getAppContext(), "yplay_uin", 0));
        map.put("token", SpUtils.get(YplayApplication.getAppContext(), "yplay_token", "yplay"));
        map.put("ver", SpUtils.get(YplayApplication.getAppContext(), "yplay_ver", 0));
        HttpClient.post("http://api.example/api/story/ackstories", map, new HttpCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.debug("收到新闻动态确认返回, result = {}", response);
                deleteStory(storyId);
            }

            @Override
            public void onTimeout() {
            }

            @Override
            public void onFailure() {
                LogUtils.debug("确认收到数据异常");
            }
        });
    }

    /**
     * Removes the row if it exists, then broadcasts the id in any case and rebuilds the list from
     * cache page 0.
     */
    private void deleteStory(long storyId) {
        FriendNews dataNews;
        dataNews = friendNewsDao.queryBuilder().where(FriendNewsDao.Properties.StoryId.eq(storyId))
                .build()
                .unique();
        if(dataNews != null) {
            LogUtils.debug("从数据库删除新闻消息动态");
            friendNewsDao.delete(dataNews);
        }

        // 发送删除动态广播
        Intent intent = new Intent();
        intent.setAction("delete_story");
        intent.putExtra("storyId" , storyId);
        sendBroadcast(intent);

        // After the rebuild only the first cached page of 20 is shown, whatever was loaded before.
        newsList.clear();//清空列表
        refreshOffset = 0;//重置偏移量
        appendCachedNews();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug("requestCode = {}, resultCode = {}", requestCode, resultCode);
        if(1025 == requestCode) {
            if(1041 == resultCode) {
                if(data != null) {
                    long storyId = data.getLongExtra("storyId", 0);
                    long ts = data.getLongExtra("ts", 0);
                    boolean showedCompleted = data.getBooleanExtra("show_completed", false);
                    LogUtils.debug("storyId = {}, ts = {}, showedCompleted = {}", storyId, ts, showedCompleted);
                    // Missing extras default to 0 or false, so an incomplete result never triggers
                    // an acknowledgement.
                    if(storyId != 0 && ts != 0 && showedCompleted) {
                        // 通知服务端确认后本地删除
                        ackFriendStories(ts, ts, storyId);
                    }
                }
            } else if(1042 == resultCode) {
                newsList.clear();//清空列表
                refreshOffset = 0;//重置偏移量
                appendCachedNews();
            }
        }
    }
}
