/*
 * Per-user display settings, stored in the "UserSettings" table and exchanged as JSON with unknown
 * keys skipped. The row links back to its User through "userId". createDefault is used when a User
 * is built, so a new user starts with defaults.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown=true)
@DatabaseTable(tableName= "UserSettings")
public class UserSettings {	
	@JsonIgnore
	@DatabaseField(generatedId=true, allowGeneratedIdInsert=true)
	private UUID id;
	
	@JsonIgnore
	@DatabaseField(columnName="userId", foreign=true, foreignAutoRefresh = true)
	private User user;	

	/**
	 * DataType.SERIALIZABLE writes the whole map as one Java-serialized value, which works because
	 * ShowMe is a Serializable HashMap.
	 */
	@JsonProperty
	@DatabaseField(dataType=DataType.SERIALIZABLE)
	private ShowMe showMe;

	public void setUser(User user) {
		this.user = user;
	}
	
	public ShowMe getShowMe() {
		return showMe;
	}
	
	public void setShowMe(ShowMe showMe) {
		this.showMe = showMe;
	}
	
	/**
	 * Builds settings whose map has both M and F set to true, so a new user is shown users of
	 * either sex.
	 */
	public static UserSettings createDefault() {
		UserSettings settings = new UserSettings();
		settings.setShowMe(new ShowMe());
		settings.getShowMe().put(Sex.M, true);
		settings.getShowMe().put(Sex.F, true);
		return settings;
	}
}
