package com.elrevan.whatsappnearby.library.repository.ormlite;

import com.octo.android.robospice.c.f.a_2;
import com.elrevan.whatsappnearby.library.domain.UserProfile;
import com.elrevan.whatsappnearby.library.repository.UserProfileRepository;
import com.elrevan.whatsappnearby.library.repository.ormlite.core.BaseDao;

import java.util.UUID;

/**
 * ORMLite access to UserProfile rows keyed by UUID; every operation comes from BaseDao.
 */
public class UserProfileDao extends BaseDao<UserProfile, UUID> implements UserProfileRepository {
    public UserProfileDao(a_2 helper) {
        super(helper, UserProfile.class);
    }
}
