/*
 * Computes daily and yearly electricity consumption and cost, plus a yearly saving against an
 * alternative device, from four numeric input fields on the current screen. decorateView has to
 * run first: it looks up all nine fields on the activity and hands the inner calculation to a
 * FormulaListenerAdapter registered with the four inputs. The calculation converts watts to
 * kilowatts, keeps operating hours within 0 to 24, and writes five results back into the result
 * fields.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.calculations.Calculation;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.FormulaDoubleEditText;
import melvatra.fegime.electrotools.views.FormulaListenerAdapter;
import melvatra.fegime.electrotools.views.ViewDecorator;

public class CostOfElectricalPower implements ViewDecorator {
    /**
     * An inner-class instance, so it reads this decorator's field references; running it before
     * decorateView has assigned them would dereference null fields.
     */
    private final Calculation CALCULATE_COST_OF_ELECTRICAL_POWER = new CalculateCostOfElectricalPower();

    private FormulaDoubleEditText powerEditText;
    private FormulaDoubleEditText operatingTimeDayEditText;
    private FormulaDoubleEditText centProKiloWattHourEditText;
    private FormulaDoubleEditText alternativePowerEditText;
    private FormulaDoubleEditText consumptionPerDayResultView;
    private FormulaDoubleEditText costPerDayResultView;
    private FormulaDoubleEditText consumptionPerYearResultView;
    private FormulaDoubleEditText costPerYearResultView;
    private FormulaDoubleEditText savingPerYearResultView;
    private FormulaListenerAdapter formulaListenerAdapter;

    @Override
    public void decorateView(final Activity context, final AbstractNavigationItem originatingNavigationItem) {
        this.powerEditText = (FormulaDoubleEditText) context.findViewById(R.id.power_edit_text);
        this.operatingTimeDayEditText = (FormulaDoubleEditText) context.findViewById(R.id.operating_time_day_edit_text);
        this.centProKiloWattHourEditText = (FormulaDoubleEditText) context.findViewById(R.id.cent_pro_kilo_watt_hour_edit_text);
        this.alternativePowerEditText = (FormulaDoubleEditText) context.findViewById(R.id.alternative_power_edit_text);
        this.consumptionPerDayResultView = (FormulaDoubleEditText) context.findViewById(R.id.consumption_per_day_result_view);
        this.costPerDayResultView = (FormulaDoubleEditText) context.findViewById(R.id.cost_per_day_result_view);
        this.consumptionPerYearResultView = (FormulaDoubleEditText) context.findViewById(R.id.consumption_per_year_result_view);
        this.costPerYearResultView = (FormulaDoubleEditText) context.findViewById(R.id.cost_per_year_result_view);
        this.savingPerYearResultView = (FormulaDoubleEditText) context.findViewById(R.id.saving_per_year_result_view);

        // The adapter receives the activity and the calculation and is registered only with the
        // four input fields; the five result fields are written by the calculation and are not
        // registered.
        this.formulaListenerAdapter = new FormulaListenerAdapter(context);
        this.formulaListenerAdapter.setCalculation(CALCULATE_COST_OF_ELECTRICAL_POWER);
        this.formulaListenerAdapter.registerObservableTextViews(this.powerEditText, this.operatingTimeDayEditText, centProKiloWattHourEditText, alternativePowerEditText);
    }

    /**
     * Turns watts into kilowatts, so 2000 becomes 2.0; zero is returned unchanged.
     */
    private double divideByAThousand(final double value) {
        if (value != 0d) {
            return value / 1000d;
        } else {
            return value;
        }
    }

    private class CalculateCostOfElectricalPower implements Calculation {
        @Override
        public void calculate() {
            // read values from UI
            double power = powerEditText.getDoubleValue();
            // convert watt to kilowatt
            power = divideByAThousand(power);
            double operatingTimeProDay = operatingTimeDayEditText.getDoubleValue();
            // An operating time below 0 or above 24 hours is reset to 0 both in the field and in
            // the value used below, which makes every result 0.
            if( ((operatingTimeProDay < 0d)
                    | (operatingTimeProDay > 24d) ) ) {
                operatingTimeDayEditText.setDoubleValue(0d);
                operatingTimeProDay = 0d;
            }
            final double centProKiloWattHour = centProKiloWattHourEditText.getDoubleValue();
            double alternativePower = alternativePowerEditText.getDoubleValue();
            // convert watt to kilowatt
            alternativePower = divideByAThousand(alternativePower);
            // apply formulas
            final double consumptionPerDay = power * operatingTimeProDay;
            // The price is in cents per kilowatt hour, so dividing by 100 gives whole currency
            // units: 2 kW for 5 h is 10 kWh, and at 30 cents that costs 300 / 100 = 3.0 per day.
            final double costPerDay = (consumptionPerDay * centProKiloWattHour) / 100d;
            // Yearly figures assume 365 days, so 10 kWh per day gives 3650 kWh and 3.0 per day
            // gives 1095.0.
            final double consumptionPerYear = consumptionPerDay * 365d;
            final double costPerYear = costPerDay * 365d;
            final double consumptionPerDayOfAlternativePower = alternativePower * operatingTimeProDay;
            // With a 1000 W alternative running 5 h, the saving is 10 - 5 = 5 kWh per day, worth 5
            // * 30 / 100 * 365 = 547.5 per year; an alternative that draws more than the first
            // device makes it negative.
            final double savingPowerPerDay = consumptionPerDay - consumptionPerDayOfAlternativePower;
            final double savingPerYear = ((savingPowerPerDay * centProKiloWattHour) / 100d) * 365d;
            // write result to UI
            consumptionPerDayResultView.setDoubleValue(consumptionPerDay);
            costPerDayResultView.setDoubleValue(costPerDay);
            consumptionPerYearResultView.setDoubleValue(consumptionPerYear);
            costPerYearResultView.setDoubleValue(costPerYear);
            // With no alternative power entered, the saving field shows 0 as before any entry.
            if(alternativePower != 0d) {
                savingPerYearResultView.setDoubleValue(savingPerYear);
            } else {
                savingPerYearResultView.setDoubleValue(0d);
            }
        }
    }

}
