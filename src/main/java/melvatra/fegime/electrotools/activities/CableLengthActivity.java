/*
 * Calculates the cable length wound on a drum in two modes: from a diameter and a rings count, or
 * from inner and outer ring, cable diameter, layers and rings. The mode buttons choose one of two
 * Calculation objects and hand it to a FormulaListenerAdapter, which observes all seven input
 * fields. Each Calculation copies field values into one shared ElectrotoolsFormulas object and
 * runs its formulas. Results come back through onCalculated, which writes them to result views or
 * back into input fields. In the layered mode, the field that lost focus last decides whether the
 * cable diameter or the rings count is the input.
 */
package melvatra.fegime.electrotools.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import melvatra.fegime.electrotools.ElectroToolsApplication;
import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.calculations.Calculation;
import melvatra.fegime.electrotools.calculations.ElectrotoolsFormulas;
import melvatra.fegime.electrotools.calculations.FormulaConstants;
import melvatra.fegime.electrotools.models.Constants;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;
import melvatra.fegime.electrotools.views.FormulaButton;
import melvatra.fegime.electrotools.views.FormulaDoubleEditText;
import melvatra.fegime.electrotools.views.FormulaDoubleTextView;
import melvatra.fegime.electrotools.views.FormulaListenerAdapter;
import melvatra.fegime.electrotools.views.ViewSelectionGroup;
import melvatra.fegime.electrotools.views.ViewSupport;

public class CableLengthActivity extends Activity {

    private FormulaButton windingsModeButton;
    private FormulaButton windingsAndLayersModeButton;
    private ViewSelectionGroup windingsModeViewSelectionGroup;
    private FormulaDoubleEditText diameterEditText;
    private FormulaDoubleEditText innerRingEditText;
    private FormulaDoubleEditText outerRingEditText;
    private FormulaDoubleEditText ringsEditText;
    private FormulaDoubleEditText cableEditText;
    private FormulaDoubleEditText layersEditText;
    private FormulaDoubleEditText minusOuterRingsEditText;

    private View diameterEditTextLayout;
    private View innerRingEditTextLayout;
    private View outerRingEditTextLayout;
    private View cableEditTextLayout;
    private View layersEditTextLayout;
    private View windingsAndLayersMinusOuterRingsEditTextLayout;

    private FormulaDoubleTextView cableLengthResultView;
    private FormulaDoubleTextView minusOuterRingsResultView;

    private View windingsImageView;
    private View windingsAndLayersImageView;

    private FormulaListenerAdapter formulaListenerAdapter;

    private ElectrotoolsFormulas electrotoolsFormulas;

    /**
     * Both Calculation instances are created once per activity and swapped into the adapter on
     * each mode change. They are inner classes, so they read this activity's fields and formulas
     * object.
     */
    private final Calculation CALCULATE_CABLE_LENGTH_BY_WINDINGS = new CalculateCableLengthByWindings();
    private final Calculation CALCULATE_CABLE_LENGTH_BY_WINDINGS_AND_LAYERS = new CalculateCableLengthByWindingsAndLayers();

    /**
     * Records which of the rings and cable fields lost focus most recently. It starts false, so
     * until the cable field is edited and left, the rings count is the input and the cable
     * diameter is derived.
     */
    private boolean cableChangedLast = false;
    /**
     * Ensures the accuracy note is shown at most once per activity instance. Saved and restored
     * with the instance state, so a rotation does not show it again.
     */
    private boolean accuracyNoteWasShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.cable_length);

        setContentView(R.layout.cable_length);

        ElectroToolsSupport.buildActionbar(this);

        windingsModeButton = (FormulaButton) findViewById(R.id.windings_mode_button);

        windingsAndLayersModeButton = (FormulaButton) findViewById(R.id.windings_and_layers_mode_button);

        // The two mode buttons form one selection group. Clicks on either one go to
        // modeButtonClicked, which switches the layout and the Calculation.
        windingsModeViewSelectionGroup = new ViewSelectionGroup(windingsModeButton, windingsAndLayersModeButton);

        windingsModeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeButtonClicked((FormulaButton) v);
            }
        });

        diameterEditText = (FormulaDoubleEditText) findViewById(R.id.diameter_edit_text);

        innerRingEditText = (FormulaDoubleEditText) findViewById(R.id.inner_ring_edit_text);

        outerRingEditText = (FormulaDoubleEditText) findViewById(R.id.outer_ring_edit_text);

        ringsEditText = (FormulaDoubleEditText) findViewById(R.id.rings_edit_text);

        cableEditText = (FormulaDoubleEditText) findViewById(R.id.cable_edit_text);

        layersEditText = (FormulaDoubleEditText) findViewById(R.id.layers_edit_text);

        minusOuterRingsEditText = (FormulaDoubleEditText) findViewById(R.id.minus_outer_rings_edit_text);

        diameterEditTextLayout = findViewById(R.id.diameter_edit_text_layout);

        innerRingEditTextLayout = findViewById(R.id.inner_ring_edit_text_layout);

        outerRingEditTextLayout = findViewById(R.id.outer_ring_edit_text_layout);

        cableEditTextLayout = findViewById(R.id.cable_edit_text_layout);

        layersEditTextLayout = findViewById(R.id.layers_edit_text_layout);

        windingsAndLayersMinusOuterRingsEditTextLayout = findViewById(R.id.windings_and_layers_minus_outer_rings_edit_text_layout);

        cableLengthResultView = (FormulaDoubleTextView) findViewById(R.id.cable_length_result_view);
        // Both results are displayed through the meter formatter, so they carry the same unit
        // formatting.
        cableLengthResultView.setValueFormatter(FormulaConstants.METER_DOUBLE_VALUE_FORMATTER);

        minusOuterRingsResultView = (FormulaDoubleTextView) findViewById(R.id.minus_outer_rings_result_view);
        minusOuterRingsResultView.setValueFormatter(FormulaConstants.METER_DOUBLE_VALUE_FORMATTER);

        windingsImageView = findViewById(R.id.windings_image_view);

        windingsAndLayersImageView = findViewById(R.id.windings_and_layers_image_view);

        formulaListenerAdapter = new FormulaListenerAdapter(this);
        // All seven fields are registered, including the ones hidden in the current mode. Hidden
        // fields keep their values and are read again after a mode switch.
        formulaListenerAdapter.registerObservableTextViews(
                diameterEditText,
                innerRingEditText,
                outerRingEditText,
                ringsEditText,
                cableEditText,
                layersEditText,
                minusOuterRingsEditText
        );
        // The focus listener only feeds onFormulaEditTextFocusChanged, which maintains
        // cableChangedLast for the layered calculation.
        formulaListenerAdapter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onFormulaEditTextFocusChanged(v, hasFocus);
            }
        });

        electrotoolsFormulas = new ElectrotoolsFormulas();

        // Every formula result, whatever its name, returns through this one listener to
        // onCalculated.
        electrotoolsFormulas.setOnCalculatedListener(new ElectrotoolsFormulas.OnCalculatedListener() {
            @Override
            public void onCalculated(String calculatedValueName, double calculatedValue) {
                CableLengthActivity.this.onCalculated(calculatedValueName, calculatedValue);
            }
        });

        // Must run after formulaListenerAdapter is created above, because modeButtonClicked calls
        // setCalculation on it. Called any earlier in onCreate, that field would still be null.
        setModeDefaultProperties();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but the accuracyNoteWasShown flag limits the dialog to one
        // showing.
        showAccuracyNote();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The flag is restored here, which happens before onResume, so showAccuracyNote already
        // sees the restored value and skips the dialog after recreation.
        accuracyNoteWasShown = savedInstanceState.getBoolean("accuracyNoteWasShown", false);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("accuracyNoteWasShown", accuracyNoteWasShown);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item comes from the id in the launching intent, and its parent is the target for up
        // navigation.
        AbstractNavigationItem navigationItem = getNavigationItemFromCallingIntent();

        AbstractNavigationItem parentNavigationItem = navigationItem.getParent();

        boolean startActivityByOnOptionsItemSelected = ElectroToolsSupport.navigateUpTo(item, this, parentNavigationItem);

        // If navigateUpTo handled the item, true is returned. Otherwise the default Activity
        // handling decides.
        return startActivityByOnOptionsItemSelected || super.onOptionsItemSelected(item);
    }

    protected AbstractNavigationItem getNavigationItemFromCallingIntent() {
        Intent intent = getIntent();

        ElectroToolsApplication electroToolsApplication = (ElectroToolsApplication) getApplication();

        return electroToolsApplication.findNavigationItemById(intent.getIntExtra(Constants.EXTRA_TARGET_NAVIGATION_ITEM_ID, -1));
    }

    protected void setModeDefaultProperties() {
        // Selects the windings button and applies its layout and Calculation directly, so the
        // screen opens in windings mode.
        windingsModeButton.setSelected(true);
        modeButtonClicked(windingsModeButton);
    }

    protected void showAccuracyNote() {
        // The note is off unless "NoteAccuracy" in the "ElectroToolsPrefs" preferences has been
        // set to true, because the default is false.
        boolean isShowAccuracyNoteEnabled = getSharedPreferences("ElectroToolsPrefs", Context.MODE_PRIVATE).getBoolean("NoteAccuracy", false);

        if(isShowAccuracyNoteEnabled && !accuracyNoteWasShown) {
            String message = getResources().getString(R.string.accuracy_note);
            ViewSupport.showAlertDialog(this, message);

            accuracyNoteWasShown = true;
        }
    }

    protected void modeButtonClicked(FormulaButton modeButton) {
        // Only the windings-and-layers button selects the layered mode. Any other button, the
        // windings button included, falls into the else branch.
        if(windingsAndLayersModeButton.equals(modeButton)) {
            // The layered mode hides the plain diameter field and shows the ring, cable, layers
            // and minus-outer-rings fields. The rings field is not toggled, so it stays visible in
            // both modes.
            formulaListenerAdapter.setCalculation(CALCULATE_CABLE_LENGTH_BY_WINDINGS_AND_LAYERS);

            diameterEditTextLayout.setVisibility(View.GONE);
            innerRingEditTextLayout.setVisibility(View.VISIBLE);
            outerRingEditTextLayout.setVisibility(View.VISIBLE);
            cableEditTextLayout.setVisibility(View.VISIBLE);
            layersEditTextLayout.setVisibility(View.VISIBLE);
            windingsAndLayersMinusOuterRingsEditTextLayout.setVisibility(View.VISIBLE);

            windingsImageView.setVisibility(View.GONE);
            windingsAndLayersImageView.setVisibility(View.VISIBLE);
        } else {
            formulaListenerAdapter.setCalculation(CALCULATE_CABLE_LENGTH_BY_WINDINGS);

            diameterEditTextLayout.setVisibility(View.VISIBLE);
            innerRingEditTextLayout.setVisibility(View.GONE);
            outerRingEditTextLayout.setVisibility(View.GONE);
            cableEditTextLayout.setVisibility(View.GONE);
            layersEditTextLayout.setVisibility(View.GONE);
            windingsAndLayersMinusOuterRingsEditTextLayout.setVisibility(View.GONE);

            windingsImageView.setVisibility(View.VISIBLE);
            windingsAndLayersImageView.setVisibility(View.GONE);
        }
    }

    protected void onFormulaEditTextFocusChanged(View v, boolean hasFocus) {
        // Only focus loss counts. For example, typing in the cable field and then tapping
        // elsewhere sets the flag to true, while leaving the rings field sets it back to false.
        if(ringsEditText.equals(v) && !hasFocus) {
            cableChangedLast = false;
        } else if(cableEditText.equals(v) && !hasFocus) {
            cableChangedLast = true;
        }
    }

    protected void onCalculated(String calculatedValueName, double calculatedValue) {
        // Dispatches on the value names reported by ElectrotoolsFormulas. Names not listed here
        // are ignored.
        if("length".equals(calculatedValueName)) {
            cableLengthResultView.setDoubleValue(calculatedValue);
        } else if("diameter".equals(calculatedValueName)) {
            // The "diameter" result goes into the cable field, not the plain diameter field,
            // because it is the cable diameter derived in layered mode.
            cableEditText.setDoubleValue(calculatedValue);
        } else if("ringsCount".equals(calculatedValueName)) {
            // When the rings count is derived, it is written back to its field. The cable diameter
            // is then requested again, so the cable field is refreshed to match the new rings
            // count.
            ringsEditText.setDoubleValue(calculatedValue);

            electrotoolsFormulas.calculateCableDiameterByWindingsAndLayers();
        } else if("lengthMinusOuterRings".equals(calculatedValueName)) {
            minusOuterRingsResultView.setDoubleValue(calculatedValue);
        }
    }

    /**
     * The windings mode uses only the plain diameter and the rings count.
     */
    private class CalculateCableLengthByWindings implements Calculation {

        @Override
        public void calculate() {
            electrotoolsFormulas.setDiameter(diameterEditText.getDoubleValue());
            electrotoolsFormulas.setRingsCount(ringsEditText.getDoubleValue());

            electrotoolsFormulas.calculateCableLengthByWindings();
        }

    }

    /**
     * The shared layered inputs are set first. Then either the rings count or the cable diameter
     * is derived. The two length formulas run last, after that step, so both use a complete set of
     * values.
     */
    private class CalculateCableLengthByWindingsAndLayers implements Calculation {

        @Override
        public void calculate() {
            electrotoolsFormulas.setInnerRing(innerRingEditText.getDoubleValue());
            electrotoolsFormulas.setOuterRing(outerRingEditText.getDoubleValue());
            electrotoolsFormulas.setLayers(layersEditText.getDoubleValue());
            electrotoolsFormulas.setMinusOuterRings(minusOuterRingsEditText.getDoubleValue());

            // For example, if the cable field was left last, its value is the input and the rings
            // count is calculated. If the rings field was left last, the rings count is the input
            // and the cable diameter is calculated.
            if(cableChangedLast) {
                electrotoolsFormulas.setDiameter(cableEditText.getDoubleValue());
                electrotoolsFormulas.calculateCableRingsCountByWindingsAndLayers();
            } else {
                electrotoolsFormulas.setRingsCount(ringsEditText.getDoubleValue());
                electrotoolsFormulas.calculateCableDiameterByWindingsAndLayers();
            }

            electrotoolsFormulas.calculateCableLengthByWindingsAndLayers();
            electrotoolsFormulas.calculateCableLengthMinusOuterRingsByWindingsAndLayers();
        }
    }
}
