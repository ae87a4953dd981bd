/*
 * Contract for opening and closing the remote connection, with no return values.
 */
package com.elrevan.whatsappnearby.library.service.remote;

public interface ConnectionService {

    public void connect();

    public void disconnect();
}
