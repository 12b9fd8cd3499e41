package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;

/**
 * Representation for a row inside a Telecommunications Cable Table.<br>
 * A Telecommunications Cable Table is a <TableLayout> composed by {@link TableRow}s that contains:
 * <p><ul>
 * <li>Two {@link TextView}s with a round background color, one per each cable and
 * <li>Optionally a layer number at the end of the row
 * </ul><p>
 *
 * Default implementation of the {@link ITelecCableTableRow}
 */
public class TelecCableTableRow implements ITelecCableTableRow {

    /**
     * Resource id of a color, not a color value; R.color.WhiteSolid is special-cased and gets its
     * own drawable instead of a tint.
     */
    private final int firstCableColorResId;
    private final String firstCableLabel;

    private final int secondCableColorResId;
    private final String secondCableLabel;

    /**
     * Zero means no layer label; Android never assigns 0 as a resource id, so it is safe to use as
     * the "absent" value.
     */
    private final int layerLabelResId;

    /**
     * The <b>layerLabelResId</b> parameter is an optional parameter set to 0 when not defined.
     *
     * @param firstCableColorResId just the first cable details
     * @param firstCableLabel   just the first cable details
     * @param secondCableColorResId just the second cable details
     * @param secondCableLabel  just the second cable details
     * @param layerLabelResId optionally displays the layer number at the end
     */
    public TelecCableTableRow(int firstCableColorResId, String firstCableLabel,
                              int secondCableColorResId, String secondCableLabel,
                              int layerLabelResId) {

        this.firstCableColorResId = firstCableColorResId;
        this.firstCableLabel = firstCableLabel;
        this.secondCableColorResId = secondCableColorResId;
        this.secondCableLabel = secondCableLabel;
        this.layerLabelResId = layerLabelResId;
    }

    /**
     * Row without a layer number; passes 0 so the layer label keeps its inflated text.
     */
    public TelecCableTableRow(int firstCableColorResId, String firstCableLabel,
                              int secondCableColorResId, String secondCableLabel) {

        this(firstCableColorResId, firstCableLabel,
                secondCableColorResId, secondCableLabel,
                0);
    }

    /**
     * This method sets the color, label and the layer number for a cable table.
     * @param context Activity context
     * @param telecCableTable the <TableLayout> that holds all the TableRows for the Cable Table
     */
    @Override
    public void decorateTelecCableTableRow(Activity context, TableLayout telecCableTable) {

        // Inflated with a null parent, so layout params on the XML root are not applied; the row
        // is attached to the table at the end.
        TableRow tableRow =
                (TableRow) context.getLayoutInflater().inflate(R.layout.telec_cable_table_row, null);

        TextView firstCable = (TextView) tableRow.findViewById(R.id.first_cable);
        TextView secondCable = (TextView) tableRow.findViewById(R.id.second_cable);
        TextView layerLabel = (TextView) tableRow.findViewById(R.id.layer_label);

        Drawable firstCableBackgroundDrawable =
                decorateLayerDrawableBackgroundColor(context, firstCableColorResId);
        Drawable secondCableBackgroundDrawable =
                decorateLayerDrawableBackgroundColor(context, secondCableColorResId);

        // The round color marker goes on the right of the label; intrinsic bounds size it from the
        // drawable itself.
        firstCable.setCompoundDrawablesWithIntrinsicBounds(null, null,
                firstCableBackgroundDrawable, null);
        firstCable.setText(firstCableLabel);

        secondCable.setCompoundDrawablesWithIntrinsicBounds(null, null,
                secondCableBackgroundDrawable, null);
        secondCable.setText(secondCableLabel);

        // Skipping setText avoids a lookup of resource id 0, which would fail.
        if (layerLabelResId != 0) {
            layerLabel.setText(layerLabelResId);
        }

        telecCableTable.addView(tableRow);
    }

    /**
     * Specialized method to set the background color for the round drawable.<br>
     *
     * @param context Context for operations and resources retrieval
     * @param colorResId Resource Id of the color
     * @return Decorated Drawable
     */
    protected Drawable decorateLayerDrawableBackgroundColor(Activity context, int colorResId) {
        Drawable drawable;

        if (colorResId == R.color.WhiteSolid) {
            drawable = context.getResources().getDrawable(R.drawable.shape_round_icon_white);
        } else {
            // mutate() gives this drawable its own state, so setting its color does not recolor
            // other views sharing the same shape resource. The cast requires shape_round_icon to
            // be a GradientDrawable.
            GradientDrawable gradientDrawable =
                    (GradientDrawable) context.getResources().getDrawable(
                            R.drawable.shape_round_icon).mutate();
            drawable = gradientDrawable;
            int color = context.getResources().getColor(colorResId);
            gradientDrawable.setColor(color);
        }

        return drawable;
    }
}
