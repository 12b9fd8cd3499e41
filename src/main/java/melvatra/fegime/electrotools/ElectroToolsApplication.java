/*
 * Builds the app's whole menu tree and keeps it in the Application object, next to a cached
 * wholesaler member list model, so that every activity works from the same state. On start,
 * onCreate stores the current locale and calls buildNavigation. That method empties the single
 * root item and refills it section by section through NavigationBuilder chains and the model
 * classes. When a configuration change brings a different locale, onConfigurationChanged runs the
 * same build again and then starts ElectroToolsActivityFinisher. Activities reach the tree by id
 * lookup or through the root children, and three entries that need separate handling are also kept
 * in fields with getters. The wholesaler model comes from its field once a caller has set it;
 * before that it is parsed on each request from the file bundle, or from a raw resource when the
 * bundle gives no stream.
 */
package melvatra.fegime.electrotools;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import melvatra.fegime.electrotools.activities.CableLengthActivity;
import melvatra.fegime.electrotools.activities.ElectroToolsActivityFinisher;
import melvatra.fegime.electrotools.activities.ManufacturerToolsActivity;
import melvatra.fegime.electrotools.activities.SatFinderActivity;
import melvatra.fegime.electrotools.activities.WholesalerActivity;
import melvatra.fegime.electrotools.activities.barcode.BarCodeScanActivity;
import melvatra.fegime.electrotools.models.Abbreviations;
import melvatra.fegime.electrotools.models.ActivePower;
import melvatra.fegime.electrotools.models.ApparentPower;
import melvatra.fegime.electrotools.models.Assignment;
import melvatra.fegime.electrotools.models.CableDimension;
import melvatra.fegime.electrotools.models.CablePrice;
import melvatra.fegime.electrotools.models.Categories;
import melvatra.fegime.electrotools.models.Circuits;
import melvatra.fegime.electrotools.models.ColorCodedCableEndSleeve;
import melvatra.fegime.electrotools.models.CompensationCapacitorCapacitance;
import melvatra.fegime.electrotools.models.CompensationCapacitorPowerVariety;
import melvatra.fegime.electrotools.models.ComponentSymbol;
import melvatra.fegime.electrotools.models.ConnectorsAndAdaptors;
import melvatra.fegime.electrotools.models.Constants;
import melvatra.fegime.electrotools.models.CostOfElectricalPower;
import melvatra.fegime.electrotools.models.CurrentRating;
import melvatra.fegime.electrotools.models.EquipmentIdentification;
import melvatra.fegime.electrotools.models.FiberColorCode;
import melvatra.fegime.electrotools.models.FluorescentLampColor;
import melvatra.fegime.electrotools.models.FluorescentLampLengths;
import melvatra.fegime.electrotools.models.FuseColorCode;
import melvatra.fegime.electrotools.models.Glossary;
import melvatra.fegime.electrotools.models.Illuminance;
import melvatra.fegime.electrotools.models.IntervalCalculator;
import melvatra.fegime.electrotools.models.IpCode;
import melvatra.fegime.electrotools.models.IpCodeSymbol;
import melvatra.fegime.electrotools.models.LampSockets;
import melvatra.fegime.electrotools.models.MaximumVoltageDrop;
import melvatra.fegime.electrotools.models.MetricWrenchSizes;
import melvatra.fegime.electrotools.models.MotorPower;
import melvatra.fegime.electrotools.models.MotorTerminal;
import melvatra.fegime.electrotools.models.OhmsLawByPower;
import melvatra.fegime.electrotools.models.OhmsLawByResistance;
import melvatra.fegime.electrotools.models.PowerOverEnergyMeter;
import melvatra.fegime.electrotools.models.ProtectionClass;
import melvatra.fegime.electrotools.models.PythagoreanTheorem;
import melvatra.fegime.electrotools.models.ReactivePower;
import melvatra.fegime.electrotools.models.ScaleCalculator;
import melvatra.fegime.electrotools.models.Settings;
import melvatra.fegime.electrotools.models.TelecCable;
import melvatra.fegime.electrotools.models.TerminalIdentification;
import melvatra.fegime.electrotools.models.VoltageDrop;
import melvatra.fegime.electrotools.models.wholesaler.WholesalerPListDictEntryModel;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.navigation.NavigationBuilder;
import melvatra.fegime.electrotools.navigation.RootNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;
import melvatra.fegime.electrotools.utils.PListDictXmlParser;
import melvatra.fegime.electrotools.views.ListViewDecorator;
import melvatra.fegime.electrotools.views.ListViewIndexDecorator;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * Android creates one Application instance per process before any of its activities, so the tree
 * and cached model held here outlive single screens. Because the tree is built in onCreate, it is
 * complete before the first activity can ask for it. Within this class only buildNavigation
 * changes the tree, and it runs from the main-thread callbacks onCreate and
 * onConfigurationChanged. The getters hand out items from that shared tree.
 */
public class ElectroToolsApplication extends Application {
    /**
     * Strong reference of root navigation tree item
     */
    private final RootNavigationItem rootNavigationItem = new RootNavigationItem();
    /**
     * Locale the navigation was built for: initialized on startup and compared on configuration changes
     * ( @see ElectroToolsApplication#onConfigurationChanged ) to rebuild the navigation when it differs.
     */
    private Locale defaultLocale;

    // Root navigation branches with separate handling:
    private AbstractNavigationItem fegimeWholesalerNavigationItem;
    /**
     * Like the wholesaler item above, the sat finder item is kept so other code can reach it
     * through its getter without searching the tree. It stays null until onCreate has run
     * buildNavigation, and every later build assigns it again. Read it through the getter after a
     * locale change rather than holding on to an earlier value.
     */
    private AbstractNavigationItem satFinderNavigationItem;
    /**
     * The settings item is assigned by the last statement of buildNavigation, so it is also the
     * last entry of getRootNavigationItems after a build. It is null before the first build, like
     * the two fields above it.
     */
    private AbstractNavigationItem settingsNavigationItem;

    /**
     * The locale has to be stored before the first build so that the first configuration change
     * has a value to compare with. The tree is then built once during process start, before any
     * activity of the process exists.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // ElectroToolsSupport decides which Locale counts as the default for this context.
        // Whatever it returns is the value that onConfigurationChanged compares the new
        // configuration against.
        defaultLocale = ElectroToolsSupport.getDefaultLocale(this);
        // The build runs synchronously on the main thread while the process starts. Every item
        // added in buildNavigation, including the model objects created there, adds to the time
        // before the first screen appears.
        buildNavigation();
    }

    /**
     * Called for every configuration change delivered to the application, for example rotation or
     * a font scale change. Only a change of locale leads to work here; any other change ends after
     * the super call, and the tree stays as it is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Locale.equals compares language, country, variant, script and extensions. A change of
        // region alone, for example de_DE to de_AT, therefore counts as a difference and triggers
        // a rebuild as well. A rotation delivers the same locale again and is ignored.
        if(!newConfig.locale.equals(defaultLocale)) {
            // The stored value is updated before the rebuild, so another change event carrying
            // this same locale finds them equal and does nothing. A later switch back to the
            // earlier locale is still detected as a difference.
            defaultLocale = newConfig.locale;
            // buildNavigation clears and refills the same rootNavigationItem object instead of
            // creating a new root. Code holding that object sees the new children, and the Germany
            // check for the cable price entry is evaluated again during this rebuild.
            buildNavigation();

            // restart the activities so the rebuilt, localized navigation is shown
            Intent intent = new Intent(getApplicationContext(), ElectroToolsActivityFinisher.class);
            // The intent targets ElectroToolsActivityFinisher and is built on the application
            // context. Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK. FLAG_ACTIVITY_CLEAR_TOP removes the activities above an
            // existing instance of the finisher in its task. FLAG_ACTIVITY_NO_HISTORY keeps the
            // finisher out of the back stack once the user leaves it, so Back cannot return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_NO_HISTORY);

            // By the time this call is made, the tree has already been rebuilt for the new locale,
            // so the next screen that reads it gets the new items. Because the call sits inside
            // the locale check, rotations and other configuration changes never start the
            // finisher.
            startActivity(intent);
        }
    }

    /**
     * Searches the whole tree through the root item, so items nested at any depth of any section
     * can be found, not only root children. Ids refer to the tree built for the current locale.
     * What comes back for an id that is not present is decided by findById.
     */
    public AbstractNavigationItem findNavigationItemById(int id) {
        return rootNavigationItem.findById(id);
    }

    /**
     * Returns the top-level entries in the order buildNavigation appended them: the leading
     * placeMakerItem, the sections, four separators and the single-entry items. That is 29 entries
     * for every country, because the country-dependent cable price item sits inside the Cable
     * section, not at the root. The list is taken straight from rootNavigationItem.getChildren(),
     * and no copy is made in this method.
     */
    public List<AbstractNavigationItem> getRootNavigationItems() {
        return rootNavigationItem.getChildren();
    }

    /**
     * Returns null before the first build. Afterwards it returns the item most recently created
     * for the wholesaler root entry, the same object that buildNavigation appended to the root
     * list.
     */
    public AbstractNavigationItem getFegimeWholesalerNavigationItem() {
        return fegimeWholesalerNavigationItem;
    }

    /**
     * Null before the first build. Afterwards it returns the sat finder item appended to the root
     * by the latest build.
     */
    public AbstractNavigationItem getSatFinderNavigationItem() {
        return satFinderNavigationItem;
    }

    /**
     * Null before the first build. Afterwards it returns the settings view item that closes the
     * root list.
     */
    public AbstractNavigationItem getSettingsNavigationItem() {
        return settingsNavigationItem;
    }

    /**
     * Rebuilds the complete tree from scratch. Each section is written as a fluent chain: a call
     * such as defaultNavigationItem, headerItem or contentModelNavigationItem adds a child and
     * continues on that child. up() goes back to the parent, and root() is used to get back to the
     * item at the top of the chain, which is then appended with rootNavigationItem.addChild. Every
     * child call descends one level, so each needs a matching up() before its next sibling;
     * without it, the next item would be nested inside the previous one.
     */
    private void buildNavigation() {
        // Without this clear, a locale change would append a second copy of every section after
        // the first, because addChild only appends. The three stored fields are assigned again
        // further down, so they end up pointing into the new tree.
        rootNavigationItem.clear();

        // One builder serves every section and every root separator. Each chain started from it
        // yields an item that joins the tree only through one of the rootNavigationItem.addChild
        // calls below.
        NavigationBuilder navigationBuilder = NavigationBuilder.navigationBuilder();
        // Reused for each section in turn. It holds the top item of the section currently being
        // built. For Cable, Fiber optics, Equipment identification and the abbreviations entry it
        // is also the item handed to model classes before it is appended to the root.
        AbstractNavigationItem navigationSectionRoot;

        // Beware of the order! addChild(..) will append the items to the end!
        rootNavigationItem.addChild(navigationBuilder.placeMakerItem());
        // ROOT -> Safety and security
        navigationSectionRoot = navigationBuilder
            .defaultNavigationItem(R.string.safety_and_security, R.drawable.icon_menue)
                .placeMakerItem()
                .up()
            .viewNavigationItem(R.string.five_safety_rules, R.drawable.icon_table, R.layout.five_savety_rules)
                .up()
            .defaultNavigationItem(R.string.protection_classes, R.drawable.icon_table)
                .headerItem(R.string.appliance_classes)
                .up()
                .contentModelNavigationItem(ProtectionClass.CLASS_1)
                    .up()
                .contentModelNavigationItem(ProtectionClass.CLASS_2)
                    .up()
                .contentModelNavigationItem(ProtectionClass.CLASS_3)
                    .up()
                .up()
            .viewNavigationItem(R.string.ip_code, R.drawable.icon_table, R.layout.ip_code, IpCode.IP_CODE)
                .up()
            .defaultNavigationItem(R.string.ip_code_symbols, R.drawable.icon_table)
                .headerItem(0)
                .up()
                .contentModelNavigationItem(IpCodeSymbol.IP_X1)
                    .up()
                .contentModelNavigationItem(IpCodeSymbol.IP_X3)
                    .up()
                .contentModelNavigationItem(IpCodeSymbol.IP_X4)
                    .up()
                .contentModelNavigationItem(IpCodeSymbol.IP_X5)
                    .up()
                .contentModelNavigationItem(IpCodeSymbol.IP_X7)
                    .up()
                .contentModelNavigationItem(IpCodeSymbol.IP_X8)
                    .up()
                .contentModelNavigationItem(IpCodeSymbol.IP_5X)
                    .up()
                .contentModelNavigationItem(IpCodeSymbol.IP_6X)
                    .up()
                .up()
            .defaultNavigationItem(R.string.fuse_color_codes, R.string.color_codes, R.drawable.icon_table)
                .headerItem(R.string.fuses)
                .up()
                .contentModelNavigationItem(FuseColorCode.PINK)
                    .up()
                .contentModelNavigationItem(FuseColorCode.BROWN)
                    .up()
                .contentModelNavigationItem(FuseColorCode.GREEN)
                    .up()
                .contentModelNavigationItem(FuseColorCode.RED)
                    .up()
                .contentModelNavigationItem(FuseColorCode.BLACK)
                    .up()
                .contentModelNavigationItem(FuseColorCode.GRAY)
                    .up()
                .contentModelNavigationItem(FuseColorCode.BLUE)
                    .up()
                .contentModelNavigationItem(FuseColorCode.YELLOW)
                    .up()
                .contentModelNavigationItem(FuseColorCode.BLACK2)
                    .up()
                .contentModelNavigationItem(FuseColorCode.WHITE)
                    .up()
                .contentModelNavigationItem(FuseColorCode.CUPRIC)
                    .up()
                .contentModelNavigationItem(FuseColorCode.SILVER)
                    .up()
                .contentModelNavigationItem(FuseColorCode.RED2)
                    .up()
                .contentModelNavigationItem(FuseColorCode.YELLOW2)
                    .up()
                .contentModelNavigationItem(FuseColorCode.CUPRIC2)
                    .up()
                .contentModelNavigationItem(FuseColorCode.BLUE2)
                    .up()
            .root();
        // The Safety chain ends with root() because its last up() returns only to the
        // fuse_color_codes item, one level below the section. root() brings it back to
        // safety_and_security, which is what gets appended here. Like the other submenu sections,
        // it starts with a placeMakerItem. The fuse table under it holds one header followed by 16
        // color entries.
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> Cable or wiring
        navigationSectionRoot = navigationBuilder.defaultNavigationItem(R.string.cable, R.drawable.icon_menue)
                .placeMakerItem()
                .up();
        // The Cable section is built in several steps on navigationSectionRoot rather than in one
        // chain. This lets CurrentRating.buildNavigationItems work on the section item at this
        // point, after the placeMakerItem and before the end-sleeve table. CurrentRating receives
        // the section item and the application as its context.
        CurrentRating.buildNavigationItems(navigationSectionRoot, this);

        // Continues the Cable section from its own item. The chain's result is ignored because
        // every call adds to the tree reached through navigationSectionRoot. The end-sleeve table
        // has three header groups of 15 entries each, 48 children in all. The extra up() after
        // CODE_MF2_15 leaves that table, so the telec cable view becomes its sibling under Cable.
        navigationSectionRoot
            .defaultNavigationItem(R.string.color_coded_cable_end_sleeves, R.drawable.icon_table)
                .headerItem(R.string.din_norm_46228)
                .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_DIN_1)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_DIN_2)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_DIN_3)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_DIN_4)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_DIN_5)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_DIN_6)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_DIN_7)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_DIN_8)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_DIN_9)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_DIN_10)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_DIN_11)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_DIN_12)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_DIN_13)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_DIN_14)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_DIN_15)
                    .up()
                .headerItem(R.string.manufacturer_specific_color_code_1)
                .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF1_1)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF1_2)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF1_3)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF1_4)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF1_5)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF1_6)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF1_7)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF1_8)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF1_9)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF1_10)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF1_11)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF1_12)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF1_13)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF1_14)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF1_15)
                    .up()
                .headerItem(R.string.manufacturer_specific_color_code_2)
                .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF2_1)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF2_2)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF2_3)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF2_4)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF2_5)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF2_6)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF2_7)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF2_8)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF2_9)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF2_10)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF2_11)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF2_12)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF2_13)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF2_14)
                    .up()
                .contentModelNavigationItem(ColorCodedCableEndSleeve.CODE_MF2_15)
                    .up()
                .up()
            .viewNavigationItem(R.string.telec_cable, R.drawable.icon_table, R.layout.telec_cable, TelecCable.TELEC_CABLE_VIEW_DECORATOR)
                .up();
        // MaximumVoltageDrop is handed the section item at this point, after the telec cable view
        // and before the separator, in the same way as CurrentRating above. Moving this call
        // changes where anything it adds appears in the menu.
        MaximumVoltageDrop.buildNavigationItems(navigationSectionRoot, this);

        // Each calculator entry after the separator is closed with up(), which makes them siblings
        // directly under the Cable section. cable_length is the only one of them that opens an
        // Activity class; the others pair a layout with a newly created model object.
        navigationSectionRoot.separatorItem()
                .up()
            .viewNavigationItem(R.string.voltage_drop, R.drawable.icon_calculator, R.layout.voltage_drop, new VoltageDrop())
                .up()
            .viewNavigationItem(R.string.cable_dimensioning, R.drawable.icon_calculator, R.layout.cable_dimensioning, new CableDimension())
                .up()
            .activityNavigationItem(R.string.cable_length, R.drawable.icon_calculator, CableLengthActivity.class)
                .up();

        // Cable price view for Germany only:
        String defaultCountry = ElectroToolsSupport.getDefaultCountryName(this);
        // The check runs on every build, so it follows the country reported at that time. Because
        // equals is called on the constant, a null country name simply fails the check and leaves
        // the entry out.
        if (Constants.GERMANY_COUNTRY_CODE.equals(defaultCountry)) {
            // Appended after cable_length and only when the country matches. All other Cable
            // entries are the same for every country, so this is the only part of the tree that
            // depends on the country name.
            navigationSectionRoot.viewNavigationItem(R.string.cable_price, R.drawable.icon_calculator, R.layout.cable_price, new CablePrice())
                    .up();
        }
        // The Cable section is complete only after the country check, so it is appended here
        // rather than at the end of a single chain. Its children keep the order in which the steps
        // above added them.
        rootNavigationItem.addChild(navigationSectionRoot.root());

        // ROOT -> Lighting engineering
        navigationSectionRoot = navigationBuilder.defaultNavigationItem(R.string.lighting_engineering, R.drawable.icon_menue)
                .placeMakerItem()
                .up()
            .defaultNavigationItem(R.string.illuminance, R.drawable.icon_table)
                .headerItem(R.string.typical_requirements_inside)
                .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_1)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_2)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_3)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_4)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_5)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_6)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_7)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_8)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_9)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_10)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_11)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_12)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_13)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_14)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_15)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_16)
                    .up()
                .headerItem(R.string.typical_requirements_outside)
                .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_17)
                    .up()
                .headerItem(R.string.informative_circa_alues)
                .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_18)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_19)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_20)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_21)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_22)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_23)
                    .up()
                .contentModelNavigationItem(Illuminance.ILLUMINANCE_LIST_VALUES_24)
                    .up()
                .up()
            .viewNavigationItem(R.string.fluorescent_lamp_colors, R.drawable.icon_table, R.layout.fluorescent_lamp_color, new FluorescentLampColor())
                .up()
            .defaultNavigationItem(R.string.fluorescent_lamp_lengths, R.drawable.icon_table)
                .headerItem(R.string.t4)
                .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_HEADER)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_1)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_2)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_3)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_4)
                    .up()
                .headerItem(R.string.t5)
                .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_HEADER)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_5)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_6)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_7)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_8)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_9)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_10)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_11)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_12)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_13)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_14)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_15)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_16)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_17)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_18)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_19)
                    .up()
                .headerItem(R.string.t8)
                .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_HEADER)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_20)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_21)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_22)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_23)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_24)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_25)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_26)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_27)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_28)
                    .up()
                .contentModelNavigationItem(FluorescentLampLengths.FLUORESCENT_LAMP_LENGTHS_29)
                    .up()
                .up()
            .defaultNavigationItem(R.string.lamp_sockets, R.drawable.icon_table)
                .headerItem(R.string.e10)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_E10)
                    .up()
                .headerItem(R.string.e14)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_E14)
                    .up()
                .headerItem(R.string.e27)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_E27)
                    .up()
                .headerItem(R.string.e40)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_E40)
                    .up()
                .headerItem(R.string.b22d)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_B22d)
                    .up()
                .headerItem(R.string.s14s)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_S14s)
                    .up()
                .headerItem(R.string.s14d)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_S14d)
                    .up()
                .headerItem(R.string.s19)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_S19)
                    .up()
                .headerItem(R.string.s15s)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_S15s)
                    .up()
                .headerItem(R.string.ba9s)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_BA9s)
                    .up()
                .headerItem(R.string.ba15d)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_BA15d)
                    .up()
                .headerItem(R.string.r7s)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_R7s)
                    .up()
                .headerItem(R.string.fa4)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_Fa4)
                    .up()
                .headerItem(R.string.g4)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_G4)
                    .up()
                .headerItem(R.string.gy6_35)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_GY6_35)
                    .up()
                .headerItem(R.string.gu4)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_GU4)
                    .up()
                .headerItem(R.string.gu5_3)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_GU5_3)
                    .up()
                .headerItem(R.string.g53)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_G53)
                    .up()
                .headerItem(R.string.g9)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_G9)
                    .up()
                .headerItem(R.string.gu10)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_GU10)
                    .up()
                .headerItem(R.string.gz10)
                .up()
                .contentModelNavigationItem(LampSockets.LAMP_SOCKETS_GZ10)
                    .up()
                .up()
            .defaultNavigationItem(R.string.circuits, R.drawable.icon_page)
                .headerItem(R.string.circuits)
                .up()
                .contentModelNavigationItem(Circuits.CIRCUITS_ON_OFF)
                    .up()
                .contentModelNavigationItem(Circuits.CIRCUITS_TWO_WAY)
                    .up()
                .contentModelNavigationItem(Circuits.CIRCUITS_ECONOMY)
                    .up()
                .contentModelNavigationItem(Circuits.CIRCUITS_INTERMEDIATE_SWITCH)
                    .up()
                .contentModelNavigationItem(Circuits.CIRCUITS_SERIES)
                    .up()
                .contentModelNavigationItem(Circuits.CIRCUITS_SURGE_CURRENT)
                    .up()
                .up()
            .root();
        // The Illuminance table has three header groups holding 16, 1 and 7 entries. The
        // fluorescent lamp length table reuses the FLUORESCENT_LAMP_LENGTHS_HEADER model as the
        // first entry under each of the T4, T5 and T8 headers, followed by 4, 15 and 10 length
        // entries. In the lamp socket table, each of its 21 headers is followed by exactly one
        // entry. The up() after the circuits table returns to the section item before root() is
        // called.
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> Drive engineering
        navigationSectionRoot = navigationBuilder.defaultNavigationItem(R.string.drive_engineering, R.drawable.icon_menue)
                .placeMakerItem()
                .up()
            .defaultNavigationItem(R.string.motor_terminals, R.drawable.icon_table)
                .headerItem(R.string.capacitor_motor_clockwise_r)
                .up()
                .contentModelNavigationItem(MotorTerminal.CAPACITOR_MOTOR_CLOCKWISE_R)
                    .up()
                .headerItem(R.string.capacitor_motor_a_clockwise_r)
                .up()
                .contentModelNavigationItem(MotorTerminal.CAPACITOR_MOTOR_A_CLOCKWISE_R)
                    .up()
                .headerItem(R.string.three_phase_star)
                .up()
                .contentModelNavigationItem(MotorTerminal.THREE_PHASE_STAR)
                    .up()
                .headerItem(R.string.three_phase_wye)
                .up()
                .contentModelNavigationItem(MotorTerminal.THREE_PHASE_WYE)
                    .up()
                .headerItem(R.string.pole_reversible_speed_1)
                .up()
                .contentModelNavigationItem(MotorTerminal.POLE_REVERSIBLE_SPEED_1)
                    .up()
                .headerItem(R.string.pole_reversible_speed_2)
                .up()
                .contentModelNavigationItem(MotorTerminal.POLE_REVERSIBLE_SPEED_2)
                    .up()
                .headerItem(R.string.dahlander_slow)
                .up()
                .contentModelNavigationItem(MotorTerminal.DAHLANDER_SLOW)
                    .up()
                .headerItem(R.string.dahlander_fast)
                .up()
                .contentModelNavigationItem(MotorTerminal.DAHLANDER_FAST)
                    .up()
                .headerItem(R.string.steinmetz_circuit_star)
                .up()
                .contentModelNavigationItem(MotorTerminal.STEINMETZ_CIRCUIT_STAR)
                    .up()
                .headerItem(R.string.steinmetz_cisrcuit_wye)
                .up()
                .contentModelNavigationItem(MotorTerminal.STEINMETZ_CIRCUIT_WYE)
                    .up()
                .up()
            .separatorItem()
                .up()
            .viewNavigationItem(R.string.motor_power, R.drawable.icon_calculator, R.layout.motor_power, new MotorPower())
                .root();
        // Drive engineering has ten headers, each followed by one motor terminal entry, then a
        // separator and the motor power calculator. The chain ends with root() directly after
        // viewNavigationItem, with no closing up(), so root() is what returns it from the
        // calculator entry to the section item.
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> Fiber optics engineering
        navigationSectionRoot = navigationBuilder.defaultNavigationItem(R.string.fiber_optics_engineering, R.drawable.icon_menue)
                .placeMakerItem()
                .up()
            .defaultNavigationItem(R.string.fiber_color_code, R.drawable.icon_table)
                .headerItem(R.string.fiber_color_code_header_1)
                .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_1)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_2)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_3)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_4)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_5)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_6)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_7)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_8)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_9)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_10)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_11)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_12)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_13)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_14)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_15)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_16)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_17)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_18)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_19)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_20)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_21)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_22)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_23)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_24)
                    .up()
                .headerItem(R.string.fiber_color_code_header_2)
                .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_25)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_26)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_27)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_28)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_29)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_30)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_31)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_32)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_33)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_34)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_35)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_36)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_37)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_38)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_39)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_40)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_41)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_42)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_43)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_44)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_45)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_46)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_47)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_48)
                    .up()
                .headerItem(R.string.fiber_color_code_header_3)
                .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_49)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_50)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_51)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_52)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_53)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_54)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_55)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_56)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_57)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_58)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_59)
                    .up()
                .contentModelNavigationItem(FiberColorCode.FIBER_COLOR_CODE_60)
                    .up()
                .up()
            .defaultNavigationItem(R.string.categories, R.drawable.icon_table)
                .headerItem(R.string.categories_header_om1)
                .up()
                .contentModelNavigationItem(Categories.CATEGORIES_OM1)
                    .up()
                .headerItem(R.string.categories_header_om2)
                .up()
                .contentModelNavigationItem(Categories.CATEGORIES_OM2)
                    .up()
                .headerItem(R.string.categories_header_om3)
                .up()
                .contentModelNavigationItem(Categories.CATEGORIES_OM3)
                    .up()
                .headerItem(R.string.categories_header_om4)
                .up()
                .contentModelNavigationItem(Categories.CATEGORIES_OM4)
                    .up()
                .headerItem(R.string.categories_header_os1)
                .up()
                .contentModelNavigationItem(Categories.CATEGORIES_OS1)
                    .up()
                .headerItem(R.string.categories_header_os2)
                .up()
                .contentModelNavigationItem(Categories.CATEGORIES_OS2)
                    .up()
                .up()
            .defaultNavigationItem(R.string.connectors_and_adaptors, R.drawable.icon_table)
                .headerItem(R.string.connectors_and_adaptors_header_MPO)
                .up()
                .contentModelNavigationItem(ConnectorsAndAdaptors.CONNECTORS_AND_ADAPTORS_MPO)
                    .up()
                .headerItem(R.string.connectors_and_adaptors_header_LC)
                .up()
                .contentModelNavigationItem(ConnectorsAndAdaptors.CONNECTORS_AND_ADAPTORS_LC)
                    .up()
                .headerItem(R.string.connectors_and_adaptors_header_SC)
                .up()
                .contentModelNavigationItem(ConnectorsAndAdaptors.CONNECTORS_AND_ADAPTORS_SC)
                    .up()
                .headerItem(R.string.connectors_and_adaptors_header_ST)
                .up()
                .contentModelNavigationItem(ConnectorsAndAdaptors.CONNECTORS_AND_ADAPTORS_ST)
                    .up()
                .headerItem(R.string.connectors_and_adaptors_header_LX_5)
                .up()
                .contentModelNavigationItem(ConnectorsAndAdaptors.CONNECTORS_AND_ADAPTORS_LX_5)
                    .up()
                .headerItem(R.string.connectors_and_adaptors_header_E2000)
                .up()
                .contentModelNavigationItem(ConnectorsAndAdaptors.CONNECTORS_AND_ADAPTORS_E200)
                    .up()
                .headerItem(R.string.connectors_and_adaptors_header_FCPC)
                .up()
                .contentModelNavigationItem(ConnectorsAndAdaptors.CONNECTORS_AND_ADAPTORS_FCPC)
                    .up()
                .headerItem(R.string.connectors_and_adaptors_header_MU)
                .up()
                .contentModelNavigationItem(ConnectorsAndAdaptors.CONNECTORS_AND_ADAPTORS_MU)
                    .up()
                .headerItem(R.string.connectors_and_adaptors_header_MTRJ)
                .up()
                .contentModelNavigationItem(ConnectorsAndAdaptors.CONNECTORS_AND_ADAPTORS_MTRJ)
                    .up()
                .headerItem(R.string.connectors_and_adaptors_header_SMA)
                .up()
                .contentModelNavigationItem(ConnectorsAndAdaptors.CONNECTORS_AND_ADAPTORS_SMA)
                    .up()
                .up();
        // Unlike most sections, Fiber optics is not closed with root(), because its last up()
        // already returns to the section item. That item is passed to Glossary.build, with the
        // application as context, before it is appended. The fiber color code table holds 24, 24
        // and 12 entries under its three headers, while the categories and connectors tables pair
        // each header with one entry.
        Glossary.build(this, navigationSectionRoot);
        // Appended only after Glossary.build has run, so whatever that call attaches to the
        // section is in place before the section shows up in getRootNavigationItems.
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> <separator>
        rootNavigationItem.addChild(navigationBuilder.separatorItem());

        // Beware of the order! addChild(..) will append the items to the end!
        // ROOT -> Assignments
        navigationSectionRoot = navigationBuilder.defaultNavigationItem(R.string.assignments, R.drawable.icon_table)
                .headerItem(R.string.three_wire)
                .up()
                .contentModelNavigationItem(Assignment.THREE_WIRE)
                .up()
                .headerItem(R.string.four_wire)
                .up()
                .contentModelNavigationItem(Assignment.FOUR_WIRE_BLUE)
                .up()
                .headerItem(R.string.four_wire)
                .up()
                .contentModelNavigationItem(Assignment.FOUR_WIRE)
                .up()
                .headerItem(R.string.five_wire)
                .up()
                .contentModelNavigationItem(Assignment.FIVE_WIRE)
                .up()
                .headerItem(R.string.eia_tia_568a)
                .up()
                .contentModelNavigationItem(Assignment.EIA_TIA_568A)
                .up()
                .headerItem(R.string.eia_tia_568b)
                .up()
                .contentModelNavigationItem(Assignment.EIA_TIA_568B)
                .up()
                .headerItem(R.string.isdn)
                .up()
                .contentModelNavigationItem(Assignment.ISDN)
                .up()
                .headerItem(R.string.tae_f)
                .up()
                .contentModelNavigationItem(Assignment.TAE_F)
                .up()
                .headerItem(R.string.tae_n)
                .up()
                .contentModelNavigationItem(Assignment.TAE_N)
                .up()
                .headerItem(R.string.tae_nf)
                .up()
                .contentModelNavigationItem(Assignment.TAE_NF)
                .up()
                .headerItem(R.string.tae_nfn)
                .up()
                .contentModelNavigationItem(Assignment.TAE_NFN)
                .up()
                .headerItem(R.string.tae_nff)
                .up()
                .contentModelNavigationItem(Assignment.TAE_NFF)
                .root();
        // Assignments starts directly with a header rather than a placeMakerItem. Its twelve
        // header and entry pairs are closed with up() at the same depth. The final TAE_NFF entry
        // has no up(), so root() brings the chain back to the section. The four_wire title is used
        // for two groups in a row, one holding FOUR_WIRE_BLUE and the other FOUR_WIRE.
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> Terminal identification
        navigationSectionRoot = navigationBuilder.defaultNavigationItem(R.string.terminal_identification, R.drawable.icon_table)
                .headerItem(R.string.main_circuit_contacts)
                .up()
                .contentModelNavigationItem(TerminalIdentification.L1_L2_L3_N_PE_PEN)
                .up()
                .contentModelNavigationItem(TerminalIdentification.R_S_T_MP)
                .up()
                .contentModelNavigationItem(TerminalIdentification.MAIN_CONTACT)
                .up()
                .contentModelNavigationItem(TerminalIdentification.L_PLUS_L_MINUS_M)
                .up()
                .headerItem(R.string.auxiliary_contacts)
                .up()
                .contentModelNavigationItem(TerminalIdentification.BREAK_CONTACT_NC)
                .up()
                .contentModelNavigationItem(TerminalIdentification.MAKE_CONTACT_NO)
                .up()
                .contentModelNavigationItem(TerminalIdentification.CHANGE_OVER)
                .up()
                .headerItem(R.string.coils)
                .up()
                .contentModelNavigationItem(TerminalIdentification.COIL_OF_DRIVE_MAIN_WINDING)
                .up()
                .contentModelNavigationItem(TerminalIdentification.COIL_OF_DRIVE_2_WINDING)
                .up()
                .contentModelNavigationItem(TerminalIdentification.SHUNT_RELEASE)
                .up()
                .contentModelNavigationItem(TerminalIdentification.UNDERVOLTAGE_RELEASE)
                .up()
                .contentModelNavigationItem(TerminalIdentification.LOCKING_SOLENOIDS)
                .up()
                .headerItem(R.string.transformers)
                .up()
                .contentModelNavigationItem(TerminalIdentification.HIGH_VOLTAGE_WINDING)
                .up()
                .contentModelNavigationItem(TerminalIdentification.LOW_VOLTAGE_WINDING)
                .up()
                .headerItem(R.string.single_phase_motors)
                .up()
                .contentModelNavigationItem(TerminalIdentification.MAIN_WINDING)
                .up()
                .contentModelNavigationItem(TerminalIdentification.AUXILIARY_WINDING)
                .up()
                .contentModelNavigationItem(TerminalIdentification.RUNNING_CAPACITOR)
                .up()
                .headerItem(R.string.three_phase_motors)
                .up()
                .contentModelNavigationItem(TerminalIdentification.PH3_MOTORS_1)
                .up()
                .contentModelNavigationItem(TerminalIdentification.PH3_MOTORS_DAHLANDER)
                .up()
                .contentModelNavigationItem(TerminalIdentification.PH3_MOTORS_ENERGIZING)
                .up()
                .headerItem(R.string.direct_current_motor)
                .up()
                .contentModelNavigationItem(TerminalIdentification.DC_MOTORS_ROTOR)
                .up()
                .contentModelNavigationItem(TerminalIdentification.DC_MOTORS_COMMUTATING_WINDING)
                .up()
                .contentModelNavigationItem(TerminalIdentification.DC_MOTORS_COMPENSATING_WINDING)
                .up()
                .contentModelNavigationItem(TerminalIdentification.DC_MOTORS_SERIES_WINDING)
                .up()
                .contentModelNavigationItem(TerminalIdentification.DC_MOTORS_SHUNT_WINDING)
                .up()
                .contentModelNavigationItem(TerminalIdentification.DC_MOTORS_SEPARATELY_EXCITED_WINDING)
                .up()
                .contentModelNavigationItem(TerminalIdentification.DC_MOTORS_AUXILIARY_LONGITUDAL_WINDING)
                .up()
                .contentModelNavigationItem(TerminalIdentification.DC_MOTORS_AUXILIARY_LATERAL_WINDING)
                .up()
                .headerItem(R.string.general)
                .up()
                .contentModelNavigationItem(TerminalIdentification.GENERAL_CONNECTION_INDICATOR_LIGHT)
                .up()
                .contentModelNavigationItem(TerminalIdentification.GENERAL_CONNECTION_PTC)
                .up()
                .contentModelNavigationItem(TerminalIdentification.GENERAL_THERMAL_SWITCH)
                .up();
        // Terminal identification ends with an up() on its last entry, which already returns to
        // the section, so no root() call is needed. It has eight headers with 4, 3, 5, 2, 3, 3, 8
        // and 3 entries, 31 entries in total.
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> Component symbols
        navigationSectionRoot = navigationBuilder.defaultNavigationItem(R.string.component_symbols, R.drawable.icon_table)
                .headerItem(R.string.sockets)
                .up()
                .contentModelNavigationItem(ComponentSymbol.SOCKET_OUTLET_WITH_PROTECTIVE_CONTACT)
                .up()
                .contentModelNavigationItem(ComponentSymbol.DOUBLE_SOCKET_OUTLET)
                .up()
                .contentModelNavigationItem(ComponentSymbol.THREE_PHASE_SOCKET_OUTLET)
                .up()
                .contentModelNavigationItem(ComponentSymbol.SOCKET_OUTLET_TELECOMMUNICATIONS)
                .up()
                .contentModelNavigationItem(ComponentSymbol.SOCKET_OUTLET_FREQUENCY_MODULATION)
                .up()
                .headerItem(R.string.switches)
                .up()
                .contentModelNavigationItem(ComponentSymbol.SINGLE_POLE_SWITCH)
                .up()
                .contentModelNavigationItem(ComponentSymbol.DOUBLE_POLE_SWITCH)
                .up()
                .contentModelNavigationItem(ComponentSymbol.MULTI_SINGLE_POLE_SWITCH)
                .up()
                .contentModelNavigationItem(ComponentSymbol.TWO_WAY_SINGLE_POLE_SWITCH)
                .up()
                .contentModelNavigationItem(ComponentSymbol.SHUTTER_SWITCH)
                .up()
                .contentModelNavigationItem(ComponentSymbol.INTERMEDIATE_SWITCH)
                .up()
                .contentModelNavigationItem(ComponentSymbol.DIMMER)
                .up()
                .contentModelNavigationItem(ComponentSymbol.PULL_SWITCH)
                .up()
                .contentModelNavigationItem(ComponentSymbol.PUSH_BUTTON)
                .up()
                .contentModelNavigationItem(ComponentSymbol.PUSH_BUTTON_WITH_INDICATOR_LAMP)
                .up()
                .headerItem(R.string.electrical_devices)
                .up()
                .contentModelNavigationItem(ComponentSymbol.ELECTRIC_APPLICANCE)
                .up()
                .contentModelNavigationItem(ComponentSymbol.KITCHEN_APPLIANCE)
                .up()
                .contentModelNavigationItem(ComponentSymbol.ELECTRIC_RANGE)
                .up()
                .contentModelNavigationItem(ComponentSymbol.MICROWAVE)
                .up()
                .contentModelNavigationItem(ComponentSymbol.BAKING_OVEN)
                .up()
                .contentModelNavigationItem(ComponentSymbol.HOT_WATER_TANK)
                .up()
                .contentModelNavigationItem(ComponentSymbol.INSTANTANEOUS_WATER_TANK)
                .up()
                .contentModelNavigationItem(ComponentSymbol.WAHING_MACHINE)
                .up()
                .contentModelNavigationItem(ComponentSymbol.TUMBLE_DRYER)
                .up()
                .contentModelNavigationItem(ComponentSymbol.DISHWASHER)
                .up()
                .contentModelNavigationItem(ComponentSymbol.GENERAL_SPACE_HEATING)
                .up()
                .contentModelNavigationItem(ComponentSymbol.ELECTRIC_HEAT_ACCUMULATOR)
                .up()
                .contentModelNavigationItem(ComponentSymbol.FAN)
                .up()
                .contentModelNavigationItem(ComponentSymbol.CLIMATE_CONTROL_UNIT)
                .up()
                .contentModelNavigationItem(ComponentSymbol.FRIDGE)
                .up()
                .contentModelNavigationItem(ComponentSymbol.FREEZER_COOLING_UNIT)
                .up()
                .contentModelNavigationItem(ComponentSymbol.SINGLE_STROKE_BELL)
                .up()
                .contentModelNavigationItem(ComponentSymbol.SIREN)
                .up()
                .contentModelNavigationItem(ComponentSymbol.HORN)
                .up()
                .contentModelNavigationItem(ComponentSymbol.TIME_TRACKING_TIMESTAMP)
                .up()
                .contentModelNavigationItem(ComponentSymbol.ELECTRIC_CLOCK)
                .up()
                .contentModelNavigationItem(ComponentSymbol.DOOR_OPENER)
                .up()
                .contentModelNavigationItem(ComponentSymbol.INTERCOM)
                .up();
        // Component symbols is built in the same way as the section before it: three headers with
        // 5, 10 and 23 entries. The closing up() returns to the section item that is appended
        // here.
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> Equipment identification
        navigationSectionRoot = navigationBuilder.defaultNavigationItem(R.string.equipment_identification, R.string.menu_equipment_identification_context_label, R.drawable.icon_table);
        // This section gets no children from a chain. The item is created with a second string,
        // its context label, and is handed to EquipmentIdentification.build with the application
        // before being appended.
        EquipmentIdentification.build(this, navigationSectionRoot);
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> Abbreviations (acronyms)
        navigationSectionRoot = navigationBuilder.viewNavigationItem(R.string.acronyms_and_abbreviations, R.drawable.icon_table, R.layout.list_view_with_index, new ListViewIndexDecorator());
        // The abbreviations entry is a view item with the list_view_with_index layout and a new
        // ListViewIndexDecorator. Its content comes only from Abbreviations.build, which receives
        // the item before it is appended to the root.
        Abbreviations.build(this, navigationSectionRoot);
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> Metric Wrench sizes
        navigationSectionRoot
            = navigationBuilder.viewNavigationItem(R.string.metric_wrench_sizes, R.drawable.icon_table, R.layout.metric_wrench_sizes, ListViewDecorator.LIST_VIEW_DECORATOR)
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_1)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_2)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_3)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_4)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_5)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_6)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_7)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_8)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_9)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_10)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_11)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_12)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_13)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_14)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_15)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_16)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_17)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_18)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_19)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_20)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_21)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_22)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_23)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_24)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_25)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_26)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_27)
                        .up()
                    .contentModelNavigationItem(MetricWrenchSizes.METRIC_WRENCH_SIZES_28)
                        .root();
        // Metric wrench sizes is a view item whose 28 content entries sit directly under it, with
        // no header. It is given the shared ListViewDecorator.LIST_VIEW_DECORATOR constant rather
        // than a new object. The chain ends with root() because the last entry is not closed with
        // up().
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> <separator>
        rootNavigationItem.addChild(navigationBuilder.separatorItem());

        // ROOT -> Power
        navigationSectionRoot = navigationBuilder.defaultNavigationItem(R.string.power, R.drawable.icon_calculator)
                .placeMakerItem()
                .up()
            .viewNavigationItem(R.string.apparent_power, R.drawable.icon_calculator, R.layout.apparent_power, new ApparentPower())
                .up()
            .viewNavigationItem(R.string.active_power, R.drawable.icon_calculator, R.layout.active_power, new ActivePower())
            .up()
            .viewNavigationItem(R.string.reactive_power, R.drawable.icon_calculator, R.layout.reactive_power, new ReactivePower())
            .up();
        // Power, Compensation and Ohm's law are calculator sections that still start with a
        // placeMakerItem, like the submenu sections above. Each of the three power calculators
        // here gets its own model object, created again on every build.
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> Compensation
        navigationSectionRoot = navigationBuilder.defaultNavigationItem(R.string.compensation, R.drawable.icon_calculator)
                .placeMakerItem()
                .up()
            .viewNavigationItem(R.string.capacitor_power_variety_1, R.drawable.icon_calculator, R.layout.compensation_capacitor_power_variety, CompensationCapacitorPowerVariety.COMPENSATION_CAPACITOR_POWER_VARIETY_1)
                .up()
            .viewNavigationItem(R.string.capacitor_power_variety_2, R.drawable.icon_calculator, R.layout.compensation_capacitor_power_variety, CompensationCapacitorPowerVariety.COMPENSATION_CAPACITOR_POWER_VARIETY_2)
                .up()
            .viewNavigationItem(R.string.capacitor_capacitance, R.drawable.icon_calculator, R.layout.compensation_capacitor_capacitance, new CompensationCapacitorCapacitance())
            .up();
        // Both capacitor power variety entries use the same compensation_capacitor_power_variety
        // layout and differ only in the constant they pass, COMPENSATION_CAPACITOR_POWER_VARIETY_1
        // or COMPENSATION_CAPACITOR_POWER_VARIETY_2. The capacitance calculator gets a new model
        // object instead.
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> Ohm's law
        navigationSectionRoot = navigationBuilder.defaultNavigationItem(R.string.ohms_law, R.drawable.icon_calculator)
                .placeMakerItem()
                .up()
            .viewNavigationItem(R.string.ohms_law_by_resistance, R.drawable.icon_calculator, R.layout.ohms_law_by_resistance, new OhmsLawByResistance())
                .up()
            .viewNavigationItem(R.string.ohms_law_by_power, R.drawable.icon_calculator, R.layout.ohms_law_by_power, new OhmsLawByPower())
                .up();
        // Two calculators, each with its own layout and a new model object, both closed with up()
        // so they sit side by side under the section.
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> Cost of electrical power
        navigationSectionRoot = navigationBuilder.viewNavigationItem(R.string.cost_of_electrical_power, R.drawable.icon_calculator, R.layout.cost_of_electrical_power, new CostOfElectricalPower());
        // A single-entry root item: the view item returned by the builder is itself the root
        // child, with no section around it, so no up() or root() is needed.
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> Power over energy meter
        navigationSectionRoot = navigationBuilder.viewNavigationItem(R.string.power_over_energy_meter, R.drawable.icon_screw_wrench, R.layout.power_over_energy_meter, new PowerOverEnergyMeter());
        // Appended directly as a root child like the entry before it. Its model object is created
        // anew on each build, so values held in the old object are not carried over after a locale
        // change.
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> Sat Finder
        satFinderNavigationItem = navigationBuilder.activityNavigationItem(R.string.sat_finder, R.drawable.icon_screw_wrench, SatFinderActivity.class);
        // The same object is stored in the field and appended to the root.
        // getSatFinderNavigationItem therefore returns the instance that sits in the root list
        // until the next rebuild.
        rootNavigationItem.addChild(satFinderNavigationItem);

        // ROOT -> Interval Calculator
        navigationSectionRoot = navigationBuilder.viewNavigationItem(R.string.interval_calculator, R.drawable.icon_calculator, R.layout.interval_calculator, new IntervalCalculator());
        // The interval, scale and Pythagorean calculators all follow one pattern: a view item with
        // its own layout and a new model object, appended directly to the root.
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> Scale Calculator
        navigationSectionRoot = navigationBuilder.viewNavigationItem(R.string.scale_calculator, R.drawable.icon_calculator, R.layout.scale_calculator, new ScaleCalculator());
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> Pythagorean theorem
        navigationSectionRoot = navigationBuilder.viewNavigationItem(R.string.pythagorean_theorem, R.drawable.icon_calculator, R.layout.pythagorean_theorem, new PythagoreanTheorem());
        rootNavigationItem.addChild(navigationSectionRoot);

        // ROOT -> <separator>
        rootNavigationItem.addChild(navigationBuilder.separatorItem());

        // ROOT -> Wholesaler
        fegimeWholesalerNavigationItem = navigationBuilder.activityNavigationItem(R.string.fegime_wholesaler, R.drawable.icon_fegime, WholesalerActivity.class);
        // Stored before it is appended, so getFegimeWholesalerNavigationItem hands out the same
        // instance that appears in the root list. Like the barcode and manufacturer entries that
        // follow, it opens an Activity class instead of a layout.
        rootNavigationItem.addChild(fegimeWholesalerNavigationItem);

        // ROOT -> Barcode scanner
        rootNavigationItem.addChild(navigationBuilder.activityNavigationItem(R.string.ean_product_search, R.drawable.icon_ean, BarCodeScanActivity.class));

        // ROOT -> Manufacturer Tools
        rootNavigationItem.addChild(navigationBuilder
                .activityNavigationItem(R.string.manufacturer_tools, R.drawable.icon_hersteller_tools, ManufacturerToolsActivity.class));

        // ROOT -> <separator>
        rootNavigationItem.addChild(navigationBuilder.separatorItem());

        // ROOT -> Settings
        settingsNavigationItem = navigationBuilder.viewNavigationItem(R.string.settings, R.drawable.icon_settings, R.layout.settings, Settings.SETTINGS);
        // Settings is appended last. Counting from 0, it is at index 28 of the root children once
        // the leading placeMakerItem and the four separators are included. Unlike most view items,
        // it passes the static Settings.SETTINGS constant, so the same model object is reused
        // across rebuilds.
        rootNavigationItem.addChild(settingsNavigationItem);
    }

    /**
     * Parsed wholesaler member list model; while it is null the member list is read from the plist on request.
     */
    private WholesalerPListDictEntryModel wholesalerPListDictEntryModel;

    /**
     * Returns the cached model when one has been set. Otherwise it parses the member list on the
     * calling thread and returns the result without storing it, so every call made while the field
     * is null reads and parses the list again. A caller that wants the result reused has to pass
     * it to setWholesalerPListDictEntryModel.
     */
    public WholesalerPListDictEntryModel getWholesalerPListDictEntryModel(Context context) {
        return parsingWholesalerMemberListNecessary() ? readFromPList(context)
                : wholesalerPListDictEntryModel;
    }

    /**
     * Stores the model that the getter returns to every caller from then on. Passing null makes
     * parsingWholesalerMemberListNecessary true again, so the next get parses the list anew.
     */
    public void setWholesalerPListDictEntryModel(WholesalerPListDictEntryModel wholesalerPListDictEntryModel) {
        this.wholesalerPListDictEntryModel = wholesalerPListDictEntryModel;
    }

    /**
     * True exactly when no model is cached, which is the same condition under which the getter
     * parses the plist instead of returning the field.
     */
    public boolean parsingWholesalerMemberListNecessary() {
        return wholesalerPListDictEntryModel == null;
    }

    /**
     * Opens the member list stream, creates an empty model and lets PListDictXmlParser fill it
     * from that stream. This method returns the same model object once parse returns, and the
     * field is left untouched.
     */
    private WholesalerPListDictEntryModel readFromPList(Context context) {
        // The stream comes either from the file bundle or from the raw resource, and the parsing
        // below treats both the same.
        InputStream memberList = getWholesalerMemberlistFileInputStream(context);
        WholesalerPListDictEntryModel wholesalerPListDictEntryModel = new WholesalerPListDictEntryModel();
        PListDictXmlParser plistDictXmlParser = new PListDictXmlParser();
        plistDictXmlParser.parse(context, memberList, wholesalerPListDictEntryModel);
        return wholesalerPListDictEntryModel;
    }

    /**
     * Static, so any code with a Context can get the member list without going through the
     * application instance. The file name comes from the member_list_file_name string resource,
     * which means resource qualifiers decide which name is requested from ElectroToolsSupport.
     */
    public static InputStream getWholesalerMemberlistFileInputStream(Context context) {
        InputStream memberList = ElectroToolsSupport.getFileInputStreamFromFegimeFileBundle(context.getString(R.string.member_list_file_name), context);
        // fall back to the member list bundled with the app
        if (memberList == null) {
            // openRawResource returns a stream over the memberslist resource in res/raw, so this
            // branch gives a stream whenever the bundle lookup returned null.
            memberList = context.getResources().openRawResource(R.raw.memberslist);
        }
        // Neither branch leaves memberList null: the first value is kept only when it is non-null,
        // and openRawResource throws rather than returning null. From here on the caller owns the
        // stream.
        return memberList;
    }
}
