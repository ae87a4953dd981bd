/*
 * Carries the Facebook-sourced details of a user, stored in the "UserFacebookData" table and read
 * from JSON. Unknown JSON keys are skipped, so extra Facebook fields do not break parsing. Each
 * row points to its User through the "userId" column; that link and the row id are never part of
 * the JSON. The getters expose the names and Facebook id, while birthday and email can only be
 * set.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown=true)
@DatabaseTable(tableName= "UserFacebookData")
public class UserFacebookData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Generated UUID key; allowGeneratedIdInsert lets a row that already has an id be inserted
	 * with that id kept.
	 */
	@JsonIgnore
	@DatabaseField(generatedId=true, allowGeneratedIdInsert=true)
	private UUID id;
	
	/**
	 * Hidden from JSON so that a user's data does not serialize its user again; OrmLite stores
	 * only the user's id in "userId".
	 */
	@JsonIgnore
	@DatabaseField(columnName="userId", foreign=true, foreignAutoRefresh = true)
	private User user;
	
	@JsonProperty
	@DatabaseField
	private String firstName;
	@JsonProperty
	@DatabaseField
	private String lastName;
	/**
	 * Stored by OrmLite as a date column and parsed by Jackson from the "birthday" key.
	 */
	@JsonProperty
	@DatabaseField
	private Date birthday;
	@JsonProperty
	@DatabaseField
	private String facebookId;
	@JsonProperty
	@DatabaseField
	private String email;
	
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

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}
	public void setEmail(String email) {
		this.email = email;	
	}	
	
}
