/*
 * Builds the current-rating screens: six fixed tables of rows, each holding a conductor
 * cross-section, an optional fuse value and a copper maximum-ampere value, plus a title and a
 * description resource. buildNavigationItems picks three of these tables by the device language
 * and hangs them under a navigation header. Opening one calls decorateView, which inflates the
 * page layout, hides or shows the fuse header and has each CurrentRatingTableRow append its own
 * styled row. The same row is rendered through configureListItemView when it appears in a list.
 * The static tables and their row objects are shared by every screen that shows them.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

import java.text.NumberFormat;

public class CurrentRating implements ContentModel {
    /**
     * Three-value rows fill the fuse column as well, and strings such as "-" are shown exactly as
     * written. The row order is the display order, and it also sets the alternating row colours.
     */
    public static final CurrentRating GROUP_1 = new CurrentRating(R.string.current_ratings_group1, R.string.current_ratings_group1_description,
        new CurrentRatingTableRow(0.75, "-", "12 A"),
        new CurrentRatingTableRow(1.0, "10 A", "15 A"),
        new CurrentRatingTableRow(1.5, "16 A", "18 A"),
        new CurrentRatingTableRow(2.5, "25 A", "26 A"),
        new CurrentRatingTableRow(4.0, "25 A", "34 A"),
        new CurrentRatingTableRow(6.0, "35 A", "44 A"),
        new CurrentRatingTableRow(10.0, "50 A", "61 A"),
        new CurrentRatingTableRow(16.0, "80 A", "82 A"),
        new CurrentRatingTableRow(25.0, "100 A", "108 A"),
        new CurrentRatingTableRow(35.0, "125 A", "135 A"),
        new CurrentRatingTableRow(50.0, "160 A", "168 A"),
        new CurrentRatingTableRow(70.0, "200 A", "207 A"),
        new CurrentRatingTableRow(95.0, "250 A", "250 A"),
        new CurrentRatingTableRow(120.0, "250 A", "292 A"),
        new CurrentRatingTableRow(150.0, "315 A", "335 A"),
        new CurrentRatingTableRow(185.0, "355 A", "382 A"),
        new CurrentRatingTableRow(240.0, "-", "-")
    );

    /**
     * Uses the single-value row constructor, so every fuse value is null. The extra true flag
     * hides the fuse header to match. The title and description resources are the same ones
     * GROUP_1 uses, so only the table body differs.
     */
    public static final CurrentRating GROUP_1_ES = new CurrentRating(R.string.current_ratings_group1, R.string.current_ratings_group1_description, true,
            new CurrentRatingTableRow(1.5, "13.5 A"),
            new CurrentRatingTableRow(2.5, "18 A"),
            new CurrentRatingTableRow(4.0, "24 A"),
            new CurrentRatingTableRow(6.0, "31 A"),
            new CurrentRatingTableRow(10.0, "42 A"),
            new CurrentRatingTableRow(16.0, "56 A"),
            new CurrentRatingTableRow(25.0, "73 A"),
            new CurrentRatingTableRow(35.0, "-"),
            new CurrentRatingTableRow(50.0, "-"),
            new CurrentRatingTableRow(70.0, "-"),
            new CurrentRatingTableRow(95.0, "-"),
            new CurrentRatingTableRow(120.0, "-"),
            new CurrentRatingTableRow(150.0, "-"),
            new CurrentRatingTableRow(185.0, "-"),
            new CurrentRatingTableRow(240.0, "-")
    );

    /**
     * Same layout as GROUP_1, with fuse and copper values for every cross-section from 0.75 up to
     * 240.
     */
    public static final CurrentRating GROUP_2 = new CurrentRating(R.string.current_ratings_group2, R.string.current_ratings_group2_description,
        new CurrentRatingTableRow(0.75, "10 A", "12 A"),
        new CurrentRatingTableRow(1.0, "10 A", "15 A"),
        new CurrentRatingTableRow(1.5, "16 A", "18 A"),
        new CurrentRatingTableRow(2.5, "25 A", "26 A"),
        new CurrentRatingTableRow(4.0, "25 A", "34 A"),
        new CurrentRatingTableRow(6.0, "35 A", "44 A"),
        new CurrentRatingTableRow(10.0, "50 A", "61 A"),
        new CurrentRatingTableRow(16.0, "63 A", "82 A"),
        new CurrentRatingTableRow(25.0, "80 A", "108 A"),
        new CurrentRatingTableRow(35.0, "100 A", "135 A"),
        new CurrentRatingTableRow(50.0, "125 A", "168 A"),
        new CurrentRatingTableRow(70.0, "160 A", "207 A"),
        new CurrentRatingTableRow(95.0, "200 A", "250 A"),
        new CurrentRatingTableRow(120.0, "250 A", "292 A"),
        new CurrentRatingTableRow(150.0, "315 A", "335 A"),
        new CurrentRatingTableRow(185.0, "355 A", "382 A"),
        new CurrentRatingTableRow(240.0, "425 A", "453 A")
    );
    /**
     * Single-value variant of GROUP_2 with a hidden fuse column. Cross-sections from 150 upward
     * show "-".
     */
    public static final CurrentRating GROUP_2_ES = new CurrentRating(R.string.current_ratings_group2, R.string.current_ratings_group2_description, true,
            new CurrentRatingTableRow(1.5, "15.5 A"),
            new CurrentRatingTableRow(2.5, "21 A"),
            new CurrentRatingTableRow(4.0, "28 A"),
            new CurrentRatingTableRow(6.0, "36 A"),
            new CurrentRatingTableRow(10.0, "50 A"),
            new CurrentRatingTableRow(16.0, "68 A"),
            new CurrentRatingTableRow(25.0, "89 A"),
            new CurrentRatingTableRow(35.0, "110 A"),
            new CurrentRatingTableRow(50.0, "134 A"),
            new CurrentRatingTableRow(70.0, "171 A"),
            new CurrentRatingTableRow(95.0, "207 A"),
            new CurrentRatingTableRow(120.0, "239 A"),
            new CurrentRatingTableRow(150.0, "-"),
            new CurrentRatingTableRow(185.0, "-"),
            new CurrentRatingTableRow(240.0, "-")
    );

    /**
     * Three-value table like GROUP_1, with a fuse value filled in on every row.
     */
    public static final CurrentRating GROUP_3 = new CurrentRating(R.string.current_ratings_group3, R.string.current_ratings_group3_description,
        new CurrentRatingTableRow(0.75, "10 A", "15 A"),
        new CurrentRatingTableRow(1.0, "16 A", "19 A"),
        new CurrentRatingTableRow(1.5, "20 A", "24 A"),
        new CurrentRatingTableRow(2.5, "25 A", "32 A"),
        new CurrentRatingTableRow(4.0, "35 A", "42 A"),
        new CurrentRatingTableRow(6.0, "50 A", "54 A"),
        new CurrentRatingTableRow(10.0, "63 A", "73 A"),
        new CurrentRatingTableRow(16.0, "80 A", "98 A"),
        new CurrentRatingTableRow(25.0, "100 A", "129 A"),
        new CurrentRatingTableRow(35.0, "125 A", "158 A"),
        new CurrentRatingTableRow(50.0, "160 A", "198 A"),
        new CurrentRatingTableRow(70.0, "200 A", "245 A"),
        new CurrentRatingTableRow(95.0, "250 A", "292 A"),
        new CurrentRatingTableRow(120.0, "315 A", "344 A"),
        new CurrentRatingTableRow(150.0, "355 A", "391 A"),
        new CurrentRatingTableRow(185.0, "400 A", "448 A"),
        new CurrentRatingTableRow(240.0, "500 A", "528 A")
    );

    /**
     * Single-value variant of GROUP_3 with the fuse header hidden. Every row from 1.5 to 240 has
     * an ampere value.
     */
    public static final CurrentRating GROUP_3_ES = new CurrentRating(R.string.current_ratings_group3, R.string.current_ratings_group3_description, true,
            new CurrentRatingTableRow(1.5, "18.5 A"),
            new CurrentRatingTableRow(2.5, "25 A"),
            new CurrentRatingTableRow(4.0, "34 A"),
            new CurrentRatingTableRow(6.0, "43 A"),
            new CurrentRatingTableRow(10.0, "60 A"),
            new CurrentRatingTableRow(16.0, "80 A"),
            new CurrentRatingTableRow(25.0, "101 A"),
            new CurrentRatingTableRow(35.0, "126 A"),
            new CurrentRatingTableRow(50.0, "153 A"),
            new CurrentRatingTableRow(70.0, "196 A"),
            new CurrentRatingTableRow(95.0, "238 A"),
            new CurrentRatingTableRow(120.0, "276 A"),
            new CurrentRatingTableRow(150.0, "318 A"),
            new CurrentRatingTableRow(185.0, "362 A"),
            new CurrentRatingTableRow(240.0, "424 A")
    );

    /**
     * String resource used both as the activity title and as the list-item label.
     */
    private final int ratingGroupResId;
    /**
     * String resource shown under the page header and as the list-item description.
     */
    private final int ratingDescriptionResId;
    /**
     * Hides only the fuse header cell. Each row hides its own fuse cell when its fuse value is
     * null, so the tables must keep this flag and their rows consistent, or the header and the
     * cells will not line up.
     */
    private final boolean disableTableHeaderFuse;
    /**
     * The varargs array is stored as given, so the static tables own their row objects and share
     * them with every render.
     */
    private final CurrentRatingTableRow[] currentRatingTableRows;


    /**
     * Used by the single-value tables, which pass true so the fuse header is hidden.
     */
    public CurrentRating(int ratingGroupResId, int ratingDescriptionResId, boolean disableTableHeaderFuse, CurrentRatingTableRow... currentRatingTableRows) {
        this.ratingGroupResId = ratingGroupResId;
        this.ratingDescriptionResId = ratingDescriptionResId;
        this.disableTableHeaderFuse = disableTableHeaderFuse;
        this.currentRatingTableRows = currentRatingTableRows;
    }

    /**
     * Three-value tables use this constructor, which always leaves the fuse header visible.
     */
    public CurrentRating(int ratingGroupResId, int ratingDescriptionResId, CurrentRatingTableRow... currentRatingTableRows) {
        this.ratingGroupResId = ratingGroupResId;
        this.ratingDescriptionResId = ratingDescriptionResId;
        this.disableTableHeaderFuse = false;
        this.currentRatingTableRows = currentRatingTableRows;
    }

    /**
     * Rebuilds the whole page on each call. Every lookup runs after setContentView, so it finds
     * the views of the freshly inflated layout, and rows are appended to that new table.
     */
    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        // The number instance follows the default locale, so a cross-section of 0.75 may show as
        // "0,75". A value of 1.0 shows as "1" rather than the "1.0" that String.valueOf gives.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();

        context.setTitle(ratingGroupResId);
        context.setContentView(R.layout.current_rating);

        // Both the page header and the table header come from containers that each hold a view
        // with id header. The lookup is narrowed to the container first so each one finds its own
        // header text.
        TextView pageHeader = (TextView) context.findViewById(R.id.current_rating_page_header).findViewById(R.id.header);
        pageHeader.setText(R.string.current_ratings_generally_cu);

        TextView currentRatingDescription = (TextView) context.findViewById(R.id.current_rating_description);
        currentRatingDescription.setText(ratingDescriptionResId);

        TextView tableHeader = (TextView) context.findViewById(R.id.current_rating_table_header).findViewById(R.id.header);
        tableHeader.setText(R.string.ambient_temp_up_to_30);


        TextView tableHeaderFuse = (TextView) context.findViewById(R.id.tableHeaderFuse);
        // The flag has to set visibility both ways, because the layout's own default for the
        // header is not relied on.
        if(disableTableHeaderFuse){
            tableHeaderFuse.setVisibility(View.GONE);
        } else {
            tableHeaderFuse.setVisibility(View.VISIBLE);
        }



        TableLayout currentRatingTable = (TableLayout) context.findViewById(R.id.current_rating_table);

        // With a null or empty row array the table keeps only what the layout itself defines.
        if (currentRatingTableRows != null && currentRatingTableRows.length > 0) {
            int tableRowIndex = 0;
            for (CurrentRatingTableRow currentRatingTableRow : currentRatingTableRows) {
                // The format is set on the shared row object just before it renders, so it must
                // stay ahead of decorateCurrentRatingTableRow. The first row gets index 0 and is
                // drawn white, and the second is gray.
                currentRatingTableRow.setNumberFormat(numberFormat);
                currentRatingTableRow.decorateCurrentRatingTableRow(context, currentRatingTable, tableRowIndex++);
            }
        }

    }

    /**
     * A new view is inflated on every call, and convertView and parent are not used. The label and
     * description use the same two resources as the opened page.
     */
    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        View view = context.getLayoutInflater().inflate(R.layout.list_item_with_label_and_description_clickable, null);

        TextView currentRatingGroupView = (TextView) view.findViewById(R.id.label_text_view);
        TextView currentRatingDescriptionView = (TextView) view.findViewById(R.id.description_text_view);
        currentRatingGroupView.setText(ratingGroupResId);
        currentRatingDescriptionView.setText(ratingDescriptionResId);

        return view;
    }

    // Spanish users get the Spanish rating tables, everyone else the default ones
    public static void buildNavigationItems(AbstractNavigationItem rootItem, Context context) {
        // The language code is read and compared again for each group, ignoring letter case. A
        // match picks the _ES table and any other language gets the default one. The three groups
        // are added in the order 1, 2, 3.
        rootItem
                .defaultNavigationItem(R.string.current_ratings, R.drawable.icon_table)
                .headerItem(R.string.current_ratings_generally_cu)
                .up().contentModelNavigationItem(ElectroToolsSupport.getDefaultLanguageCode(context).equalsIgnoreCase(Constants.SPANISH.getLanguage()) ? GROUP_1_ES : GROUP_1)
                .up().contentModelNavigationItem(ElectroToolsSupport.getDefaultLanguageCode(context).equalsIgnoreCase(Constants.SPANISH.getLanguage()) ? GROUP_2_ES : GROUP_2)
                .up().contentModelNavigationItem(ElectroToolsSupport.getDefaultLanguageCode(context).equalsIgnoreCase(Constants.SPANISH.getLanguage()) ? GROUP_3_ES : GROUP_3)
                .up()
                .up();
    }

}
