/*
 * Plain holder for one feature; no field is checked, so any of them may be null.
 */
package melvatra.fegime.electrotools.models.barcode;

/**
 * One technical feature of an article: name, value and an optional unit.
 */
public class TechnicalInfo {

    private String name;
    private String value;
    private String unit;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        // The unit follows a space only when it is not null: "Power", "40", "W" gives "Power: 40
        // W", and without a unit "Power: 40"; a null name or value prints as "null".
        return name + ": " + value + (unit != null ? " " + unit : "");
    }
}
