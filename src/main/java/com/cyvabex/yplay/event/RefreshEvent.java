package com.cyvabex.yplay.event;

/**
 * EventBus event: the user's counters changed and should be refreshed.
 */
public class RefreshEvent {
}
