/*
 * Opens a raw app resource as CSV, decoding it as UTF-8, and passes the separator, quote character
 * and start line to the opencsv reader. Each call opens a fresh stream, and closing the returned
 * reader is the caller's job.
 */
package melvatra.fegime.electrotools.utils;

import android.app.Activity;

import com.opencsv.CSVReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class CsvReaderImpl implements CsvReader {
	private final int csvRawResourceId;
	private final Activity context;

	/**
	 * Constructor for setting the tool details R.Raw.{@code fileName})
	 * 
	 * @param csvRawResourceId
	 *            handle of the raw CSV-file
	 */
	public CsvReaderImpl(int csvRawResourceId, Activity context) {
		this.csvRawResourceId = csvRawResourceId;
		this.context = context;
	}

	@Override
	public CSVReader openCsvFile(char separator, char quotechar, int startLine)
			throws IOException {
		final InputStream csvStream = context.getResources().openRawResource(
				csvRawResourceId);
		// An explicit charset keeps decoding independent of the device default.
		final InputStreamReader inputStreamReader = new InputStreamReader(
				csvStream, Charset.forName("UTF-8"));
		return new CSVReader(inputStreamReader, separator,
				quotechar, startLine);
	}

}
