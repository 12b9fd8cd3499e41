/*
 * Collects dictionary entries one by one as createModel is called, then turns them into
 * ManufacturerToolsModel objects in arrival order when buildProducerToolsModels runs. Each value
 * is taken from the entry by a fixed key name.
 */
package melvatra.fegime.electrotools.models.manufacturertools;

import melvatra.fegime.electrotools.utils.DictEntry;
import melvatra.fegime.electrotools.utils.PListDictEntryToModel;

import java.util.LinkedList;
import java.util.List;

public class ManufacturerToolsPlistDictEntryModel implements PListDictEntryToModel {

    private final List<DictEntry> dictEntries = new LinkedList<>();

    @Override
    public void createModel(final DictEntry dictEntry) {
        // Conversion is deferred, so entries are only stored here until the models are built.
        dictEntries.add(dictEntry);
    }

    public List<ManufacturerToolsModel> buildProducerToolsModels() {
        // Each call builds a fresh list with new model objects from every entry collected so far.
        List<ManufacturerToolsModel> manufacturerToolsModels = new LinkedList<>();
        for (DictEntry dictEntry : dictEntries) {
            // Keys are passed in the constructor's parameter order; a value missing from an entry
            // reaches the model as whatever getByKey returns for it.
            manufacturerToolsModels.add(new ManufacturerToolsModel(dictEntry.getByKey("ManufacturerName"),
                    dictEntry.getByKey("ImageLogo"),
                    dictEntry.getByKey("ToolName"),
                    dictEntry.getByKey("ToolDescription"),
                    dictEntry.getByKey("Url"),
                    dictEntry.getByKey("Textcolor"),
                    dictEntry.getByKey("Backgroundcolor")
            ));
        }
        return manufacturerToolsModels;
    }

}
