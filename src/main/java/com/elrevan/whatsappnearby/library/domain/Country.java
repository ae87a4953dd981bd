/*
 * Country row in ORMLite holding a name, an ISO code, a calling code and an optional mobile
 * prefix. GlobalPhoneNumber reads the calling code and the prefix to build an international
 * number.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Country")
public class Country {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String name;

    @DatabaseField
    public String isoCode;

    @DatabaseField
    private Integer countryCode;

    /**
     * The column keeps the spelling mobilePrexif. getMobilePrefix and setMobilePrefix map to it.
     */
    @DatabaseField
    private Integer mobilePrexif;

    public Country() {

    }

    /**
     * Leaves the mobile prefix null, which makes GlobalPhoneNumber omit it.
     */
    public Country(String name, String isoCode, int countryCode) {
        setName(name);
        setIsoCode(isoCode);
        setCountryCode(countryCode);
    }

    public Country(String name, String isoCode, int countryCode, int mobilePrefix) {
        setName(name);
        setIsoCode(isoCode);
        setCountryCode(countryCode);
        setMobilePrefix(mobilePrefix);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public Integer getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(Integer countryCode) {
        this.countryCode = countryCode;
    }

    public Integer getMobilePrefix() {
        return mobilePrexif;
    }

    public void setMobilePrefix(Integer mobilePrexif) {
        this.mobilePrexif = mobilePrexif;
    }
}
