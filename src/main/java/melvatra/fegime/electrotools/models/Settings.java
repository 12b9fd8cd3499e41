/*
 * Binds the settings screen's widgets to values kept in the private "ElectroToolsPrefs" shared
 * preferences. decorateView finds each view and attaches its listeners, and only then loads the
 * stored values into the widgets. The accuracy switch saves on every toggle, and the two formula
 * fields save when focus leaves them. The disclaimer and imprint text views open LegalActivity
 * with a title and file path taken from resources. The listeners read the widget fields, so they
 * rely on decorateView having set them first.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.activities.LegalActivity;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;
import melvatra.fegime.electrotools.views.FocusGoneListener;
import melvatra.fegime.electrotools.views.FormulaDoubleEditText;
import melvatra.fegime.electrotools.views.FormulaListenerAdapter;
import melvatra.fegime.electrotools.views.ViewDecorator;
import melvatra.fegime.electrotools.views.formatters.DefaultDoubleValueFormatter;
import melvatra.fegime.electrotools.views.formatters.IntegerValueFormatter;

public class Settings implements ViewDecorator {

    /**
     * Single shared instance, since the constructor is private; each decorateView call overwrites
     * its view fields with those of the activity last decorated.
     */
    public static final Settings SETTINGS = new Settings();

    private TextView disclaimerTextView;
    private TextView imprintTextView;
    private Switch noteAccuracySwitch;

    private FormulaDoubleEditText procurementCostsText;
    private FormulaDoubleEditText slideMaxText;

    private FormulaListenerAdapter formulaListenerAdapter;

    private Settings() {
        // prevent instantiation
    }

    @Override
    public void decorateView(final Activity context, final AbstractNavigationItem originatingNavigationItem) {

        // This one preferences object is captured by both listeners below, so every read and write
        // here uses the same file.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("ElectroToolsPrefs", Context.MODE_PRIVATE);
        disclaimerTextView = (TextView) context.findViewById(R.id.disclaimer_textView);
        // One listener class serves both legal links; onClick tells them apart by comparing the
        // clicked view with these fields.
        disclaimerTextView.setOnClickListener(new SettingsOnClickListener(context));
        imprintTextView = (TextView) context.findViewById(R.id.imprint_textView);
        imprintTextView.setOnClickListener(new SettingsOnClickListener(context));

        noteAccuracySwitch = (Switch) context.findViewById(R.id.switch_note_accuracy);
        noteAccuracySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // Saves each toggle at once; apply commits the edit without waiting for the disk
                // write.
                final SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("NoteAccuracy", isChecked);
                editor.apply();
            }
        });

        procurementCostsText = (FormulaDoubleEditText) context.findViewById(R.id.procurement_costs_value_tw);
        // The procurement cost is shown with a "%" suffix, while the slider maximum is formatted
        // as a whole number.
        procurementCostsText.setValueFormatter(new DefaultDoubleValueFormatter("%"));

        slideMaxText = (FormulaDoubleEditText) context.findViewById(R.id.slider_max_value_tw);
        slideMaxText.setValueFormatter(new IntegerValueFormatter());

        // Called when a registered field loses focus; the view is compared with both fields to
        // choose the key, and any other view commits an empty edit.
        formulaListenerAdapter = new FormulaListenerAdapter(context, new FocusGoneListener() {
            @Override
            public void onFocusGone(View view) {
                final SharedPreferences.Editor editor = sharedPreferences.edit();
                if (view.equals(procurementCostsText)) {
                    // The double value is narrowed to float because it is stored with putFloat.
                    editor.putFloat("ProcurementsCosts", (float) procurementCostsText.getDoubleValue());
                } else if (view.equals(slideMaxText)) {
                    // The slider maximum must be at least 2, checked after truncation: 2.9 is
                    // saved as 2, and 1.9 resets the field to 2, which is saved.
                    if ((int) slideMaxText.getDoubleValue() >= 2) {
                        editor.putInt("SlideMax", (int) slideMaxText.getDoubleValue());
                    } else {
                        slideMaxText.setDoubleValue(2D);
                        editor.putInt("SlideMax", 2);
                    }
                }
                editor.apply();
            }
        });
        // Only these two fields reach onFocusGone.
        formulaListenerAdapter.registerObservableTextViews(procurementCostsText, slideMaxText);

        // Stored values are loaded after the listeners are attached; with nothing saved yet the
        // defaults are off, 1 and 2.
        noteAccuracySwitch.setChecked(sharedPreferences.getBoolean("NoteAccuracy", false));
        final double procurementCostsValueAsDouble = sharedPreferences.getFloat("ProcurementsCosts", 1f);
        procurementCostsText.setDoubleValue(procurementCostsValueAsDouble);
        // The stored int is widened to double because the field only accepts double values.
        final double slideMaxValueAsDouble = sharedPreferences.getInt("SlideMax", 2);
        slideMaxText.setDoubleValue(slideMaxValueAsDouble);
    }

    /**
     * Inner, not static, so onClick can compare against the outer instance's text view fields.
     */
    class SettingsOnClickListener implements View.OnClickListener {

        final Activity context;

        public SettingsOnClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            String title;
            String filePath;
            // Clicks from any view other than the two legal text views are ignored.
            if (v.equals(Settings.this.disclaimerTextView)) {
                title = context.getResources().getString(R.string.disclaimer);
                filePath = context.getResources().getString(R.string.disclaimer_file_path);
                startActivity(title, filePath);
            } else if (v.equals(Settings.this.imprintTextView)) {
                title = context.getResources().getString(R.string.imprint);
                filePath = context.getResources().getString(R.string.imprint_file_path);
                startActivity(title, filePath);
            }
        }

        /**
         * LegalActivity receives the title and file path as the "Title" and "FilePath" extras; the
         * launch goes through ElectroToolsSupport rather than the activity itself.
         */
        private void startActivity(String title, String filePath) {
            Intent intent = new Intent(context, LegalActivity.class);
            intent.putExtra("Title", title);
            intent.putExtra("FilePath", filePath);
            ElectroToolsSupport.startActivity(context, intent);
        }

    }
}
