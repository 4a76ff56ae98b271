package com.cyvabex.yplay.event;

/**
 * EventBus event with a boolean flag; posted when board or angel state changes.
 */
public class ToggleFlag {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public ToggleFlag setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
