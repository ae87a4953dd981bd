/*
 * Name and Facebook id subset of a user's Facebook data, carried under the "facebook" key of
 * UserLite JSON. It has no birthday, email or database mapping, unlike UserFacebookData.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserLiteFacebookData implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonProperty
	private String firstName;
	
	@JsonProperty
	private String lastName;
	
	@JsonProperty
	private String facebookId;
	
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getFacebookId() {
		return facebookId;
	}
	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}
	
}
