/*
 * Contract for opening a CSV reader with a chosen separator, quote character and start line.
 */
package melvatra.fegime.electrotools.utils;

import com.opencsv.CSVReader;

import java.io.IOException;

public interface CsvReader {

	public CSVReader openCsvFile(char separator, char quotechar, int startLine)
			throws IOException;

}
