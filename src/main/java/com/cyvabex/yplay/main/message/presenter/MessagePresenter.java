/*
 * Keeps the signed-in user's friend sessions in one in-memory list, filled from the chat
 * repository a page at a time and handed to the view after each change. init resets to page 0 and
 * reloads, while loadMore asks for the next page and merges it in. openSession and deleteSession
 * act on a list position. onSessionUpdate re-reads a single session by id and moves it to the top.
 * Every view call passes the same list object rather than a copy.
 */
package com.cyvabex.yplay.main.message.presenter;

import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.data.chat.ChatRepository;
import com.cyvabex.yplay.data.chat.ChatRepositoryImpl;
import com.cyvabex.yplay.greendao.ImSession;
import com.cyvabex.yplay.main.message.listener.ImSessionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友会话列表：分页读本地会话(每页10条，最新在前)，打开、删除，以及会话变化后的刷新
 */
public class MessagePresenter {

    private final ImSessionListener view;
    private final ChatRepository repository;
    private final List<ImSession> sessions = new ArrayList<>();
    /**
     * Index of the last page that returned rows; it only grows after a non-empty load, so an empty
     * page is asked for again on the next loadMore.
     */
    private int page;

    public MessagePresenter(ImSessionListener view) {
        this.view = view;
        this.repository = new ChatRepositoryImpl(YplayApplication.getInstance().getDaoSession());
    }

    public void init() {
        page = 0;
        sessions.clear();
        sessions.addAll(repository.loadSessions(uin(), ChatRepository.SESSION_FRIEND, 0));
        view.onSessionsLoaded(sessions);
        view.onLoadFinished();
    }

    public void loadMore() {
        List<ImSession> more = repository.loadSessions(uin(), ChatRepository.SESSION_FRIEND, page + 1);
        if (!more.isEmpty()) {
            page++;
            for (ImSession s : more) {
                // Skips any id already held, such as one placed at the top by onSessionUpdate, so
                // each session id appears in the list once.
                if (!containsSession(s.getSessionId())) {
                    sessions.add(s);
                }
            }
            view.onSessionsLoaded(sessions);
        }
        // Called even when no rows came back, so the view can end its loading state either way.
        view.onLoadFinished();
    }

    public void openSession(int position) {
        // A position at or past the end, such as a stale tap after a delete, is ignored.
        if (position < sessions.size()) {
            view.onSessionChanged(sessions.get(position));
        }
    }

    public void deleteSession(int position) {
        if (position < sessions.size()) {
            // Removed from the list before the repository delete, and the view gets the old
            // position so it can drop just that row.
            repository.deleteSession(sessions.remove(position));
            view.onSessionRemoved(position);
            if (sessions.isEmpty()) {
                view.onSessionsEmpty();
            }
        }
    }

    /**
     * Re-reads the session: a changed one moves to the top, a deleted one leaves the list.
     */
    public void onSessionUpdate(String sessionId) {
        for (int i = 0; i < sessions.size(); i++) {
            // Only the first match is removed; any existing entry is dropped before the fresh copy
            // is read.
            if (sessions.get(i).getSessionId().equals(sessionId)) {
                sessions.remove(i);
                break;
            }
        }
        ImSession fresh = repository.findSession(uin(), sessionId);
        // A null result means the session is gone, and a session of another type is not put back,
        // so both leave the list.
        if (fresh != null && fresh.getSessionType() == ChatRepository.SESSION_FRIEND) {
            sessions.add(0, fresh);
        }
        view.onSessionsLoaded(sessions);
    }

    public void onSessionUpdate(ImSession session) {
        onSessionUpdate(session.getSessionId());
    }

    private int uin() {
        return UserManager.getInstance().getUin2();
    }

    private boolean containsSession(String sessionId) {
        for (ImSession s : sessions) {
            if (s.getSessionId().equals(sessionId)) {
                return true;
            }
        }
        return false;
    }
}
