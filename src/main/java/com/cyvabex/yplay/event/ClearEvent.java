package com.cyvabex.yplay.event;

/**
 * EventBus event: the school wall was cleared or changed.
 */
public class ClearEvent {
}
