// Stand-in for the Facebook SDK 3 sign-in (not to be had here). Called members only.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

/**
 * The "me" request answers, on the main thread, the person the session's token signed in.
 */
public class Request {
    private final Session session;
    private final GraphUserCallback callback;

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // No network call: the user is the token's intent extras, and Response never
                // carries an error.
                callback.onCompleted(new GraphUser(session.getAccessTokenData().getPerson()), new Response());
            }
        });
    }
}
