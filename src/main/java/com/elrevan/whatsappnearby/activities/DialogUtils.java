package com.elrevan.whatsappnearby.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * The progress dialogs, messages and errors the screens show.
 */
public class DialogUtils {
    private static final String TAG = DialogUtils.class.getCanonicalName();

    /**
     * The dialog is created, not shown.
     */
    public static ProgressDialog createProgressDialog(Activity activity, int messageId) {
        return createProgressDialog(activity, activity.getString(messageId));
    }

    public static ProgressDialog createProgressDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        return dialog;
    }

    public static void showMessage(Context context, int messageId) {
        showMessage(context, context.getString(messageId));
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Activity activity, int messageId, Throwable error) {
        showError(activity, activity.getString(messageId), error);
    }

    /**
     * Logs the error and shows the message.
     */
    public static void showError(Activity activity, String message, Throwable error) {
        Log.e(TAG, message, error);
        showMessage(activity, message);
    }
}
