package com.cyvabex.yplay.event;

/**
 * EventBus events that carry a key and a value.
 */
public class KeyValueEvents {

    /** For example a video URL (key) and the local file it was downloaded to (value). */
    public static class KeyValueEvent {
        public String key;
        public String value;

        public KeyValueEvent(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
