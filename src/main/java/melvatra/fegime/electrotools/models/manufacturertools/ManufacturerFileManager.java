/*
 * Opens the manufacturer tools file as a stream and records where it came from. The given name is
 * tried first in the file bundle, then in the app assets. If neither has it, the default name from
 * string resources is tried the same way. The source of the last attempt is left in the static
 * fileResourceType, which callers read after the call; the caller also owns the returned stream
 * and must close it.
 */
package melvatra.fegime.electrotools.models.manufacturertools;

import android.app.Activity;
import android.content.res.AssetManager;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

import java.io.InputStream;

public class ManufacturerFileManager {

    /**
     * Shared static state overwritten on every lookup, including the failed first try before the
     * default name; it starts as ASSET_RESOURCE before any call.
     */
    public static FileResourceType fileResourceType = FileResourceType.ASSET_RESOURCE;

    public static InputStream getManufacturerFileInputStream(String fileName, Activity context) {
        InputStream manufacturerFileInputStream = getManufacturerFileInputStreamImpl(fileName, context);
        // If the default file is also missing, the result is null and fileResourceType ends as
        // NONE.
        if (manufacturerFileInputStream == null) {
            fileName = context.getString(R.string.manufacturer_tools_default_file_name);
            manufacturerFileInputStream = getManufacturerFileInputStreamImpl(fileName, context);
        }
        return manufacturerFileInputStream;
    }

    private static InputStream getManufacturerFileInputStreamImpl(String fileName, Activity context) {
        InputStream manufacturerFileInputStream = ElectroToolsSupport.getFileInputStreamFromFegimeFileBundle(fileName, context);
        // Set to ZIP before the result is checked; a null result overwrites it below.
        fileResourceType = FileResourceType.ZIP_RESOURCE;
        if (manufacturerFileInputStream == null) {
            try {
                AssetManager assetManager = context.getAssets();
                fileResourceType = FileResourceType.ASSET_RESOURCE;
                manufacturerFileInputStream = assetManager.open(fileName);
            } catch (Exception e) {
                // AssetManager.open throws when the asset does not exist, so a missing file ends
                // up here, leaving the stream null.
                fileResourceType = FileResourceType.NONE;
            }
        }
        return manufacturerFileInputStream;
    }

    /**
     * type of resource
     */
    public enum FileResourceType {
        ASSET_RESOURCE, ZIP_RESOURCE, NONE
    }
}
