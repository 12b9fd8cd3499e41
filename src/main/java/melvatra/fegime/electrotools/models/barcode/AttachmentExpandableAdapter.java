/*
 * Feeds an ExpandableListView with a single group whose children are the given attachment types,
 * in list order. The group row shows the fixed group name. Each child row shows the type's
 * display-name string resource and its drawable resource. Every view is inflated fresh from the
 * activity's layout inflater, and convertView is never reused. Positions double as ids, and every
 * child reports itself selectable, so the list passes child taps on to its click handling.
 */
package melvatra.fegime.electrotools.models.barcode;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import melvatra.fegime.electrotools.R;

/**
 * The attachments list: one group, one row per attachment type in list order, with its label and
 * icon. Rows are selectable so that a tap opens the attachment.
 */
public class AttachmentExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * The activity supplies the layout inflater for every row.
     */
    private final Activity context;
    private final String groupName;
    /**
     * Stored as given, so later changes to the list show up in counts and rows the next time the
     * list asks for them.
     */
    private final List<AttachmentType> attachmentTypes;

    public AttachmentExpandableAdapter(Activity context, String groupName, List<AttachmentType> attachmentTypes) {
        this.context = context;
        this.groupName = groupName;
        this.attachmentTypes = attachmentTypes;
    }

    @Override
    public int getGroupCount() {
        // Always one group, whatever the list holds; an empty list gives a group with no children.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return attachmentTypes.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupName;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return attachmentTypes.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position is the id; with hasStableIds true, an id names the same attachment
        // only while the list keeps its order.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new row; inflating with the parent and
        // false takes the parent's layout params without attaching the view.
        View view = context.getLayoutInflater().inflate(R.layout.listrow_group, parent, false);
        ((TextView) view.findViewById(R.id.textView1)).setText(groupName);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // groupPosition is not read, since every child belongs to the single group.
        AttachmentType attachmentType = attachmentTypes.get(childPosition);
        View view = context.getLayoutInflater().inflate(R.layout.list_item_text_image_50x40_left, parent, false);
        ((TextView) view.findViewById(R.id.text_view)).setText(attachmentType.getDisplayNameResource());
        ((ImageView) view.findViewById(R.id.image_view)).setImageResource(attachmentType.getAttachmentDrawableResource());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
