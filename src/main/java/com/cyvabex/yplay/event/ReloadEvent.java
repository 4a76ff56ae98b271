package com.cyvabex.yplay.event;

/**
 * EventBus event: the user's profile changed and should be reloaded.
 */
public class ReloadEvent {
}
