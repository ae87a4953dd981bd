/*
 * Callbacks a host activity implements for the verification-exit dialog's wait and exit buttons.
 */
package com.elrevan.whatsappnearby.activities.dialogs;

public interface VerificationExitDialogListener {
    void onWaitChosen(VerificationExitDialog dialog);
    void onExitConfirmed(VerificationExitDialog dialog);
}
