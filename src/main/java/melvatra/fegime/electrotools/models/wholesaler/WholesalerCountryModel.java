/*
 * Immutable pair of a country code and the name shown for it. The country list adapter displays
 * and matches on the display name.
 */
package melvatra.fegime.electrotools.models.wholesaler;

public class WholesalerCountryModel
{
    private final String countryCode;
    private final String displayCountry;

    public WholesalerCountryModel(String countryCode, String displayCountry)
    {
        super();
        this.countryCode = countryCode;
        this.displayCountry = displayCountry;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public String getDisplayCountry()
    {
        return displayCountry;
    }
}
