/*
 * Presents abbreviation entries from a bundled plist as an indexed list that can be navigated.
 * build parses the shortcuts raw resource and wraps each dictionary entry in an Abbreviations
 * instance through an anonymous IndexedContentModelDictEntryToModel. It then attaches the
 * resulting navigation items under rootItem. Each instance supplies its index letter, its list row
 * and its detail screen from the definition, description and illustration keys.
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
import melvatra.fegime.electrotools.views.ViewSupport;

public class Abbreviations implements IndexedContentModel {

	private final DictEntry dictEntry;

	public Abbreviations(DictEntry dictEntry) {
		this.dictEntry = dictEntry;
	}

	@Override
	public String getIndexId() {
		// The index is the first character of the definition in upper case, so "ac" gives "A"; an
		// empty definition makes substring throw.
		return dictEntry.getByKey("definition").substring(0,1).toUpperCase();
	}

	@Override
	public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem ) {
		context.setTitle(dictEntry.getByKey("definition"));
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
		// Only entries with an illustration get the clickable layout; the rows for all other
		// entries are made non-clickable.
		if (dictEntry.hasKey("illustration")) {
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

	public static void build(final Context context, AbstractNavigationItem rootItem) {

		IndexedContentModelDictEntryToModel indexedContentModelDictEntryToModel = new IndexedContentModelDictEntryToModel() {
			@Override
			protected IndexedContentModel createIndexedContentModelInstance(DictEntry dictEntry) {
				return new Abbreviations(dictEntry);
			}
		};

		PListDictXmlParser pListDictXmlParser = new PListDictXmlParser();
		pListDictXmlParser.parse(context, R.raw.shortcuts, indexedContentModelDictEntryToModel);
		// This must follow parse, because the navigation items are built from the models collected
		// while parsing.
		indexedContentModelDictEntryToModel.buildNavigationItems(rootItem);
	}
}
