/*
 * Shows the messages tab as two lists of chat sessions read from the local greenDAO store. The
 * horizontal list holds sessions with SessionType 0–1 and the vertical list holds sessionType 2,
 * each filled ten rows at a time as the user scrolls to its end. Both lists are kept current by
 * SessionNotifier callbacks, by results returned from the chat screens this fragment starts, and
 * by a broadcast that refreshes the friend-request badge. initData must run first because it reads
 * the uin, opens the DAOs and registers listeners that onDestroyView later removes. While the tab
 * is visible, a handler rewrites the relative time on each contact row every minute.
 */
package com.cyvabex.yplay.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.cyvabex.yplay.MainActivityNew;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.adapter.PlayMessageAdapter;
import com.cyvabex.yplay.base.BaseFragment;
import com.cyvabex.yplay.customview.LoadMoreView;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.customview.GuideDialog;
import com.cyvabex.yplay.customview.recyclerview.decoration.DividerItemDecoration;
import com.cyvabex.yplay.greendao.FriendInfoDao;
import com.cyvabex.yplay.greendao.ImMsg;
import com.cyvabex.yplay.greendao.ImMsgDao;
import com.cyvabex.yplay.greendao.ImSession;
import com.cyvabex.yplay.greendao.ImSessionDao;
import com.cyvabex.yplay.greendao.MyInfoDao;
import com.cyvabex.yplay.greendao.ReadProgress;
import com.cyvabex.yplay.main.message.ActivityChatWindow;
import com.cyvabex.yplay.main.message.adapter.LastContactsInfoMsgAdapter;
import com.cyvabex.yplay.main.user.ActivityMyInfo;
import com.cyvabex.yplay.utils.TimeUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.SessionNotifier;
import com.cyvabex.yplay.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMessage2 extends BaseFragment implements SessionNotifier.SessionListener {

    @BindView(R.id.message_title)
    RelativeLayout messageTitle;
    @BindView(R.id.frg_title)
    TextView frgTitle;
    @BindView(R.id.frg_edit)
    ImageButton frgEdit;
    @BindView(R.id.message_refresh_view)
    PullToRefreshLayout messageRefreshView;
    @BindView(R.id.new_msg_recyclerView)
    RecyclerView newMsgRecyclerView;
    @BindView(R.id.new_msg)
    TextView newMsgCategory;
    @BindView(R.id.last_contacts_recyclerView)
    SwipeMenuRecyclerView lastConRecyclerView;
    @BindView(R.id.last_contacts)
    TextView lastContCategory;
    @BindView(R.id.message_null)
    ImageView messageNull;
    @BindView(R.id.frg_message_count)
    TextView addFriendCount;
    @BindView(R.id.play_ll)
    LinearLayout playLl;
    @BindView(R.id.last_con_ll)
    LinearLayout lastConLl;
    @BindView(R.id.paly_msg_num)
    TextView playMsgNum;

    /**
     * Current user id, read once from preferences in initData (0 if none is stored). Every session
     * query and every list match compares against it.
     */
    int uin;
    /**
     * Counts the pages requested for the new-message list. Each query passes it only as a page
     * number that must not be negative, and the real cursor is the time of the last loaded row. A
     * value of 0 means nothing has loaded yet, which onVisibilityChanged checks.
     */
    int dataOffset = 0;
    /**
     * Same page counter as dataOffset, but for the last-contacts list.
     */
    int dataOffsetCon = 0;
    /**
     * Backing list that the last-contacts adapter holds by reference. Every change is made to this
     * list in place and then the adapter is notified, so it must never be replaced with a new
     * list.
     */
    List<ImSession> lastContactList = new ArrayList<>();
    /**
     * Backing list for the horizontal new-message adapter. Click positions index straight into it,
     * so its order must match what the adapter shows.
     */
    List<ImSession> newMsgList = new ArrayList<>();

    LastContactsInfoMsgAdapter lastContactAdapter;
    PlayMessageAdapter newMsgAdapter;

    ImSessionDao sessionDao;
    ImMsgDao msgDao;
    FriendInfoDao friendInfoDao;

    private LoadMoreView loadMoreView;
    private boolean guideShown = false;

    /**
     * Message 1 refreshes the visible row times and re-posts itself after 60 s. It removes any
     * pending 1 first, so a second sendEmptyMessage(1) restarts the loop instead of starting a
     * second one. Message 2 cancels the loop. onVisibilityChanged sends 1 when the tab is shown
     * and 2 when it is hidden.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.debug("msg.what = {}", msg.what);
            switch (msg.what) {
                case 1:
                    handler.removeMessages(1);
                    refreshMsgTimes();
                    handler.sendEmptyMessageDelayed(1, 60 * 1000);
                    break;
                case 2:
                    handler.removeMessages(1);
                    break;
                default:
                    break;
            }

        }
    };

    @OnClick(R.id.frg_icon)
    public void userInfo(View view) {
        Intent intent = new Intent(getActivity(), ActivityMyInfo.class);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message2;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        messageTitle.setBackgroundColor(getResources().getColor(R.color.message_title_color));
        frgTitle.setText("消息");
        frgTitle.setTextColor(getResources().getColor(R.color.white));
        addFriendCount.setOnClickListener(v -> startActivity(new Intent(getActivity(), com.cyvabex.yplay.userinfo.ActivityFriendRequest.class)));

        uin = (int) SpUtils.get(YplayApplication.getInstance(), "yplay_uin", 0);
        SessionNotifier.getInstance().register(this);
        getContext().registerReceiver(friendNews, new IntentFilter("messageService"));

        sessionDao = YplayApplication.getInstance().getDaoSession().getImSessionDao();
        msgDao = YplayApplication.getInstance().getDaoSession().getImMsgDao();
        friendInfoDao = YplayApplication.getInstance().getDaoSession().getFriendInfoDao();

        deleteInvalidMessages();

        initViews();
    }

    /**
     * Walks every position in the last-contacts list. Rows that are not laid out right now are
     * skipped inside updateItemTime, so only visible rows change.
     */
    private void refreshMsgTimes() {
        if (lastContactList != null && lastContactList.size() > 0) {
            for (int i = 0; i < lastContactList.size(); i++) {
                updateItemTime(i, lastContactList.get(i).getTime(), lastContactList.get(i).getSessionId());
            }
        }
    }

    /**
     * Chooses the time to show from the row's current content label. For three of the labels it
     * shows the session's own time. For the fourth, it shows the time stored in preferences under
     * the sessionId, or the session time if none is stored. Any other label leaves the time text
     * unchanged.
     */
    private void updateItemTime(int pos, long time, String sessionId) {
        // findViewByPosition takes a list position; when no view is laid out for that position,
        // the row is skipped.
        View view = lastConRecyclerView.getLayoutManager().findViewByPosition(pos);
        if (view != null) {
            TextView tvContent = view.findViewById(R.id.msg_item_content);
            TextView tvTime = view.findViewById(R.id.msg_item_tv_time);
            if (tvTime != null) {
                CharSequence content = tvContent.getText();
                if ("已读".equals(content) || "新消息".equals(content) || "已发送".equals(content)) {
                    tvTime.setText(TimeUtils.getPastTime(time));
                } else if ("对方已读".equals(content)) {
                    long readTime = (long) SpUtils.get(YplayApplication.getContext(), sessionId, time);
                    String strTime = TimeUtils.getPastTime(readTime);
                    tvTime.setText(strTime);
                }
            }
        }
    }

    /**
     * Cleans the store at startup in two passes. It deletes messages with MsgType 6 and Status 1,
     * and sessions with Category 6 and LastMsgReadStatus 0, but only where the JSON content has
     * DataType 1 or 2. Content that fails to parse, or has no DataType, is kept.
     */
    private void deleteInvalidMessages() {
        List<ImMsg> needDeleteMess = new ArrayList<>();
        List<ImMsg> imMsgs = msgDao.queryBuilder()
                .where(ImMsgDao.Properties.MsgType.eq(6))
                .where(ImMsgDao.Properties.Status.eq(1))
                .build().list();
        if (imMsgs != null && imMsgs.size() > 0) {
            for (ImMsg imMsg : imMsgs) {
                try {
                    JSONObject object = new JSONObject(imMsg.getContent());
                    if (object.getInt("DataType") == 1 || object.getInt("DataType") == 2) {
                        needDeleteMess.add(imMsg);
                    }
                } catch (JSONException e) {

                }
            }
            // Matches are collected first and deleted afterwards, so no row is deleted while the
            // query results are still being read.
            if (needDeleteMess != null && needDeleteMess.size() > 0) {
                for (ImMsg msg : needDeleteMess) {
                    msgDao.delete(msg);
                }
            }
        }

        List<ImSession> sessionList = sessionDao.queryBuilder()
                .where(ImSessionDao.Properties.Category.eq(6))
                .where(ImSessionDao.Properties.LastMsgReadStatus.eq(0))
                .build().list();
        if (sessionList != null && sessionList.size() > 0) {
            List<ImSession> needDeleteSession = new ArrayList<>();
            for (ImSession session : sessionList) {
                try {
                    JSONObject object = new JSONObject(session.getContent());
                    if (object.getInt("DataType") == 1 || object.getInt("DataType") == 2) {
                        needDeleteSession.add(session);

                    }
                } catch (JSONException e) {

                }
            }
            if (needDeleteSession != null && needDeleteSession.size() > 0) {
                for (ImSession session : needDeleteSession) {
                    sessionDao.delete(session);
                }
            }
        }
    }

    /**
     * The pull layout's own refresh and load-more are turned off. Paging instead comes from the
     * scroll listeners added in initNewMsgList and initLastContactList.
     */
    private void initViews() {

        initNewMsgList();
        initLastContactList();

        if (loadMoreView == null) {
            loadMoreView = new LoadMoreView(YplayApplication.getContext());
        }

        messageRefreshView.setFooterView(loadMoreView);
        messageRefreshView.setCanLoadMore(false);
        messageRefreshView.setCanRefresh(false);
    }

    /**
     * guideShown limits the check to once per fragment instance, even if the dialog is closed
     * without its button. The stored flag is set to 1 only when the button is clicked, so a later
     * instance can show the dialog again until that happens.
     */
    private void showGuideDialog() {
        if(guideShown) {
            return;
        }
        int show = (int) SpUtils.get(YplayApplication.getInstance(), "msg_guide_dlg_show", 0);
        if(show == 0) {
            GuideDialog dlg = new GuideDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SpUtils.put(YplayApplication.getInstance(), "msg_guide_dlg_show", 1);
                    dialog.dismiss();

                }
            });
            dlg.create().show();
        }
        guideShown = true;
    }

    /**
     * Merges the next page into newMsgList, skipping any session whose sessionId and uin already
     * appear. Example: if dataOffset is 0, page 0 is queried and the counter becomes 1. If that
     * page comes back empty, the counter drops back to 0, so the next time the tab is shown it
     * loads again.
     */
    private void loadMoreNewMsgs() {
        LogUtils.debug("begin loadMoreData, dataOffset = {}", dataOffset);
        List<ImSession> fromDateBase = queryNewMsgSessions(dataOffset++);
        if (fromDateBase != null && fromDateBase.size() > 0) {
            for (int i = 0; i < fromDateBase.size(); i++) {
                LogUtils.debug("queryFromDatabase index = {}, sessionId = {}, content = {}",
                        i, fromDateBase.get(i).getSessionId(), fromDateBase.get(i).getContent());
                boolean isExsit = false;
                for (int j = 0; j < newMsgList.size(); j++) {
                    if (fromDateBase.get(i).getSessionId().equals(newMsgList.get(j).getSessionId()) &&
                            fromDateBase.get(i).getUin() == newMsgList.get(j).getUin()) {
                        isExsit = true;
                        break;
                    }
                }
                if (!isExsit) {
                    newMsgList.add(fromDateBase.get(i));
                }
            }
            LogUtils.debug("loadMoreData, allDataSize = {}, fromDataBase size = {}",
                    newMsgList.size(), fromDateBase.size());
            // The whole data set is notified because duplicates may be skipped anywhere in the
            // page, so there is no single contiguous range of inserted rows to report.
            newMsgAdapter.notifyDataSetChanged();
        } else {
            dataOffset--;
            LogUtils.debug("loadMoreData, fromDbSize 0, allDataSize = {}", newMsgList.size());
        }
    }

    /**
     * Mirrors loadMoreNewMsgs for the last-contacts list, using dataOffsetCon and
     * queryLastContactSessions. The same duplicate check (sessionId and uin) and the same step
     * back on an empty page apply.
     */
    private void loadMoreLastContacts() {
        LogUtils.debug("begin loadMoreConData, dataOffset = {}", dataOffsetCon);
        List<ImSession> fromDateBase = queryLastContactSessions(dataOffsetCon++);
        if (fromDateBase != null && fromDateBase.size() > 0) {
            for (int i = 0; i < fromDateBase.size(); i++) {
                LogUtils.debug("queryFromDatabase index = {}, sessionId = {}, content = {}",
                        i, fromDateBase.get(i).getSessionId(), fromDateBase.get(i).getContent());
                boolean isExsit = false;
                for (int j = 0; j < lastContactList.size(); j++) {
                    if (fromDateBase.get(i).getSessionId().equals(lastContactList.get(j).getSessionId()) &&
                            fromDateBase.get(i).getUin() == lastContactList.get(j).getUin()) {
                        isExsit = true;
                        break;
                    }
                }
                if (!isExsit) {
                    lastContactList.add(fromDateBase.get(i));
                }
            }
            LogUtils.debug("loadMoreConData, allDataSize = {}, fromDataBase size = {}",
                    lastContactList.size(), fromDateBase.size());
            lastContactAdapter.notifyDataSetChanged();
        } else {
            dataOffsetCon--;
            LogUtils.debug("loadMoreConData, fromDbSize 0, allDataSize = {}", lastContactList.size());
        }
    }

    /**
     * The adapter is created only once and keeps pointing at newMsgList. If the view is recreated,
     * it rebinds the rows already loaded instead of starting empty.
     */
    private void initNewMsgList() {
        if (newMsgAdapter == null)
            newMsgAdapter = new PlayMessageAdapter(YplayApplication.getContext(), newMsgList, friendInfoDao);

        DFLinearLayoutManager layoutManager = new DFLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        newMsgRecyclerView.setLayoutManager(layoutManager);
        newMsgRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.divider_color2, R.dimen.comn_divider, LinearLayoutManager.HORIZONTAL));
        newMsgAdapter.setOnItemClickListener(new PlayMessageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Object object) {
                // The adapter passes the clicked position as a boxed Integer, and it indexes into
                // newMsgList.
                int pos = (int) object;

                ImSession session = newMsgList.get(pos);
                int status = session.getStatus();
                final String sender = session.getSender();
                final String sessionId = session.getSessionId();
                String content = session.getContent();
                final String nickName = session.getNickName();

                // The session is marked read and saved before the next screen opens, whatever its
                // status. A session whose status is neither 0 nor 1 is still marked read, but
                // nothing is launched.
                session.setUnreadMsgNum(0);
                session.setLastMsgReadStatus(1);
                sessionDao.update(session);

                int uin = (int) SpUtils.get(getActivity(), "yplay_uin", 0);

                Intent intent = new Intent();
                intent.putExtra("yplay_sessionId", sessionId);
                intent.putExtra("yplay_session_status", status);
                intent.putExtra("yplay_sender", sender);
                intent.putExtra("yplay_msg_content", content);
                intent.putExtra("yplay_nick_name", nickName);

                Log.d("FragmentMessage2", "sessionId: " + sessionId + " , status: " + status + " , sender: " + sender + " , uin = " + uin);
                // Status 0 marks the session's message read only if the session content has
                // DataType 1. Status 1 requires DataType 2. Both checks parse the session's
                // content, not the message's, and both routes use request code 1, which
                // onActivityResult handles.
                if (status == 0) {
                    // 更改消息已读状态
                    ImMsg isOneSentence = msgDao.queryBuilder().where(ImMsgDao.Properties.SessionId.eq(sessionId)).build().unique();
                    if (isOneSentence != null) {
                        int msgType = isOneSentence.getMsgType();
                        if (msgType == 6) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                if (1 == jsonObject.getInt("DataType")) {
                                    isOneSentence.setIsRead(1); // 已读
                                    msgDao.update(isOneSentence);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    intent.setClass(getActivity(), ActivityNnonymityReply.class);
                    startActivityForResult(intent, 1);
                } else if (status == 1) {
                    // 更改消息已读状态
                    ImMsg isOneSentence = msgDao.queryBuilder().where(ImMsgDao.Properties.SessionId.eq(sessionId)).build().unique();
                    if (isOneSentence != null) {
                        int msgType = isOneSentence.getMsgType();
                        if (msgType == 6) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                if (2 == jsonObject.getInt("DataType")) {
                                    isOneSentence.setIsRead(1); // 已读
                                    msgDao.update(isOneSentence);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    intent.setClass(getActivity(), ActivitySendVoteMsgWindow.class);
                    startActivityForResult(intent, 1);
                }

            }
        });
        newMsgRecyclerView.setAdapter(newMsgAdapter);
        newMsgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This fires on every scroll event while the list cannot move further right, so
                // loadMoreNewMsgs may run several times in a row. Its duplicate check and step
                // back on an empty page keep repeated calls harmless.
                if (!newMsgRecyclerView.canScrollHorizontally(1)) {
                    LogUtils.debug("newMsgRecyclerView: 滚动到底部了");
                    loadMoreNewMsgs();
                }
            }
        });
    }

    /**
     * Creates the adapter once and hands it lastContactList. Rows load through the end-of-list
     * scroll listener and through onVisibilityChanged.
     */
    private void initLastContactList() {
        if (lastContactAdapter == null)
            (lastContactAdapter = new LastContactsInfoMsgAdapter(getActivity(), friendInfoDao)).setSessions(lastContactList);

        lastConRecyclerView.setLayoutManager(new DFLinearLayoutManager(getActivity()));
        lastConRecyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.divider_color2)));
        lastConRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ImSession imSession = lastContactList.get(position);
                if (imSession != null) {
                    LogUtils.debug("position = {}, imSession.getStatus() = {}, imSession.last_msg_read_status = {}",
                            position, imSession.getStatus(), imSession.getLastMsgReadStatus());
                    String sessionId = imSession.getSessionId();
                    String nickName = imSession.getNickName();

                    // The name already shown in the row takes priority over the session's stored
                    // nickname when that text is not empty.
                    TextView tvName = view.findViewById(R.id.msg_item_name);
                    if (tvName != null && !TextUtils.isEmpty(tvName.getText().toString()))
                        nickName = tvName.getText().toString();
                    int status = imSession.getStatus();
                    String chater = imSession.getChater();
                    Intent intent = new Intent();
                    intent.putExtra("yplay_sessionId", sessionId);
                    intent.putExtra("yplay_session_status", status);
                    intent.putExtra("yplay_chater", chater);
                    intent.putExtra("yplay_nick_name", nickName);
                    intent.putExtra("yplay_unread_msg_num", imSession.getUnreadMsgNum());
                    intent.setClass(getActivity(), ActivityChatWindow.class);

                    // When the session has no unread messages, its messages with Status 1 are
                    // deleted before the chat opens, so the chat starts without them.
                    if (imSession.getUnreadMsgNum() == 0) {
                        deleteMsgsOfSession(sessionId); // 删除已经读过的Msg
                    }

                    // Request code 2 ties the result back to the last-contacts branch of
                    // onActivityResult.
                    startActivityForResult(intent, 2);

                } else {
                    LogUtils.debug("imSession == null");
                }
            }
        });
        lastConRecyclerView.setAdapter(lastContactAdapter);
        lastConRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same end-of-list paging as the horizontal list, but it checks vertical scroll in
                // the downward direction.
                if (!lastConRecyclerView.canScrollVertically(1)) {
                    LogUtils.debug("lastConRecyclerView: 滚动到底部了");
                    loadMoreLastContacts();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean foundSession = false;
        LogUtils.debug("requestCode = {}, resultCode = {}", requestCode, resultCode);
        if (requestCode == 1) {

            if (resultCode == 3 || resultCode == 4 || resultCode == 5) {
                if (data != null) {
                    String sessionID = data.getStringExtra("sessionID");
                    LogUtils.debug("sessionID = {}", sessionID);
                    if (!TextUtils.isEmpty(sessionID)) {
                        // Matched by both sessionId and the current uin, so a session id reused
                        // under another account is not touched.
                        ImSession imSession = sessionDao.queryBuilder()
                                .where(ImSessionDao.Properties.SessionId.eq(sessionID))
                                .where(ImSessionDao.Properties.Uin.eq(uin)).build().unique();
                        if (imSession != null) {

                            sessionDao.delete(imSession); // 删掉session


                            // 清空session相关消息
                            List<ImMsg> listOfMsgs = msgDao.queryBuilder()
                                    .where(ImMsgDao.Properties.SessionId.eq(sessionID)).build().list();
                            if (listOfMsgs != null) {
                                for (ImMsg msg : listOfMsgs) {
                                    msgDao.delete(msg);
                                }
                            }

                            // 刷新FragmentMessage页面
                            LogUtils.debug("mNewMsgList.size() = {}", newMsgList.size());
                            // num is declared outside the loop so that, after break, it still
                            // holds the index of the match used by remove.
                            int num = 0;
                            for (num = 0; num < newMsgList.size(); num++) {
                                if (sessionID.equals(newMsgList.get(num).getSessionId()) &&
                                        uin == newMsgList.get(num).getUin()) {
                                    foundSession = true;
                                    LogUtils.debug("i = {}, sessionID = {}", num, sessionID);
                                    break;
                                }
                            }
                            if (foundSession) {
                                newMsgList.remove(num);
                                newMsgAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            } else if (resultCode == 1) {
                if (data != null) {
                    String sessionID = data.getStringExtra("inserted_sessionID");
                    LogUtils.debug("sessionID = {}", sessionID);
                    if (!TextUtils.isEmpty(sessionID)) {
                        ImSession imSession = sessionDao.queryBuilder()
                                .where(ImSessionDao.Properties.SessionId.eq(sessionID))
                                .where(ImSessionDao.Properties.Uin.eq(uin)).build().unique();
                        // The session may be null here; onSessionStatusChanged ignores null, so a
                        // missing row changes nothing.
                        onSessionStatusChanged(imSession);
                    }
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == 20) {
                if (data != null) {
                    String sessionID = data.getStringExtra("update_sessionID");
                    if (!TextUtils.isEmpty(sessionID))
                        removeLastContactSession(sessionID);
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean firstTime) {
        super.onVisibilityChanged(visible, firstTime);
        if (visible) {
            showGuideDialog();
            LogUtils.debug("FragmentMessage---消息可见--dataOffset = {}, dataOffsetCon = {}",
                    dataOffset, dataOffsetCon);
            frgEdit.setVisibility(View.GONE);
            if (dataOffset == 0) {
                loadMoreNewMsgs(); // 刷新数据
            } else {
                LogUtils.debug("FragmentMessage---消息可见--allDataSize = {}", newMsgList.size());
            }
            if (dataOffsetCon == 0) {
                loadMoreLastContacts(); // 刷新数据
            } else {
                LogUtils.debug("FragmentMessage---消息可见--allDataSize = {}", newMsgList.size());
            }

            ((MainActivityNew) getActivity()).refreshUnread();
            updateAddFriendCount();
            updateEmptyState();

            handler.sendEmptyMessage(1);

        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Only messages with Status 1 in the given session are deleted, and other messages in it stay.
     */
    private void deleteMsgsOfSession(String sessionId) {
        List<ImMsg> list = msgDao.queryBuilder()
                .where(ImMsgDao.Properties.SessionId.eq(sessionId))
                .where(ImMsgDao.Properties.Status.eq(1)).build().list();
        for (ImMsg msg : list) {
            msgDao.delete(msg);
        }
    }


    /**
     * pageNum only decides whether a query runs at all (a negative value returns null). Paging is
     * done by time: rows must have MsgTs strictly below the time of the last row already held,
     * newest first, at most 10. Example: if the last held row has time T, the next page is the 10
     * newest sessions with MsgTs < T and SessionType 0 or 1.
     */
    private List<ImSession> queryNewMsgSessions(int pageNum) {
        Log.i("FragmentMessage2", "queryDatabaseForImsession: uin---" + uin + " ---pageNum---" + pageNum);

        List<ImSession> fromDbList = null;
        if (pageNum < 0) {
            fromDbList = null;
        } else {
            int pageSize = 10;
            // Starting cap used when the list is empty, so the first page is compared against this
            // constant instead of a row time.
            long lastMinTime = 3000000000000L;
            if (newMsgList.size() > 0) {
                lastMinTime = newMsgList.get(newMsgList.size() - 1).getTime();
            }

            fromDbList = sessionDao.queryBuilder()
                    .where(ImSessionDao.Properties.Uin.eq(uin))
                    .where(ImSessionDao.Properties.MsgTs.lt(lastMinTime))
                    .where(ImSessionDao.Properties.SessionType.ge(0))
                    .where(ImSessionDao.Properties.SessionType.le(1))
                    .orderDesc(ImSessionDao.Properties.MsgTs)
                    .limit(pageSize).list();
        }
        return fromDbList;
    }

    /**
     * Same time-cursor paging as queryNewMsgSessions, limited to SessionType 2 and driven by the
     * last row of lastContactList.
     */
    private List<ImSession> queryLastContactSessions(int pageNum) {
        Log.i("FragmentMessage2", "queryDbOfLastConForImsession: uin---" + uin + " ---pageNum---" + pageNum);

        List<ImSession> fromDbList = null;
        if (pageNum < 0) {
            fromDbList = null;
        } else {
            int pageSize = 10;
            long lastMinTime = 3000000000000L;
            if (lastContactList.size() > 0) {
                lastMinTime = lastContactList.get(lastContactList.size() - 1).getTime();
            }

            fromDbList = sessionDao.queryBuilder()
                    .where(ImSessionDao.Properties.Uin.eq(uin))
                    .where(ImSessionDao.Properties.MsgTs.lt(lastMinTime))
                    .where(ImSessionDao.Properties.SessionType.eq(2))
                    .orderDesc(ImSessionDao.Properties.MsgTs)
                    .limit(pageSize).list();
        }
        return fromDbList;
    }

    /**
     * There are four cases. If both lists have rows, both sections show. If only new messages
     * exist, the contacts section is hidden. If only contacts exist, the new-message section is
     * hidden. If neither has rows, only the empty image shows. The count badge is set only when
     * newMsgList has rows.
     */
    private void updateEmptyState() {
        LogUtils.debug("mNewMsgList.size() = {}, mLastConList.size = {}",
                newMsgList.size(), lastContactList.size());
        if (newMsgList.size() > 0) {
            messageNull.setVisibility(View.GONE);
            playLl.setVisibility(View.VISIBLE);
            playMsgNum.setVisibility(View.VISIBLE);
            playMsgNum.setText(String.valueOf(newMsgList.size()));
            if (lastContactList.size() > 0) {
                lastConLl.setVisibility(View.VISIBLE);
            } else {
                lastConLl.setVisibility(View.GONE);
            }
        } else {
            if (playLl != null) {
                playLl.setVisibility(View.GONE);
            }
            if (lastContactList.size() > 0) {
                messageNull.setVisibility(View.GONE);
                lastConLl.setVisibility(View.VISIBLE);
            } else {
                lastConLl.setVisibility(View.GONE);
                messageNull.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onSessionStatusChanged(ImSession imSession) {
        if (imSession != null) {
            LogUtils.debug("imSession.getStatus() = {}", imSession.getStatus());
            if (imSession.getStatus() == 0 || imSession.getStatus() == 1) {
                onNewMsgSessionUpdated(imSession);
            } else if (imSession.getStatus() == 2) {
                onLastContactSessionUpdated(imSession);
            }
        }
    }

    @Override
    public void onSessionUpdated(ImSession imSession) {
        if (imSession != null) {
            String sessionId = imSession.getSessionId();
            int status = imSession.getStatus();
            LogUtils.debug("sessionId {}, session status {}", sessionId, status);
            if (status != 2) {
                LogUtils.error("sessionId {}, session status {}, not 2", sessionId, status);
                return;
            }
            if (uin == imSession.getUin()) {
                for (int i = 0; i < lastContactList.size(); i++) {
                    if (lastContactList.get(i).getSessionId().equals(sessionId)) {
                        lastContactList.get(i).setAvatar(imSession.getAvatar());
                        lastContactList.get(i).setSender(imSession.getSender());
                        lastContactList.get(i).setContent(imSession.getContent());
                        lastContactList.get(i).setType(imSession.getType());
                        lastContactList.get(i).setTime(imSession.getTime());
                        lastContactList.get(i).setUnreadMsgNum(imSession.getUnreadMsgNum());
                        lastContactList.get(i).setLastMsgReadStatus(imSession.getLastMsgReadStatus());
                        lastContactList.get(i).setExtra(imSession.getExtra());

                        lastContactAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

    }

    /**
     * Moves a session of the current user to the front of newMsgList, replacing any earlier entry
     * with the same sessionId and uin. The empty state and the count badge are refreshed only when
     * the session is new, because the row count changes only then.
     */
    void onNewMsgSessionUpdated(ImSession imSession) {
        String sessionId = imSession.getSessionId();
        Log.d("FragmentMessage2", "会话列表更新了onSessionUpdate: sessionId---" + sessionId + ", uin--" + imSession.getUin());
        if (uin == imSession.getUin()) {

            boolean isExisted = false;
            int i;
            for (i = 0; i < newMsgList.size(); i++) {
                if (newMsgList.get(i).getSessionId().equals(sessionId) && newMsgList.get(i).getUin() == uin) {
                    isExisted = true;
                    break;
                }
            }
            if (isExisted) {
                Log.d("FragmentMessage2", "会话列表更新了onSessionUpdate: sessionId已经存在回话列表中--" + sessionId);
                newMsgList.remove(i);
                newMsgList.add(0, imSession);
            } else { // 新回话
                Log.d("FragmentMessage2", "会话列表更新了onSessionUpdate: sessionId是新回话--" + sessionId);
                newMsgList.add(0, imSession); // 新增加的会话，插入最上面
                LogUtils.debug("mNewMsgList.size() = {}", newMsgList.size());
                updateEmptyState();
                playMsgNum.setText(String.valueOf(newMsgList.size()));
            }
            newMsgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same move-to-front as onNewMsgSessionUpdated, applied to lastContactList. The empty state is
     * refreshed only for a new session.
     */
    private void onLastContactSessionUpdated(ImSession imSession) {
        String sessionId = imSession.getSessionId();
        LogUtils.debug("sessionId = {}, imSession.getUin() = {}", sessionId, imSession.getUin());
        if (uin == imSession.getUin()) {

            boolean isExisted = false;
            int i;
            for (i = 0; i < lastContactList.size(); i++) {
                if (lastContactList.get(i).getSessionId().equals(sessionId) && lastContactList.get(i).getUin() == uin) {
                    isExisted = true;
                    break;
                }
            }
            if (isExisted) {
                LogUtils.debug("会话列表更新了, sessionId已经存在回话列表中, sessionId = {}", sessionId);
                lastContactList.remove(i);
                lastContactList.add(0, imSession);
            } else { // 新回话
                LogUtils.debug("会话列表更新了, sessionId是新会话, sessionId = {}, imSession.getLastMsgReadStatus() = {}, imSession.getUnreadMsgNum() = {}",
                        sessionId, imSession.getLastMsgReadStatus(), imSession.getUnreadMsgNum());
                lastContactList.add(0, imSession); // 新增加的会话，插入最上面
                LogUtils.debug("mLastConList.size() = {}", lastContactList.size());
                updateEmptyState();
            }
            lastContactAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Matches on sessionId alone, without uin. The adapter and empty state are refreshed even when
     * no row is removed.
     */
    private void removeLastContactSession(String sessionID) {
        boolean foundSession = false;
        int i = 0;
        for (i = 0; i < lastContactList.size(); i++) {
            if (lastContactList.get(i).getSessionId().equals(sessionID)) {
                foundSession = true;
                break;
            }
        }
        if (foundSession) {
            LogUtils.debug("找到要删除的session了, sessionId = {}", sessionID);
            lastContactList.remove(i);
        }
        lastContactAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    // friend news (a new request is counted before it is sent): the count shows as it arrives
    private final BroadcastReceiver friendNews = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateAddFriendCount();
        }
    };

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in initData. The notifier is cleared only if this fragment
        // is still its listener, so a listener registered later by another instance is left in
        // place.
        getContext().unregisterReceiver(friendNews);
        if (SessionNotifier.getInstance().getListener() == this) {
            SessionNotifier.getInstance().register(null);
        }
        super.onDestroyView();
    }

    /**
     * Re-reads the uin from preferences instead of using the field. A count of 0 clears the badge
     * text. If no stored record exists for the user, the badge keeps its previous text.
     */
    public void updateAddFriendCount() {
        MyInfoDao myInfoDao = YplayApplication.getInstance().getDaoSession().getMyInfoDao();
        int uin = (int) SpUtils.get(YplayApplication.getContext(), "yplay_uin", 0);
        ReadProgress myInfo = myInfoDao.queryBuilder().where(MyInfoDao.Properties.Uin.eq(uin)).build().unique();
        if (myInfo != null) {
            int count = myInfo.getAddFriendCount();
            if (count == 0) {
                if (addFriendCount != null) addFriendCount.setText("");
            } else {
                if (addFriendCount != null) addFriendCount.setText("" + count);
            }
        }
    }
}
