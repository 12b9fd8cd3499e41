package melvatra.fegime.electrotools.views.formatters;

import android.content.res.Resources;

/**
 * Formats a double value to a string.
 * Mainly used for display value on a view
 */
public interface ValueFormatter {
    /**
     * Resources are passed so implementations can look up unit and not-a-number strings.
     */
    public String formatDoubleValue(double value, Resources resources);
}
