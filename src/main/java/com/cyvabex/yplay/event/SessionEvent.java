package com.cyvabex.yplay.event;

import com.cyvabex.yplay.greendao.ImSession;

/**
 * EventBus event: a chat session was created or updated.
 */
public class SessionEvent {
    public ImSession session;

    public SessionEvent(ImSession session) {
        this.session = session;
    }
}
