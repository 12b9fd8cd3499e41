/*
 * Shows details for one fluorescent lamp colour picked from a fixed table of fourteen entries,
 * where each entry holds only Android resource ids: a picker label, a swatch colour and seven
 * detail texts. decorateView looks up the eight detail TextViews once and keeps them in fields. It
 * then fills the NumberPicker with labels from getLampColorSelectorNames and shows entry 7 both as
 * the picker value and in the views. Each later picker change passes the new index to
 * setLampColorValuesFromPickerIndex, which writes that entry's texts into the stored views and
 * recolours the label background, so decorateView must run before any such call.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.NumberPicker;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewDecorator;
import melvatra.fegime.electrotools.views.ViewSupport;

public class FluorescentLampColor implements ViewDecorator {
    /**
     * The array index is the picker value, and its length sets the picker maximum. The static
     * block fills every slot from 0 to 13, because an empty slot would throw when labels are built
     * or when that entry is shown.
     */
    private static final LampColorInfo[] LAMP_COLOR_INFOS = new LampColorInfo[14];
    static {
        // Arguments follow constructor order: label, swatch colour, name, temperature, light type,
        // Ra range, two spectrum texts, description and applications. Several rows share
        // resources; for example rows 1, 2, 7 and 11 all use WhiteSolid and temp_4000K and differ
        // in the later texts.
        LAMP_COLOR_INFOS[0]  = new LampColorInfo(R.string.warm_white_530_ww,   R.color.temp_warm_white,     R.string.fColor30, R.string.temp_3000K, R.string.standard_light,   R.string.ra_50_59, R.string.spectrum1, R.string.warm_light,                  R.string.application1);
        LAMP_COLOR_INFOS[1]  = new LampColorInfo(R.string.cool_white_640_nw,   R.color.WhiteSolid,           R.string.fColor40, R.string.temp_4000K, R.string.standard_light,   R.string.ra_60_69, R.string.spectrum2, R.string.cooler_working_light,       R.string.application2);
        LAMP_COLOR_INFOS[2]  = new LampColorInfo(R.string.cool_white_740_nw,   R.color.WhiteSolid,           R.string.fColor40, R.string.temp_4000K, R.string.standard_light,   R.string.ra_70_79, R.string.spectrum3, R.string.classical_white_bright_light, R.string.application2);
        LAMP_COLOR_INFOS[3]  = new LampColorInfo(R.string.cool_daylight_765_tw, R.color.temp_cool_daylight,    R.string.fColor65, R.string.temp_6500K, R.string.standard_light,   R.string.ra_70_79, R.string.spectrum3, R.string.bluish_dayligh_replacing,    R.string.application3);
        LAMP_COLOR_INFOS[4]  = new LampColorInfo(R.string.warm_white_extra_827_ww,
                                                                        R.color.temp_warm_white_extra,         R.string.fColor27, R.string.temp_2700K, R.string.three_band_light, R.string.ra_80_89, R.string.spectrum3, R.string.similar_to_light_bulbs,        R.string.application4);
        LAMP_COLOR_INFOS[5]  = new LampColorInfo(R.string.warm_white_830_ww,   R.color.temp_warm_white,         R.string.fColor30, R.string.temp_3000K, R.string.three_band_light, R.string.ra_80_89, R.string.spectrum4, R.string.like_halogen_light,            R.string.application4);
        LAMP_COLOR_INFOS[6]  = new LampColorInfo(R.string.white_835_nw,        R.color.temp_white,             R.string.fColor35, R.string.temp_3500K, R.string.three_band_light, R.string.ra_80_89, R.string.spectrum4, R.string.white_light,                 R.string.application5);
        LAMP_COLOR_INFOS[7]  = new LampColorInfo(R.string.cool_white_840_nw,   R.color.WhiteSolid,           R.string.fColor40, R.string.temp_4000K, R.string.three_band_light, R.string.ra_80_89, R.string.spectrum4, R.string.white_working_light,           R.string.application6);
        LAMP_COLOR_INFOS[8]  = new LampColorInfo(R.string.cool_daylight_865_tw, R.color.temp_cool_daylight,    R.string.fColor65, R.string.temp_6500K, R.string.three_band_light, R.string.ra_80_89, R.string.spectrum4, R.string.daylight_replacing,           R.string.application7);
        LAMP_COLOR_INFOS[9]  = new LampColorInfo(R.string.sky_white_880_tw,    R.color.temp_sky_white,         R.string.fColor80, R.string.temp_8000K, R.string.three_band_light, R.string.ra_80_89, R.string.spectrum4, R.string.blue_light,                     R.string.application8);
        LAMP_COLOR_INFOS[10] = new LampColorInfo(R.string.warm_white_930_ww,   R.color.temp_warm_white,         R.string.fColor30, R.string.temp_3000K, R.string.full_spectrum_light, R.string.ra_90_100, R.string.spectrum5, R.string.warm_light,                  R.string.application9);
        LAMP_COLOR_INFOS[11] = new LampColorInfo(R.string.cool_white_940_nw,   R.color.WhiteSolid,           R.string.fColor40, R.string.temp_4000K, R.string.full_spectrum_light, R.string.ra_90_100, R.string.spectrum5, R.string.cool_working_light,             R.string.application10);
        LAMP_COLOR_INFOS[12] = new LampColorInfo(R.string.daylight_954_tw,     R.color.temp_daylight,          R.string.fColor54, R.string.temp_5400K, R.string.full_spectrum_light, R.string.ra_90_100, R.string.spectrum5, R.string.daylight_replacing,           R.string.application11);
        LAMP_COLOR_INFOS[13] = new LampColorInfo(R.string.cool_daylight_965_tw, R.color.temp_cool_daylight,    R.string.fColor65, R.string.temp_6500K, R.string.full_spectrum_light, R.string.ra_90_100, R.string.spectrum5, R.string.daylight_replacing,           R.string.application11);
    }

    /**
     * These view fields are null until decorateView assigns them, and
     * setLampColorValuesFromPickerIndex writes into them on every selection.
     */
    private TextView selectedLampColor;
    private TextView colorName;
    private TextView colorTemp;
    private TextView colorType;
    private TextView colorSpectrum1;
    private TextView colorSpectrum2;
    private TextView colorTempDescription;
    private TextView colorApplications;

    @Override
    public void decorateView(final Activity context, AbstractNavigationItem originatingNavigationItem) {
        selectedLampColor = context.findViewById(R.id.selected_lamp_color);
        colorName = context.findViewById(R.id.color_name);
        colorTemp = context.findViewById(R.id.color_temp);
        colorType = context.findViewById(R.id.color_type);
        colorSpectrum1 = context.findViewById(R.id.color_spectrum1);
        colorSpectrum2 = context.findViewById(R.id.color_spectrum2);
        colorTempDescription = context.findViewById(R.id.color_temp_description);
        colorApplications = context.findViewById(R.id.color_applications);

        NumberPicker colorNamePicker = context.findViewById(R.id.lamp_color_picker);
        // One label per table entry, in table order, so the displayed values cover the range 0 to
        // length-1 exactly.
        colorNamePicker.setDisplayedValues(getLampColorSelectorNames(context.getResources()));
        colorNamePicker.setMinValue(0);
        // With fourteen entries the maximum is 13.
        colorNamePicker.setMaxValue(LAMP_COLOR_INFOS.length - 1);
        // Index 7 must match the explicit fill below. The listener is registered only after this
        // call, so setting the value here does not update the detail views.
        colorNamePicker.setValue(7); // 840
        // Scrolling stops at 0 and 13 instead of wrapping from the last entry back to the first.
        colorNamePicker.setWrapSelectorWheel(false);
        colorNamePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal stays within 0 to 13 because the picker is bounded, so the table lookup
                // cannot go out of range.
                setLampColorValuesFromPickerIndex(context, newVal);
            }
        });

        // Fills the views for the initial selection, which the listener would otherwise leave
        // empty until the user first scrolls.
        setLampColorValuesFromPickerIndex(context, 7); // 840
    }

    /**
     * index must lie in 0..13, or the array lookup throws ArrayIndexOutOfBoundsException. The
     * label text is set first. The background drawable is then built from the
     * rectangle_border_top_bottom resource and the entry's swatch colour id, and applied to the
     * label through ViewSupport.
     */
    protected void setLampColorValuesFromPickerIndex(Activity context, int index) {
        LampColorInfo lampColorInfo = LAMP_COLOR_INFOS[index];
        selectedLampColor.setText(lampColorInfo.pickerLabelResId);

        Drawable selectedLampColorBackground = ViewSupport.decorateLayerDrawableBackgroundColor(context,
                                                    R.drawable.rectangle_border_top_bottom,
                                                    lampColorInfo.pickerColorResId);
        ViewSupport.setBackgroundDrawableKeepPadding(selectedLampColor, selectedLampColorBackground);

        // The remaining seven views each receive the matching text resource of the same entry, so
        // a full selection replaces every detail shown.
        colorName.setText(lampColorInfo.colorNameResId);
        colorTemp.setText(lampColorInfo.colorTempResId);
        colorType.setText(lampColorInfo.colorTypeResId);
        colorSpectrum1.setText(lampColorInfo.colorSpectrum1ResId);
        colorSpectrum2.setText(lampColorInfo.colorSpectrum2ResId);
        colorTempDescription.setText(lampColorInfo.colorTempDescriptionResId);
        colorApplications.setText(lampColorInfo.colorApplicationsResId);
    }

    /**
     * Resolves each entry's label through the given Resources in array order, so position i in the
     * result is the label for picker value i. For example, position 7 holds the label of the 840
     * entry.
     */
    protected String[] getLampColorSelectorNames(Resources resources) {
        String[] lampColorNames = new String[FluorescentLampColor.LAMP_COLOR_INFOS.length];
        for(int i=0; i<FluorescentLampColor.LAMP_COLOR_INFOS.length; i++) {
            lampColorNames[i] = resources.getString(FluorescentLampColor.LAMP_COLOR_INFOS[i].pickerLabelResId);
        }
        return lampColorNames;
    }

    /**
     * Holds nine resource ids that are set once in the constructor. All are plain ints, so the
     * compiler cannot catch two ids passed in swapped positions.
     */
    private static class LampColorInfo { // simple static nested POJO; values don't change after LampColorInfo  instanciation.
        private final int pickerLabelResId;
        private final int pickerColorResId;

        private final int colorNameResId;
        private final int colorTempResId;
        private final int colorTypeResId;
        private final int colorSpectrum1ResId;
        private final int colorSpectrum2ResId;
        private final int colorTempDescriptionResId;
        private final int colorApplicationsResId;

        /**
         * Only stores its arguments, so the order used in the static table decides which text
         * appears in which view.
         */
        public LampColorInfo(int pickerLabelResId,
                             int pickerColorResId,

                             int colorNameResId,
                             int colorTempResId,
                             int colorTypeResId,
                             int colorSpectrum1ResId,
                             int colorSpectrum2ResId,
                             int colorTempDescriptionResId,
                             int colorApplicationsResId) {
            this.pickerLabelResId = pickerLabelResId;
            this.pickerColorResId = pickerColorResId;

            this.colorNameResId = colorNameResId;
            this.colorTempResId = colorTempResId;
            this.colorTypeResId = colorTypeResId;
            this.colorSpectrum1ResId = colorSpectrum1ResId;
            this.colorSpectrum2ResId = colorSpectrum2ResId;
            this.colorTempDescriptionResId = colorTempDescriptionResId;
            this.colorApplicationsResId = colorApplicationsResId;
        }
    }
}
