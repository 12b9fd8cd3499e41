/*
 * Provides the rows of a two-column table that pairs a metric thread size with a wrench size, each
 * row a preset constant holding two display strings. configureListItemView inflates a new row,
 * puts the thread size plus the millimetre unit in the left text view and the wrench size
 * unchanged in the right one, then makes the row non-clickable. decorateView does nothing, so all
 * the work happens per row.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewSupport;

/**
 * Overview of metric wrench sizes.
 */
public class MetricWrenchSizes implements ContentModel {

    /**
     * Values use a decimal comma and are displayed exactly as written; no number is parsed, so the
     * strings can hold any text.
     */
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_1 = new MetricWrenchSizes("1,6", "3,2");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_2 = new MetricWrenchSizes("2,0", "4");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_3 = new MetricWrenchSizes("2,5", "5");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_4 = new MetricWrenchSizes("3,0", "5,5");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_5 = new MetricWrenchSizes("3,5", "6");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_6 = new MetricWrenchSizes("4,0", "7");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_7 = new MetricWrenchSizes("5,0", "8");
    /**
     * "./." entries go through the same code path and get the unit suffix like every other thread
     * value.
     */
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_8 = new MetricWrenchSizes("./.", "9");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_9 = new MetricWrenchSizes("6,0", "10");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_10 = new MetricWrenchSizes("./.", "11");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_11 = new MetricWrenchSizes("./.", "12");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_12 = new MetricWrenchSizes("8,0", "13");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_13 = new MetricWrenchSizes("./.", "14");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_14 = new MetricWrenchSizes("./.", "15");
    /**
     * A bracketed second size such as "16(17)" is shown as one string in the right column, without
     * a unit.
     */
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_15 = new MetricWrenchSizes("10,0", "16(17)");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_16 = new MetricWrenchSizes("12,0", "18(19)");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_17 = new MetricWrenchSizes("14,0", "22");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_18 = new MetricWrenchSizes("16,0", "24");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_19 = new MetricWrenchSizes("18,0", "27");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_20 = new MetricWrenchSizes("20,0", "30");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_21 = new MetricWrenchSizes("22,0", "32");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_22 = new MetricWrenchSizes("24,0", "36");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_23 = new MetricWrenchSizes("27,0", "41");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_24 = new MetricWrenchSizes("30,0", "46");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_25 = new MetricWrenchSizes("33,0", "50");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_26 = new MetricWrenchSizes("36,0", "55");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_27 = new MetricWrenchSizes("39,0", "60");
    public static final MetricWrenchSizes METRIC_WRENCH_SIZES_28 = new MetricWrenchSizes("42,0", "65");

    /**
     * Left-column text; configureListItemView appends a space and the unit to it.
     */
    private final String threads;
    /**
     * Right-column text, shown as is with no unit added.
     */
    private final String wrenchSizes;

    /**
     * Public, so rows beyond the listed constants can be made. Nothing checks the strings, and a
     * null threads value would show as "null" in the left column through string concatenation.
     */
    public MetricWrenchSizes(final String threads, final String wrenchSizes) {
        this.threads = threads;
        this.wrenchSizes = wrenchSizes;
    }

    @Override
    public void decorateView(final Activity context, final AbstractNavigationItem originatingNavigationItem) {
        // nothing to do
    }

    @Override
    public View configureListItemView(final Activity context, final int position, final View convertView,
            final ViewGroup parent) {
        final Resources resources = context.getResources();
        final LayoutInflater layoutInflater = context.getLayoutInflater();
        // Loaded once per row; with threads "1,6" the left text becomes "1,6 " followed by the
        // R.string.mm text.
        final String unit = resources.getString(R.string.mm);
        // A new view is inflated for each row without a parent; position, convertView and parent
        // are not used.
        final View view = layoutInflater.inflate(R.layout.metric_wrench_sizes_list_item, null);
        final TextView threadsTextView = (TextView) view.findViewById(R.id.left_text_view);
        threadsTextView.setText(threads + " " + unit);
        final TextView wrenchSizesTextView = (TextView) view.findViewById(R.id.right_text_view);
        wrenchSizesTextView.setText(wrenchSizes);
        ViewSupport.disableViewClickable(view);
        return view;
    }
}
