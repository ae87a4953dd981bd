package com.elrevan.whatsappnearby.library.repository.ormlite;

import com.octo.android.robospice.c.f.a_2;
import com.elrevan.whatsappnearby.library.domain.Country;
import com.elrevan.whatsappnearby.library.repository.CountryRepository;
import com.elrevan.whatsappnearby.library.repository.ormlite.core.BaseDao;

/**
 * ORMLite access to Country rows keyed by Integer; every operation comes from BaseDao.
 */
public class CountryDao extends BaseDao<Country, Integer> implements CountryRepository {

    public CountryDao(a_2 helper) {
        super(helper, Country.class);
    }
}
