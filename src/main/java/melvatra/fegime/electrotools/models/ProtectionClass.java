/*
 * Describes a protection class as a fixed bundle of resource IDs and renders it either as a full
 * page or as a row in a list. Three shared instances cover classes 1, 2 and 3. The page view sets
 * the activity's title and layout and then fills header, text and icon, while the list row reuses
 * its child views through a holder stored as the row's tag.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;

public class ProtectionClass implements ContentModel {

    /**
     * All three constants use the same header-and-icon layout and differ only in their text and
     * image resources.
     */
    public static final ProtectionClass CLASS_1 = new ProtectionClass(R.string.protection_class_1,
            R.string.single_earth_system, R.string.protection_class_1_description,
            R.drawable.schutzklasse_1, R.layout.content_view_with_header_and_icon);

    public static final ProtectionClass CLASS_2 = new ProtectionClass(R.string.protection_class_2,
            R.string.double_insulated_equipment, R.string.protection_class_2_description,
            R.drawable.schutzklasse_2, R.layout.content_view_with_header_and_icon);

    public static final ProtectionClass CLASS_3 = new ProtectionClass(R.string.protection_class_3,
            R.string.low_voltage_equipment, R.string.protection_class_3_description,
            R.drawable.schutzklasse_3, R.layout.content_view_with_header_and_icon);

    /**
     * Resource IDs, not text: strings and images are looked up only when a view is filled.
     */
    private final int classResId;
    private final int classNameResId;
    private final int classDescriptionResId;
    private final int classIconResId;
    private final int layoutResId;

    public ProtectionClass(int classResId, int classNameResId, int classDescriptionResId,
                           int classIconResId, int layoutResId) {
        this.classResId = classResId;
        this.classNameResId = classNameResId;
        this.classDescriptionResId = classDescriptionResId;
        this.classIconResId = classIconResId;
        this.layoutResId = layoutResId;
    }

    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        context.setTitle(classResId);
        // Must come before the findViewById calls below, which otherwise search the previous
        // layout and may return null.
        context.setContentView(layoutResId);

        TextView contentViewHeader = (TextView) context.findViewById(R.id.content_view_header);
        TextView contentViewContent = (TextView) context.findViewById(R.id.content_view_content);
        ImageView contentViewIcon = (ImageView) context.findViewById(R.id.content_view_icon);

        contentViewHeader.setText(classNameResId);
        contentViewContent.setText(classDescriptionResId);
        contentViewIcon.setImageResource(classIconResId);
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once and kept as its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = context.getLayoutInflater().inflate(R.layout.protection_classes_list_item, null);
            viewHolder.protectionClassIcon = (ImageView) convertView.findViewById( R.id.protection_class_icon);
            viewHolder.protectionClass = (TextView) convertView.findViewById(R.id.protection_class);
            viewHolder.protectionClassDescription = (TextView) convertView.findViewById(R.id.protection_class_description);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so no lookups are repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.protectionClassIcon.setImageResource(classIconResId);
        viewHolder.protectionClass.setText(classResId);
        // The row's second line shows the short class name; the long description appears only on
        // the full page.
        viewHolder.protectionClassDescription.setText(classNameResId);

        return convertView;
    }

    /**
     * Caches a row's child views so that rebinding a recycled row skips findViewById.
     */
    public static class ViewHolder {
        public ImageView protectionClassIcon;
        public TextView protectionClass;
        public TextView protectionClassDescription;
    }
}
