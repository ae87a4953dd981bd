/*
 * Compact view of another user as returned in JSON: id, phone, profile, a Facebook subset and the
 * distance from the caller. Equality and hashing use the user id, so a user appearing twice in a
 * set or map is kept once. UserLiteList orders these objects by distance.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserLite implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("_id")
	private String userId;
	
	@JsonProperty
	private String phone;
	
	@JsonProperty
	private UserLiteProfile profile;
	
	@JsonProperty("facebook")
	private UserLiteFacebookData facebookdata;
	
	/**
	 * Nullable Double taken from the "distance" key; it is the sort key in
	 * UserLiteList.sortByDistance.
	 */
	@JsonProperty
	private Double distance;
	
	public String getUserId() {
		return userId;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public UserLiteProfile getProfile() {
		return profile;
	}
	
	public UserLiteFacebookData getFacebookData() {
		return facebookdata;
	}
	
	public Double getDistance() {
		return distance;
	}
	

	@Override
	public boolean equals(Object obj) {
		// check for reference equality.
		if (obj instanceof UserLite) {
			if (obj == this) {
				return true;
			} else {
				// type casting of the argument. 
				UserLite other = (UserLite) obj; 
				// Only ids are compared, so two entries with _id "a" are equal even if their
				// distance or profile differ.
				return other.getUserId().equals(this.getUserId());
			}
		} else return false;
	}
	
	@Override
	public int hashCode() {
		// Uses the id's hash, matching equals; with no id it falls back to the object's identity
		// hash.
		return getUserId() == null ? super.hashCode() : getUserId().hashCode();
	}
}
