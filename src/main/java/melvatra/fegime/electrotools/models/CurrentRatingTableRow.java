/*
 * Holds one row of a current-rating table and renders it into a TableLayout. The cross-section is
 * kept as a number and formatted at render time. The fuse and copper values are stored as
 * ready-made strings. The caller sets an optional NumberFormat and then calls
 * decorateCurrentRatingTableRow with the row's position, which picks the alternating background
 * and appends an inflated TableRow.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.views.ViewSupport;

import java.text.NumberFormat;

public class CurrentRatingTableRow {

    private final double crossSectionValue;
    private final String fuseValue;
    private final String cuMaxAmpereValue;

    /**
     * This is the only mutable field, and the owning table sets it before each render. When it is
     * null, the plain String.valueOf text is used.
     */
    private NumberFormat numberFormat;

    /**
     * Leaves fuseValue null, and that null is what later hides the fuse cell.
     */
    public CurrentRatingTableRow(double crossSectionValue, String cuMaxAmpereValue) {
        this.crossSectionValue = crossSectionValue;
        this.cuMaxAmpereValue = cuMaxAmpereValue;
        this.fuseValue = null;
    }

    public CurrentRatingTableRow(double crossSectionValue, String fuseValue, String cuMaxAmpereValue) {
        this.crossSectionValue = crossSectionValue;
        this.fuseValue = fuseValue;
        this.cuMaxAmpereValue = cuMaxAmpereValue;
    }

    public void setNumberFormat(NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    public String getFuseValue() {
        return fuseValue;
    }

    public String getCuMaxAmpereValue() {
        return cuMaxAmpereValue;
    }

    /**
     * Inflates a fresh TableRow, fills the cross-section, fuse and copper cells, and adds it to
     * the end of the table. The caller must pass increasing indexes for the colours to alternate.
     */
    public void decorateCurrentRatingTableRow(Activity context, TableLayout currentRatingTable, int tableRowIndex) {
        final LayoutInflater layoutInflater = context.getLayoutInflater();
        // The unit text comes from a resource and is appended after a space, for example "2.5 mm"
        // followed by the resource text.
        final String unit = context.getResources().getString(R.string.mm_2);

        // A single drawable instance is built here and set as the background of every visible cell
        // in this row.
        LayerDrawable backgroundDrawable = this.decorateLayerDrawableBackgroundColor(context, tableRowIndex);

        TableRow tableRow = (TableRow) layoutInflater.inflate(R.layout.current_rating_table_row, null);
        TextView crossSectionValue = (TextView) tableRow.findViewById(R.id.cross_section_value);
        TextView fuseValue = (TextView) tableRow.findViewById(R.id.fuse_value);
        TextView cuMaxAmpereValue = (TextView) tableRow.findViewById(R.id.cu_max_ampere_value);

        this.setViewBackgroundDrawable(crossSectionValue, backgroundDrawable);
        crossSectionValue.setText(this.getCrossSectionValueAsString(unit));

        // Only null hides the cell. An empty string or "-" still gets a visible, styled cell.
        if(this.getFuseValue() == null) {
            fuseValue.setVisibility(View.GONE);
        } else {
            fuseValue.setVisibility(View.VISIBLE);
            this.setViewBackgroundDrawable(fuseValue, backgroundDrawable);
            fuseValue.setText(this.getFuseValue());
        }

        this.setViewBackgroundDrawable(cuMaxAmpereValue, backgroundDrawable);
        cuMaxAmpereValue.setText(this.getCuMaxAmpereValue());

        currentRatingTable.addView(tableRow);
    }

    /**
     * Index 0 gives (0+1)%2 = 1, so the row is white, and index 1 gives 0, so it is gray. Both
     * colours sit on the same right-hand border drawable.
     */
    protected LayerDrawable decorateLayerDrawableBackgroundColor(Activity context, int tableRowIndex) {
        final int backgroundColorResId;

        // alternate row colors: every second row is gray
        if ((tableRowIndex + 1) % 2 == 0) {
            backgroundColorResId = R.color.LightGraySolid;
        } else {
            backgroundColorResId = R.color.WhiteSolid;
        }
        return ViewSupport.decorateLayerDrawableBackgroundColor(context, R.drawable.silver_border_right, backgroundColorResId);
    }

    /**
     * The four paddings are saved before setBackground and restored afterwards, so padding carried
     * by the drawable cannot change the cell's spacing.
     */
    protected void setViewBackgroundDrawable(View view, Drawable backgroundDrawable) {
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        view.setBackground(backgroundDrawable);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * For example, 16.0 gives "16.0 " plus the unit without a format, and "16 " plus the unit with
     * a number format.
     */
    protected String getCrossSectionValueAsString(String unit) {
        return numberFormat == null
                ? String.valueOf(this.crossSectionValue) + " " + unit
                : numberFormat.format(this.crossSectionValue) + " " + unit;
    }

}
