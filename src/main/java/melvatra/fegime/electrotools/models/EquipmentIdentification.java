/*
 * Shows one equipment identification entry, read from a plist dictionary, as a non-clickable list
 * row with its code letter, purpose and, when present, an example. build parses the R.raw.bmk
 * resource through PListDictXmlParser into an IndexedContentModelDictEntryToModel whose factory
 * wraps each DictEntry in this class. It then builds the navigation items, ordered by code letter
 * through a locale-aware Collator. decorateView does nothing, because these entries are only shown
 * as list rows.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.DictEntry;
import melvatra.fegime.electrotools.utils.PListDictXmlParser;
import melvatra.fegime.electrotools.views.ViewSupport;

import java.text.Collator;
import java.util.Comparator;

public class EquipmentIdentification implements IndexedContentModel {

    /**
     * All displayed text is read lazily from this entry using the keys "section", "codeletter",
     * "purpose" and "example".
     */
    private final DictEntry dictEntry;

    public EquipmentIdentification(DictEntry dictEntry) {
        this.dictEntry = dictEntry;
    }

    @Override
    public String getIndexId() {
        // The index id is the entry's "section" value, which is the key the indexed navigation
        // uses.
        return this.dictEntry.getByKey("section");
    }

    public String getCodeletter() {
        return this.dictEntry.getByKey("codeletter");
    }

    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        // this is intentionally empty!
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        View view = context.getLayoutInflater().inflate(R.layout.list_item_equipment_identification, null);
        // List rows are made non-clickable, which matches the empty decorateView.
        ViewSupport.disableViewClickable(view);

        TextView codeletterTextView = (TextView) view.findViewById(R.id.codeletter_text_view);
        TextView purposeTextView = (TextView) view.findViewById(R.id.purpose_text_view);

        codeletterTextView.setText(this.getCodeletter());
        purposeTextView.setText(this.dictEntry.getByKey("purpose"));

        // The example view is touched only when the key exists. Otherwise its visibility stays as
        // the layout declares it.
        if (this.dictEntry.hasKey("example")) {
            TextView exampleTextView = (TextView) view.findViewById(R.id.example_text_view);
            exampleTextView.setText(this.dictEntry.getByKey("example"));
            exampleTextView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public static void build(Context context, AbstractNavigationItem rootItem) {
        // The anonymous subclass only supplies the factory, so every parsed dictionary becomes an
        // EquipmentIdentification.
        IndexedContentModelDictEntryToModel indexedContentModelDictEntryToModel = new IndexedContentModelDictEntryToModel() {
            @Override
            protected IndexedContentModel createIndexedContentModelInstance(DictEntry dictEntry) {
                return new EquipmentIdentification(dictEntry);
            }
        };

        PListDictXmlParser pListDictXmlParser = new PListDictXmlParser();

        // Parsing runs first so the converter has received the parsed entries before
        // buildNavigationItems uses them.
        pListDictXmlParser.parse(context, R.raw.bmk, indexedContentModelDictEntryToModel);

        indexedContentModelDictEntryToModel.buildNavigationItems(rootItem, new EquipmentIdentificationComparator());
    }

    /**
     * Casts both arguments to EquipmentIdentification, so it can only order lists made of this
     * class. The Collator uses the default locale, which means the code letters sort by that
     * locale's rules rather than by raw character codes.
     */
    private static class EquipmentIdentificationComparator implements Comparator<IndexedContentModel> {

        private final Collator collator;

        public EquipmentIdentificationComparator() {
            this.collator = Collator.getInstance();
        }

        @Override
        public int compare(IndexedContentModel lhs, IndexedContentModel rhs) {
            String lhsCodeletter = ((EquipmentIdentification) lhs).getCodeletter();
            String rhsCodeletter = ((EquipmentIdentification) rhs).getCodeletter();

            return this.collator.compare(lhsCodeletter, rhsCodeletter);
        }

    }

}
