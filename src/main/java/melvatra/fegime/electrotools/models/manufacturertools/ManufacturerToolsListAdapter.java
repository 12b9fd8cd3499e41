/*
 * Feeds a list view with one row per ManufacturerToolsModel: the manufacturer name, an optional
 * logo, an optional tool name and description, and optional text and background colors. Logos are
 * read from the source given as FileResourceType at construction: ZIP_RESOURCE reads the file
 * bundle, and any other value reads the app assets. Rows are recycled through a ViewHolder kept in
 * each view's tag. Every row is reset to default colors and visibility before its model is
 * applied, so values from the item a recycled view last showed do not carry over.
 */
package melvatra.fegime.electrotools.models.manufacturertools;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ManufacturerToolsListAdapter extends BaseAdapter {

    private final Activity context;
    private final List<ManufacturerToolsModel> manufacturerToolsModels;
    /**
     * Copied at construction; later changes to ManufacturerFileManager.fileResourceType do not
     * reach this adapter.
     */
    private final ManufacturerFileManager.FileResourceType fileResourceType;

    private final AssetManager assetManager;
    private final BitmapFactory.Options opts;

    public ManufacturerToolsListAdapter(Activity context, List<ManufacturerToolsModel> manufacturerToolsModels, ManufacturerFileManager.FileResourceType fileResourceType) {
        this.context = context;
        this.manufacturerToolsModels = manufacturerToolsModels;
        this.fileResourceType = fileResourceType;
        assetManager = this.context.getAssets();
        opts = new BitmapFactory.Options();
        // Marks logo files as made for high density (240 dpi), so decoding scales them to the
        // device's screen density.
        opts.inDensity = DisplayMetrics.DENSITY_HIGH;
    }

    @Override
    public int getCount() {
        return manufacturerToolsModels.size();
    }

    @Override
    public Object getItem(int position) {
        return manufacturerToolsModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ViewHolder viewHolder;

        // A view is inflated and its widgets looked up only when no recycled view is passed in;
        // recycled views reuse the holder in their tag.
        if (itemView == null) {
            LayoutInflater inflater = context.getLayoutInflater();

            itemView = inflater.inflate(R.layout.producer_tools, null);

            viewHolder = new ViewHolder();
            viewHolder.manufacturerNameTextView = (TextView) itemView.findViewById(R.id.manufacturer_name_text_view);
            viewHolder.imageLogoImageView = (ImageView) itemView.findViewById(R.id.image_logo_image_view);
            viewHolder.toolNameTextView = (TextView) itemView.findViewById(R.id.tool_name_text_view);
            viewHolder.toolDescriptionTextView = (TextView) itemView.findViewById(R.id.tool_description_text_view);

            itemView.setTag(viewHolder);
        }
        //set values
        viewHolder = (ViewHolder) itemView.getTag();

        ManufacturerToolsModel manufacturerToolsModel = manufacturerToolsModels.get(position);
        viewHolder.manufacturerNameTextView.setText(manufacturerToolsModel.getManufacturerName());
        // Image
        if (manufacturerToolsModel.getImageLogoName() != null) {
            InputStream logoInputStream = null;
            // Comparing from the constant side also handles a null type, which falls through to
            // the asset branch together with ASSET_RESOURCE and NONE.
            if (ManufacturerFileManager.FileResourceType.ZIP_RESOURCE.equals(fileResourceType)) {
                logoInputStream = ElectroToolsSupport.getFileInputStreamFromFegimeFileBundle(manufacturerToolsModel.getImageLogoName(), context);
            } else {
                try {
                    // A missing asset throws here, leaves the stream null and hides the logo
                    // below.
                    logoInputStream = assetManager.open(manufacturerToolsModel.getImageLogoName());
                } catch (IOException e) {
                }
            }
            if (logoInputStream != null) {
                // The file name serves as the source name, and opts carries the high-density
                // setting used for scaling.
                Drawable logo = Drawable.createFromResourceStream(context.getResources(), null, logoInputStream, manufacturerToolsModel.getImageLogoName(), opts);
                try {
                    // The drawable is fully decoded at this point, so the stream can be closed
                    // before the drawable is shown.
                    logoInputStream.close();
                } catch (IOException e) {
                }
                viewHolder.imageLogoImageView.setImageDrawable(logo);
                viewHolder.imageLogoImageView.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE collapses the space, and it also hides a logo left in
                // a recycled row.
                viewHolder.imageLogoImageView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.imageLogoImageView.setVisibility(View.GONE);
        }

        String toolName = manufacturerToolsModel.getToolName();
        if (toolName != null) {
            viewHolder.toolNameTextView.setText(toolName);
            viewHolder.toolNameTextView.setVisibility(View.VISIBLE);
        } else {
            // Hiding here matters for recycled rows, which may still show another item's text.
            viewHolder.toolNameTextView.setVisibility(View.GONE);
        }

        String toolDescription = manufacturerToolsModel.getToolDescription();
        if (toolDescription != null) {
            viewHolder.toolDescriptionTextView.setText(toolDescription);
            viewHolder.toolDescriptionTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.toolDescriptionTextView.setVisibility(View.GONE);
        }

        // set standard TextColor
        viewHolder.manufacturerNameTextView.setTextColor(context.getResources().getColor(R.color.BlackSolid));
        // Black is applied to all three text views first, so a custom color from a recycled row is
        // undone when this item has none or an unparseable one.
        viewHolder.toolNameTextView.setTextColor(context.getResources().getColor(R.color.BlackSolid));
        viewHolder.toolDescriptionTextView.setTextColor(context.getResources().getColor(R.color.BlackSolid));
        // change TextColor
        if (manufacturerToolsModel.getTextColor() != null) {
            Integer textColor = getColorCode(manufacturerToolsModel.getTextColor());
            // getColorCode returns null when the string can't be parsed, and the default color then
            // stays.
            if (textColor != null) {
                viewHolder.manufacturerNameTextView.setTextColor(textColor);
                viewHolder.toolNameTextView.setTextColor(textColor);
                viewHolder.toolDescriptionTextView.setTextColor(textColor);
            }
        }

        // set Background
        itemView.setBackgroundColor(context.getResources().getColor(R.color.WhiteSolid));
        // change background
        if (manufacturerToolsModel.getBackGroundColor() != null) {
            Integer backGroundColor = getColorCode(manufacturerToolsModel.getBackGroundColor());
            if (backGroundColor != null) {
                itemView.setBackgroundColor(backGroundColor);
            }
        }
        return itemView;
    }

    /**
     * Parses a color string with Color.parseColor, for example "#00FF00" gives 0xFF00FF00 with
     * full alpha added. On any exception it returns null.
     */
    protected Integer getColorCode(String color) {
        Integer colorCode = null;
        try {
            colorCode = Color.parseColor(color);
        } catch (Exception e) {
            // no fail
        }

        return colorCode;

    }

    // Class for caching GUI Widget
    static class ViewHolder {
        TextView manufacturerNameTextView;
        ImageView imageLogoImageView;
        TextView toolNameTextView;
        TextView toolDescriptionTextView;
    }
}
