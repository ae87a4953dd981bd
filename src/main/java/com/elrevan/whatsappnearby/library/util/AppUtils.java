/*
 * Holds static helpers for dealing with other Android apps: one checks whether a package is
 * installed and the other opens an app's store page.
 */
package com.elrevan.whatsappnearby.library.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppUtils {

    /**
     * Asks the PackageManager for the package's info; only a NameNotFoundException counts as not
     * installed, so any other exception still reaches the caller.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static void openInMarket(String name, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=" + name)));
    }
}
