/*
 * Supplies the fixed settings of the local database: its name, schema version 1 and the seven
 * domain classes that it stores as entities. The class implements the DatabaseConfig contract, so
 * code that opens the database can ask it for these values without knowing them itself. The
 * @Inject constructor lets a dependency injection container create it with no arguments.
 */
package com.elrevan.whatsappnearby.library.countries;

import com.elrevan.whatsappnearby.library.repository.ormlite.core.DatabaseConfig;
import com.elrevan.whatsappnearby.library.domain.AddressBook;
import com.elrevan.whatsappnearby.library.domain.Contact;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.Country;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.domain.UserProfile;
import com.elrevan.whatsappnearby.library.domain.UserSettings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DatabaseConfigImpl implements DatabaseConfig {

    @Inject
    public DatabaseConfigImpl() {
        super();
    }

    @Override
    public String getDatabaseName() {
        return "com.elrevan.whatsnearby.api.repository.db";
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }

    @Override
    public List<Class<?>> getEntityClasses() {
        List<Class<?>> list = new ArrayList<>();
        list.add(Country.class);
        list.add(User.class);
        list.add(UserProfile.class);
        list.add(UserSettings.class);
        list.add(ContactRequest.class);
        list.add(AddressBook.class);
        list.add(Contact.class);
        return list;
    }
}
