/*
 * Callback for a nearby user chosen by a long press on its row.
 */
package com.elrevan.whatsappnearby.adapters;

import com.elrevan.whatsappnearby.library.domain.UserLite;

public interface UserSelectionListener {

    void select(UserLite userLite);
}
