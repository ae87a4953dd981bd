/*
 * Holds one phone registration as exchanged in JSON through Jackson field annotations, with the id
 * taken from the "_id" key. Callers fill fields through the setters before the object is
 * serialized, and read back the id, code and routing flag. Because it is Serializable, it can also
 * be passed around as a Java-serialized object.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Registration implements Serializable {
	
	/**
	 * Value meant for the type field when the registration is made by phone number.
	 */
	public static final String TYPE_PHONE = "phone";

	private static final long serialVersionUID = 1L;

	@JsonProperty("_id")
	private String id;

	@JsonProperty
	private String type;

	@JsonProperty
	private String phone;

	/**
	 * The field annotation has no explicit name, so the JSON key is the field's own name,
	 * "authorization_code".
	 */
	@JsonProperty
	private String authorization_code;
	
	@JsonProperty
	private String country;
	
	@JsonProperty
	private String nationalPhone;
	
	/**
	 * A Boolean rather than a boolean, so it stays null when the JSON has no "routed" key.
	 */
	@JsonProperty
	private Boolean routed;

	public Registration() {
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public String getPhone() {
		return phone;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}	
	
	public String getAuthorizationCode() {
		return authorization_code;
	}
	
	public void setAuthorizationCode(String authorizationCode) {
		this.authorization_code = authorizationCode;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
	
	public void setNationalPhone(String nationalPhone) {
		this.nationalPhone = nationalPhone;	
	}
	
	public Boolean getRouted() {
		return this.routed;
	}

}
