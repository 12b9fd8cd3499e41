/*
 * Builds a fixed, ordered catalogue of cable tables once, in the static block, and draws the
 * chosen one on screen. Each catalogue entry maps a string resource id (the cable name) to an
 * array of row objects, which are either pair rows or separator rows. decorateView fills a
 * NumberPicker with the resolved names and redraws a TableLayout whenever the picker value
 * changes. A redraw clears the table, then asks each row object, in array order, to add itself.
 * Picker value i is tied to the i-th inserted map key through the name array, which is copied from
 * the map's key set after the last put.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.NumberPicker;
import android.widget.TableLayout;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewDecorator;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Class defining the drawing to do for the "Tableau d'identification des paires multiples" of a french Communication Line cable.
 * 
 * <p>A NumberPicker (R.id.telec_cable_selectore_picker) selects the cable, and the rows of the selected cable are
 * drawn in the TableLayout R.id.telec_cable_item_table.
 */
public class TelecCable implements ViewDecorator {
  
  /**
   * Single shared instance; the class declares only static fields, so this one object can serve
   * every screen that needs it.
   */
  public static final ViewDecorator TELEC_CABLE_VIEW_DECORATOR = new TelecCable();
  
  /**
   * A LinkedHashMap keeps insertion order, so the picker lists cables in the order of the put
   * calls below. Keys serve both as the lookup key and as the displayed name. A second put with an
   * existing key would replace that entry's rows and keep its first position, so it would not add
   * a picker entry.
   */
  private static final Map<Integer, ITelecCableTableRow[]> TELEC_CABLE_SELECTOR_ITEMS = new LinkedHashMap<Integer, ITelecCableTableRow[]>();
  /**
   * Array copy of the map keys, so a picker index becomes a key by plain indexing. It is filled at
   * the end of the static block and only reflects puts made before that point.
   */
  private static final Integer[] TELEC_TABLE_SELECTOR_NAMES;
  static {
    // Each pair row takes a colour resource and a label for "a", then a colour resource and a
    // label for "b". This entry and the next contain only pair rows, with no separators.
    TELEC_CABLE_SELECTOR_ITEMS.put(R.string.double_wires_2, new ITelecCableTableRow[] { 
        new TelecCableTableRow(R.color.RedSolid, "1 a", R.color.BlackSolid, "b"), 
        new TelecCableTableRow(R.color.WhiteSolid, "2 a", R.color.YellowSolid, "b") });
    TELEC_CABLE_SELECTOR_ITEMS.put(R.string.double_wires_4, new ITelecCableTableRow[] {
        new TelecCableTableRow(R.color.RedSolid, "1 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "2 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "3 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "4 a", R.color.BrownSolid, "b") });
    // From here on, separator rows carrying bundle string resources split the pair rows into
    // groups of five. Separators are real array elements and are drawn as their own table rows, so
    // this entry has 8 elements for 6 pairs.
    TELEC_CABLE_SELECTOR_ITEMS.put(R.string.double_wires_6, new ITelecCableTableRow[] {
        new TelecCableSeparatorTableRow(R.string.bundle_1),
        new TelecCableTableRow(R.color.RedSolid, "1 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "2 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "3 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "4 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "5 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_2),
        new TelecCableTableRow(R.color.WhiteSolid, "6 a", R.color.BlueSolid, "b")});
    // From here on, some pair rows take a fifth argument, a layer string resource. In every row
    // that has one, the first colour is RedSolid. Here the layer rows are pairs 1 and 9.
    TELEC_CABLE_SELECTOR_ITEMS.put(R.string.double_wires_10, new ITelecCableTableRow[] {
        new TelecCableSeparatorTableRow(R.string.bundle_1),
        new TelecCableTableRow(R.color.RedSolid, "1 a", R.color.BlueSolid, "b", R.string.layer_1),
        new TelecCableTableRow(R.color.WhiteSolid, "2 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "3 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "4 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "5 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_2),
        new TelecCableTableRow(R.color.WhiteSolid, "6 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "7 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "8 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.RedSolid, "9 a", R.color.BrownSolid, "b", R.string.layer_2),
        new TelecCableTableRow(R.color.WhiteSolid, "10 a", R.color.BlackSolid, "b") });
    // Four bundles, with layer rows at pairs 1 and 12.
    TELEC_CABLE_SELECTOR_ITEMS.put(R.string.double_wires_16, new ITelecCableTableRow[] {
        new TelecCableSeparatorTableRow(R.string.bundle_1),
        new TelecCableTableRow(R.color.RedSolid, "1 a", R.color.BlueSolid, "b", R.string.layer_1),
        new TelecCableTableRow(R.color.WhiteSolid, "2 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "3 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "4 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "5 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_2),
        new TelecCableTableRow(R.color.WhiteSolid, "6 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "7 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "8 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "9 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "10 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_3),
        new TelecCableTableRow(R.color.WhiteSolid, "11 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.RedSolid, "12 a", R.color.YellowSolid, "b", R.string.layer_2),
        new TelecCableTableRow(R.color.WhiteSolid, "13 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "14 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "15 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_4),
        new TelecCableTableRow(R.color.WhiteSolid, "16 a", R.color.BlueSolid, "b")});
    // Four bundles, with layer rows at pairs 1 and 14.
    TELEC_CABLE_SELECTOR_ITEMS.put(R.string.double_wires_20, new ITelecCableTableRow[] {
        new TelecCableSeparatorTableRow(R.string.bundle_1),
        new TelecCableTableRow(R.color.RedSolid, "1 a", R.color.BlueSolid, "b", R.string.layer_1),
        new TelecCableTableRow(R.color.WhiteSolid, "2 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "3 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "4 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "5 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_2),
        new TelecCableTableRow(R.color.WhiteSolid, "6 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "7 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "8 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "9 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "10 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_3),
        new TelecCableTableRow(R.color.WhiteSolid, "11 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "12 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "13 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.RedSolid, "14 a", R.color.BrownSolid, "b", R.string.layer_2),
        new TelecCableTableRow(R.color.WhiteSolid, "15 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_4),
        new TelecCableTableRow(R.color.WhiteSolid, "16 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "17 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "18 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "19 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "20 a", R.color.BlackSolid, "b") });
    // Five bundles, with three layer rows at pairs 1, 15 and 23.
    TELEC_CABLE_SELECTOR_ITEMS.put(R.string.double_wires_24, new ITelecCableTableRow[] {
        new TelecCableSeparatorTableRow(R.string.bundle_1),
        new TelecCableTableRow(R.color.RedSolid, "1 a", R.color.BlueSolid, "b", R.string.layer_1),
        new TelecCableTableRow(R.color.WhiteSolid, "2 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "3 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "4 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "5 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_2),
        new TelecCableTableRow(R.color.WhiteSolid, "6 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "7 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "8 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "9 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "10 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_3),
        new TelecCableTableRow(R.color.WhiteSolid, "11 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "12 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "13 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "14 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.RedSolid, "15 a", R.color.BlackSolid, "b", R.string.layer_2),
        new TelecCableSeparatorTableRow(R.string.bundle_4),
        new TelecCableTableRow(R.color.WhiteSolid, "16 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "17 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "18 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "19 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "20 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_5),
        new TelecCableTableRow(R.color.WhiteSolid, "21 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "22 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.RedSolid, "23 a", R.color.GreenSolid, "b", R.string.layer_3),
        new TelecCableTableRow(R.color.WhiteSolid, "24 a", R.color.BrownSolid, "b") });
    // Ten bundles of five, with layer rows at pairs 1, 22, 37 and 47. That gives 60 array
    // elements: 50 pair rows plus 10 separators.
    TELEC_CABLE_SELECTOR_ITEMS.put(R.string.double_wires_50, new ITelecCableTableRow[] {
        new TelecCableSeparatorTableRow(R.string.bundle_1),
        new TelecCableTableRow(R.color.RedSolid, "1 a", R.color.BlueSolid, "b", R.string.layer_1),
        new TelecCableTableRow(R.color.WhiteSolid, "2 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "3 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "4 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "5 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_2),
        new TelecCableTableRow(R.color.WhiteSolid, "6 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "7 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "8 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "9 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "10 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_3),
        new TelecCableTableRow(R.color.WhiteSolid, "11 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "12 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "13 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "14 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "15 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_4),
        new TelecCableTableRow(R.color.WhiteSolid, "16 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "17 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "18 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "19 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "20 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_5),
        new TelecCableTableRow(R.color.WhiteSolid, "21 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.RedSolid, "22 a", R.color.YellowSolid, "b", R.string.layer_2),
        new TelecCableTableRow(R.color.WhiteSolid, "23 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "24 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "25 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_6),
        new TelecCableTableRow(R.color.WhiteSolid, "26 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "27 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "28 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "29 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "30 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_7),
        new TelecCableTableRow(R.color.WhiteSolid, "31 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "32 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "33 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "34 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "35 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_8),
        new TelecCableTableRow(R.color.WhiteSolid, "36 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.RedSolid, "37 a", R.color.YellowSolid, "b", R.string.layer_3),
        new TelecCableTableRow(R.color.WhiteSolid, "38 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "39 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "40 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_9),
        new TelecCableTableRow(R.color.WhiteSolid, "41 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "42 a", R.color.YellowSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "43 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "44 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "45 a", R.color.BlackSolid, "b"),
        new TelecCableSeparatorTableRow(R.string.bundle_10),
        new TelecCableTableRow(R.color.WhiteSolid, "46 a", R.color.BlueSolid, "b"),
        new TelecCableTableRow(R.color.RedSolid, "47 a", R.color.YellowSolid, "b", R.string.layer_4),
        new TelecCableTableRow(R.color.WhiteSolid, "48 a", R.color.GreenSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "49 a", R.color.BrownSolid, "b"),
        new TelecCableTableRow(R.color.WhiteSolid, "50 a", R.color.BlackSolid, "b") });
    // toArray with a presized array fills it in map iteration order. So index i is the i-th
    // inserted key: index 0 is double_wires_2 and index 7 is double_wires_50. This line must stay
    // after every put.
    TELEC_TABLE_SELECTOR_NAMES = TELEC_CABLE_SELECTOR_ITEMS.keySet().toArray(new Integer[TELEC_CABLE_SELECTOR_ITEMS.size()]);
  }

  /**
   * Both views are looked up by id in the activity's current content. The layout holding them must
   * already be set, or findViewById returns null and the calls below throw a NullPointerException.
   */
  @Override
  public void decorateView(final Activity context, AbstractNavigationItem originatingNavigationItem) {
    // Declared final so the anonymous listener below can capture it.
    final TableLayout telecCableItemTable = (TableLayout) context.findViewById(R.id.telec_cable_item_table);

    // The resource id is spelled telec_cable_selectore_picker, and it must match the layout
    // exactly.
    NumberPicker telecCableSelectorPicker = (NumberPicker) context.findViewById(R.id.telec_cable_selectore_picker);
    // The names array has one entry per map key, so its length matches the 0 to size-1 range set
    // just below.
    telecCableSelectorPicker.setDisplayedValues(getTelecCableSelectorNames(context.getResources()));
    telecCableSelectorPicker.setMinValue(0);
    // Upper bound is size-1, so any value the picker reports is a valid index into
    // TELEC_TABLE_SELECTOR_NAMES.
    telecCableSelectorPicker.setMaxValue(TELEC_CABLE_SELECTOR_ITEMS.size() - 1);
    // Without wrapping, scrolling stops at the first and last cable instead of cycling from the
    // largest back to the smallest.
    telecCableSelectorPicker.setWrapSelectorWheel(false);
    // The listener fires only on changes, so the first table has to be drawn separately at the end
    // of this method.
    telecCableSelectorPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

      @Override
      public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal lies in the picker's range, so the lookup inside cannot go out of bounds.
        setTelecCablesTableFromSelectorIndex(context, newVal, telecCableItemTable);
      }
    });
    // Fills the table with the first inserted cable (index 0) before the user touches the picker;
    // otherwise the table would stay empty until the first change.
    setTelecCablesTableFromSelectorIndex(context, 0, telecCableItemTable); // default zero
  }

  /**
   * Fills the Telecom cable table with the rows of the cable at the given selector index
   * 
   * @param index
   *          the index of the cable in the selector
   */
  protected void setTelecCablesTableFromSelectorIndex(Activity context, int index, TableLayout telecCableItemTable) {
    // Turns the picker position into the cable's name resource id. An index outside 0 to length-1
    // throws ArrayIndexOutOfBoundsException; callers here pass either 0 or a picker value.
    Integer telecCableNameResId = TELEC_TABLE_SELECTOR_NAMES[index];
    // Cannot return null here, because every id in the name array came from this map's key set.
    ITelecCableTableRow[] telecCableTableRows = TELEC_CABLE_SELECTOR_ITEMS.get(telecCableNameResId);
    // Clearing first stops rows from the previously selected cable from piling up below the new
    // ones.
    telecCableItemTable.removeAllViews();
    
    // Array order is screen order, because each row object appends itself to the end of the table.
    // Separator and pair rows draw themselves in their own way behind the same interface call.
    for (ITelecCableTableRow telecCableTableRow : telecCableTableRows) {
      telecCableTableRow.decorateTelecCableTableRow(context, telecCableItemTable);
    }
  }

  /**
   * Resolves each key to text for the current locale through Resources.getString, keeping key
   * order. So displayed value i names the cable drawn for index i. The array is sized from the map
   * but filled from the key array; both have the same length because that array was built from the
   * full key set.
   */
  protected String[] getTelecCableSelectorNames(Resources resources) {
    String[] telecCableNames = new String[TELEC_CABLE_SELECTOR_ITEMS.size()];
    for(int i=0; i<TELEC_TABLE_SELECTOR_NAMES.length; i++) {
      telecCableNames[i] = resources.getString(TELEC_TABLE_SELECTOR_NAMES[i]);
    }
    return telecCableNames;
  }
}
