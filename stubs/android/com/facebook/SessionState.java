// Stand-in for the Facebook SDK 3 sign-in (not to be had here). Called members only.
package com.facebook;

public enum SessionState {
    /**
     * Three of the SDK's seven states.
     */
    CREATED, OPENED, CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }

    public boolean isClosed() {
        return this == CLOSED;
    }
}
