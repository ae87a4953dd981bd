/*
 * Persists UserSettings records keyed by UUID. It adds a lookup by the owning user's String
 * identifier, run on the calling thread through BaseDao.execute.
 */
package com.elrevan.whatsappnearby.library.repository.ormlite;

import com.google.common.util.concurrent.ListenableFuture;
import com.octo.android.robospice.persistence.ormlite.RoboSpiceDatabaseHelper;
import com.elrevan.whatsappnearby.library.domain.UserSettings;
import com.elrevan.whatsappnearby.library.repository.UserSettingsRepository;
import com.elrevan.whatsappnearby.library.repository.ormlite.core.BaseDao;

import java.sql.SQLException;
import java.util.UUID;
import java.util.concurrent.Callable;

public class UserSettingsDao extends BaseDao<UserSettings, UUID> implements UserSettingsRepository {
    public UserSettingsDao(RoboSpiceDatabaseHelper helper) {
        super(helper, UserSettings.class);
    }

    @Override
    public ListenableFuture<UserSettings> findByUserId(final String userId) {
        return execute(new Callable<UserSettings>() {
            @Override
            public UserSettings call() throws SQLException {
                // queryForFirst yields the first row whose userId column matches, or null when
                // none does, so the future may complete with null. If several rows share a userId,
                // only one of them is returned.
                return getDao().queryBuilder().where().eq("userId", userId).queryForFirst();
            }
        });
    }
}
