/*
 * Draws one separator line in the cable table. It inflates a row layout, sets its text from the
 * stored string resource id, and appends the row to the table it is given.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;

/**
 * This class describes a separator in the Telecom Cable Table 
 *
 */
public class TelecCableSeparatorTableRow implements ITelecCableTableRow {

  private final int separatorTextResId;

  public TelecCableSeparatorTableRow(int separatorTextResId) {
    super();
    this.separatorTextResId = separatorTextResId;
  }

  @Override
  public void decorateTelecCableTableRow(Activity context, TableLayout telecCableTable) {
    // With a null parent, the inflated row is not attached anywhere, so addView below can add it
    // to the table itself.
    TableRow tableRow = (TableRow) context.getLayoutInflater().inflate(R.layout.telec_cable_separator_table_row, null);
    TextView telecTableSeparatorTextView = (TextView) tableRow.findViewById(R.id.telec_cable_separator_text);
    telecTableSeparatorTextView.setText(separatorTextResId);
    telecCableTable.addView(tableRow);
  }
}
