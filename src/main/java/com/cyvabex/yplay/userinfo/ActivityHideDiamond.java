/*
 * Shows the current user's hidden diamond stats page by page and lets a tap unhide one. onCreate
 * binds the views, builds the adapter over statsList, reads the user id and requests the first
 * page. After that, the pull-up footer asks for each further page. The offset field is the shared
 * cursor: every request takes its start index from it, each non-empty page adds its size, and each
 * confirmed unhide takes one away. An empty page switches the footer to its no-more-data state.
 */
package com.cyvabex.yplay.userinfo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.adapter.DiamondStatsAdapter;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.customview.LoadMoreView;
import com.cyvabex.yplay.http.HttpClient;
import com.cyvabex.yplay.http.HttpCallback;
import com.cyvabex.yplay.model.UsersDiamondInfoRespond;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.SpUtils;
import com.cyvabex.yplay.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 隐藏的钻石
 */

public class ActivityHideDiamond extends BaseActivity {
    final String TAG = "ActivityHideDiamond";
    @BindView(R.id.layout_title2)
    TextView layoutTitle;
    @BindView(R.id.layout_title_back2)
    ImageButton layoutTitleBack;
    @BindView(R.id.hide_list_view)
    ListView aadListView;
    @BindView(R.id.aad_hide_ptf_refresh)
    PullToRefreshLayout aadPtfRefresh;
    private DiamondStatsAdapter adapter;
    /**
     * Increased once per non-empty page and only logged; the request positions come from offset.
     */
    int pageNum = 1;
    int pageSize = 10;
    /**
     * Count of hidden items currently held in statsList, used as the next start index. After two
     * full pages of 10 it is 20, so the next request starts at 20.
     */
    int offset = 0;
    List<UsersDiamondInfoRespond.PayloadBean.StatsBean> statsList;
    private LoadMoreView footerView;
    int uin;
    @BindView(R.id.hideemptyview)
    View emptyView;

    @OnClick(R.id.layout_title_back2)
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_hide_diamond);
        ButterKnife.bind(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        StatusBarUtils.setLightMode(this, true);

        layoutTitle.setText(R.string.diamonds_hide_list);
        statsList = new ArrayList<>();
        initAdapter();
        // SpUtils.get returns an Object, so this cast relies on the stored value, or the default
        // 0, being an Integer.
        uin = (int) SpUtils.get(this, "yplay_uin", 0);
        offset = 0;
        //已被隐藏的钻石列表
        loadHiddenList(uin, offset, pageSize);
        //上拉加载更多
        setupRefresh();
    }

    private void initAdapter() {
        adapter = new DiamondStatsAdapter(YplayApplication.getContext(), statsList);//listview适配器
        //点击条目取消隐藏
        adapter.setOnItemClickListener(new DiamondStatsAdapter.StatsItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A hide value of 0 asks the server to unhide the tapped item. The position is
                // kept so that entry can be removed once the server confirms.
                updateHideState(0, statsList.get(position), position);
            }
        });
        // With the empty view set, the list shows it whenever there is no adapter or the adapter
        // has no rows, including after a failed response detaches it.
        aadListView.setEmptyView(emptyView);
        aadListView.setAdapter(adapter);
    }

    /**
     * 获取异常（隐藏）钻石答题信息列表
     */

    private void loadHiddenList(int uin, int startIndex, int sum) {
        // Sends the paging window (start, cnt) with hide set to 1, plus the caller's stored id,
        // token and version; any missing preference falls back to the default given here.
        Map<String, Object> params = new HashMap<>();
        params.put("userUin", uin);
        params.put("start", startIndex);
        params.put("cnt", sum);
        params.put("hide", 1);
        params.put("uin", SpUtils.get(this, "yplay_uin", 0));
        params.put("token", SpUtils.get(this, "yplay_token", "yplay"));
        params.put("ver", SpUtils.get(this, "yplay_ver", 0));
        HttpClient.request("http://server.example/api/user/getusergemstatinfobycnt", params, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "onComplete: 获取钻石隐藏列表---" + s);
                UsersDiamondInfoRespond respond = GsonUtils.fromJson2(s, UsersDiamondInfoRespond.class);
                // Code 0 is success. Any other code detaches the adapter, which makes the list
                // show its empty view.
                if (respond.getCode() == 0) {
                    //请求成功
                    List<UsersDiamondInfoRespond.PayloadBean.StatsBean> statsBeens = respond.getPayload().getStats();
                    System.out.println("List<>---" + statsBeens.size());
                    // A non-empty page advances offset by its own size before the rows are
                    // appended; for example, offset 10 plus 10 rows gives 20.
                    if (statsBeens.size() > 0) {
                        pageNum++;
                        offset = offset + statsBeens.size();
                        statsList.addAll(statsBeens);
                        scrollToNewItems(statsBeens);
                    } else {
                        System.out.println("数据加载完毕");
                        footerView.showNoMoreData();
                    }
                } else {
                    //请求失败
                    aadListView.setAdapter(null);
                }
                // The spinner is stopped in success, failure and finish alike, so the footer
                // leaves its loading state whichever callback runs.
                aadPtfRefresh.finishLoadMore();
            }

            @Override
            public void onFailure() {
                aadPtfRefresh.finishLoadMore();
            }

            @Override
            public void onFinish() {
                aadPtfRefresh.finishLoadMore();
            }
        });
    }

    /**
     * 更新答题可解绑状态（隐藏解绑）
     */

    private void updateHideState(int hide, UsersDiamondInfoRespond.PayloadBean.StatsBean s, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("qid", s.getQid());
        params.put("hide", hide);
        params.put("uin", SpUtils.get(this, "yplay_uin", 0));
        params.put("token", SpUtils.get(this, "yplay_token", "yplay"));
        params.put("ver", SpUtils.get(this, "yplay_ver", 0));
        HttpClient.request("http://server.example/api/user/updateusergemstatinfo", params, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "onComplete: 更改钻石隐藏状态---" + s);
                UsersDiamondInfoRespond respond = GsonUtils.fromJson2(s, UsersDiamondInfoRespond.class);
                if (respond.getCode() != 0) {
                    return;
                }
                // Removing the row and decrementing offset keeps the cursor equal to the loaded
                // count, and then one item is fetched to fill the gap. For example, with 10 loaded
                // and offset 10, unhiding one leaves 9 rows and offset 9. The request for start 9
                // and count 1 then brings offset back to 10 if an item comes back.
                statsList.remove(position);
                offset--;
                adapter.notifyDataSetChanged();
                loadHiddenList(uin, offset, 1);
            }

            @Override
            public void onFailure() {
                aadPtfRefresh.finishLoadMore();
            }

            @Override
            public void onFinish() {
                aadPtfRefresh.finishLoadMore();
            }
        });
    }

    /**
     * Refreshes the list, then scrolls toward the new rows. With 10 rows plus 10 new ones the
     * target is 20 - 10 + 1 = 11. With one new row making 11 in all, the target is 11 - 1 = 10,
     * which is that row itself.
     */
    private void scrollToNewItems(List<UsersDiamondInfoRespond.PayloadBean.StatsBean> statsBeen) {
        if (statsBeen.size() > 0) {
            adapter.notifyDataSetChanged();
            if (statsBeen.size() >= 2) {
                aadListView.smoothScrollToPosition(statsList.size() - statsBeen.size() + 1);
            } else if (statsBeen.size() == 1) {
                aadListView.smoothScrollToPosition(statsList.size() - statsBeen.size());
            }
        }
    }

    private void setupRefresh() {
        //初始化刷新控件
        aadPtfRefresh.setCanRefresh(false);
        footerView = new LoadMoreView(YplayApplication.getContext());
        aadPtfRefresh.setFooterView(footerView);
        aadPtfRefresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                //顶部下拉刷新

            }

            @Override
            public void loadMore() {
                //底部上拉加载
                System.out.println("mPageNum---" + pageNum);
                loadHiddenList(uin, offset, pageSize);
            }
        });
    }
}
