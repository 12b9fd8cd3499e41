/*
 * Holds one entry of a list of IP code symbols as three resource ids (an icon, a code label and a
 * description) and turns it into a non-clickable list row. Only the list-row path is supported.
 * decorateView throws, so these objects must be shown through configureListItemView.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewSupport;

public class IpCodeSymbol implements ContentModel {

    /**
     * The preset constants cover only the codes declared here; the public constructor allows
     * further symbols.
     */
    public static final IpCodeSymbol IP_X1 = new IpCodeSymbol(R.drawable.ipx1, R.string.ip_x1,
            R.string.vertical_drop_proof);
    public static final IpCodeSymbol IP_X3 = new IpCodeSymbol(R.drawable.ipx3, R.string.ip_x3,
            R.string.master_spray_proof);
    public static final IpCodeSymbol IP_X4 = new IpCodeSymbol(R.drawable.ipx4, R.string.ip_x4, R.string.splash_proof);
    public static final IpCodeSymbol IP_X5 = new IpCodeSymbol(R.drawable.ipx5, R.string.ip_x5, R.string.jet_proof);
    public static final IpCodeSymbol IP_X7 = new IpCodeSymbol(R.drawable.ipx7, R.string.ip_x7, R.string.water_tight);
    public static final IpCodeSymbol IP_X8 = new IpCodeSymbol(R.drawable.ipx8, R.string.ip_x8,
            R.string.water_pressure_tight);
    public static final IpCodeSymbol IP_5X = new IpCodeSymbol(R.drawable.ip5x, R.string.ip_5x, R.string.dust_proof);
    public static final IpCodeSymbol IP_6X = new IpCodeSymbol(R.drawable.ip6x, R.string.ip_6x, R.string.dust_tight);

    private final int symbolIconResId;
    private final int symbolCodeResId;
    private final int symbolDescriptionResId;

    /**
     * The three ids are stored as given and resolved only when a row is built, so an invalid id
     * throws Resources.NotFoundException in configureListItemView rather than here.
     */
    public IpCodeSymbol(final int symbolIconResId, final int symbolCodeResId, final int symbolDescriptionResId) {
        this.symbolIconResId = symbolIconResId;
        this.symbolCodeResId = symbolCodeResId;
        this.symbolDescriptionResId = symbolDescriptionResId;
    }

    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        throw new UnsupportedOperationException("decorateView() not supported by IpCodeSymbol class");
    }

    @Override
    public View configureListItemView(final Activity context, int position, View convertView, final ViewGroup parent) {
        // A fresh row is inflated on every call; position, convertView and parent are not used.
        final View view = context.getLayoutInflater().inflate(R.layout.ip_code_symbol_list_item, null);
        final TextView symbolCodeTextView = (TextView) view.findViewById(R.id.symbol_code);
        final TextView symbolDescriptionTextView = (TextView) view.findViewById(R.id.symbol_description);

        symbolCodeTextView.setText(symbolCodeResId);
        // The icon goes to the left of the code text; the zeros leave the top, right and bottom
        // without a drawable.
        symbolCodeTextView.setCompoundDrawablesWithIntrinsicBounds(symbolIconResId, 0, 0, 0);

        symbolDescriptionTextView.setText(symbolDescriptionResId);

        ViewSupport.disableViewClickable(view);
        return view;
    }
}
