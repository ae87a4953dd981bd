/*
 * Persists ContactRequest records keyed by String and adds two filtered lookups: one by the
 * sending user and one by the receiving user, each narrowed to a given state. Both queries are
 * built with the ORMLite query builder inside a Callable passed to BaseDao.execute. They therefore
 * run on the calling thread and hand back a future that is already complete.
 */
package com.elrevan.whatsappnearby.library.repository.ormlite;

import com.google.common.util.concurrent.ListenableFuture;
import com.octo.android.robospice.persistence.ormlite.RoboSpiceDatabaseHelper;
import com.elrevan.whatsappnearby.library.repository.ContactRequestRepository;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.repository.ormlite.core.BaseDao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ContactRequestDao extends BaseDao<ContactRequest, String> implements ContactRequestRepository {
    public ContactRequestDao(RoboSpiceDatabaseHelper helper) {
        super(helper, ContactRequest.class);
    }

    @Override
    public ListenableFuture<List<ContactRequest>> findSentRequests(final String fromUserId,final String state) {
        return execute(new Callable<List<ContactRequest>>() {
            @Override
            public List<ContactRequest> call() throws SQLException {
                // Matches rows whose fromUserId and state columns both equal the arguments. Unlike
                // findReceivedRequests it does not check the dismissed column, so dismissed
                // requests are included. An empty list results when nothing matches.
                return getDao().queryBuilder()
                        .where()
                        .eq("fromUserId", fromUserId)
                        .and()
                        .eq("state", state).query();
            }
        });
    }

    @Override
    public ListenableFuture<List<ContactRequest>> findReceivedRequests(final String toUserId, final String state) {
        return execute(new Callable<List<ContactRequest>>() {
            @Override
            public List<ContactRequest> call() throws SQLException {
                // Same shape as findSentRequests, filtered on the receiving user instead; a
                // dismissed (deleted) request is left out.
                return getDao().queryBuilder().where().eq("toUserId", toUserId).and().eq("state", state)
                        .and().eq("dismissed", false).query();
            }
        });
    }
}
