/*
 * Gives a list of NotificationFactory objects a type of its own; it adds no members.
 */
package com.elrevan.whatsappnearby.services.notifications;

import java.util.List;

public interface NotificationFactoryList extends List<NotificationFactory> {
}
