/*
 * Combines a Country with a national number to format an international phone number.
 */
package com.elrevan.whatsappnearby.library.domain;

public class GlobalPhoneNumber {
    private Country country;
    private String nationalNumber;

    public GlobalPhoneNumber() {
    }

    public GlobalPhoneNumber(Country country, String nationalNumber) {
        setCountry(country);
        setNationalNumber(nationalNumber);
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setNationalNumber(String nationalNumber) {
        this.nationalNumber = nationalNumber;
    }

    @Override
    public String toString() {
        // Requires a country with a non-null calling code, because the switch unboxes it. The
        // national number must also be non-null.
        String tNationalNumber = nationalNumber;
        switch (country.getCountryCode()) {
            case 54:
                // Country code 54: strip leading zeros and replace a leading 15 with 11
                tNationalNumber = tNationalNumber.replaceFirst("^0+(?!$)", "");
                if (tNationalNumber.startsWith("15"))
                    tNationalNumber = tNationalNumber.replaceFirst("15", "11");
                break;
        }

        // Formats as plus, calling code, optional prefix and number. With code 54 and prefix 9,
        // the example above gives "+54911444455". Without a prefix it gives "+5411444455".
        return country.getMobilePrefix() == null ? String.format("+%s%s", country.getCountryCode(), tNationalNumber) : String.format("+%s%s%s", country.getCountryCode(), country.getMobilePrefix(), tNationalNumber);
    }
}
