/*
 * Callback the verification screen's host must implement to resend the code.
 */
package com.elrevan.whatsappnearby.activities.fragments;

public interface VerificationFragmentHandler {
    void onResendRequested();
}
