/*
 * Feeds an ExpandableListView with one group per entry of groupNames, and each group holds the
 * whole technicalInfos list as its children. Rows are inflated fresh on every call. A group row
 * shows the name. A child row puts the feature name in the left column and the value plus unit in
 * the right. Positions serve as ids, and child rows are not selectable.
 */
package melvatra.fegime.electrotools.models.barcode;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import melvatra.fegime.electrotools.R;

/**
 * The product data list: each group name holds all technical features, one row with name and
 * value (with its unit) each.
 */
public class TechnicalInfoExpandableAdapter extends BaseExpandableListAdapter {

    private final Activity context;
    private final List<TechnicalInfo> technicalInfos;
    /**
     * Only the number and texts of the groups come from here; no group is tied to particular
     * features.
     */
    private final List<String> groupNames;

    public TechnicalInfoExpandableAdapter(Activity context, List<TechnicalInfo> technicalInfos, List<String> groupNames) {
        this.context = context;
        this.technicalInfos = technicalInfos;
        this.groupNames = groupNames;
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupPosition is ignored, so every group reports the same children; two names would list
        // all features twice.
        return technicalInfos.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is found by position alone, in the order of technicalInfos.
        return technicalInfos.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = context.getLayoutInflater().inflate(R.layout.listrow_group, parent, false);
        ((TextView) view.findViewById(R.id.textView1)).setText(groupNames.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TechnicalInfo technicalInfo = technicalInfos.get(childPosition);
        View view = context.getLayoutInflater().inflate(R.layout.list_item_two_text_view, parent, false);
        ((TextView) view.findViewById(R.id.left_column_text_view)).setText(technicalInfo.getName());
        String unit = technicalInfo.getUnit();
        ((TextView) view.findViewById(R.id.right_column_text_view)).setText(technicalInfo.getValue() + (unit != null ? " " + unit : ""));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are for display only, so the list treats them as not selectable.
        return false;
    }
}
