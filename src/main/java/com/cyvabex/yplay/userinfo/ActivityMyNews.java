/*
 * Shows the current user's own stories as a paged list and keeps it in step with deletions.
 * onCreate binds the views, sets up the list and the load-more footer, requests the first page
 * with the current time as cursor and registers a delete receiver; onDestroy unregisters it. Each
 * further page uses the timestamp of the last loaded story, and handleStoriesResponse appends the
 * results to stories. A story is removed either by a delete broadcast or by a deleted result from
 * the detail screen. Both paths look it up by id, so whichever runs second finds nothing to
 * remove.
 */
package com.cyvabex.yplay.userinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.adapter.MyNewsAdapter;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.customview.LoadMoreView;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.customview.SpaceItemDecoration;
import com.cyvabex.yplay.friend.ActivityNewsItemDetails;
import com.cyvabex.yplay.http.HttpCallback;
import com.cyvabex.yplay.http.HttpClient;
import com.cyvabex.yplay.model.FriendNewsRespond;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.NetworkUtils;
import com.cyvabex.yplay.utils.SpUtils;
import com.cyvabex.yplay.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的新闻
 */

public class ActivityMyNews extends BaseActivity {

    @BindView(R.id.layout_title2)
    TextView barTitle;
    @BindView(R.id.news_list_view)
    RecyclerView newsRecyclerView;
    @BindView(R.id.aafd_ptf_refresh)
    PullToRefreshLayout refreshLayout;
    private LoadMoreView footerView;

    private int uin;
    MyNewsAdapter adapter;
    private int storyOffset = 0;

    List<FriendNewsRespond.PayloadBean.StoriesBean> stories = new ArrayList<>();
    /**
     * Shift binds tighter than |, so REQUEST_DETAIL is (1 << 8) | 1 = 257 and RESULT_DELETED is (2
     * << 8) | 1 = 513. onActivityResult needs both of them to match.
     */
    private static int REQUEST_DETAIL = 1 << 8 | 1;
    private static int RESULT_DELETED = 2 << 8 | 1;

    /**
     * Drops the story whose id is in the storyId extra of a real_delete_story broadcast. A missing
     * extra reads as 0, and an id that is not in the list changes nothing.
     */
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.debug("action = {}", action);
            if ("real_delete_story".equals(action)) {
                long storyId = intent.getLongExtra("storyId", 0);
                boolean found = false;
                int idx;
                // The scan stops at the first match. The found flag is needed because after a miss
                // idx equals stories.size() and must not be removed.
                for (idx = 0; idx < stories.size(); idx++) {
                    if (stories.get(idx).getStoryId() == storyId) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    stories.remove(idx);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @OnClick(R.id.layout_title_back2)
    public void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news);

        ButterKnife.bind(this);

        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        StatusBarUtils.setLightMode(this, true);

        barTitle.setText(R.string.my_news);
        uin = (int) SpUtils.get(this,"yplay_uin",0);

        initRecyclerView();

        footerView = new LoadMoreView(YplayApplication.getContext());
        refreshLayout.setFooterView(footerView);
        refreshLayout.setCanRefresh(false);
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {

            }

            @Override
            public void loadMore() {
                LogUtils.debug("底部刷新");
                // Paging is keyed by time: the ts of the last loaded story is the cursor for the
                // next request. With no stories loaded, nothing is requested.
                if (stories.size() != 0) {
                    long ts = stories.get(stories.size() - 1).getTs();
                    loadStories(ts);
                }
                // The footer's loading state ends right away here, and the request callbacks end
                // it again when the response arrives.
                refreshLayout.finishLoadMore();
            }
        });

        // The first page passes the current time in milliseconds as the ts cursor, since there is
        // no loaded story to take one from.
        loadStories(System.currentTimeMillis());

        registerDeleteReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(deleteReceiver);
    }

    private void registerDeleteReceiver() {
        IntentFilter theFilter = new IntentFilter();
        theFilter.addAction("real_delete_story");
        registerReceiver(deleteReceiver, theFilter);
    }

    private void initRecyclerView() {
        newsRecyclerView.setLayoutManager(new DFLinearLayoutManager(this));
        // Items are separated by a 10 dp gap, converted to pixels for this screen's density.
        newsRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(this,10)));
        adapter = new MyNewsAdapter(YplayApplication.getContext(),stories);
        adapter.setOnItemClickListener(new MyNewsAdapter.MyNewsItemClickListener() {
            @Override
            public void onItemClick(View view, Object object) {
                Integer position = (Integer) object;
                int friendUin = stories.get(position).getUin();
                // Without a network the detail screen is not opened, and a short toast is shown
                // instead.
                if (NetworkUtils.isNetworkAvailable(ActivityMyNews.this)){
                    //打开新闻详情页
                    Intent intent = new Intent(ActivityMyNews.this, ActivityNewsItemDetails.class);
                    // The detail screen gets its content from these extras. storyId is also the
                    // key that onActivityResult reads from the returned data.
                    intent.putExtra("storyId",stories.get(position).getStoryId());
                    intent.putExtra("friendUin", stories.get(position).getUin());
                    intent.putExtra("type",stories.get(position).getType());
                    intent.putExtra("text",stories.get(position).getText());
                    intent.putExtra("data",stories.get(position).getData());
                    intent.putExtra("nickName", stories.get(position).getNickName());
                    intent.putExtra("headImgUrl", stories.get(position).getHeadImgUrl());
                    intent.putExtra("thumbnailImgUrl", stories.get(position).getThumbnailImgUrl());
                    intent.putExtra("viewCnt", stories.get(position).getViewCnt());
                    intent.putExtra("ts", stories.get(position).getTs());
                    startActivityForResult(intent, REQUEST_DETAIL);
                }else Toast.makeText(ActivityMyNews.this, "网络异常",Toast.LENGTH_SHORT).show();
            }
        });
        newsRecyclerView.setAdapter(adapter);
    }

    private void loadStories(long ts) {
        Map<String, Object> params = new HashMap<>();
        // Requests 10 stories keyed by the ts cursor, together with the caller's stored id, token
        // and version.
        params.put("ts", ts);
        params.put("cnt", 10);
        params.put("uin", SpUtils.get(this, "yplay_uin", 0));
        params.put("token", SpUtils.get(this, "yplay_token", "yplay"));
        params.put("ver", SpUtils.get(this, "yplay_ver", 0));
        HttpClient.request("http://server.example/api/story/getmystories", params, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String s) {
                LogUtils.debug("onComplete: 我的新闻信息---" + s);
                handleStoriesResponse(s);
            }

            @Override
            public void onFailure() {
                // Failure and finish both end the footer's loading state, so it does not keep
                // spinning after an error.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFinish() {
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void handleStoriesResponse(String s) {
        FriendNewsRespond respond = GsonUtils.fromJson2(s, FriendNewsRespond.class);
        LogUtils.debug("获取我的新闻动态");
        if (respond.getCode() == 0) {
            List<FriendNewsRespond.PayloadBean.StoriesBean> ss = respond.getPayload().getStories();
            // A null or empty story list is the end of the data: the footer switches to
            // no-more-data and nothing is appended.
            if (ss == null || ss.size() <= 0) {
                LogUtils.debug("没有更多数据了");
                footerView.showNoMoreData();
            } else {
                LogUtils.debug("获取我的新闻动态, 数量 = {}", ss.size());
                stories.addAll(ss);
                // Scrolls toward the start of the new page. With 10 stories plus 10 new ones the
                // target is 20 - 10 + 1 = 11. With one new story making 11 in all, the target is
                // 10, which is that story itself.
                if (ss.size() >= 2) {
                    newsRecyclerView.smoothScrollToPosition(stories.size() - ss.size() + 1);
                } else if (ss.size() == 1) {
                    newsRecyclerView.smoothScrollToPosition(stories.size() - ss.size());
                }
                adapter.notifyDataSetChanged();
            }
            refreshLayout.finishLoadMore();
        } else {
            // Any non-zero code is shown in a toast together with the code, and the list is left
            // as it was.
            Toast.makeText(this, "获取我的新闻信息失败！错误码:" + respond.getCode(), Toast.LENGTH_SHORT).show();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a deleted result from the detail request that carries data is handled; any other
        // result leaves the list unchanged.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_DELETED && data != null) {
            long storyId = data.getLongExtra("storyId", 0);
            int idx = 0;
            // Stops at the first story with the returned id, or at stories.size() if none matches.
            // A missing storyId extra reads as 0.
            while (idx < stories.size() && stories.get(idx).getStoryId() != storyId) {
                idx++;
            }
            // 该动态可能已经被广播删除
            if (idx < stories.size()) {
                stories.remove(idx);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
