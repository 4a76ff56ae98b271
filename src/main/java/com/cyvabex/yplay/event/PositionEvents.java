package com.cyvabex.yplay.event;

/**
 * EventBus events that carry a number for the main screen's badges.
 */
public class PositionEvents {

    /** Number of pending friend requests. */
    public static class CountEvent {
        private final int count;

        public CountEvent(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /** Number of unread notices. */
    public static class IndexEvent {
        private final int index;

        public IndexEvent(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
