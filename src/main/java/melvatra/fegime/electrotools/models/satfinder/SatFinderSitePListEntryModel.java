/*
 * Collects place entries from a property-list parse, keyed by each entry's location. It returns
 * the location names in insertion order and parses an entry's latitude or longitude as a double on
 * request.
 */
package melvatra.fegime.electrotools.models.satfinder;

import melvatra.fegime.electrotools.utils.DictEntry;
import melvatra.fegime.electrotools.utils.PListDictEntryToModel;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SatFinderSitePListEntryModel implements PListDictEntryToModel
{

    private final Map<String, DictEntry> citiesWithLatAndLongValues = new LinkedHashMap<String, DictEntry>();

    @Override
    public void createModel(DictEntry dictEntry)
    {
        String city = dictEntry.getByKey("location");

        citiesWithLatAndLongValues.put(city, dictEntry);
    }

    public List<String> getCities()
    {
        return Collections.unmodifiableList(new LinkedList<String>(citiesWithLatAndLongValues.keySet()));
    }

    /**
     * A name never passed through createModel makes get return null, and the call throws
     * NullPointerException. A non-numeric value throws NumberFormatException.
     */
    public double getLatitude(String city)
    {
        return Double.parseDouble(citiesWithLatAndLongValues.get(city).getByKey("latitude"));
    }

    public double getLongitude(String city)
    {
        return Double.parseDouble(citiesWithLatAndLongValues.get(city).getByKey("longitude"));
    }

}
