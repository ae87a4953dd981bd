/*
 * Represents the account owner, stored by OrmLite in the "User" table and exchanged as JSON.
 * Loading a User also loads its address book, profile and settings rows, because those foreign
 * fields auto-refresh. Profile and settings are also auto-created when the User is saved. Facebook
 * data travels only in JSON here; its own table points back to the user.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "User")
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id=true makes this caller-supplied string the primary key, so it must be set before the row
	 * is saved.
	 */
	@JsonProperty("_id")
	@DatabaseField(id=true)
	private String id;
	
	@JsonProperty
	@DatabaseField
	private String phone;
	
	/**
	 * Foreign without auto-create, so the AddressBook must already exist in its table when the
	 * User is saved.
	 */
	@JsonProperty
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private AddressBook addressBook;	
	
	/**
	 * Starts as an empty profile, so a new User never has a null profile.
	 */
	@JsonProperty
	@DatabaseField(foreign = true, foreignAutoCreate=true, foreignAutoRefresh = true)
	private UserProfile profile = new UserProfile();

	/**
	 * Defaults to settings that show both sexes; see UserSettings.createDefault.
	 */
	@JsonProperty
	@DatabaseField(foreign = true, foreignAutoCreate=true, foreignAutoRefresh = true)
	private UserSettings settings = UserSettings.createDefault();

	/**
	 * Has no DatabaseField, so it is read and written under the JSON key "facebook" but not kept
	 * in the User table.
	 */
	@JsonProperty("facebook")
	private UserFacebookData facebookdata;
	

	public UserSettings getSettings() {
		return settings;
	}

	public void setSettings(UserSettings settings) {
		this.settings = settings;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String userId) {
		this.id = userId;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public AddressBook getAddressBook() {
		return addressBook;
	}
	
	public void setAddressBook(AddressBook addressBook) {
		this.addressBook = addressBook;
	}
	
	public UserProfile getProfile() {
		return profile;
	}
	
	public void setProfile(UserProfile profile) {
		this.profile = profile;
	}
	
	public UserFacebookData getFacebookData() {
		return facebookdata;
	}
}
