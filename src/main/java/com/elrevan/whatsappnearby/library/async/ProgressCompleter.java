/*
 * Bridges a future's result to an activity. The future calls onSuccess or onFailure on any thread,
 * and each posts the work to the UI thread. The optional dialog is shown by start and hidden just
 * before the wrapped callback runs. The completed flag stops start from showing a dialog after the
 * result has already come in.
 */
package com.elrevan.whatsappnearby.library.async;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.common.util.concurrent.FutureCallback;

// Delivers results to the wrapped callback on the UI thread, showing a progress dialog until then.
public class ProgressCompleter<T> implements FutureCallback<T> {

    FutureCallback<? super T> completer;
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Set on the completing thread before the UI post, so a start call that arrives afterwards
     * skips showing the dialog.
     */
    private boolean completed;

    public ProgressCompleter(Activity activity, FutureCallback<? super T> completer) {
        this.activity = activity;
        this.completer = completer;
    }

    public ProgressCompleter<T> setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        return this;
    }

    public ProgressCompleter<T> start() {
        showProgress();
        return this;
    }

    @Override
    public void onFailure(final Throwable e) {
        completed = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the dialog before the wrapped callback runs, so the callback can open its
                // own UI without the dialog over it.
                hideProgress();
                completer.onFailure(e);
            }
        });
    }

    @Override
    public void onSuccess(final T o) {
        completed = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                completer.onSuccess(o);
            }
        });
    }

    protected void showProgress() {
        // Needs both a dialog from setProgressDialog and no result yet. Otherwise start does
        // nothing.
        if (!completed && progressDialog != null)
            progressDialog.show();
    }

    protected void hideProgress() {
        // Dismisses only when the dialog is showing, so a completion without start is a no-op.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
