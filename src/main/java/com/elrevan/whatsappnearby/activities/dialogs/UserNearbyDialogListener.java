/*
 * Callbacks a host activity implements for the nearby-user dialog's two buttons.
 */
package com.elrevan.whatsappnearby.activities.dialogs;

public interface UserNearbyDialogListener {
    void onViewProfileRequested(UserNearbyDialog dialog);
    void onReportRequested(UserNearbyDialog dialog);
}
