/*
 * Shows country names in a list, one row per WholesalerCountryModel, with a check icon on the row
 * whose display name equals the selected country. ArrayAdapter supplies the count and items from
 * the same list. getView reuses rows through a ViewHolder and sets the text and icon on every
 * call.
 */
package melvatra.fegime.electrotools.models.wholesaler;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;

import java.util.List;

public class WholesalerCountryListAdapter extends ArrayAdapter<WholesalerCountryModel>
{
    private final Activity context;
    private final List<WholesalerCountryModel> wholesalerCountryModels;
    private final String selectedCountry;

    public WholesalerCountryListAdapter(Activity context, List<WholesalerCountryModel> wholesalerCountryModels, String selectedCountry)
    {
        // The same list goes to the superclass, so getCount and getItem come from ArrayAdapter
        // over this list.
        super(context, R.layout.list_item_text_icon_right, wholesalerCountryModels);

        this.context = context;
        this.wholesalerCountryModels = wholesalerCountryModels;
        this.selectedCountry = selectedCountry;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        if (convertView == null)
        {
            convertView = context.getLayoutInflater().inflate(R.layout.list_item_text_icon_right, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.countryTextView = (TextView) convertView.findViewById(R.id.electro_tools_list_item_text_view);
            convertView.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.countryTextView.setText(wholesalerCountryModels.get(position).getDisplayCountry());

        // Matching uses the display name, not the country code. A null selection marks no row, and
        // the else branch clears an icon left on a reused row.
        if(selectedCountry != null && selectedCountry.equals(wholesalerCountryModels.get(position).getDisplayCountry()))
        {
            holder.countryTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cab_done_holo_light, 0);
        }
        else
        {
            holder.countryTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        return convertView;
    }

    static class ViewHolder
    {
        TextView countryTextView;
    }
}
