// Stand-in for the Facebook SDK 3 sign-in (not to be had here). Called members only.
package com.facebook.model;

import android.os.Bundle;

/**
 * A person's Graph fields by their Graph names.
 */
public class GraphUser {
    private final Bundle fields;

    /**
     * A class over a Bundle; the SDK's GraphUser is an interface over JSON.
     */
    public GraphUser(Bundle fields) {
        this.fields = fields;
    }

    public String getId() {
        return fields.getString("id");
    }

    public String getFirstName() {
        return fields.getString("first_name");
    }

    public String getLastName() {
        return fields.getString("last_name");
    }

    public String getBirthday() {
        return fields.getString("birthday");
    }

    public Object getProperty(String name) {
        return fields.get(name);
    }
}
