/*
 * Profile of the account owner, stored in the "UserProfile" table and read from JSON with unknown
 * keys skipped. A User creates one by default and saves it through foreignAutoCreate. The profile
 * points back to its owner through the "userId" column, which setUser fills. The setters let
 * callers edit the name, sex, status, Instagram handle and image links before the profile is saved
 * or sent.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown=true)
@DatabaseTable(tableName= "UserProfile")
public class UserProfile implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Generated UUID key that never appears in JSON; a preset id is kept on insert because
	 * allowGeneratedIdInsert is on.
	 */
	@JsonIgnore
	@DatabaseField(generatedId=true, allowGeneratedIdInsert=true)
	private UUID id;
	
	/**
	 * OrmLite stores the enum by its name by default, so renaming F or M changes what is stored.
	 */
	@JsonProperty
	@DatabaseField
	private Sex sex;	
	
	/**
	 * JsonIgnore breaks the User to profile to user loop that would otherwise recurse during
	 * serialization.
	 */
	@JsonIgnore
	@DatabaseField(columnName="userId", foreign=true, foreignAutoRefresh = true)
	private User user;	
	
	@JsonProperty
	@DatabaseField
	private String name;
	
	@JsonProperty
	@DatabaseField 
	private String status;
	
	@JsonProperty
	@DatabaseField
	private String instagram;	

	@JsonProperty
	@DatabaseField
	private String imageUrl;
	
	/**
	 * Exchanged under the JSON key "thumbUrl" but stored under the field's own column name.
	 */
	@JsonProperty("thumbUrl")
	@DatabaseField
	private String thumbnailUrl;
	
	
	public Sex getSex() {
		return sex;
	}
	
	public void setSex(Sex sex) {
		this.sex = sex;
	}
	
	/**
	 * Sets the owner whose id goes into the "userId" column.
	 */
	public void setUser(User user) {
		this.user = user;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}

	public String getInstagram() {
		return instagram;
	}
	
	public void setInstagram(String instagram) {
		this.instagram = instagram;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

}
