// Stand-in for the host's country lookup, over the JDK's ISO 3166 list: by English name, or by two- or three-letter code.
package kd.ebg.aqap.common.utils;

import java.util.Locale;
import java.util.function.Predicate;

import kd.ebg.egf.common.framework.bank.info.CountryISOCode;

public class ISOCountryUtils {
    private static final ISOCountryUtils INSTANCE = new ISOCountryUtils();

    public static ISOCountryUtils getInstance() {
        return INSTANCE;
    }

    public CountryISOCode getCountryInfoByName(String name) {
        return find(locale -> locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(name));
    }

    public CountryISOCode getCountryInfo(String code) {
        return find(locale -> locale.getCountry().equalsIgnoreCase(code) || locale.getISO3Country().equalsIgnoreCase(code));
    }

    private CountryISOCode find(Predicate<Locale> test) {
        for (String code : Locale.getISOCountries()) {
            if (test.test(new Locale("", code))) {
                return new CountryISOCode(code);
            }
        }
        return null;
    }
}
