/*
 * Lists wholesalers with a text filter over name, street, zip code and city. The constructor keeps
 * an unmodifiable view of the given list as the source and copies it into a separate working list,
 * which getCount, getItem and getView read. The filter searches the source, and publishResults
 * replaces the working list with the matches. reset copies the whole source back, and both paths
 * then notify the list view.
 */
package melvatra.fegime.electrotools.models.wholesaler;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class WholesalerListAdapter extends BaseAdapter implements Filterable
{
    private final Activity context;
    /**
     * Working list that rows are drawn from. Filtering and reset clear and refill it.
     */
    private final List<WholesalerModel> wholesalerModels = new LinkedList<WholesalerModel>();
    private final List<WholesalerModel> originalWholesalerModels;
    private final String favoriteWholesalerMID;

    public WholesalerListAdapter(Activity context, List<WholesalerModel> wholesalerModels, String favoriteWholesalerMID)
    {
        super();
        this.context = context;
        // unmodifiableList wraps rather than copies, so later changes to the caller's list still
        // reach filtering and reset. They reach the working list only when one of those runs.
        this.originalWholesalerModels = Collections.unmodifiableList(wholesalerModels);
        this.favoriteWholesalerMID = favoriteWholesalerMID;
        this.wholesalerModels.addAll(wholesalerModels);
    }

    @Override
    public int getCount()
    {
        return wholesalerModels.size();
    }

    @Override
    public Object getItem(int position)
    {
        return wholesalerModels.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        if (convertView == null)
        {
            convertView = context.getLayoutInflater().inflate(R.layout.wholesaler_list_item, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name_tw);
            viewHolder.streetTextView = (TextView) convertView.findViewById(R.id.street_tw);
            viewHolder.zipCodeAndCityTextView = (TextView) convertView.findViewById(R.id.zip_code_and_city_tw);
            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        WholesalerModel wholesalerModel = wholesalerModels.get(position);
        viewHolder.nameTextView.setText(wholesalerModel.getName());
        viewHolder.streetTextView.setText(wholesalerModel.getStreet());
        viewHolder.zipCodeAndCityTextView.setText(wholesalerModel.getZipCode() + " " + wholesalerModel.getCity());

        // A null favourite id marks no row. The else branch clears the icon a reused row may still
        // carry.
        if(favoriteWholesalerMID != null && favoriteWholesalerMID.equals(wholesalerModel.getMid()))
        {
            viewHolder.streetTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cab_done_holo_light, 0);
        }
        else
        {
            viewHolder.streetTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        return convertView;
    }

    static class ViewHolder
    {
        TextView nameTextView;
        TextView streetTextView;
        TextView zipCodeAndCityTextView;
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {

            // Filter runs this method on a worker thread, and it reads only the unmodifiable
            // source. The working list is changed only in publishResults, on the UI thread.
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults onReturn = new FilterResults();
                List<WholesalerModel> results = new LinkedList<WholesalerModel>();

                // A null constraint or an empty source gives an empty list, not the full one. An
                // empty string matches every entry, since any string contains "". Matching is a
                // case-insensitive substring test, so "BERL" matches the city Berlin. A null field
                // throws NullPointerException.
                if (originalWholesalerModels.size() > 0 && constraint != null)
                {
                    for (WholesalerModel wholesalerModel : originalWholesalerModels)
                    {
                        if (wholesalerModel.getName().toLowerCase().contains(constraint.toString().toLowerCase())
                                || wholesalerModel.getStreet().toLowerCase().contains(constraint.toString().toLowerCase())
                                || wholesalerModel.getZipCode().toLowerCase().contains(constraint.toString().toLowerCase())
                                || wholesalerModel.getCity().toLowerCase().contains(constraint.toString().toLowerCase()))
                        {
                            results.add(wholesalerModel);
                        }
                    }
                }

                onReturn.values = results;

                return onReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // performFiltering always sets values, so this branch runs for every result and
                // replaces the list even when nothing matched.
                if (results.values != null)
                {
                    wholesalerModels.clear();
                    wholesalerModels.addAll((Collection<WholesalerModel>) results.values);
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    /**
     * Restores every source entry in source order without running the filter.
     */
    public void reset()
    {
        wholesalerModels.clear();
        wholesalerModels.addAll(originalWholesalerModels);
        notifyDataSetChanged();
    }
}
