/*
 * Backs a list of nearby wholesalers, building each row from the LocalWholesalerModel at the same
 * position in the given list. Rows are inflated once and reused through a ViewHolder tag, so each
 * per-row setting, including the favourite check mark, is set again on every getView call. A
 * constructor flag shows or hides the distance line for the whole adapter. The favourite is found
 * by comparing its mid string.
 */
package melvatra.fegime.electrotools.models.wholesaler;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;

import java.util.List;

public class LocalWholesalerListAdapter extends BaseAdapter
{
    private final Activity context;
    private final List<LocalWholesalerModel> localWholesalerList;
    /**
     * Applied only when a row is inflated, since it cannot change after construction.
     */
    private final boolean showWholesalerDistanceTextView;
    private final String favoriteWholesalerMID;

    public LocalWholesalerListAdapter(Activity context, List<LocalWholesalerModel> localWholesalerList, boolean showWholesalerDistanceTextView, String favoriteWholesalerMID)
    {
        super();
        this.context = context;
        this.localWholesalerList = localWholesalerList;
        this.showWholesalerDistanceTextView = showWholesalerDistanceTextView;
        this.favoriteWholesalerMID = favoriteWholesalerMID;
    }

    @Override
    public int getCount()
    {
        return localWholesalerList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return localWholesalerList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id follows the slot, not the wholesaler, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        if (convertView == null)
        {
            // Inflated without a parent. The holder caches the four text views once so later calls
            // skip findViewById.
            convertView = context.getLayoutInflater().inflate(R.layout.wholesaler_list_item, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name_tw);
            viewHolder.streetTextView = (TextView) convertView.findViewById(R.id.street_tw);
            viewHolder.zipCodeAndCityTextView = (TextView) convertView.findViewById(R.id.zip_code_and_city_tw);
            TextView wholesalerDistance = (TextView) convertView.findViewById(R.id.wholesaler_distance);
            wholesalerDistance.setVisibility(showWholesalerDistanceTextView ? View.VISIBLE : View.GONE);
            viewHolder.wholesalerDistance = wholesalerDistance;
            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        LocalWholesalerModel localWholesalerModel = localWholesalerList.get(position);
        viewHolder.nameTextView.setText(localWholesalerModel.getName());
        viewHolder.streetTextView.setText(localWholesalerModel.getStreet());
        // A null favourite id marks no row. The else branch clears the icon because a reused row
        // may still show the previous row's check mark.
        if(favoriteWholesalerMID != null && favoriteWholesalerMID.equals(localWholesalerModel.getMid()))
        {
            viewHolder.streetTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cab_done_holo_light, 0);
        }
        else
        {
            viewHolder.streetTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        viewHolder.zipCodeAndCityTextView.setText(localWholesalerModel.getZipCode() + " " + localWholesalerModel.getCity());
        // The flag resource is parsed as HTML and turned into plain text before being joined with
        // the distance and the kilometre label. The text is set even when the distance view is
        // hidden.
        final String chequeredFlag = Html.fromHtml(context.getString(R.string.chequered_flag)).toString();
        final String km = context.getString(R.string.kilometer);
        viewHolder.wholesalerDistance.setText(chequeredFlag + " " + localWholesalerModel.getDistance() + " " + km);

        return convertView;
    }

    static class ViewHolder
    {
        TextView nameTextView;
        TextView streetTextView;
        TextView zipCodeAndCityTextView;
        TextView wholesalerDistance;
    }

}
