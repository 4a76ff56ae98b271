/*
 * Opens one chat session and shows its stored messages oldest first, growing the shared msgs list
 * from three sources: pull-to-refresh puts older pages in front, sendMessage appends outgoing
 * messages and onMessagesReceived appends live ones for this session. The session comes from the
 * database or, when a friend has none yet, from an id fetched through FriendHelper; until then
 * session is null and sending, paging and live updates do nothing. After a change the session is
 * re-read from the repository and, if it has a database id, announced over EventBus and
 * SessionNotifier.
 */
package com.cyvabex.yplay.main.message;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.CosUploader;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.customview.MyRelativeLayout;
import com.cyvabex.yplay.data.chat.ChatRepository;
import com.cyvabex.yplay.data.chat.ChatRepositoryImpl;
import com.cyvabex.yplay.event.SessionEvent;
import com.cyvabex.yplay.events.ConversationManager;
import com.cyvabex.yplay.greendao.ImMsg;
import com.cyvabex.yplay.greendao.ImSession;
import com.cyvabex.yplay.main.message.adapter.ChatAdapter;
import com.cyvabex.yplay.main.message.listener.ImMsgListener;
import com.cyvabex.yplay.model.EtyCosFileInfo;
import com.cyvabex.yplay.model.EtyFriendInfo;
import com.cyvabex.yplay.utils.SessionNotifier;
import com.cyvabex.yplay.utils.ToastUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.tencent.imsdk.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 和好友聊天：文本、图片、表情、小视频，收到的消息经ConversationManager实时加入。
 * 打开方式：路由extra "session"(ImSession)或"friendInfo"(还没有会话时)，"sendMsg"预填的文字；
 * 或消息页的"yplay_sessionId"。删除会话时返回20和"update_sessionID"
 */
@Route(path = "/yplay/activity_chat")
public class ActivityChatWindow extends BaseNewActivity implements ImMsgListener {

    /**
     * Request codes that onActivityResult uses to tell the image picker from the video recorder.
     */
    static final int REQ_IMAGE = 1;
    static final int REQ_VIDEO = 2;
    /**
     * A face message stores its position in this array together with its text, so reordering the
     * array makes stored indexes point at different entries.
     */
    static final String[] FACES = {"[微笑]", "[大笑]", "[害羞]", "[哭]", "[生气]", "[惊讶]", "[爱心]", "[再见]"};

    FrameLayout emotionLayout;
    LinearLayout acw_input_layout;
    RelativeLayout rl_padding_top;
    MyRelativeLayout rl_chat_view;
    View layoutTitleBack2;
    TextView layoutTitle2;
    ImageButton layoutSetting;
    RecyclerView acwRecycleView;
    ImageButton acwImgChoice;
    EditText acwEdit;
    ImageButton acwSend;
    PullToRefreshLayout acwRefreshView;

    ChatRepository repository;
    ImSession session;
    /**
     * Oldest first; the adapter was given this same list instance, so every change here needs a
     * notify call.
     */
    final List<ImMsg> msgs = new ArrayList<>();
    ChatAdapter adapter;
    /**
     * The signed-in uin, used for session lookups, as the adapter's own id and in uploaded file
     * names.
     */
    int uin;
    /**
     * Number of the last history page loaded; showSession resets it to 0 and each pull adds 1.
     */
    int page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_window;
    }

    @Override
    public void initViews() {
        uin = UserManager.getInstance().getUin2();
        repository = new ChatRepositoryImpl(YplayApplication.getInstance().getDaoSession());
        adapter = new ChatAdapter(this, msgs, uin);
        acwRecycleView.setLayoutManager(new LinearLayoutManager(this));
        acwRecycleView.setAdapter(adapter);
        // Only pulling down for history is used; loadMore does nothing.
        acwRefreshView.setCanLoadMore(false);
        acwRefreshView.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Without a session there is nothing to page, but the spinner still has to be
                // stopped.
                if (session == null) {
                    acwRefreshView.finishRefresh();
                    return;
                }
                // The pre-increment makes the first pull load page 1, since page 0 is already
                // shown; the page is reversed the same way page 0 is in showSession and put ahead
                // of the current messages.
                List<ImMsg> older = repository.loadMessages(session.getSessionId(), ++page);
                Collections.reverse(older);
                msgs.addAll(0, older);
                adapter.notifyDataSetChanged();
                acwRefreshView.finishRefresh();
            }

            @Override
            public void loadMore() {
            }
        });
        emotionLayout.setVisibility(View.GONE);
        layoutSetting.setOnClickListener(v -> {
            // A session built from a freshly fetched id has no database id, so deleting is offered
            // only for stored sessions.
            if (session != null && session.getId() != null) {
                deleteSession();
            }
        });
        String sendMsg = getIntent().getStringExtra("sendMsg");
        if (!TextUtils.isEmpty(sendMsg)) {
            acwEdit.setText(sendMsg);
        }

        // An explicit session extra wins over yplay_sessionId, and friendInfo is used only when
        // neither gives an id; an id that matches no stored session makes showSession close the
        // window.
        ImSession given = (ImSession) getIntent().getSerializableExtra("session");
        String sessionId = given != null ? given.getSessionId() : getIntent().getStringExtra("yplay_sessionId");
        EtyFriendInfo.FriendInfo friend = (EtyFriendInfo.FriendInfo) getIntent().getSerializableExtra("friendInfo");
        if (sessionId != null) {
            showSession(repository.findSession(uin, sessionId));
        } else if (friend != null) {
            ImSession known = repository.findFriendSession(uin, String.valueOf(friend.getUin()));
            if (known != null) {
                showSession(known);
            } else {
                layoutTitle2.setText(friend.getNickName());
                // what 0 carries the new session id in obj and yields an unsaved session with a
                // null database id; any other what shows obj as a toast and leaves the window
                // without a session.
                FriendHelper.fetchSessionId(friend.getUin(), message -> {
                    if (message.what == 0) {
                        showSession(new ImSession(null, uin, (String) message.obj, String.valueOf(friend.getUin()),
                                ChatRepository.SESSION_FRIEND, friend.getNickName(), friend.getHeadImgUrl(),
                                0, "", 0, "", System.currentTimeMillis() / 1000, 0L, 1, 0, 1));
                    } else {
                        ToastUtils.showToast(this, String.valueOf(message.obj));
                    }
                });
            }
        }
        // Registered last and removed in onDestroy; messages that arrive while session is still
        // null are dropped by onMessagesReceived.
        ConversationManager.getInstance().addMsgListener(this);
    }

    private void showSession(ImSession found) {
        if (found == null) {
            finish();
            return;
        }
        session = found;
        layoutTitle2.setText(session.getNickName());
        List<ImMsg> latest = repository.loadMessages(session.getSessionId(), 0);
        // Resetting here keeps the next pull at page 1 after a full reload through onRefresh.
        page = 0;
        Collections.reverse(latest);
        msgs.clear();
        msgs.addAll(latest);
        adapter.notifyDataSetChanged();
        scrollToEnd();
        markRead();
    }

    private void markRead() {
        // Writes and broadcasts only when something is unread, so opening an already read session
        // sends no event.
        if (session.getUnreadCount() > 0 || session.getLastMsgReadStatus() == 0) {
            repository.markRead(session);
            sessionChanged();
        }
    }

    private void sessionChanged() {
        // Sessions without a database id are not announced.
        if (session.getId() == null) {
            return;
        }
        EventBus.getDefault().post(new SessionEvent(session));
        if (SessionNotifier.getInstance().getListener() != null) {
            SessionNotifier.getInstance().getListener().onSessionUpdated(session);
        }
    }

    private void scrollToEnd() {
        if (!msgs.isEmpty()) {
            acwRecycleView.scrollToPosition(msgs.size() - 1);
        }
    }

    @Override
    public void onMessagesReceived(List<ImMsg> received) {
        if (session == null) {
            return;
        }
        boolean mine = false;
        for (ImMsg msg : received) {
            // Messages for other sessions are skipped; a batch with none for this session causes
            // no re-read or redraw.
            if (session.getSessionId().equals(msg.getSessionId())) {
                msgs.add(msg);
                mine = true;
            }
        }
        if (mine) {
            // Re-read from the repository so that markRead checks the stored counters rather than
            // the copy held here.
            session = repository.findSession(uin, session.getSessionId());
            adapter.notifyDataSetChanged();
            scrollToEnd();
            markRead();
        }
    }

    @Override
    public void onRefresh() {
        if (session != null) {
            showSession(repository.findSession(uin, session.getSessionId()));
        }
    }

    public void back() {
        finish();
    }

    public void send() {
        if (session == null) { // the session id is still on its way: keep what was typed
            return;
        }
        String text = acwEdit.getText().toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty and stays in the box.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(this, "发送内容不能为空");
            return;
        }
        // Cleared before sending; a failed send does not bring the text back.
        acwEdit.setText("");
        sendMessage(ChatRepository.MSG_TEXT, text);
    }

    void sendMessage(int msgType, String content) {
        if (session == null) {
            return;
        }
        // send returns the message at once, so it is shown before the server answers; the
        // callbacks only redraw the list and, on error, show a toast.
        ImMsg msg = repository.send(session, msgType, content, new TIMValueCallBack<ImMsg>() {
            @Override
            public void onError(int code, String desc) {
                adapter.notifyDataSetChanged();
                ToastUtils.showToast(ActivityChatWindow.this, "发送失败");
            }

            @Override
            public void onSuccess(ImMsg sent) {
                adapter.notifyDataSetChanged();
            }
        });
        // Re-read after send so that the held session is the repository's current copy before it
        // is announced.
        session = repository.findSession(uin, session.getSessionId());
        msgs.add(msg);
        adapter.notifyDataSetChanged();
        scrollToEnd();
        sessionChanged();
    }

    /**
     * 选图片或录小视频
     */
    public void acwImgChoice() {
        new AlertDialog.Builder(this).setItems(new String[]{"图片", "小视频"}, (dialog, which) -> {
            if (which == 0) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_IMAGE);
            } else {
                startActivityForResult(new Intent(this, ActivityVideoRecord.class), REQ_VIDEO);
            }
        }).show();
    }

    public void acwFaceChoice() {
        // The face row is built on the first open only; later calls just show or hide it.
        if (emotionLayout.getChildCount() == 0) {
            LinearLayout faces = new LinearLayout(this);
            for (int i = 0; i < FACES.length; i++) {
                TextView face = new TextView(this);
                face.setText(FACES[i]);
                face.setPadding(8, 8, 8, 8);
                // Copied into an effectively final local so that each listener sends its own
                // index.
                int index = i;
                face.setOnClickListener(clicked -> {
                    emotionLayout.setVisibility(View.GONE);
                    try {
                        sendMessage(ChatRepository.MSG_FACE, new JSONObject().put("index", index)
                                .put("resText", FACES[index]).toString());
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                });
                faces.addView(face);
            }
            emotionLayout.addView(faces);
        }
        emotionLayout.setVisibility(emotionLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a uri are ignored.
        if (requestCode == REQ_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File image = copyToCache(data.getData());
            if (image != null) {
                // what 0 sends the uploaded url as an image message and what 1 shows a toast;
                // other what values are ignored.
                CosUploader.getInstance().compressAndUpload(image, "chatimgs", message -> {
                    if (message.what == 0) {
                        sendMessage(ChatRepository.MSG_IMAGE, ((EtyCosFileInfo) message.obj).getUrl());
                    } else if (message.what == 1) {
                        ToastUtils.showToast(this, "图片上传失败");
                    }
                });
            }
        } else if (requestCode == REQ_VIDEO && resultCode == 2562 && data != null) {
            // The recorder hands back the video and its cover as file paths in the result extras.
            uploadVideo(new File(data.getStringExtra("videoPath")), new File(data.getStringExtra("coverPath")));
        }
    }

    private void uploadVideo(File video, File cover) {
        // Video and cover share one base name; uin 42 at 123 ms, for example, gives 42_123.mp4 and
        // 42_123.jpg.
        String name = uin + "_" + System.currentTimeMillis();
        CosUploader.getInstance().uploadQuestionVideo(video, name + ".mp4", message -> {
            if (message.what == 0) {
                String videoUrl = ((EtyCosFileInfo) message.obj).getUrl();
                // The cover is uploaded only after the video succeeds, and the message is sent
                // only when both succeed; a failed cover upload sends nothing and shows no toast.
                CosUploader.getInstance().uploadQuestionVideo(cover, name + ".jpg", coverMessage -> {
                    if (coverMessage.what == 0) {
                        try {
                            sendMessage(ChatRepository.MSG_VIDEO, new JSONObject().put("videoUrl", videoUrl)
                                    .put("coverUrl", ((EtyCosFileInfo) coverMessage.obj).getUrl()).toString());
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            } else if (message.what == 1) {
                ToastUtils.showToast(this, "视频上传失败");
            }
        });
    }

    /** The picked image, copied to the cache directory so that it can be compressed and uploaded. */
    private File copyToCache(Uri uri) {
        // A file uri is used in place, without copying.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File out = new File(getCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks and stops when read returns 0 or -1; a null stream skips the
            // loop and leaves an empty file, which is still returned.
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
            return out;
        } catch (Exception e) {
            // Any failure to open, read or write shows a toast and returns null, which the caller
            // treats as no image.
            ToastUtils.showToast(this, "图片读取失败");
            return null;
        }
    }

    /**
     * 设置：删除这个会话和它的消息
     */
    void deleteSession() {
        new AlertDialog.Builder(this).setTitle("删除会话").setMessage("确认删除该会话")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", (dialog, which) -> {
                    repository.deleteSession(session);
                    // Result code 20 carries the deleted session's id back to whoever started this
                    // window.
                    setResult(20, new Intent().putExtra("update_sessionID", session.getSessionId()));
                    finish();
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops ConversationManager from calling into a finished activity.
        ConversationManager.getInstance().removeMsgListener(this);
        super.onDestroy();
    }
}
