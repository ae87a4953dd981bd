/*
 * Opens the SQLite database through RoboSpice's ORMLite helper, creates a table for each
 * configured entity class, and hands out one repository per domain type. The database name,
 * version and entity list all come from the injected DatabaseConfig. When the database is first
 * created, onCreate builds the tables and then passes this helper to the HelperRegistrar. Each
 * repository getter builds its DAO on first use, passing this helper so the DAO can fetch ORMLite
 * DAOs from it, and caches the DAO for later calls.
 */
package com.elrevan.whatsappnearby.library.repository.ormlite;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.octo.android.robospice.persistence.ormlite.RoboSpiceDatabaseHelper;
import com.elrevan.whatsappnearby.library.repository.AddressBookRepository;
import com.elrevan.whatsappnearby.library.repository.ContactRepository;
import com.elrevan.whatsappnearby.library.repository.ContactRequestRepository;
import com.elrevan.whatsappnearby.library.repository.CountryRepository;
import com.elrevan.whatsappnearby.library.repository.RepositoryProvider;
import com.elrevan.whatsappnearby.library.repository.UserProfileRepository;
import com.elrevan.whatsappnearby.library.repository.UserRepository;
import com.elrevan.whatsappnearby.library.repository.UserSettingsRepository;
import com.elrevan.whatsappnearby.library.repository.ormlite.core.DatabaseConfig;
import com.elrevan.whatsappnearby.library.repository.ormlite.core.HelperRegistrar;

import java.sql.SQLException;

import javax.inject.Inject;

public class DatabaseHelper extends RoboSpiceDatabaseHelper implements RepositoryProvider {
    /**
     * Supplies the entity classes that onCreate iterates over; the name and version are read only
     * once, in the constructor.
     */
    private final DatabaseConfig databaseConfig;
    private final HelperRegistrar helperRegistrar;

    /**
     * Cached repositories: each is null until its getter first runs, and after that the same
     * instance is returned on every call.
     */
    private CountryRepository countryRepository;
    private UserRepository userRepository;
    private UserProfileRepository userProfileRepository;
    private UserSettingsRepository userSettingsRepository;
    private ContactRequestRepository contactRequestRepository;
    private AddressBookRepository addressBookRepository;
    private ContactRepository contactRepository;

    @Inject
    public DatabaseHelper(Application application, DatabaseConfig config, HelperRegistrar helperRegistrar) {
        // The superclass opens the database under this name and version. The config object itself
        // is kept only for the entity list used later in onCreate.
        super(application, config.getDatabaseName(), config.getDatabaseVersion());
        this.helperRegistrar = helperRegistrar;
        this.databaseConfig = config;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        super.onCreate(database, connectionSource);

        // A failure on one class is printed and skipped, so the remaining tables are still
        // attempted. createTableIfNotExists leaves a table that already exists untouched.
        for (Class<?> aClass : databaseConfig.getEntityClasses()) {
            try {
                TableUtils.createTableIfNotExists(getConnectionSource(), aClass);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Registration comes after the table loop, so the registrar receives this provider only
        // once table creation has been attempted for every configured class.
        helperRegistrar.register(this);
    }

    @Override
    public CountryRepository getCountryRepository() {
        // The first call builds a CountryDao bound to this helper and stores it, and later calls
        // return that same instance. The other six getters follow the identical pattern, each with
        // its own field.
        if (countryRepository != null) return countryRepository;

        CountryDao countryDao = new CountryDao(this);
        countryRepository = countryDao;

        return countryDao;
    }

    @Override
    public UserRepository getUserRepository() {
        if (userRepository != null) return userRepository;

        UserDao userDao = new UserDao(this);
        userRepository = userDao;

        return userDao;
    }

    @Override
    public UserProfileRepository getUserProfileRepository() {
        if (userProfileRepository != null) return userProfileRepository;

        UserProfileDao userProfileDao = new UserProfileDao(this);
        userProfileRepository = userProfileDao;

        return userProfileDao;
    }

    @Override
    public UserSettingsRepository getUserSettingsRepository() {
        if (userSettingsRepository != null) return userSettingsRepository;

        UserSettingsDao userSettingsDao = new UserSettingsDao(this);
        userSettingsRepository = userSettingsDao;

        return userSettingsDao;
    }

    @Override
    public ContactRequestRepository getContactRequestRepository() {
        if (contactRequestRepository != null) return contactRequestRepository;

        ContactRequestDao contactRequestDao = new ContactRequestDao(this);
        contactRequestRepository = contactRequestDao;

        return contactRequestDao;
    }

    @Override
    public AddressBookRepository getAddressBookRepository() {
        if (addressBookRepository != null) return addressBookRepository;

        AddressBookDao addressBookDao = new AddressBookDao(this);
        addressBookRepository = addressBookDao;

        return addressBookDao;
    }

    @Override
    public ContactRepository getContactRepository() {
        if (contactRepository != null) return contactRepository;

        ContactDao contactDao = new ContactDao(this);
        contactRepository = contactDao;

        return contactDao;
    }
}
