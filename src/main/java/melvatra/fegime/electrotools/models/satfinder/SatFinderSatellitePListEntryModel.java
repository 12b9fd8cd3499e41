/*
 * Collects satellite dictionary entries from a property-list parse, one createModel call per
 * entry, each keyed by its name and info joined with a space. Callers get the keys in insertion
 * order and pass one back to have that entry's degree or skew value parsed as a double.
 */
package melvatra.fegime.electrotools.models.satfinder;

import melvatra.fegime.electrotools.utils.DictEntry;
import melvatra.fegime.electrotools.utils.PListDictEntryToModel;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SatFinderSatellitePListEntryModel implements PListDictEntryToModel
{

    private final Map<String, DictEntry> satelliteDictEntries = new LinkedHashMap<String, DictEntry>();

    @Override
    public void createModel(DictEntry dictEntry)
    {
        String nameAndInfoAsKey = dictEntry.getByKey("name") + " " + dictEntry.getByKey("info");

        // A repeated key replaces the earlier entry but keeps its original position in the key
        // order.
        satelliteDictEntries.put(nameAndInfoAsKey, dictEntry);
    }

    public List<String> getSatellites()
    {
        return Collections.unmodifiableList(new LinkedList<String>(satelliteDictEntries.keySet()));
    }

    public double getSatelliteLon(String satellite)
    {
        return Double.parseDouble(satelliteDictEntries.get(satellite).getByKey("degree"));
    }

    public double getSkewOffset(String satellite)
    {
        return Double.parseDouble(satelliteDictEntries.get(satellite).getByKey("skew"));
    }

}
