/*
 * Groups dictionary entries by their "CountryCode" value and builds WholesalerModel objects from
 * them on request. createModel is fed entries one at a time. It files each entry in a per-country
 * list in insertion order and records the entry's "MID" value in a set that later lookups read.
 * buildWholesalerModelsOfCountryCode and getWholesalerModelForMIDKey copy the entry fields into
 * new models through setWholesalerModelProperties, which rejects entries whose MID is empty. Built
 * lists are sorted by name with a default-locale Collator.
 */
package melvatra.fegime.electrotools.models.wholesaler;

import android.text.TextUtils;

import melvatra.fegime.electrotools.utils.DictEntry;
import melvatra.fegime.electrotools.utils.PListDictEntryToModel;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WholesalerPListDictEntryModel implements PListDictEntryToModel {

	//String: Country-Code
	private final Map<String, List<DictEntry>> countryCodeToDictEntry;

    //String: MID
	private final Set<String> mids;

    public WholesalerPListDictEntryModel() {
		this.countryCodeToDictEntry = new LinkedHashMap<>();
		this.mids = new HashSet<>();
	}
	
	public void createModel(DictEntry entry) {

        String countryCode = this.getIndexId(entry);
        List<DictEntry> entries = this.countryCodeToDictEntry.get(countryCode);
        // The first entry for a code creates its list, and the second get below then finds it;
        // later entries for the same code append to that list.
        if(entries == null) {
            this.countryCodeToDictEntry.put(countryCode, new LinkedList<>());
        }
        this.countryCodeToDictEntry.get(countryCode).add(entry);
		// The MID is recorded even for entries that setWholesalerModelProperties would later
		// reject as empty.
		this.mids.add(entry.getByKey("MID"));
	}

	public String getIndexId(DictEntry dictEntry) {
		return dictEntry.getByKey("CountryCode");
	}

    public boolean containPListDefaultCountryCode(String defaultCountryCode) {
        Set<String> countryCodes = this.countryCodeToDictEntry.keySet();
        return countryCodes.contains(defaultCountryCode);
    }

	/**
	 * Appends to the caller's list instead of replacing it, then sorts the whole list, so models
	 * already in it are sorted along with the new ones. countryCode must be one that createModel
	 * has seen; otherwise get returns null and the loop cannot run.
	 */
	public void buildWholesalerModelsOfCountryCode(String countryCode, List<WholesalerModel> wholesalerModels) {
        List<DictEntry> dictEntries = this.countryCodeToDictEntry.get(countryCode);
		for(DictEntry dictEntry: dictEntries) {
			try {
				// An entry with an empty MID throws IllegalStateException before add, so it is
				// left out and the loop moves on to the next entry.
				WholesalerModel wholesalerModel = new WholesalerModel();
				this.setWholesalerModelProperties(wholesalerModel, dictEntry);
				wholesalerModels.add(wholesalerModel);
			}catch(IllegalStateException e) {
				//Entries without a MID are skipped
			}
		}
        Collections.sort(wholesalerModels, new WholesalerComparator());
	}

    /**
     * Builds a model only for the first entry in that country whose MID equals midKey, and returns
     * null if none matches. midKey must be non-null because equals is called on it, and
     * countryCode must be known, as above.
     */
    public WholesalerModel getWholesalerModelForMIDKey(String midKey, String countryCode) {
        WholesalerModel wholesalerModel = null;
        List<DictEntry> dictEntries = this.countryCodeToDictEntry.get(countryCode);
        for (DictEntry dictEntry : dictEntries) {
            String mid = dictEntry.getByKey("MID");
            if (midKey.equals(mid)) {
                wholesalerModel = new WholesalerModel();
                this.setWholesalerModelProperties(wholesalerModel, dictEntry);
                break;
            }
        }
        return wholesalerModel;
    }

	/**
	 * MID is the only required field. Missing text fields fall back to the "" default of getByKey,
	 * and the coordinates are set only when both of them parse.
	 */
	private void setWholesalerModelProperties(WholesalerModel wholesalerModel, DictEntry dictEntry) throws IllegalStateException {
		String mid = dictEntry.getByKey("MID");
		
		if(TextUtils.isEmpty(mid)) {
			throw new IllegalStateException("Die MID von Großhändlern muss vorhanden sein!");
		}
		
		wholesalerModel.setMid(mid);
        wholesalerModel.setName(dictEntry.getByKey("Name", ""));
        wholesalerModel.setStreet(dictEntry.getByKey("Street", ""));
        wholesalerModel.setZipCode(dictEntry.getByKey("Zipcode", ""));
        wholesalerModel.setCity(dictEntry.getByKey("City", ""));
        wholesalerModel.setPhone(dictEntry.getByKey("Phone", ""));
        wholesalerModel.setFax(dictEntry.getByKey("Fax", ""));
        wholesalerModel.setEmail(dictEntry.getByKey("Email", ""));
        wholesalerModel.setHomepage(dictEntry.getByKey("Homepage", ""));
        wholesalerModel.setFacebook(dictEntry.getByKey("Facebook", ""));

		// Both values are parsed before either setter runs, so a bad or missing Lon also leaves
		// latitude unset. Double.parseDouble throws NullPointerException on null and
		// NumberFormatException on bad text, and this catch covers both.
		try {
			Double latitude = Double.parseDouble(dictEntry.getByKey("Lat"));
			Double longitude = Double.parseDouble(dictEntry.getByKey("Lon"));
            wholesalerModel.setLatitude(latitude);
            wholesalerModel.setLongitude(longitude);
		}catch(Exception e) {
            //Do nothing
		}
	}

	public boolean existMID(String mid) {
		return this.mids.contains(mid);
	}

	/**
	 * Returns a fresh copy, so callers can change the list without touching the map's keys.
	 */
	public List<String> getCountryCodes() {
		return new LinkedList<>(this.countryCodeToDictEntry.keySet());
	}

	/**
	 * Compares names with the Collator for the default locale, which follows that locale's
	 * alphabetical rules instead of raw char codes as String.compareTo does.
	 */
	protected static class WholesalerComparator implements Comparator<WholesalerModel> {
		private final Collator collator;
		
		public WholesalerComparator() {
			this.collator = Collator.getInstance();
		}
		
		@Override
		public int compare(WholesalerModel o1, WholesalerModel o2) {
			String o1wholesaleName = o1.getName();
			String o2wholesaleName = o2.getName();
			return this.collator.compare(o1wholesaleName, o2wholesaleName);
		}
		
	}

}
