/*
 * Contract for models that decorate a given TableLayout using an Activity.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.widget.TableLayout;

public interface ITelecCableTableRow {
    public abstract void decorateTelecCableTableRow(Activity context, TableLayout tableLayout);
}
