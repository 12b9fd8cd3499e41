/*
 * Holds the inputs of a set of electrical and geometric formulas in mutable double fields, set one
 * at a time through setters, and evaluates one formula per public calculate method. Each calculate
 * method wraps its formula in a local template class that runs it, passes a name and the value to
 * the optional OnCalculatedListener, and turns a thrown Error into NaN. Many methods also write
 * their result back into a shared field such as voltage, current, length or points, so a later
 * formula can use it without a setter, and the order of calls changes the results. setPhaseCurrent
 * has to run before any formula that reads verkettungsfaktor or the two netz multipliers, because
 * nothing else assigns them and they stay 0 until then.
 */
package melvatra.fegime.electrotools.calculations;

public class ElectrotoolsFormulas {
    /**
     * Null until the first successful setPhaseCurrent call; the formulas never read it, only the
     * three factors that setPhaseCurrent derives from it.
     */
    private CurrentPhase phaseCurrent;

    private double voltage;
    private double current;
    private double resistance;
    private double power;
    private double conductivity;
    /**
     * Shared power factor with three writers: setCosPhi, setPhaseCurrent (forces 1.0 for DC) and
     * calculateEngineCosPhi (stores its result), so later formulas see whichever write came last.
     */
    private double cosPhi;
    private double area;
    private double areaMin;
    /**
     * Written by setLength and overwritten by calculateCableLengthByVoltageDrop,
     * calculateCableLengthByWindings and calculateCableLengthByWindingsAndLayers; the
     * voltage-drop, loss and minus-outer-rings formulas read whatever value is current.
     */
    private double length;
    /**
     * Has no setter: setPhaseCurrent assigns 2.0 for single phase and DC and the square root of 3
     * (about 1.732) for three phase, so it is 0 before that call. The cross-section, cable length
     * and loss-percent formulas read it.
     */
    private double netzMultiplikator;
    /**
     * Same lifecycle as netzMultiplikator but 2.0 for single phase and DC and 3.0 for three phase;
     * only calculatePowerLoss reads it.
     */
    private double netzMultiplikatorP;
    private double voltageDrop;
    /**
     * A percentage, not a fraction: calculateVoltageDropByPercent divides it by 100.
     */
    private double voltageDropPercent;
    private double residualVoltage;
    private double powerLoss;
    private double powerLossPercent;
    private double powerOutput;
    /**
     * A percentage: the engine formulas divide it by 100.0, and calculateEngineEfficiency
     * multiplies its quotient by 100 before storing it here.
     */
    private double engineEfficiency;
    private double powerInput;
    /**
     * 1.0 for single phase and DC, about 1.732 for three phase, assigned only by setPhaseCurrent;
     * while it is still 0 the products using it return 0 and the quotients divide by zero.
     */
    private double verkettungsfaktor;
    private double diameter;
    private double innerRing;
    private double outerRing;
    private double ringsCount;
    private double minusOuterRings;
    private double layers;
    private double apparentPower;
    private double activePower;
    private double reactivePower;
    private double actualCosPhi;
    private double desiredCosPhi;
    private double capacitorPower;
    private double compensatingCapacitor;
    private double capacitiveReactivePower;
    private double frequency;
    private double real;
    private double plot;
    private double scale;
    private double realFactor;
    private double plotFactor;
    /**
     * Stored as int, but in calculatePowerOverEnergyMeter the left operand is already double, so
     * the division is floating point and 0 seconds yields Infinity or NaN instead of an
     * ArithmeticException.
     */
    private int seconds;
    private double constantImpulse;
    private double countedRotationsOrImpulse;
    private double c;
    private double a;
    private double b;
    private double totalLength;
    private double intervalA;
    private double intervalB;
    private double maxIntervalC;
    /**
     * Input of calculateInterval and output of calculatePoints; calling calculatePoints replaces
     * any value given to setPoints.
     */
    private double points;

    /**
     * Optional; while null, results are only returned. A single listener is kept, so each
     * setOnCalculatedListener call replaces the previous one.
     */
    private OnCalculatedListener onCalculatedListener;

    /**
     * Multiplies current by resistance and stores the product in voltage, so a later
     * calculateOhmsLawPower or calculateOhmsLawResistanceByResistance uses it; e.g. 2 A with 115
     * gives 230.
     */
    public double calculateOhmsLawVoltageByResistance() {
        // Local template class that each calculate method declares again as an identical copy,
        // overriding only calculate; the error handling below therefore lives in every method
        // separately.
        abstract class InnerCalculation {
            protected abstract double calculate();
            /**
             * Runs calculate, reports the given name and value through notifyOnCalculated, and
             * returns the value; the name is the key the listener sees and does not always match
             * the method or field name.
             */
            public double result(String calculatedValueName) {
                double result;
                // Only java.lang.Error and its subclasses are caught; a RuntimeException from
                // calculate or from the listener reaches the caller with no notification.
                // Floating-point division by zero throws nothing, so 0/0 arrives as NaN and x/0 as
                // Infinity through the normal path.
                try {
                    result = calculate();
                    // Notification sits inside the try, so an Error raised by the listener itself
                    // also lands in the catch and the listener is called a second time, with NaN,
                    // for the same name.
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    // On an Error the listener still gets exactly one call, carrying NaN; callers
                    // cannot tell this NaN from one the formula produced itself.
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        // The anonymous subclass is an inner class of the enclosing instance, so assignments
        // inside calculate write the outer fields directly.
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                return voltage = current * resistance;
            }
        }.result("voltage");
    }

    public double calculateOhmsLawCurrentByResistance() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Divides the voltage field by resistance and stores the quotient in current: 230
                // over 23 gives 10; resistance 0 gives Infinity, or NaN when voltage is also 0,
                // and that value is stored.
                return current = voltage / resistance;
            }
        }.result("current");
    }

    public double calculateOhmsLawResistanceByResistance() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Stores voltage over current in resistance: 230 and 10 give 23; current 0 stores
                // Infinity or NaN.
                return resistance = voltage / current;
            }
        }.result("resistance");
    }

    public double calculateOhmsLawVoltageByPower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Overwrites the voltage field with power over current: 2300 and 10 give 230.
                return voltage = power / current;
            }
        }.result("voltage");
    }

    public double calculateOhmsLawCurrentByPower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Overwrites the current field with power over voltage: 2300 and 230 give 10.
                return current = power / voltage;
            }
        }.result("current");
    }

    public double calculateOhmsLawPower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Reads voltage and current as they stand, including values stored by earlier
                // calculate calls, and keeps the product in power.
                return power = voltage * current;
            }
        }.result("power");
    }

    public double calculateVoltageDropByPercent() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Scales voltage by a percentage, e.g. 230 with 3 percent gives 230 * 3 / 100 =
                // 6.9, and stores it in voltageDrop for the cross-section, length and
                // residual-voltage formulas.
                return voltageDrop = voltage * voltageDropPercent / 100.00;
            }
        }.result("voltageDrop");
    }

    public double calculateWireCrossSectionByVoltageDrop() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Single phase with current 16, length 20, cosPhi 1, conductivity 56 and
                // voltageDrop 6.9 gives 2 * 16 * 20 * 1 / (56 * 6.9) = 640 / 386.4, about 1.66; a
                // zero conductivity or voltageDrop divides by zero.
                return area = netzMultiplikator * current * length * cosPhi / (conductivity * voltageDrop);
            }
        }.result("area");
    }

    public double calculateCableLengthByVoltageDrop() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Inverse of the cross-section formula, stored in length: voltageDrop 6.9,
                // conductivity 56 and area 1.5 with single phase, current 16 and cosPhi 1 give
                // 579.6 / 32, about 18.11.
                return length = voltageDrop * conductivity * area / (netzMultiplikator * current * cosPhi);
            }
        }.result("length");
    }

    public double calculatePowerLoss() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Squares the current and uses netzMultiplikatorP: single phase, 16, length 20,
                // conductivity 56 and area 1.5 give 2 * 256 * 20 / 84 = 10240 / 84, about 121.9.
                return powerLoss = netzMultiplikatorP * Math.pow(current, 2) * length / (conductivity * area);
            }
        }.result("powerLoss");
    }

    public double calculatePowerLossPercent() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Expresses the loss relative to voltage times 100: single phase, 16, 20,
                // conductivity 56, area 1.5, voltage 230 and cosPhi 1 give 64000 / 19320, about
                // 3.31.
                return powerLossPercent = netzMultiplikator * current * length * 100 / (conductivity * area * voltage * cosPhi);
            }
        }.result("powerLossPercent");
    }

    public double calculateResidualVoltage() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Subtracts the stored voltageDrop from voltage, so calculateVoltageDropByPercent
                // or setting the drop has to come first: 230 - 6.9 = 223.1.
                return residualVoltage = voltage - voltageDrop;
            }
        }.result("residualVoltage");
    }

    public double calculateMinCrossSectionByArea() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Passes the current area field to CommonFormulas.querschnitt and stores whatever
                // it returns in areaMin.
                return areaMin = CommonFormulas.querschnitt(area);
            }
        }.result("areaMin");
    }

    public double calculateEnginePowerOutput() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Three phase with 400, 10 A, cosPhi 0.85 and efficiency 90 gives 400 * 10 * 0.85
                // * 1.732 * 0.9, about 5300.07, stored in powerOutput for the horsepower
                // conversions.
                return powerOutput = voltage * current * cosPhi * verkettungsfaktor * (engineEfficiency / 100.0);
            }
        }.result("powerOutput");
    }

    public double calculateEngineVoltage() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Divides by each factor in turn, so any zero among current, cosPhi,
                // verkettungsfaktor or efficiency gives Infinity or NaN; 5300.07 / 10 / 0.85 /
                // 1.732 / 0.9 returns about 400 to the voltage field.
                return voltage = powerOutput / current / cosPhi / verkettungsfaktor / (engineEfficiency / 100.0);
            }
        }.result("voltage");
    }

    public double calculateEngineCurrent() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Same chain with voltage in place of current; 5300.07 / 400 / 0.85 / 1.732 / 0.9
                // stores about 10 in current.
                return current = powerOutput / voltage / cosPhi / verkettungsfaktor / (engineEfficiency / 100.0);
            }
        }.result("current");
    }

    public double calculateEngineCosPhi() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Stores its quotient in the shared cosPhi field that every later power formula
                // reads; the worked numbers above give back 0.85.
                return cosPhi = powerOutput / voltage / current / verkettungsfaktor / (engineEfficiency / 100.0);
            }
        }.result("cosPhi");
    }

    public double calculateEngineEfficiency() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Multiplying by 100 turns the quotient into the same percentage form the other
                // engine formulas expect; the worked numbers give back 90.
                return engineEfficiency = powerOutput / voltage / current / cosPhi / verkettungsfaktor * 100;
            }
        }.result("engineEfficiency");
    }

    public double calculatePowerInput() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Same product as calculateEnginePowerOutput without the efficiency term: 400 * 10
                // * 0.85 * 1.732 gives about 5888.97, stored in powerInput.
                return powerInput = voltage * current * cosPhi * verkettungsfaktor;
            }
        }.result("powerInput");
    }

    public double calculateMetricHorsePower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Returns without writing any field; 5300 divided by 735.49875 gives about 7.21.
                return powerOutput / 735.49875;
            }
        }.result("metricHorsePower");
    }

    public double calculateElectricalHorsePower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // The int literal is promoted to double, so the division is floating point; 5300 /
                // 746 gives about 7.10, and no field is written.
                return powerOutput / 746;
            }
        }.result("electricalHorsePower");
    }

    public double calculateCableLengthByWindings() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Length of ringsCount turns of one diameter, scaled down by 100 and stored in
                // length: diameter 50 with 10 rings gives 50 * π * 10 / 100, about 15.71.
                return length = diameter * Math.PI * ringsCount / 100.0;
            }
        }.result("length");
    }

    public double calculateCableDiameterByWindingsAndLayers() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Spacing between evenly spread rings: outer 60, inner 30 and 11 rings give 30 /
                // 10 = 3, stored in diameter; a ringsCount of 1 divides by zero.
                return diameter = (outerRing - innerRing) / (ringsCount - 1.0);
            }
        }.result("diameter");
    }

    public double calculateCableRingsCountByWindingsAndLayers() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Math.round returns a long that is widened back to double: 30 / 3 + 1 = 11 stays
                // 11, while diameter 4 gives 8.5, which rounds up to 9. Diameter 0 with equal
                // rings gives NaN, which Math.round turns into 0.
                return ringsCount = Math.round((outerRing - innerRing) / diameter + 1);
            }
        }.result("ringsCount");
    }

    public double calculateCableLengthByWindingsAndLayers() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Diameter step between consecutive rings; e.g. inner 30, outer 60 and 4 rings
                // give 10. With ringsCount 1 it is not finite, but the loop below then never runs,
                // so it is never used.
                double slope = (outerRing - innerRing) / (ringsCount - 1.0);
                double overallLength = innerRing * Math.PI;
                // Adds rings 1 to ringsCount - 1 on top of the inner ring, the last one reaching
                // outerRing: diameters 30, 40, 50 and 60 sum to 180, about 565.49 after π. A
                // fractional count still loops while ring stays below it.
                for (int ring = 1; ring < ringsCount; ring++) {
                    double ringDiameter = ring * slope + innerRing;
                    overallLength += ringDiameter * Math.PI;
                }
                // Every layer repeats the full ring sum: 2 layers give 2 * 565.49 / 100, about
                // 11.31, stored in length for the minus-outer-rings formula.
                return length = layers * overallLength / 100.0;
            }
        }.result("length");
    }

    public double calculateCableLengthMinusOuterRingsByWindingsAndLayers() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Reads the stored length, so one of the length calculations or setLength has to
                // come first: 11.31 minus 2 outer rings of 60 gives 11.31 - 3.77, about 7.54; the
                // result is not stored.
                return length - outerRing * Math.PI * minusOuterRings / 100.0;
            }
        }.result("lengthMinusOuterRings");
    }

    public double calculateApparentPower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Returns without writing apparentPower, so the reactive power formulas only see a
                // value passed through setApparentPower: 400 * 10 * 1.732 gives about 6928.2.
                return voltage * current * verkettungsfaktor;
            }
        }.result("apparentPower");
    }

    public double calculateVoltageFromApparentPower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Divides by current times verkettungsfaktor: 6928.2 with 10 A, three phase, gives
                // back 400.
                return apparentPower / (current * verkettungsfaktor);
            }
        }.result("apparentPowerVoltage");
    }

    public double calculateCurrentFromApparentPower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Divides by voltage times verkettungsfaktor: 6928.2 with 400, three phase, gives
                // back 10.
                return apparentPower / (voltage * verkettungsfaktor);
            }
        }.result("apparentPowerCurrent");
    }

    public double calculateActivePower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Apparent power times cosPhi: 6928.2 * 0.85 gives about 5888.97; the activePower
                // field is left untouched.
                return voltage * current * verkettungsfaktor * cosPhi;
            }
        }.result("activePower");
    }

    public double calculateVoltageFromActivePower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Divides by all three factors at once; 5888.97 / (10 * 1.732 * 0.85) gives back
                // about 400, and any zero factor divides by zero.
                return activePower / (current * verkettungsfaktor * cosPhi);
            }
        }.result("voltageFromActivePower");
    }

    public double calculateCurrentFromActivePower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // 5888.97 / (400 * 1.732 * 0.85) gives back about 10.
                return activePower / (voltage * verkettungsfaktor * cosPhi);
            }
        }.result("currentFromActivePower");
    }

    public double calculateCosPhiFromActivePower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Returns the quotient without storing it in cosPhi; 5888.97 / (400 * 10 * 1.732)
                // gives 0.85.
                return activePower / (voltage * current * verkettungsfaktor);
            }
        }.result("cosPhiFromActivePower");
    }

    public double calculateReactivePower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Apparent 5000 and active 4000 give 3000; an active power larger than the
                // apparent one leaves a negative radicand and Math.sqrt returns NaN without
                // throwing. The reactivePower field is not updated.
                return Math.sqrt(Math.pow(apparentPower, 2) - Math.pow(activePower, 2));
            }
        }.result("reactivePower");
    }

    public double calculateActivePowerFromReactivePower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Apparent 5000 and reactive 3000 give 4000, with the same NaN result when
                // reactive exceeds apparent.
                return Math.sqrt(Math.pow(apparentPower, 2) - Math.pow(reactivePower, 2));
            }
        }.result("activePowerFromReactivePower");
    }

    public double calculateApparentPowerFromReactivePower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Adds the squares, so the radicand is never negative: 4000 and 3000 give 5000.
                return Math.sqrt(Math.pow(activePower, 2) + Math.pow(reactivePower, 2));
            }
        }.result("apparentPowerFromReactivePower");
    }

    public double calculateCapacitorPowerOfCapacitorPowerVariety1() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Difference of the tangents of both phase angles: active 10000, actual 0.8
                // (tangent 0.75) and desired 0.95 (tangent about 0.3287) give about 4213.
                // Math.acos returns NaN for inputs outside -1 to 1.
                return activePower * (Math.tan(Math.acos(actualCosPhi)) - Math.tan(Math.acos(desiredCosPhi)));
            }
        }.result("capacitorPower");
    }

    public double calculateDesiredCosPhiOfCapacitorPowerVariety1() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // 4213 / 10000 - 0.75 is about -0.3287; its arctangent is negative, but cosine is
                // even, so the result is 0.95 and always positive, whichever sign the difference
                // has.
                return Math.cos(Math.atan(capacitorPower / activePower - Math.tan(Math.acos(actualCosPhi))));
            }
        }.result("desiredCosPhi");
    }

    public double calculateActivePowerOfCapacitorPowerVariety1() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // 4213 / (0.75 - 0.3287) gives back 10000; equal actual and desired cosPhi make
                // the divisor 0.
                return capacitorPower / (Math.tan(Math.acos(actualCosPhi)) - Math.tan(Math.acos(desiredCosPhi)));
            }
        }.result("activePower");
    }

    public double calculateActualCosPhiOfCapacitorPowerVariety1() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // 4213 / 10000 + 0.3287 is 0.75, whose arctangent cosine gives back the actual
                // 0.8.
                return Math.cos(Math.atan(capacitorPower / activePower + Math.tan(Math.acos(desiredCosPhi))));
            }
        }.result("actualCosPhi");
    }

    public double calculateCapacitorPowerOfCapacitorPowerVariety2() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Uses a given reactive power instead of the actual phase angle: 7500 - 10000 *
                // 0.3287 gives about 4213.
                return reactivePower - activePower * Math.tan(Math.acos(desiredCosPhi));
            }
        }.result("capacitorPower");
    }

    public double calculateDesiredCosPhiOfCapacitorPowerVariety2() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // (7500 - 4213) / 10000 is about 0.3287, giving back 0.95.
                return Math.cos(Math.atan((reactivePower - capacitorPower) / activePower));
            }
        }.result("desiredCosPhi");
    }

    public double calculateActivePowerOfCapacitorPowerVariety2() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Dividing 3287 by about 0.3287 gives back 10000; a desired cosPhi of 1 makes the
                // tangent 0 and the divisor 0.
                return (reactivePower - capacitorPower) / Math.tan(Math.acos(desiredCosPhi));
            }
        }.result("activePower");
    }

    public double calculateReactivePowerOfCapacitorPowerVariety2() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // 4213 + 10000 * 0.3287 gives back about 7500.
                return capacitorPower + activePower * Math.tan(Math.acos(desiredCosPhi));
            }
        }.result("reactivePower");
    }

    /**
     * Reads capacitiveReactivePower, a field separate from capacitorPower, and reports under the
     * key compensatingPower; nothing is stored.
     */
    public double calculateCompensatingCapacitor() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // 4213 at frequency 50 and voltage 400 gives 4213 / (314.16 * 160000), about
                // 8.38e-5.
                return capacitiveReactivePower / ((2 * Math.PI) * frequency * Math.pow(voltage, 2));
            }
        }.result("compensatingPower");
    }

    public double calculateCapacitiveReactivePower() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Inverse of the capacitor formula: 8.38e-5 at 50 and 400 gives back about 4213.
                return (2 * Math.PI) * compensatingCapacitor * frequency * Math.pow(voltage, 2);
            }
        }.result("capacitiveReactivePower");
    }

    public double calculateCompensationVoltage() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Square root of the remaining quotient: 4213 / (2π * 8.38e-5 * 50) is about
                // 160000, so 400.
                return Math.sqrt(capacitiveReactivePower / ((2 * Math.PI) * compensatingCapacitor * frequency));
            }
        }.result("voltage");
    }

    public double calculateCompensationFrequency() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Divides by the squared voltage: 4213 / (2π * 8.38e-5 * 160000) gives about 50.
                return capacitiveReactivePower / ((2 * Math.PI) * compensatingCapacitor * Math.pow(voltage, 2));
            }
        }.result("frequency");
    }

    public double calculateReal() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // plot 2, plotFactor 10, scale 50 and realFactor 1000 give 2 * 10 * 50 / 1000 = 1.
                return plot * plotFactor * scale / realFactor;
            }
        }.result("real");
    }

    public double calculatePlot() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Rearranged from the same relation: 1 * 1000 / 50 / 10 gives back 2; scale or
                // plotFactor 0 divides by zero.
                return real * realFactor / scale / plotFactor;
            }
        }.result("plot");
    }

    public double calculateScale() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // 1 * 1000 / (2 * 10) gives back 50.
                return real * realFactor / (plot * plotFactor);
            }
        }.result("scale");
    }

    public double calculatePowerOverEnergyMeter() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Counts per hour divided by the meter constant and the elapsed time: 10 counts,
                // constant 75 and 60 seconds give 36000 / 75 / 60 = 8.
                return countedRotationsOrImpulse * 3600 / constantImpulse / seconds;
            }
        }.result("powerOverEnergyMeter");
    }

    public double calculateC() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Legs 3 and 4 give 5.
                return Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
            }
        }.result("cIs");
    }

    public double calculateA() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Hypotenuse 5 and leg 4 give 3; a leg longer than c leaves a negative radicand
                // and NaN.
                return Math.sqrt(Math.pow(c, 2) - Math.pow(b, 2));
            }
        }.result("aIs");
    }

    public double calculateB() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Same as calculateA with the legs swapped: 5 and 3 give 4.
                return Math.sqrt(Math.pow(c, 2) - Math.pow(a, 2));
            }
        }.result("bIs");
    }

    public double calculateInterval() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Spreads the length left after both end intervals over points - 1 gaps: total 10
                // with ends 1 and 1 and 5 points gives 8 / 4 = 2. One point divides by zero,
                // giving Infinity, or NaN when nothing is left.
                double interval = ((totalLength - intervalA - intervalB) / (points - 1.0));
                // With 0 points the divisor is -1, so 8 becomes -8 and is flipped back to 8. Other
                // values below 1 keep their sign: 0.5 points give 8 / -0.5 = -16.
                if (points == 0) {
                    interval = Math.abs(interval);
                }
                return interval;
            }
        }.result("interval");
    }

    public double calculatePoints() {
        abstract class InnerCalculation {
            protected abstract double calculate();
            public double result(String calculatedValueName) {
                double result;
                try {
                    result = calculate();
                    notifyOnCalculated(calculatedValueName, result);
                } catch(Error error) {
                    notifyOnCalculated(calculatedValueName, Double.NaN);
                    result = Double.NaN;
                }
                return result;
            }
        }
        return new InnerCalculation() {
            @Override
            protected double calculate() {
                // Writes the raw number of gaps straight into the field before adjusting it; e.g.
                // 8 / 3 gives about 2.667.
                points = ((totalLength - intervalA - intervalB) / (maxIntervalC));
                if (points > 0) {
                    // The int cast truncates toward zero, so a positive fraction is rounded up:
                    // 2.667 becomes 3, while an exact 4.0 stays 4.
                    if (points != (int) points) {
                        points = ((int) points) + 1;
                    }
                    // The final count is one more than the number of gaps: 3 gaps give 4, and
                    // calculateInterval then yields 8 / 3, about 2.667, which stays within
                    // maxIntervalC 3.
                    points += 1;
                } else {
                    // Zero, negative and NaN quotients all land here, since NaN > 0 is false; e.g.
                    // maxIntervalC 0 with nothing left gives 0/0 and stores 0.
                    points = 0;
                }
                return points;
            }
        }.result("points");
    }

    /**
     * Sets all three mode factors together; the formulas that read them see 0 until this has run
     * once.
     */
    public void setPhaseCurrent(CurrentPhase phaseCurrent) {
        // A switch on a null enum reference throws NullPointerException before any field changes.
        switch (phaseCurrent) {
            case PHASE_CURRENT_1PH:
                verkettungsfaktor = 1.0;
                netzMultiplikator = 2 * verkettungsfaktor;
                netzMultiplikatorP = 2.0;
                break;
            case PHASE_CURRENT_3PH:
                verkettungsfaktor = Math.sqrt(3);
                netzMultiplikator = verkettungsfaktor;
                netzMultiplikatorP = 3.0;
                break;
            case PHASE_CURRENT_DC:
                verkettungsfaktor = 1.0;
                netzMultiplikator = 2 * verkettungsfaktor;
                netzMultiplikatorP = 2.0;
                // Only DC overwrites cosPhi, so a value given through setCosPhi before this call
                // is lost; setCosPhi has to come after for a different value to stick.
                cosPhi = 1.0;
                break;
            // Throws for any other constant before any field changes, so the previous mode and
            // factors stay in effect.
            default:
                throw new IllegalArgumentException(String.format("Unsupported current phase %s", phaseCurrent));
        }
        // Assigned last, so getPhaseCurrent only reports a mode whose factors were applied.
        this.phaseCurrent = phaseCurrent;
    }

    public CurrentPhase getPhaseCurrent() {
        return phaseCurrent;
    }

    /**
     * Called synchronously on the caller's thread before the result is returned; with no listener
     * registered it does nothing.
     */
    protected void notifyOnCalculated(String calculatedValueName, double calculatedValue) {
        if (onCalculatedListener != null) {
            onCalculatedListener.onCalculated(calculatedValueName, calculatedValue);
        }
    }

    public void setOnCalculatedListener(OnCalculatedListener onCalculatedListener) {
        this.onCalculatedListener = onCalculatedListener;
    }

    public double getVoltageDropPercent() {
        return voltageDropPercent;
    }

    public void setVoltageDropPercent(double voltageDropPercent) {
        this.voltageDropPercent = voltageDropPercent;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public void setCurrent(double current) {
        this.current = current;
    }

    public void setResistance(double resistance) {
        this.resistance = resistance;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public void setConductivity(double conductivity) {
        this.conductivity = conductivity;
    }

    /**
     * For DC, setPhaseCurrent resets this to 1.0, so the order of the two calls decides which
     * value the formulas use.
     */
    public void setCosPhi(double cosPhi) {
        this.cosPhi = cosPhi;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setPowerOutput(double powerOutput) {
        this.powerOutput = powerOutput;
    }

    public void setEngineEfficiency(double engineEfficiency) {
        this.engineEfficiency = engineEfficiency;
    }

    public void setDiameter(double diameter) {
        this.diameter = diameter;
    }

    public void setInnerRing(double innerRing) {
        this.innerRing = innerRing;
    }

    public void setOuterRing(double outerRing) {
        this.outerRing = outerRing;
    }

    /**
     * calculateCableRingsCountByWindingsAndLayers overwrites this value with its rounded result.
     */
    public void setRingsCount(double ringsCount) {
        this.ringsCount = ringsCount;
    }

    public void setLayers(double layers) {
        this.layers = layers;
    }

    public void setMinusOuterRings(double minusOuterRings) {
        this.minusOuterRings = minusOuterRings;
    }

    public void setApparentPower(double apparentPower) {
        this.apparentPower = apparentPower;
    }

    public void setActivePower(double activePower) {
        this.activePower = activePower;
    }

    public void setReactivePower(double reactivePower) {
        this.reactivePower = reactivePower;
    }

    public void setActualCosPhi(double actualCosPhi) {
        this.actualCosPhi = actualCosPhi;
    }

    public void setDesiredCosPhi(double desiredCosPhi) {
        this.desiredCosPhi = desiredCosPhi;
    }

    public void setCapacitorPower(double capacitorPower) {
        this.capacitorPower = capacitorPower;
    }

    public void setCompensatingCapacitor(double compensatingCapacitor) {
        this.compensatingCapacitor = compensatingCapacitor;
    }

    public void setCapacitiveReactivePower(double capacitiveReactivePower) {
        this.capacitiveReactivePower = capacitiveReactivePower;
    }

    public void setFrequency(double frequency) {
        this.frequency = frequency;
    }

    public void setReal(double real) {
        this.real = real;
    }

    public void setPlot(double plot) {
        this.plot = plot;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setRealFactor(double realFactor) {
        this.realFactor = realFactor;
    }

    public void setPlotFactor(double plotFactor) {
        this.plotFactor = plotFactor;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setCountedRotationsOrImpulse(double countedRotationsOrImpulse) {
        this.countedRotationsOrImpulse = countedRotationsOrImpulse;
    }

    public void setConstantImpulse(double constantImpulse) {
        this.constantImpulse = constantImpulse;
    }

    public void setC(double c) {
        this.c = c;
    }

    public void setA(double a) {
        this.a = a;
    }

    public void setB(double b) {
        this.b = b;
    }

    public void setTotalLength(double totalLength) {
        this.totalLength = totalLength;
    }

    public void setIntervalA(double intervalA) {
        this.intervalA = intervalA;
    }

    public void setIntervalB(double intervalB) {
        this.intervalB = intervalB;
    }

    /**
     * calculatePoints replaces this value with its own count.
     */
    public void setPoints(double points) {
        this.points = points;
    }

    public void setMaxIntervalC(double maxIntervalC) {
        this.maxIntervalC = maxIntervalC;
    }

    /**
     * Receives the result key and value of each calculation, or NaN under the same key when an
     * Error was caught.
     */
    public interface OnCalculatedListener {
        void onCalculated(String calculatedValueName, double calculatedValue);
    }
}
