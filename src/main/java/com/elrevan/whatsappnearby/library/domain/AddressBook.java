/*
 * Holds a user's address book. It is stored as an ORMLite row linked to a User and filled from
 * JSON. The contacts come from the JSON key "white" and, in the database, from Contact rows
 * pointing back through addressBookId. Lookups walk that collection in memory.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "AddressBook")
public class AddressBook implements Serializable {

    /**
     * Must change if the serialized form of the class changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("_id")
    @DatabaseField(id = true)
    private String id;

    @JsonIgnore
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "userId")
    private User user;

    @JsonProperty("white")
    @ForeignCollectionField()
    private Collection<Contact> contacts;

    public AddressBook() {
        // Starts with an empty list, so a book built in code iterates as empty rather than failing
        // on null.
        this.contacts = new ArrayList<Contact>(0);
    }

    public Collection<Contact> getContacts() {
        return contacts;
    }

    public Boolean hasContact(String phone) {
        // Returns true exactly when findContact finds a match.
        Contact contact = findContact(phone);
        return contact != null ? true : false;
    }

    public Contact findContact(String phone) {
        // Linear scan that returns the first contact whose id equals the argument; it does not
        // look at the phone field. Every contact needs a non-null id here. Returns null for an
        // empty book or when nothing matches.
        for (Contact contact : getContacts()) {
            if (contact.getId().equals(phone))
                return contact;
        }
        return null;
    }

}
