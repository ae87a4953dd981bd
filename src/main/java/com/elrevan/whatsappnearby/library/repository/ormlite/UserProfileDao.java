/*
 * Persists UserProfile records whose identifier type is UUID, so findById expects a UUID rather
 * than a String. All storage operations come unchanged from BaseDao.
 */
package com.elrevan.whatsappnearby.library.repository.ormlite;

import com.octo.android.robospice.persistence.ormlite.RoboSpiceDatabaseHelper;
import com.elrevan.whatsappnearby.library.domain.UserProfile;
import com.elrevan.whatsappnearby.library.repository.UserProfileRepository;
import com.elrevan.whatsappnearby.library.repository.ormlite.core.BaseDao;

import java.util.UUID;

public class UserProfileDao extends BaseDao<UserProfile, UUID> implements UserProfileRepository {
    public UserProfileDao(RoboSpiceDatabaseHelper helper) {
        super(helper, UserProfile.class);
    }
}
