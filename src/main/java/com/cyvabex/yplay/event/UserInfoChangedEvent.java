package com.cyvabex.yplay.event;

/**
 * EventBus event: the user's profile was edited.
 */
public class UserInfoChangedEvent {
}
