package com.elrevan.whatsappnearby.adapters;

import com.elrevan.whatsappnearby.library.domain.ContactRequest;

/**
 * Receives the request whose accept or delete button was pressed.
 */
public interface ContactRequestListener {
    void onAccept(ContactRequest request);
    void onDelete(ContactRequest request);
}
