/*
 * Persists User records keyed by String and relies entirely on BaseDao for saving, deleting and
 * lookups against the User table.
 */
package com.elrevan.whatsappnearby.library.repository.ormlite;

import com.octo.android.robospice.persistence.ormlite.RoboSpiceDatabaseHelper;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.repository.UserRepository;
import com.elrevan.whatsappnearby.library.repository.ormlite.core.BaseDao;

public class UserDao extends BaseDao<User, String> implements UserRepository {
    public UserDao(RoboSpiceDatabaseHelper helper) {
        super(helper, User.class);
    }
}
