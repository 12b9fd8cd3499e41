/*
 * Wraps one parsed dictionary entry as a glossary model that is indexed by the first letter of its
 * "definition" value. build hands the glossary raw resource and an anonymous
 * IndexedContentModelDictEntryToModel to the parser. That converter turns each entry into a
 * Glossary and files it under its letter. build then creates the glossary list item and adds
 * headers and entries under it. configureListItemView draws a row for the list, and decorateView
 * fills a whole screen with the entry's title, description and illustration.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.DictEntry;
import melvatra.fegime.electrotools.utils.PListDictXmlParser;
import melvatra.fegime.electrotools.views.ListViewIndexDecorator;
import melvatra.fegime.electrotools.views.ViewSupport;

/*
 * Model of data of Glossary.
 */
public class Glossary implements IndexedContentModel {

    private final DictEntry dictEntry;
    
    public Glossary(DictEntry dictEntry) {
        this.dictEntry = dictEntry;
    }
    
    @Override
    public String getIndexId() {
        // The index id is the first character in upper case, so "ampere" gives "A". An empty
        // definition string makes substring throw StringIndexOutOfBoundsException.
        return dictEntry.getByKey("definition").substring(0, 1).toUpperCase();
    }

    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        context.setTitle(dictEntry.getByKey("definition"));
        
        // The layout must be set before the findViewById calls below, or they would search the
        // previous content.
        context.setContentView(R.layout.glossary_items_description);
        
        TextView descriptionTextView = (TextView) context.findViewById(R.id.description);
        descriptionTextView.setText(dictEntry.getByKey("description"));
        
        TextView illustrationView = (TextView) context.findViewById(R.id.illustration);
        illustrationView.setText(dictEntry.getByKey("illustration"));
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View view;
        // Only entries that have an "illustration" key get the clickable layout. All other rows
        // use a plain layout and are made non-clickable.
        if (dictEntry.hasKey("illustration")) {
            // convertView is not reused, so a new row is inflated on every call.
            view = layoutInflater.inflate(R.layout.list_item_with_label_and_description_clickable_with_index_right, null);
        } else {
            view = layoutInflater.inflate(R.layout.list_item_with_label_and_description_with_index_right, null);
            ViewSupport.disableViewClickable(view);
        }
        
        TextView labelTextView = (TextView) view.findViewById(R.id.label_text_view);
        TextView descriptionTextView = (TextView) view.findViewById(R.id.description_text_view);
        
        labelTextView.setText(dictEntry.getByKey("definition"));
        descriptionTextView.setText(dictEntry.getByKey("description"));
        
        return view;
    }

    public static void build(Context context, AbstractNavigationItem rootItem) {
        IndexedContentModelDictEntryToModel indexedContentModelDictEntryToModel = new IndexedContentModelDictEntryToModel() {
            @Override
            protected IndexedContentModel createIndexedContentModelInstance(DictEntry dictEntry) {
                return new Glossary(dictEntry);
            }
        };
        // The parser is given the converter, whose createModel fills its index.
        // buildNavigationItems below reads that index, so this call has to come first.
        new PListDictXmlParser().parse(context, R.raw.lwl_glossar, indexedContentModelDictEntryToModel);
        AbstractNavigationItem rootNavigationItemFromGlossary = rootItem.viewNavigationItem(R.string.glossary, R.drawable.icon_table, R.layout.list_view_with_index, new ListViewIndexDecorator(R.string.glossary_title));
        indexedContentModelDictEntryToModel.buildNavigationItems(rootNavigationItemFromGlossary);
    }
}
