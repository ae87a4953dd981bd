/*
 * A contact request between two users, stored in ORMLite and exchanged as JSON. It inherits head
 * and body from Message, so those become columns of this table too. The state is a one-letter code
 * from the four constants. The predicate methods compare against those codes, while dismissed is
 * kept only locally.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "ContactRequest")
public class ContactRequest extends Message {

    /**
     * State codes as they appear in JSON and in the state column.
     */
    public static final String Confirmed = "c";
    public static final String Blocked = "b";
    public static final String Pending = "p";
    public static final String NotSent = "r";
    private static final long serialVersionUID = 1L;

    @JsonProperty("_id")
    @DatabaseField(id = true)
    private String id;

    @JsonProperty("from")
    @DatabaseField()
    private String fromUserId;

    @JsonProperty("to")
    @DatabaseField()
    private String toUserId;

    @JsonProperty
    @DatabaseField()
    private String state;

    @JsonIgnore
    @DatabaseField()
    private boolean dismissed;

    public ContactRequest() {
        // New requests start as pending. JSON input may overwrite this with any code.
        this.state = Pending;
    }

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void confirm() {
        setState(Confirmed);
    }

    public void dismiss() {
        dismissed = true;
    }

    public boolean isPending() {
        // Each predicate calls equals on the state, so state must be non-null. For example, a
        // request loaded with state "c" gives isConfirmed true, isSent true and isPending false.
        return getState().equals(Pending);
    }

    public boolean isConfirmed() {
        return getState().equals(Confirmed);
    }

    public boolean isBlocked() {
        return getState().equals(Blocked);
    }

    public boolean isSent() {
        // True for every state except "r", which includes pending, confirmed and blocked.
        return !getState().equals(NotSent);
    }

    public boolean isDismissed() {
        return dismissed;
    }
}
