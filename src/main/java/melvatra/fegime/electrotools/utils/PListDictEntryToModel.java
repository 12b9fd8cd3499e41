/*
 * Callback that receives each completed dict entry read by the plist parser.
 */
package melvatra.fegime.electrotools.utils;

public interface PListDictEntryToModel {
	void createModel(DictEntry dict);
}
