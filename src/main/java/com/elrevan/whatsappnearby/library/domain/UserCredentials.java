/*
 * Holds an auth token together with the id of the user it belongs to.
 */
package com.elrevan.whatsappnearby.library.domain;

public class UserCredentials {
	
	private String authToken;
	private String userId;
	
}
