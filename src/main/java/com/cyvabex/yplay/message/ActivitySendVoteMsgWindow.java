/*
 * Shows the stored messages of one vote-reply session and lets the user send one text reply to the
 * vote reply. onCreate reads the session id, status, sender, nickname and a JSON message body from
 * the intent extras. It loads the newest page of 10 stored messages and sets up the title, the
 * input box and the list adapter. Pull-to-refresh appends older pages to the same list. A send
 * checks the network and the text, then posts the reply to the server; on success it fills the
 * sender line of the first visible row, hides the input area and adds two notice rows. Both the
 * back button and the system back key return result code 5 with the session id.
 */
package com.cyvabex.yplay.message;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.adapter.AnonymousChatAdapter;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.data.chat.ChatRepository;
import com.cyvabex.yplay.data.chat.ChatRepositoryImpl;
import com.cyvabex.yplay.customview.HeadRefreshView;
import com.cyvabex.yplay.customview.NoDataView;
import com.cyvabex.yplay.greendao.FriendInfo;
import com.cyvabex.yplay.greendao.FriendInfoDao;
import com.cyvabex.yplay.greendao.ImMsg;
import com.cyvabex.yplay.greendao.ImMsgDao;
import com.cyvabex.yplay.greendao.ImSessionDao;
import com.cyvabex.yplay.http.HttpCallback;
import com.cyvabex.yplay.http.HttpClient;
import com.cyvabex.yplay.model.BaseRespond;
import com.cyvabex.yplay.model.MsgContent2;
import com.cyvabex.yplay.userinfo.ActivityScreenshotShare;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.NetworkUtils;
import com.cyvabex.yplay.utils.SpUtils;
import com.cyvabex.yplay.utils.ShareUtils;
import com.cyvabex.yplay.utils.StatusBarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送投票消息.
 */
public class ActivitySendVoteMsgWindow extends BaseActivity {

    /**
     * Comes from the "yplay_sessionId" extra and keys the database queries, the send request and
     * the result intent.
     */
    String sessionId;
    ImMsgDao imMsgDao;
    ImSessionDao imSessionDao;
    FriendInfoDao friendInfoDao;
    /**
     * The same instance is handed to AnonymousChatAdapter, so every change must be followed by
     * notifyDataSetChanged. It is ordered newest first, and older pages are appended at the end.
     */
    List<ImMsg> msgList;
    AnonymousChatAdapter chatAdapter;
    String title;
    String selfNickName;
    /**
     * The user's own id from the "yplay_uin" preference, default 0, compared with senderUin to
     * decide whether this user may reply.
     */
    int uin;
    /**
     * Parsed with Integer.valueOf from the "yplay_sender" string extra; a non-numeric value throws
     * during onCreate.
     */
    int senderUin;

    /**
     * Status 1 selects the notice row or a locked input in onCreate, and status 2 makes
     * initInputAndTitle take the title from the friend table.
     */
    int sessionStatus;
    String peerNickName;
    String senderNickName;
    NoDataView noDataView;
    ChatRepository chatRepository;
    /**
     * The receiver's nickname from the message body; updateFirstReplyView falls back to "我" when
     * it is empty.
     */
    private String myNickName;


    @BindView(R.id.layout_title_back2)
    ImageButton layoutTitleBack2;
    @BindView(R.id.layout_title2)
    TextView layoutTitle2;
    @BindView(R.id.layout_setting)
    ImageButton layoutSetting;
    @BindView(R.id.layout_anonymous_share)
    ImageButton layoutShare;
    @BindView(R.id.acw_pull_refresh)
    PullToRefreshLayout acwRefreshView;
    @BindView(R.id.acw_recycle_view)
    RecyclerView acwRecycleView;
    @BindView(R.id.acw_img_choice)
    ImageButton acwImgChoice;
    @BindView(R.id.acw_edit)
    EditText acwEdit;
    @BindView(R.id.acw_send)
    ImageButton acwSend;
    @BindView(R.id.acw_input_ll)
    LinearLayout acw_input_ll;
    @BindView(R.id.acw_title)
    RelativeLayout layoutTitleRl;
    @BindView(R.id.share_send_vote_layout)
    RelativeLayout shareLayout;


    @OnClick(R.id.layout_title_back2)
    public void back() {
        // Result code 5 carrying "sessionID" is the same result onBackPressed sets, so both exits
        // report which session was shown.
        Intent intent = new Intent();
        intent.putExtra("sessionID", sessionId);
        setResult(5, intent);
        finish();
    }

    @OnClick(R.id.layout_anonymous_share)
    public void share(View view) {
        // The file name is the current epoch milliseconds under the app's external Pictures
        // directory, e.g. <dir>/123456789.jpg, so successive shares do not overwrite each other.
        String shareFile = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/"
                + System.currentTimeMillis() + ".jpg";
        // The screenshot of shareLayout is written before the share screen starts, because that
        // screen gets only the path.
        ShareUtils.saveScreenshot(shareLayout, shareFile);
        Intent intent = new Intent(this, ActivityScreenshotShare.class);
        intent.putExtra("path", shareFile);
        intent.putExtra("from", "ActivitySendVoteMsgWindow");
        startActivity(intent);
    }

    @OnClick(R.id.acw_send)
    public void send() {
        sendTextMessage();
    }

    /**
     * 更新第一条回复视图.
     */
    private void updateFirstReplyView() {
        // getChildAt(0) returns the topmost row currently laid out, not adapter position 0. If no
        // row is laid out, nothing changes.
        View view = acwRecycleView.getChildAt(0);
        if (view != null) {
            // Only a row whose layout contains ll_sender2 is filled in; other row types are left
            // alone.
            LinearLayout ll = view.findViewById(R.id.ll_sender2);
            if (ll != null) {
                ll.setVisibility(View.VISIBLE);
                TextView nickName = ll.findViewById(R.id.nick_name2);
                TextView voteReply = ll.findViewById(R.id.vote_reply2);
                if (TextUtils.isEmpty(myNickName)) {
                    myNickName = "我";
                }
                nickName.setText(myNickName + ":");
                // The edit box still holds the sent text here because it is never cleared after
                // sending.
                voteReply.setText(acwEdit.getText().toString().trim());
            }
        }
    }

    /**
     * 发送文本消息.
     */
    private void sendTextMessage() {
        // The button is disabled at once to block double sends. It is re-enabled on the network
        // check, onNoInternet and onFailure, and stays disabled after success. After the
        // empty-text and addElement returns it stays disabled until the TextWatcher sees the text
        // change.
        acwSend.setClickable(false);
        acwSend.setImageResource(R.drawable.feather_no);

        if (!NetworkUtils.isNetworkAvailable(ActivitySendVoteMsgWindow.this)) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            LogUtils.error("uin {}, 发送消息，网络异常", uin);
            acwSend.setClickable(true);
            acwSend.setImageResource(R.drawable.feather_yes);
            return ;
        }

        String text = acwEdit.getText().toString().trim();
        LogUtils.debug("uin {}, 发送文本消息 {}", uin, text);
        // The text is trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(text)) {
            LogUtils.debug("uin {}, 发送文本消息，文本内容为空!", uin);
            Toast.makeText(this, "发送内容不能为空", Toast.LENGTH_SHORT).show();
            return ;
        }

        // 构建TIMMessage 消息
        final TIMMessage timMessage = new TIMMessage();
        TIMTextElem timTextElem = new TIMTextElem();
        timTextElem.setText(text);
        // A non-zero result from addElement is treated as failure and stops before any request is
        // made.
        if (timMessage.addElement(timTextElem) != 0) {
            LogUtils.error("uin {}, 构造投票的回复的回复消息 addElement error", uin, text);
            return ;
        }

        lastSendTime = System.currentTimeMillis();
        new ImMsg(null, sessionId, lastSendTime, String.valueOf(uin), TIMElemType.Text.ordinal(), text, lastSendTime/1000, 1, 1);

        Map<String, Object> map = new HashMap<>();
        // The original vote reply comes from the parsed message body, or is "" when the body was
        // not dataType 2.
        String reply = msgContent != null ? msgContent.getContent() : "";
        map.put("uin", uin);
        // The token and version come from preferences, with defaults "yplay" and 0.
        map.put("token", SpUtils.get(YplayApplication.getContext(), "yplay_token", "yplay"));
        map.put("ver", SpUtils.get(YplayApplication.getContext(), "yplay_ver", 0));
        map.put("sessionId", this.sessionId);
        map.put("reply", reply);
        map.put("replyReply", text);

        HttpClient.sendRequest("http://api.example/api/im/sendvotereplyreplymsg", map, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                BaseRespond respond = GsonUtils.fromJson2(json, BaseRespond.class);
                // An unparsable body or a non-zero code goes through onFailure, so the user gets
                // the same toast and button reset as a transport failure.
                if (respond == null || respond.getCode() != 0) {
                    onFailure();
                    return;
                }
                LogUtils.debug("uin {}, sessionId {}, chater {}, send vote replyReply msg succ, {}", uin, sessionId, senderUin, text);
                // The row is updated before the notices are inserted and the list is refreshed,
                // while the edit text still holds the sent reply.
                updateFirstReplyView();
                acw_input_ll.setVisibility(View.GONE);

                ImMsg msg = new ImMsg();
                msg.setMsgType(100);
                msg.setMsgContent("对方已看到你的真实姓名");
                // Both notices use type 100, the same type onCreate uses for its notice row.
                msgList.add(0, msg);

                ImMsg msg2 = new ImMsg();
                msg2.setMsgType(100);
                msg2.setMsgContent("等待回复");
                // Because both inserts go to index 0, "等待回复" ends up first and the earlier notice
                // second.
                msgList.add(0, msg2);

                chatAdapter.notifyDataSetChanged();
                // This scrolls to the last index, e.g. index 11 for 10 loaded messages plus the
                // two notices.
                acwRecycleView.scrollToPosition(msgList.size() - 1 );

            }

            @Override
            public void onNoInternet() {
                Toast.makeText(ActivitySendVoteMsgWindow.this, "网络异常", Toast.LENGTH_SHORT).show();
                LogUtils.error("uin {}, sessionId {}, chater {}, send vote replyReply msg onNoInternet, {}", uin, sessionId, senderUin, text);
                acwSend.setClickable(true);
                acwSend.setImageResource(R.drawable.feather_yes);
            }

            @Override
            public void onFailure() {
                Toast.makeText(ActivitySendVoteMsgWindow.this, "发送失败", Toast.LENGTH_SHORT).show();
                LogUtils.error("uin {}, sessionId {}, chater {}, send vote replyReply msg failure, {}", uin, sessionId, senderUin, text);
                acwSend.setClickable(true);
                acwSend.setImageResource(R.drawable.feather_yes);
            }

            @Override
            public void onTimeout() {
                LogUtils.error("uin {}, sessionId {}, chater {}, send vote replyReply msg timeout, {}", uin, sessionId, senderUin, text);
            }

            @Override
            public void onError() {
                LogUtils.error("uin {}, sessionId {}, chater {}, send vote replyReply msg timeout, {}", uin, sessionId, senderUin, text);
            }
        });
    }

    private LinearLayoutManager layoutManager;

    long lastSendTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anonymous_chat_window);
        // Views must be bound before the status bar, title and input setup below touch them.
        ButterKnife.bind(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.la_blue));
        StatusBarUtils.setLightMode(ActivitySendVoteMsgWindow.this, true);
        chatRepository = new ChatRepositoryImpl(YplayApplication.getInstance().getDaoSession());

        // 初始化消息表查询对象
        imMsgDao = YplayApplication.getInstance().getDaoSession().getImMsgDao();
        imSessionDao = YplayApplication.getInstance().getDaoSession().getImSessionDao();
        friendInfoDao = YplayApplication.getInstance().getDaoSession().getFriendInfoDao();

        // 初始化个人信息
        uin = (int) (SpUtils.get(ActivitySendVoteMsgWindow.this, "yplay_uin", 0));
        selfNickName = (String) SpUtils.get(ActivitySendVoteMsgWindow.this, "yplay_nick_name", "");
        //初始化数据
        receiveBundleData();
        initInputAndTitle();

        layoutManager = new LinearLayoutManager(ActivitySendVoteMsgWindow.this);
        acwRecycleView.setLayoutManager(layoutManager);

        // 初始化聊天窗口的界面
        LogUtils.debug("onCreate: status = {}, uin = {}, mSender = {}", sessionStatus, uin, senderUin);
        // With status 1, a user who is not the sender gets a notice row at index 0. The sender
        // instead gets a disabled input and a disabled send button.
        if (1 == sessionStatus && uin != senderUin ) {
            ImMsg msg = new ImMsg();
            msg.setMsgType(100);
            msg.setMsgContent("回复后对方将看到你的真实姓名");
            msgList.add(0, msg);

        } else if (1 == sessionStatus && uin == senderUin) {
            acwImgChoice.setVisibility(View.GONE);
            acwEdit.setEnabled(false);
            acwSend.setClickable(false);
            acwSend.setImageResource(R.drawable.feather_no);
        }

        // The adapter shares msgList itself, so later add and addAll calls show up after a notify.
        chatAdapter = new AnonymousChatAdapter(msgList, ActivitySendVoteMsgWindow.this);
        acwRecycleView.setAdapter(chatAdapter);
        if (msgList != null && msgList.size() > 0) {
            acwRecycleView.scrollToPosition(msgList.size() - 1);
        }

        acwRefreshView.setCanLoadMore(false);
        headRefreshView = new HeadRefreshView(ActivitySendVoteMsgWindow.this);
        noDataView = new NoDataView(ActivitySendVoteMsgWindow.this);
        acwRefreshView.setHeaderView(headRefreshView);
        acwRefreshView.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // pageIndex is raised before the query, so the first refresh reads offset 10, rows
                // 10–19. It stays raised even when that page is empty.
                pageIndex ++;
                List<ImMsg> tempMsgList = queryMessages(sessionId);
                if (tempMsgList != null && tempMsgList.size() > 0) {
                    // Older rows go to the end of the newest-first list, and the view then scrolls
                    // to the top at position 0.
                    msgList.addAll(tempMsgList);
                    chatAdapter.notifyDataSetChanged();
                    acwRecycleView.scrollToPosition(0);
                    LogUtils.debug("滚动---{}", pageIndex);
                } else {
                    LogUtils.debug("tempList无数据");
                    Toast.makeText(ActivitySendVoteMsgWindow.this, "没有更多数据了", Toast.LENGTH_LONG).show();
                }
                // finishRefresh runs in both branches, so the header indicator always closes.
                acwRefreshView.finishRefresh();
            }

            @Override
            public void loadMore() {

            }
        });
        // The image picker stays hidden for every status, including after the status-1 branch
        // above.
        acwImgChoice.setVisibility(View.GONE);
    }

    int pageIndex = 0;
    HeadRefreshView headRefreshView;

    private void initInputAndTitle() {
        // peerNickName becomes the title only when the message body supplied no sender nickname.
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(peerNickName)) {
            title = peerNickName;
        }
        // 状态为2时，从好友信息中查询标题
        if (sessionStatus == 2) {
            // For status 2, the friend row matching owner uin (as a string) and senderUin supplies
            // the title. When no row matches, the earlier title is kept.
            FriendInfo friendInfo = friendInfoDao.queryBuilder().where(FriendInfoDao.Properties.OwnerUin.eq(String.valueOf(uin))).where(FriendInfoDao.Properties.FriendUin.eq(senderUin)).build().unique();
            if (friendInfo != null) {
                title = friendInfo.getFriendName();
            }
        }
        // 更新界面上标题等
        layoutTitle2.setText(title);
        layoutSetting.setVisibility(View.GONE);
        layoutShare.setVisibility(View.VISIBLE);

        // 输入框控件;
        acwEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the input scrolls to the last adapter item so the list follows the
                // keyboard.
                if (chatAdapter.getItemCount() > 0) {
                    acwRecycleView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                }
            }
        });
        acwEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw text length decides, so spaces alone enable the button, but
                // sendTextMessage still rejects that text after trimming.
                if (s.length() > 0) {
                    acwSend.setClickable(true);
                    acwSend.setImageResource(R.drawable.feather_yes);
                } else {
                    acwSend.setClickable(false);
                    acwSend.setImageResource(R.drawable.feather_no);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    MsgContent2 msgContent = null;

    private void receiveBundleData() {
        // 接收Intent传入的参数
        Bundle bundle = getIntent().getExtras();
        // Without extras, every field keeps its default and msgList stays null because sessionId
        // is empty.
        if (bundle != null) {
            sessionId = bundle.getString("yplay_sessionId");
            sessionStatus = bundle.getInt("yplay_session_status");
            senderUin = Integer.valueOf(bundle.getString("yplay_sender"));
            String contentSting = bundle.getString("yplay_msg_content");
            peerNickName = bundle.getString("yplay_nick_name");
            LogUtils.debug("receiveBundleData: sessionId = {}, status = {}", sessionId, sessionStatus);

            try {
                // A malformed body raises JSONException, which is logged; the title and nickname
                // fields then stay unset.
                JSONObject jsonObj = new JSONObject(contentSting);
                int dataType = jsonObj.getInt("DataType");
                String data = jsonObj.getString("Data");
                LogUtils.debug("receiveBundleData: dataType = {}", dataType);
                // Only dataType 2 is parsed into msgContent. Other types leave it null, so the
                // send request carries an empty reply.
                if (dataType == 2) {
                    msgContent = GsonUtils.fromJson2(data, MsgContent2.class);

                    MsgContent2.SenderInfoBean sender = msgContent.getSenderInfo();
                    title = sender.getNickName();
                    senderNickName = sender.getNickName();
                    MsgContent2.ReceiverInfoBean receiver = msgContent.getReceiverInfo();
                    myNickName = receiver.getNickName();

                } else {
                    LogUtils.error("voteReply activity, receiveBundleData, msgContent dataType {}, not 2!", dataType);
                }
            } catch (JSONException e) {
                LogUtils.error(e.getMessage());
            }
        }

        // 查询数据库获取消息列表.
        if (!TextUtils.isEmpty(sessionId)){
            // The first page loads with pageIndex 0, so it holds up to the 10 newest messages.
            msgList = this.queryMessages(sessionId);
            LogUtils.debug("消息列表的长度 = {}", msgList.size());
        }
    }

    /**
     * 分页查询会话的消息列表, 每页10条.
     */
    private List<ImMsg> queryMessages(String sessionId) {
        // Pages hold 10 rows by descending timestamp at offset pageIndex*10, e.g. pageIndex 2
        // reads rows 20–29.
        return imMsgDao.queryBuilder().where(ImMsgDao.Properties.SessionId.eq(sessionId)).orderDesc(ImMsgDao.Properties.MsgTs).offset(pageIndex * 10).limit(10).list();
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("onRsume:");
        //根据键盘弹出框和识别cursor来识别键盘的显示和隐藏
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // If the visible frame reaches the view bottom (e.g. 1920 vs 1920) the keyboard
                // counts as hidden and the cursor is hidden. A frame bottom of 1100 gives 820 > 0,
                // which counts as shown. A zero bottom on first layout also takes the shown
                // branch.
                if (bottom != 0 && oldBottom != 0 && bottom - r.bottom <= 0) {
                    //键盘被隐藏
                    acwEdit.setCursorVisible(false);

                } else {
                    //键盘已唤起
                    acwEdit.setCursorVisible(true);

                }
            }

        });
    }



    @Override
    public void onBackPressed(){
        // The result is set before super.onBackPressed(), which finishes the activity, so the
        // caller receives it.
        Intent intent = new Intent();
        intent.putExtra("sessionID", sessionId);
        setResult(5, intent);
        super.onBackPressed();
    }
}
