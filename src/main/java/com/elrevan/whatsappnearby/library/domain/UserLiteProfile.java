/*
 * Read-only profile subset inside UserLite JSON. Jackson fills the fields through their
 * annotations, and the class offers only getters.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserLiteProfile implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@JsonProperty
	private String name;
	
	@JsonProperty
	private Sex sex;

	@JsonProperty
	private String instagram;
	
	@JsonProperty
	private String status;
	
	@JsonProperty
	private String imageUrl;

	/**
	 * Read from the JSON key "thumbUrl", which differs from the field name.
	 */
	@JsonProperty("thumbUrl")
	private String thumbnailUrl;

	public Sex getSex() {
		return sex;
	}
	
	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}
	
	public String getInstagram() {
		return instagram;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}		
}
