/*
 * Lists the current user's friends from the local FriendInfo table, sorted by SortKey, and sends
 * the story whose id came in the intent extras to whichever friend is tapped. A tap stores that
 * friend's uid, nickname and avatar in fields, and shareStory then posts the share request. On a
 * zero response code, checkSnapSession looks for a local ImSession with that friend. If there is
 * none, requestSnapSessionId asks the server for a session id, and createSnapSession inserts the
 * row and passes it to the SessionNotifier listener. The list's scroll position is saved to the
 * "friend_list_pos" preferences in onDestroy and restored when loadFriends first builds the list,
 * and the side letter bar jumps using the index the adapter hands back through onLetterIndexReady.
 */
package com.cyvabex.yplay.friend;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.adapter.FriendListAdapter;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.customview.SideView;
import com.cyvabex.yplay.greendao.FriendInfo;
import com.cyvabex.yplay.greendao.FriendInfoDao;
import com.cyvabex.yplay.greendao.ImSession;
import com.cyvabex.yplay.greendao.ImSessionDao;
import com.cyvabex.yplay.http.HttpCallback;
import com.cyvabex.yplay.http.HttpClient;
import com.cyvabex.yplay.model.BaseRespond;
import com.cyvabex.yplay.model.BatchGetSnapSessionRespond;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.SessionNotifier;
import com.cyvabex.yplay.utils.SpUtils;
import com.cyvabex.yplay.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

//分享新闻动态
public class ActivityShareNews extends BaseActivity
        implements FriendListAdapter.LetterIndexCallback {

    @BindView(R.id.layout_title_back2)
    ImageButton layoutTitleBack;
    @BindView(R.id.layout_title2)
    TextView layoutTitle;
    @BindView(R.id.layout_setting)
    ImageButton layoutTtitleSetting;

    @BindView(R.id.amf_friend_null)
    ImageView friendNull;

    @BindView(R.id.amf_list_view)
    ListView amfListView;

    @BindView(R.id.amf_side_veiw)
    SideView amfSideView;

    /**
     * Created only when loadFriends finds at least one friend, so it stays null for a user with no
     * friends and refreshFriends must check it.
     */
    private FriendListAdapter friendAdapter;

    /**
     * The adapter keeps a reference to this same list instance, so refreshFriends refills it in
     * place rather than assigning a new list.
     */
    private List<FriendInfo> friendList;
    /**
     * Maps a side-bar letter to the first list position of friends under that letter; null until
     * the adapter calls onLetterIndexReady.
     */
    private Map<String, Integer> letterPositions;
    private List<String> letters;

    private ImSessionDao imSessionDao;
    private FriendInfoDao friendInfoDao;

    /**
     * Read once in onCreate from the "yplay_uin" preference with default 0; used as the owner in
     * session queries and in the users list.
     */
    private int uin;
    /**
     * The selected fields describe the friend from the most recent tap and are read later by the
     * asynchronous session callbacks and createSnapSession.
     */
    private int selectedUid;
    private String selectedNickname;
    private String selectedAvatar;
    /**
     * Taken from the "storyId" extra; stays 0 when the intent carries no extras.
     */
    private long storyId;
    /**
     * Set from the first session returned by the server, just before createSnapSession reads it.
     */
    private String sessionId;

    /**
     * Bound to the title's setting button, which onCreate shows with a back icon, so tapping it
     * closes the screen.
     */
    @OnClick(R.id.layout_setting)
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up each
        // annotated view by id in it.
        setContentView(R.layout.activity_my_friends);
        ButterKnife.bind(this);
        this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.white));
        StatusBarUtils.setLightMode(this, true);
        Bundle arg = getIntent().getExtras();
        if (arg != null) {
            // Bundle.getLong returns 0 when the key is absent.
            storyId = arg.getLong("storyId");

            LogUtils.debug("storyId = {}", storyId);
        }

        imSessionDao = YplayApplication.getInstance().getDaoSession().getImSessionDao();
        friendInfoDao = YplayApplication.getInstance().getDaoSession().getFriendInfoDao();

        uin = (int) SpUtils.get(YplayApplication.getContext(), "yplay_uin", 0);

        //隐藏返回键
        layoutTitleBack.setVisibility(View.GONE);
        // The setting button takes the place of the hidden back button.
        layoutTtitleSetting.setVisibility(View.VISIBLE);
        layoutTtitleSetting.setImageResource(R.drawable.back_black);

        layoutTitle.setText(R.string.news_send_to);

        friendList = new ArrayList<>();
        // onResume runs right after onCreate and queries the friends again, so on first display
        // the list is read twice.
        loadFriends();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshFriends();
    }

    //加载好友
    private void loadFriends() {
        // The uin is turned into its string form for the OwnerUin comparison, e.g. 1001 becomes
        // "1001".
        String uinString = String.valueOf(SpUtils.get(this, "yplay_uin", 0));

        //得到好友列表
        friendList = friendInfoDao.queryBuilder().where(FriendInfoDao.Properties.OwnerUin.eq(uinString)).orderAsc(
                FriendInfoDao.Properties.SortKey).list();

        // Without friends, only the empty image is shown and no adapter, click listener or letter
        // listener is set.
        if (null != friendList && friendList.size() > 0) {
            friendNull.setVisibility(View.GONE);
            amfSideView.setVisibility(View.VISIBLE);

            //展示好友列表
            friendAdapter = new FriendListAdapter(ActivityShareNews.this,
                    friendList);
            friendAdapter.setLetterIndexCallback(this);
            amfListView.setAdapter(friendAdapter);

            //转发给好友
            amfListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes friendList directly, which works because the adapter
                    // was built on this same list.
                    if (null != friendList && friendList.size() > 0) {
                        selectedUid = friendList.get(position).getUid();
                        selectedNickname = friendList.get(position).getNickName();
                        selectedAvatar = friendList.get(position).getHeadImgUrl();

                        shareStory(selectedUid);
                    }
                }
            });

            //恢复上次的位置
            SharedPreferences sharedPreferences = YplayApplication.getContext().getSharedPreferences("friend_list_pos", MODE_PRIVATE);
            // Both values default to 0, which puts the list at its top when nothing has been saved
            // yet.
            int pos = sharedPreferences.getInt("pos", 0);
            int top = sharedPreferences.getInt("top", 0);
            LogUtils.debug(" pos = " + String.valueOf(pos) + " , top = " + String.valueOf(top));
            amfListView.setSelectionFromTop(pos, top);

            // The listener reads letterPositions at touch time, so letters do nothing until the
            // adapter has reported its index.
            amfSideView.setOnTouchingLetterChangedListener(new LetterSelectListener());
        } else {
            friendNull.setVisibility(View.VISIBLE);
            amfSideView.setVisibility(View.GONE);
        }
    }

    private void refreshFriends() {
        View vc = amfListView.getChildAt(0);
        int top = (vc == null) ? 0 : vc.getTop();

        String uinString = String.valueOf(SpUtils.get(this, "yplay_uin", 0));

        //得到好友列表
        friendList.clear();
        List<FriendInfo> list = friendInfoDao.queryBuilder().where(FriendInfoDao.Properties.OwnerUin.eq(uinString)).orderAsc(
                FriendInfoDao.Properties.SortKey).list();

        // Clearing and refilling the existing list keeps the adapter's reference valid, so
        // notifyDataSetChanged shows the new rows.
        friendList.addAll(list);

        // When loadFriends found no friends there is no adapter, and only the list contents change
        // here.
        if (null != friendAdapter) {
            friendAdapter.notifyDataSetChanged();
        }
    }

    //开始分享
    private void shareStory(int uid) {
        LogUtils.debug("uid = {}, storyId = {}", uid, storyId);

        //创建key value对, 放到map
        Map<String, Object> addFriendMap = new HashMap<>();
        // The request carries the story id, the target uid, and the user's uin, token and version
        // from preferences, with defaults 0, "yplay" and 0.
        addFriendMap.put("storyId", storyId);
        addFriendMap.put("uid", uid);
        addFriendMap.put("uin", SpUtils.get(YplayApplication.getContext(), "yplay_uin", 0));
        addFriendMap.put("token", SpUtils.get(YplayApplication.getContext(), "yplay_token", "yplay"));
        addFriendMap.put("ver", SpUtils.get(YplayApplication.getContext(), "yplay_ver", 0));

        HttpClient.sendRequest("https://api.social-app.example/api/story/genestorysharemsg", addFriendMap, new HttpCallback() {
            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.debug("分享新闻动态结果，result = {}", result);

                BaseRespond respond = GsonUtils.fromJson2(result, BaseRespond.class);

                // A zero code counts as success: it shows a toast, checks the chat session, then
                // closes the screen. Any other code only shows it in a toast.
                if (respond.getCode() == 0) {//请求服务器成功
                    Toast.makeText(ActivityShareNews.this, "发送成功", Toast.LENGTH_SHORT).show();
                    checkSnapSession();
                    finish();
                } else {
                    Toast.makeText(ActivityShareNews.this, "分享新闻动态错误!错误码："
                            + respond.getCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTimeout() {
                Toast.makeText(ActivityShareNews.this, "分享新闻动态超时!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
                Toast.makeText(ActivityShareNews.this, "分享新闻动态失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStateChanged(int state) {
            }
        });
    }

    private void checkSnapSession() {
        //在本地通过查找 imsession 表，来判断有没有相应的会话信息，
        //如果没有，则需要向服务器请求相关的 会话 id
        ImSession snapSession;
        try {
            // Matches on owner uin, friend uin as a string and session type 2, limited to one row;
            // a DaoException from unique() is treated as if no session exists.
            snapSession = imSessionDao.queryBuilder()
                    .where(ImSessionDao.Properties.Uin.eq(uin))
                    .where(ImSessionDao.Properties.FriendUin.eq(Integer.toString(selectedUid)))
                    .where(ImSessionDao.Properties.SessionType.eq(2))
                    .limit(1).build().unique();
        } catch (DaoException e) {
            LogUtils.debug("exception = {}", e.getMessage());
            snapSession = null;
        }
        // A server request is made only when no matching session is stored locally.
        if (null == snapSession) {
            //说明，不存在这个好友的会话信息
            requestSnapSessionId();
        }
    }

    private void requestSnapSessionId() {
        StringBuffer users = new StringBuffer();
        // Builds the two-member array text; e.g. uin 1001 and friend 2002 give "[1001,2002]".
        users.append("[").append(String.valueOf(uin)).append(",").append(String.valueOf(selectedUid)).append("]");
        LogUtils.debug("users = {}", users.toString());

        Map<String, Object> addFriendMap = new HashMap<>();
        addFriendMap.put("uin", SpUtils.get(YplayApplication.getContext(), "yplay_uin", 0));
        addFriendMap.put("token", SpUtils.get(YplayApplication.getContext(), "yplay_token", "yplay"));
        addFriendMap.put("ver", SpUtils.get(YplayApplication.getContext(), "yplay_ver", 0));
        addFriendMap.put("users", users.toString());

        HttpClient.sendRequest("https://api.social-app.example/api/im/batchgetsnapsessionsfroupgradeapp", addFriendMap, new HttpCallback() {
            @Override
            public void onNoNetwork() {
                LogUtils.error("request svr batchgetsnapsessions no internet!");
            }

            @Override
            public void onStateChanged(int state) {
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.debug("result = {}", result);

                BatchGetSnapSessionRespond batchGetSnapSessionRespond = GsonUtils.fromJson2(result, BatchGetSnapSessionRespond.class);
                // Only the first returned session is used. A null payload or an empty session list
                // does nothing, while a null response or a non-zero code shows the failure toast.
                if (null != batchGetSnapSessionRespond && batchGetSnapSessionRespond.getCode() == 0) {
                    if (null != batchGetSnapSessionRespond.getPayload()) {
                        List<BatchGetSnapSessionRespond.PayloadBean.SnapChatSessionInfoBean> sessionInfo = batchGetSnapSessionRespond.getPayload().getSessions();
                        if (null != sessionInfo && sessionInfo.size() > 0) {
                            sessionId = sessionInfo.get(0).getSessionId();

                            createSnapSession();
                        }
                    }
                } else {
                    Toast.makeText(ActivityShareNews.this, "获取会话Id失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTimeout() {
                LogUtils.error("request svr batchgetsnapsessions timeout!");
                Toast.makeText(ActivityShareNews.this, "获取会话Id失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
                LogUtils.error("request svr batchgetsnapsessions error!");
                Toast.makeText(ActivityShareNews.this, "获取会话Id失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void createSnapSession() {
        //往数据库插入一条记录
        long createMillon = System.currentTimeMillis();  // 单位毫秒
        // The creation time is stored both in milliseconds and in seconds; e.g. 123456 ms becomes
        // 123 s after integer division.
        int createSec = (int) (System.currentTimeMillis() / 1000);  // 单位秒
        // The friend uin is stored as a string with session type 2, the same values
        // checkSnapSession searches for, so a later share to this friend finds this row.
        ImSession imSession = new ImSession(null, uin, sessionId, String.valueOf(selectedUid), 2, selectedNickname, selectedAvatar, createMillon, String.valueOf(uin),
                1, "", createSec, 0L, 1, 1, 0);


        // The listener is notified only after a successful insert; a constraint violation is
        // logged and skips the notification.
        try {
            imSessionDao.insert(imSession);
            if (null != SessionNotifier.getInstance().getListener()) {
                SessionNotifier.getInstance().getListener().onSessionUpdated(imSession);
            }
        } catch (SQLiteConstraintException e) {
            LogUtils.error("e = {}", e.getMessage());
        }
    }

    @Override
    public void onLetterIndexReady(Map<String, Integer> letterPositions, List<String> letters) {
        this.letterPositions = letterPositions;
        this.letters = letters;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //保存当前的位置
        View vc = amfListView.getChildAt(0);
        int top = (vc == null) ? 0 : vc.getTop();

        SharedPreferences sharedPreferences = YplayApplication.getContext().getSharedPreferences("friend_list_pos", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        //记录当前的位置
        editor.putInt("pos", amfListView.getFirstVisiblePosition());
        editor.putInt("top", top);
        editor.apply();
    }

    /**
     * Moves the list to the first friend under the touched letter; letters without an entry in
     * letterPositions are ignored.
     */
    private class LetterSelectListener implements SideView.OnTouchingLetterChangedListener {
        @Override
        public void onLetterChanged(String letter) {
            if (null != letterPositions && letterPositions.get(letter) != null) {
                int position = letterPositions.get(letter);
                amfListView.setSelection(position);
            }

        }
    }
}
