/*
 * Seeds the country repository with a fixed table of country entries when the provider is
 * registered. The register hook passes the RepositoryProvider to buildCountries. That method fills
 * a fresh ArrayList with one Country per line and hands the whole list to the country repository's
 * saveList. No state is kept between calls, so each call builds and submits a new list. The save's
 * ListenableFuture reaches whoever calls buildCountries, but register discards it, so completion
 * or failure is visible only to code that calls buildCountries itself.
 */
package com.elrevan.whatsappnearby.library.countries;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.repository.ormlite.core.HelperRegistrar;
import com.elrevan.whatsappnearby.library.repository.RepositoryProvider;
import com.elrevan.whatsappnearby.library.domain.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so one instance can be registered more than once, and each registration sends the
 * complete table again rather than only the entries that differ from what is already stored.
 */
public class CountryProvider implements HelperRegistrar {

    /**
     * Because buildCountries is protected and reached through this call, a subclass that overrides
     * buildCountries also changes what register saves, with no change needed here.
     */
    @Override
    public void register(RepositoryProvider repositories) {
        // The value built from saveList is dropped here, so register neither returns nor checks the
        // outcome of the save.
        buildCountries(repositories);
    }

    /**
     * Builds a new list on every call and hands all entries to the country repository in one
     * saveList call. The result of that call is returned unchanged. Subclasses may override this to
     * supply a different table.
     */
    protected ListenableFuture<List<Country>> buildCountries(RepositoryProvider repositories) {
        // ArrayList keeps insertion order, so saveList receives the entries in the order of the
        // lines below. That order is mostly by name but not strictly: Timor-Leste sits among the D
        // entries, Saint Helena follows Sri Lanka and United States follows Uruguay, so a caller
        // that needs a sorted table must sort it.
        List<Country> countries = new ArrayList<>();
        countries.add(new Country("Afghanistan", "AF", 93));
        countries.add(new Country("Albania", "AL", 355));
        countries.add(new Country("Algeria", "DZ", 213));
        // The integer is one whole value with no leading part split off. 1684 here is distinct
        // from the 1 given to Canada, so an exact match on 1 finds Canada, Puerto Rico and United
        // States but not American Samoa.
        countries.add(new Country("American Samoa", "AS", 1684));
        countries.add(new Country("Andorra", "AD", 376));
        countries.add(new Country("Angola", "AO", 244));
        countries.add(new Country("Anguilla", "AI", 1264));
        // 672 is also given to Norfolk Island further down, so this integer alone does not pick
        // out one entry.
        countries.add(new Country("Antarctica", "AQ", 672));
        countries.add(new Country("Antigua and Barbuda", "AG", 1268));
        // The only entry built with four arguments. The extra 9 goes to a Country constructor
        // overload whose meaning is set in Country, and every other entry here uses the
        // three-argument form.
        countries.add(new Country("Argentina", "AR", 54, 9));
        countries.add(new Country("Armenia", "AM", 374));
        countries.add(new Country("Aruba", "AW", 297));
        countries.add(new Country("Australia", "AU", 61));
        countries.add(new Country("Austria", "AT", 43));
        countries.add(new Country("Azerbaijan", "AZ", 994));
        countries.add(new Country("Bahamas", "BS", 1242));
        countries.add(new Country("Bahrain", "BH", 973));
        countries.add(new Country("Bangladesh", "BD", 880));
        countries.add(new Country("Barbados", "BB", 1246));
        countries.add(new Country("Belarus", "BY", 375));
        countries.add(new Country("Belgium", "BE", 32));
        countries.add(new Country("Belize", "BZ", 501));
        countries.add(new Country("Benin", "BJ", 229));
        countries.add(new Country("Bermuda", "BM", 1441));
        countries.add(new Country("Bhutan", "BT", 975));
        countries.add(new Country("Bolivia", "BO", 591));
        countries.add(new Country("Bosnia and Herzegovina", "BA", 387));
        countries.add(new Country("Botswana", "BW", 267));
        countries.add(new Country("Brazil", "BR", 55));
        countries.add(new Country("British Virgin Islands", "VG", 1284));
        countries.add(new Country("Brunei", "BN", 673));
        countries.add(new Country("Bulgaria", "BG", 359));
        countries.add(new Country("Burkina Faso", "BF", 226));
        countries.add(new Country("Burma (Myanmar)", "MM", 95));
        countries.add(new Country("Burundi", "BI", 257));
        countries.add(new Country("Cambodia", "KH", 855));
        countries.add(new Country("Cameroon", "CM", 237));
        // Canada, Puerto Rico and United States all carry 1. A lookup by this integer returns
        // three entries, and only the name or the two-letter code tells them apart.
        countries.add(new Country("Canada", "CA", 1));
        countries.add(new Country("Cape Verde", "CV", 238));
        countries.add(new Country("Cayman Islands", "KY", 1345));
        countries.add(new Country("Central African Republic", "CF", 236));
        countries.add(new Country("Chad", "TD", 235));
        countries.add(new Country("Chile", "CL", 56));
        countries.add(new Country("China", "CN", 86));
        // Christmas Island and the Cocos (Keeling) Islands on the next line both reuse Australia's
        // 61. That gives three entries with the same integer, each with its own two-letter code.
        countries.add(new Country("Christmas Island", "CX", 61));
        countries.add(new Country("Cocos (Keeling) Islands", "CC", 61));
        countries.add(new Country("Colombia", "CO", 57));
        countries.add(new Country("Comoros", "KM", 269));
        countries.add(new Country("Republic of the Congo", "CG", 242));
        countries.add(new Country("Democratic Republic of the Congo", "CD", 243));
        countries.add(new Country("Cook Islands", "CK", 682));
        countries.add(new Country("Costa Rica", "CR", 506));
        countries.add(new Country("Croatia", "HR", 385));
        countries.add(new Country("Cuba", "CU", 53));
        countries.add(new Country("Cyprus", "CY", 357));
        countries.add(new Country("Czech Republic", "CZ", 420));
        countries.add(new Country("Denmark", "DK", 45));
        countries.add(new Country("Djibouti", "DJ", 253));
        countries.add(new Country("Dominica", "DM", 1767));
        countries.add(new Country("Dominican Republic", "DO", 1809));
        // Placed out of name order among the D and E entries. Its position has no effect on the
        // values saved, only on the order of the list.
        countries.add(new Country("Timor-Leste", "TL", 670));
        countries.add(new Country("Ecuador", "EC", 593));
        countries.add(new Country("Egypt", "EG", 20));
        countries.add(new Country("El Salvador", "SV", 503));
        countries.add(new Country("Equatorial Guinea", "GQ", 240));
        countries.add(new Country("Eritrea", "ER", 291));
        countries.add(new Country("Estonia", "EE", 372));
        countries.add(new Country("Ethiopia", "ET", 251));
        countries.add(new Country("Falkland Islands", "FK", 500));
        countries.add(new Country("Faroe Islands", "FO", 298));
        countries.add(new Country("Fiji", "FJ", 679));
        countries.add(new Country("Finland", "FI", 358));
        countries.add(new Country("France", "FR", 33));
        countries.add(new Country("French Polynesia", "PF", 689));
        countries.add(new Country("Gabon", "GA", 241));
        countries.add(new Country("Gambia", "GM", 220));
        // One of four entries with an empty second argument; Kosovo, Norfolk Island and West Bank
        // are the others. The two-letter field is therefore not unique across the table. Gaza
        // Strip and West Bank also share 970, so the name is the only field that separates them.
        countries.add(new Country("Gaza Strip", "", 970));
        countries.add(new Country("Georgia", "GE", 995));
        countries.add(new Country("Germany", "DE", 49));
        countries.add(new Country("Ghana", "GH", 233));
        countries.add(new Country("Gibraltar", "GI", 350));
        countries.add(new Country("Greece", "GR", 30));
        countries.add(new Country("Greenland", "GL", 299));
        countries.add(new Country("Grenada", "GD", 1473));
        countries.add(new Country("Guam", "GU", 1671));
        countries.add(new Country("Guatemala", "GT", 502));
        countries.add(new Country("Guinea", "GN", 224));
        countries.add(new Country("Guinea-Bissau", "GW", 245));
        countries.add(new Country("Guyana", "GY", 592));
        countries.add(new Country("Haiti", "HT", 509));
        countries.add(new Country("Honduras", "HN", 504));
        countries.add(new Country("Hong Kong", "HK", 852));
        countries.add(new Country("Hungary", "HU", 36));
        countries.add(new Country("Iceland", "IS", 354));
        countries.add(new Country("India", "IN", 91));
        countries.add(new Country("Indonesia", "ID", 62));
        countries.add(new Country("Iran", "IR", 98));
        countries.add(new Country("Iraq", "IQ", 964));
        countries.add(new Country("Ireland", "IE", 353));
        // Shares 44 with United Kingdom but keeps its own two-letter code, so code-based lookups
        // separate the two while integer-based ones return both.
        countries.add(new Country("Isle of Man", "IM", 44));
        countries.add(new Country("Israel", "IL", 972));
        countries.add(new Country("Italy", "IT", 39));
        countries.add(new Country("Ivory Coast", "CI", 225));
        countries.add(new Country("Jamaica", "JM", 1876));
        countries.add(new Country("Japan", "JP", 81));
        countries.add(new Country("Jordan", "JO", 962));
        // Shares 7 with Russia, added later in the list, giving two entries for that integer.
        countries.add(new Country("Kazakhstan", "KZ", 7));
        countries.add(new Country("Kenya", "KE", 254));
        countries.add(new Country("Kiribati", "KI", 686));
        // Has an empty second argument and shares 381 with Serbia. A search by integer returns
        // both, and a search by two-letter code cannot find this entry at all.
        countries.add(new Country("Kosovo", "", 381));
        countries.add(new Country("Kuwait", "KW", 965));
        countries.add(new Country("Kyrgyzstan", "KG", 996));
        countries.add(new Country("Laos", "LA", 856));
        countries.add(new Country("Latvia", "LV", 371));
        countries.add(new Country("Lebanon", "LB", 961));
        countries.add(new Country("Lesotho", "LS", 266));
        countries.add(new Country("Liberia", "LR", 231));
        countries.add(new Country("Libya", "LY", 218));
        countries.add(new Country("Liechtenstein", "LI", 423));
        countries.add(new Country("Lithuania", "LT", 370));
        countries.add(new Country("Luxembourg", "LU", 352));
        countries.add(new Country("Macau", "MO", 853));
        countries.add(new Country("Macedonia", "MK", 389));
        countries.add(new Country("Madagascar", "MG", 261));
        countries.add(new Country("Malawi", "MW", 265));
        countries.add(new Country("Malaysia", "MY", 60));
        countries.add(new Country("Maldives", "MV", 960));
        countries.add(new Country("Mali", "ML", 223));
        countries.add(new Country("Malta", "MT", 356));
        countries.add(new Country("Marshall Islands", "MH", 692));
        countries.add(new Country("Mauritania", "MR", 222));
        countries.add(new Country("Mauritius", "MU", 230));
        countries.add(new Country("Mayotte", "YT", 262));
        countries.add(new Country("Mexico", "MX", 52));
        countries.add(new Country("Micronesia", "FM", 691));
        countries.add(new Country("Moldova", "MD", 373));
        countries.add(new Country("Monaco", "MC", 377));
        countries.add(new Country("Mongolia", "MN", 976));
        countries.add(new Country("Montenegro", "ME", 382));
        countries.add(new Country("Montserrat", "MS", 1664));
        countries.add(new Country("Morocco", "MA", 212));
        countries.add(new Country("Mozambique", "MZ", 258));
        countries.add(new Country("Namibia", "NA", 264));
        countries.add(new Country("Nauru", "NR", 674));
        countries.add(new Country("Nepal", "NP", 977));
        countries.add(new Country("Netherlands", "NL", 31));
        countries.add(new Country("Netherlands Antilles", "AN", 599));
        countries.add(new Country("New Caledonia", "NC", 687));
        countries.add(new Country("New Zealand", "NZ", 64));
        countries.add(new Country("Nicaragua", "NI", 505));
        countries.add(new Country("Niger", "NE", 227));
        countries.add(new Country("Nigeria", "NG", 234));
        countries.add(new Country("Niue", "NU", 683));
        // Empty second argument together with 672, the same integer as Antarctica. Of those two,
        // only Antarctica can be reached by two-letter code.
        countries.add(new Country("Norfolk Island", "", 672));
        countries.add(new Country("Northern Mariana Islands", "MP", 1670));
        countries.add(new Country("North Korea", "KP", 850));
        countries.add(new Country("Norway", "NO", 47));
        countries.add(new Country("Oman", "OM", 968));
        countries.add(new Country("Pakistan", "PK", 92));
        countries.add(new Country("Palau", "PW", 680));
        countries.add(new Country("Panama", "PA", 507));
        countries.add(new Country("Papua New Guinea", "PG", 675));
        countries.add(new Country("Paraguay", "PY", 595));
        countries.add(new Country("Peru", "PE", 51));
        countries.add(new Country("Philippines", "PH", 63));
        countries.add(new Country("Pitcairn Islands", "PN", 870));
        countries.add(new Country("Poland", "PL", 48));
        countries.add(new Country("Portugal", "PT", 351));
        countries.add(new Country("Puerto Rico", "PR", 1));
        countries.add(new Country("Qatar", "QA", 974));
        countries.add(new Country("Romania", "RO", 40));
        countries.add(new Country("Russia", "RU", 7));
        countries.add(new Country("Rwanda", "RW", 250));
        countries.add(new Country("Saint Barthelemy", "BL", 590));
        countries.add(new Country("Samoa", "WS", 685));
        countries.add(new Country("San Marino", "SM", 378));
        countries.add(new Country("Sao Tome and Principe", "ST", 239));
        countries.add(new Country("Saudi Arabia", "SA", 966));
        countries.add(new Country("Senegal", "SN", 221));
        countries.add(new Country("Serbia", "RS", 381));
        countries.add(new Country("Seychelles", "SC", 248));
        countries.add(new Country("Sierra Leone", "SL", 232));
        countries.add(new Country("Singapore", "SG", 65));
        countries.add(new Country("Slovakia", "SK", 421));
        countries.add(new Country("Slovenia", "SI", 386));
        countries.add(new Country("Solomon Islands", "SB", 677));
        countries.add(new Country("Somalia", "SO", 252));
        countries.add(new Country("South Africa", "ZA", 27));
        countries.add(new Country("South Korea", "KR", 82));
        countries.add(new Country("Spain", "ES", 34));
        countries.add(new Country("Sri Lanka", "LK", 94));
        // Out of name order, after Sri Lanka rather than with the other Saint entries. As with the
        // other misplaced rows, only the list order is affected.
        countries.add(new Country("Saint Helena", "SH", 290));
        countries.add(new Country("Saint Kitts and Nevis", "KN", 1869));
        countries.add(new Country("Saint Lucia", "LC", 1758));
        countries.add(new Country("Saint Martin", "MF", 1599));
        countries.add(new Country("Saint Pierre and Miquelon", "PM", 508));
        countries.add(new Country("Saint Vincent and the Grenadines", "VC", 1784));
        countries.add(new Country("Sudan", "SD", 249));
        countries.add(new Country("Suriname", "SR", 597));
        countries.add(new Country("Swaziland", "SZ", 268));
        countries.add(new Country("Sweden", "SE", 46));
        countries.add(new Country("Switzerland", "CH", 41));
        countries.add(new Country("Syria", "SY", 963));
        countries.add(new Country("Taiwan", "TW", 886));
        countries.add(new Country("Tajikistan", "TJ", 992));
        countries.add(new Country("Tanzania", "TZ", 255));
        countries.add(new Country("Thailand", "TH", 66));
        countries.add(new Country("Togo", "TG", 228));
        countries.add(new Country("Tokelau", "TK", 690));
        countries.add(new Country("Tonga", "TO", 676));
        countries.add(new Country("Trinidad and Tobago", "TT", 1868));
        countries.add(new Country("Tunisia", "TN", 216));
        countries.add(new Country("Turkey", "TR", 90));
        countries.add(new Country("Turkmenistan", "TM", 993));
        countries.add(new Country("Turks and Caicos Islands", "TC", 1649));
        countries.add(new Country("Tuvalu", "TV", 688));
        countries.add(new Country("United Arab Emirates", "AE", 971));
        countries.add(new Country("Uganda", "UG", 256));
        countries.add(new Country("United Kingdom", "GB", 44));
        countries.add(new Country("Ukraine", "UA", 380));
        countries.add(new Country("Uruguay", "UY", 598));
        // Follows Uruguay rather than coming straight after United Kingdom. It is the third entry
        // carrying 1.
        countries.add(new Country("United States", "US", 1));
        countries.add(new Country("Uzbekistan", "UZ", 998));
        countries.add(new Country("Vanuatu", "VU", 678));
        // Shares 39 with Italy, so an integer lookup for 39 yields two entries.
        countries.add(new Country("Holy See (Vatican City)", "VA", 39));
        countries.add(new Country("Venezuela", "VE", 58));
        countries.add(new Country("Vietnam", "VN", 84));
        countries.add(new Country("US Virgin Islands", "VI", 1340));
        countries.add(new Country("Wallis and Futuna", "WF", 681));
        // Identical to Gaza Strip in both the empty two-letter argument and 970. Any comparison
        // that ignores the name treats the two as the same entry.
        countries.add(new Country("West Bank", "", 970));
        countries.add(new Country("Yemen", "YE", 967));
        countries.add(new Country("Zambia", "ZM", 260));
        countries.add(new Country("Zimbabwe", "ZW", 263));
        // The whole table goes to the repository in one call, and the repository alone decides how
        // duplicates or a failed write are handled. The future is returned unchanged so that a
        // direct caller or a subclass can wait on the result or react to it.
        return repositories.getCountryRepository().saveList(countries);
    }
}
