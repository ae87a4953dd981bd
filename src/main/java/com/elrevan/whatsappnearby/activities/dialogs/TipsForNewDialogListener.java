/*
 * Callback a host activity implements to learn that the tips dialog's exit button was pressed.
 */
package com.elrevan.whatsappnearby.activities.dialogs;

public interface TipsForNewDialogListener {
    void onExitRequested(TipsForNewDialog dialog);
}
