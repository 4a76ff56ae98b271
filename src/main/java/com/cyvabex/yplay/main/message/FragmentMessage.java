/*
 * Shows the user's chat sessions in a swipe-menu list driven by a MessagePresenter, which loads
 * sessions and reports back through the ImSessionListener callbacks. A tap opens a session through
 * the presenter, a long press confirms and deletes one, and scrolling asks the presenter for more.
 * Opening a chat starts ActivityChatWindow with request code 2. A result code of 20 with an
 * update_sessionID extra, or a SessionEvent from EventBus, makes the presenter refresh that
 * session.
 */
package com.cyvabex.yplay.main.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvabex.yplay.YplayApplication;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseFragment;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.customview.LoadMoreScrollListener;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.event.SessionEvent;
import com.cyvabex.yplay.greendao.FriendInfoDao;
import com.cyvabex.yplay.greendao.ImSession;
import com.cyvabex.yplay.main.message.listener.ImSessionListener;
import com.cyvabex.yplay.main.message.adapter.LastContactsInfoMsgAdapter;
import com.cyvabex.yplay.main.message.presenter.MessagePresenter;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表Fragment
 */
public class FragmentMessage extends BaseFragment implements ImSessionListener
{

    @BindView(R.id.recycler_view) SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.view_empty) View mEmptyView;

    private MessagePresenter presenter;
    LastContactsInfoMsgAdapter adapter;
    /**
     * DAO taken from the application's session when the fragment is constructed and handed to the
     * adapter.
     */
    FriendInfoDao friendInfoDao = YplayApplication.getInstance().getDaoSession().getFriendInfoDao();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friendmsg_msg;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        //setup recycler view
        initRecyclerView();

        //presenter
        presenter = new MessagePresenter(this);
        // init runs after initRecyclerView has created the adapter, so session callbacks from the
        // presenter find the adapter in place.
        presenter.init();

        //register event bus
        EventBus.getDefault().register(this);

        LogUtils.debug(className, "main thread....:" + Thread.currentThread().getId());
    }

    private void initRecyclerView()
    {
        mRecyclerView.setLayoutManager(new DFLinearLayoutManager(getActivity()));
        // The cast requires DFLinearLayoutManager to be a LinearLayoutManager, or it throws
        // ClassCastException; paging is handed to presenter.loadMore.
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager())
        {
            @Override
            public void onLoadMore()
            {
                //presenter
                LogUtils.debug(FragmentMessage.this.className, "start to load more... ");
                presenter.loadMore();
            }
        });

        adapter = new LastContactsInfoMsgAdapter(getContext(), friendInfoDao);
        mRecyclerView.setAdapter(adapter);

        // set up click listeners
        adapter.setClickListener((view, position) -> {

            // A position of -1 (no adapter position) is ignored, and ClickThrottle must also allow
            // the click before the session opens.
            if(ClickThrottle.isClickAllowed() && position != -1)
            {
                presenter.openSession(position);
            }
        });

        adapter.setLongClickListener(new PositionClickListener() {
            @Override
            public void onPositionClick(View v, int position)
            {
                if(position != -1)
                {
                    //show dialog confirm
                    AlertDialog.Builder builder = new AlertDialog.Builder(FragmentMessage.this.mContext);
                    builder.setTitle("删除会话");
                    builder.setMessage("确认删除该会话");
                    builder.setNegativeButton("取消",null);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Uses the position captured at the long press; it is not read again
                            // when the user confirms.
                            presenter.deleteSession(position);
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    @Override
    public void onSessionsLoaded(List<ImSession> sessions)
    {
        //call adapter to update data
        LogUtils.debug(className, "[showContactList] list size:"
                + (sessions == null ? 0 : sessions.size())
                + "  current thread:" + Thread.currentThread().getId());

        if(adapter != null)
        {
            // The list is handed to the adapter only when it has none yet; later calls keep the
            // adapter's list and only redraw it.
            if(adapter.getSessions() == null)
            {
                adapter.setSessions(sessions);
            }

            adapter.notifyDataSetChanged();
        }

        // Null and empty lists both show the empty view, and a non-empty list hides it.
        if(sessions == null || sessions.size() == 0)
        {
            //show empty
            onSessionsEmpty();
        }
        else
        {
            if(mEmptyView != null)
            {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onUnreadCountChanged(int index)
    {
        if(adapter != null)
        {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onLoadFinished()
    {
    }

    @Override
    public void onSessionsEmpty()
    {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSessionRemoved(int index)
    {
        if(adapter != null)
        {
            // Removing a row shifts every later row up, so the range from index to the end is
            // rebound to refresh those rows.
            adapter.notifyItemRemoved(index);
            adapter.notifyItemRangeChanged(index, adapter.getItemCount());
        }
    }

    @Override
    public void onSessionChanged(ImSession session)
    {
        // Request code 2 is matched in onActivityResult to read the chat window's result.
        startActivityForResult(new Intent(getActivity(), ActivityChatWindow.class).putExtra("session", session), 2);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.debug(className, "requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
        // All three conditions must hold; after that, an empty or missing session id is ignored.
        if(requestCode == 2
                && resultCode == 20
                && data != null)
        {
            String needSessionId = data.getStringExtra("update_sessionID");
            if(!TextUtils.isEmpty(needSessionId))
            {
                presenter.onSessionUpdate(needSessionId);
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEdit(SessionEvent event)
    {
        if(presenter != null)
        {
            LogUtils.debug(className, "get session update event... call presenter session update...");
            presenter.onSessionUpdate(event.session);
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, then the EventBus registration made in initData is removed
        // so events stop reaching this fragment.
        super.onDestroy();
        //unregister event bus
        EventBus.getDefault().unregister(this);

    }
}
