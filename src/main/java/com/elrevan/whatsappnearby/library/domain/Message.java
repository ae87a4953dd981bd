/*
 * Base for messages that carry a head and a body, written to JSON and stored as ORMLite columns.
 * Each subclass table, such as ContactRequest's, includes the two columns.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public abstract class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    @DatabaseField()
    private String head;

    @JsonProperty
    @DatabaseField()
    private String body;

    public void setHead(String head) {
        this.head = head;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
