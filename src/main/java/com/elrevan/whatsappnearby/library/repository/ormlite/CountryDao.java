/*
 * Persists Country records, the only DAO here keyed by Integer rather than String or UUID. All of
 * its operations are inherited unchanged from BaseDao.
 */
package com.elrevan.whatsappnearby.library.repository.ormlite;

import com.octo.android.robospice.persistence.ormlite.RoboSpiceDatabaseHelper;
import com.elrevan.whatsappnearby.library.domain.Country;
import com.elrevan.whatsappnearby.library.repository.CountryRepository;
import com.elrevan.whatsappnearby.library.repository.ormlite.core.BaseDao;

public class CountryDao extends BaseDao<Country, Integer> implements CountryRepository {

    public CountryDao(RoboSpiceDatabaseHelper helper) {
        super(helper, Country.class);
    }
}
