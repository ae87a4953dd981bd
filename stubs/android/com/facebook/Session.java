// Stand-in for the Facebook SDK 3 sign-in (not to be had here). Called members only.
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A session opened from a token tells its callbacks on the main thread, as the SDK does.
 */
public class Session {
    private static Session activeSession;

    private final List<StatusCallback> callbacks = new ArrayList<>();
    private SessionState state = SessionState.CREATED;
    private AccessToken accessToken;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setTokenCachingStrategy(NonCachingTokenCachingStrategy strategy) {
            return this;
        }

        /**
         * Context and caching strategy are ignored; the SDK's builder reads the application id
         * through the context.
         */
        public Session build() {
            return new Session();
        }
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    public void open(AccessToken token, StatusCallback callback) {
        accessToken = token;
        if (callback != null) {
            addCallback(callback);
        }
        // Nothing here ever sets CLOSED, so isClosed stays false; the SDK's session can close.
        state = SessionState.OPENED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (StatusCallback statusCallback : new ArrayList<>(callbacks)) {
                    statusCallback.call(Session.this, state, null);
                }
            }
        });
    }

    public void addCallback(StatusCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    AccessToken getAccessTokenData() {
        return accessToken;
    }
}
