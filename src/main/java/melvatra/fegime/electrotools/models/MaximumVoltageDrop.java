/*
 * Supplies the rows of a table of maximum voltage drop limits and builds its navigation entry.
 * Each row pairs a text resource describing what is supplied with a literal percentage string.
 * configureListItemView shows each row as a non-clickable list item, and decorateView throws, so
 * rows are only usable inside the list. buildNavigationItems adds the table under the given root
 * item, grouping the nine constants under three headers, and does so only when the device's
 * default language is Spanish.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;
import melvatra.fegime.electrotools.views.ListViewDecorator;
import melvatra.fegime.electrotools.views.ViewSupport;

/**
 * Overview over maximum voltage drop items.
 */
public class MaximumVoltageDrop implements ContentModel {

    /**
     * The constant number sets the row order used in buildNavigationItems, not the content.
     * MAXIMUM_VOLTAGE_DROP_1 and MAXIMUM_VOLTAGE_DROP_4 share a text resource and differ only in
     * their percentage and header group.
     */
    public static final MaximumVoltageDrop MAXIMUM_VOLTAGE_DROP_1 = new MaximumVoltageDrop(R.string.supplies_a_single_user,
            "No existe LGA");
    /**
     * Percentages are fixed strings with a decimal comma and are shown as written in any language;
     * the table itself is only built when the default language is Spanish.
     */
    public static final MaximumVoltageDrop MAXIMUM_VOLTAGE_DROP_2 = new MaximumVoltageDrop(R.string.totally_focused_counters,
            "0,50%");
    public static final MaximumVoltageDrop MAXIMUM_VOLTAGE_DROP_3 = new MaximumVoltageDrop(R.string.partial_centralized_metering,
            "1,00%");
    public static final MaximumVoltageDrop MAXIMUM_VOLTAGE_DROP_4 = new MaximumVoltageDrop(R.string.supplies_a_single_user,
            "1,50%");
    public static final MaximumVoltageDrop MAXIMUM_VOLTAGE_DROP_5 = new MaximumVoltageDrop(R.string.totally_focused_counters,
            "1,00%");
    public static final MaximumVoltageDrop MAXIMUM_VOLTAGE_DROP_6 = new MaximumVoltageDrop(R.string.partial_centralized_metering,
            "0,50%");
    public static final MaximumVoltageDrop MAXIMUM_VOLTAGE_DROP_7 = new MaximumVoltageDrop(R.string.internal_circuits_in_homes,
            "3,00%");
    public static final MaximumVoltageDrop MAXIMUM_VOLTAGE_DROP_8 = new MaximumVoltageDrop(R.string.lighting_circuits_other_than_dwellings,
            "3,00%");
    public static final MaximumVoltageDrop MAXIMUM_VOLTAGE_DROP_9 = new MaximumVoltageDrop(R.string.power_circuits_other_than_dwellings,
            "5,00%");

    private final int forFeedingTextResId;
    /**
     * Shown verbatim in the second column; it is a plain String, not a resource id.
     */
    private final String tensionFallText;

    private MaximumVoltageDrop(final int forFeedingTextResId, final String tensionFallText) {
        this.forFeedingTextResId = forFeedingTextResId;
        this.tensionFallText = tensionFallText;
    }

    @Override
    public void decorateView(final Activity context, final AbstractNavigationItem originatingNavigationItem) {
        throw new UnsupportedOperationException("decorateView() not supported by MaximumVoltageDrop class");
    }

    @Override
    public View configureListItemView(final Activity context, final int position, final View convertView,
            final ViewGroup parent) {

        // Inflated fresh on each call with no parent; position, convertView and parent are
        // ignored.
        final View view = context.getLayoutInflater().inflate(R.layout.maximum_voltage_drop_items, null);

        final TextView forFeedingTextView = (TextView) view.findViewById(R.id.for_feeding_textView);
        forFeedingTextView.setText(forFeedingTextResId);

        final TextView tensionFallTextView = (TextView) view.findViewById(R.id.tension_fall_textView);
        tensionFallTextView.setText(tensionFallText);

        ViewSupport.disableViewClickable(view);
        return view;
    }

    public static void buildNavigationItems(final AbstractNavigationItem rootItem, final Context context) {
        // For any other default language code, equalsIgnoreCase fails and the root item is left
        // untouched, so the table does not appear.
        if (ElectroToolsSupport.getDefaultLanguageCode(context).equalsIgnoreCase(Constants.SPANISH.getLanguage())) {
            // Rows are added in call order. Each headerItem and each contentModelNavigationItem is
            // followed by up(), and the final extra up() closes the viewNavigationItem, so keep
            // one up() per added item when inserting rows.
            rootItem
                    .viewNavigationItem(R.string.maximum_voltage_drop, R.drawable.icon_table,
                            R.layout.maximum_voltage_drop, ListViewDecorator.LIST_VIEW_DECORATOR)
                    .headerItem(R.string.general_power_line)
                    .up()
                    .contentModelNavigationItem(MAXIMUM_VOLTAGE_DROP_1)
                    .up()
                    .contentModelNavigationItem(MAXIMUM_VOLTAGE_DROP_2)
                    .up()
                    .contentModelNavigationItem(MAXIMUM_VOLTAGE_DROP_3)
                    .up()
                    .headerItem(R.string.single_bypass)
                    .up()
                    .contentModelNavigationItem(MAXIMUM_VOLTAGE_DROP_4)
                    .up()
                    .contentModelNavigationItem(MAXIMUM_VOLTAGE_DROP_5)
                    .up()
                    .contentModelNavigationItem(MAXIMUM_VOLTAGE_DROP_6)
                    .up()
                    .headerItem(R.string.interior_circuits)
                    .up()
                    .contentModelNavigationItem(MAXIMUM_VOLTAGE_DROP_7)
                    .up()
                    .contentModelNavigationItem(MAXIMUM_VOLTAGE_DROP_8)
                    .up()
                    .contentModelNavigationItem(MAXIMUM_VOLTAGE_DROP_9)
                    .up()
                    .up();
        }
    }
}
