/*
 * Shared keys and locales: an intent extra name prefixed with this class's full name, Germany's
 * country code, and two Spanish locales.
 */
package melvatra.fegime.electrotools.models;

import java.util.Locale;

public class Constants {
    public static final String EXTRA_TARGET_NAVIGATION_ITEM_ID = Constants.class.getName()+".EXTRA_ORIGINATING_NAVIGATION_ITEM_ID";
    public static final String GERMANY_COUNTRY_CODE = Locale.GERMANY.getCountry();
    public static final Locale SPANISH = new Locale("es");
    public static final Locale SPAIN = new Locale("es","ES");
}
