/*
 * Lists the kinds of attachment an article can carry. Each constant pairs a string resource for
 * its display name with a drawable resource for its icon, both fixed in the constructor and read
 * through the two getters.
 */
package melvatra.fegime.electrotools.models.barcode;

import melvatra.fegime.electrotools.R;

public enum AttachmentType {

    // attachments
    MANUAL(R.string.instructions_for_use, R.drawable.manual),
    INSTALLATION_GUIDE(R.string.assembly_instructions, R.drawable.installation_guide),
    SUPPLIER_DECLARATION(R.string.suppliers_declaration, R.drawable.supplier_declaration),
    LOGO(R.string.logo, R.drawable.logo),
    SCALE_DRAWING(R.string.dimensional_drawing, R.drawable.scale_drawing),
    SPECIFICATION(R.string.item_description, R.drawable.specification),
    SECURITY_SHEET(R.string.safety_data_sheet, R.drawable.security_sheet),
    MISC(R.string.other, R.drawable.misc),

    /**
     * These constants follow a blank line after the attachments group, but they take the same two
     * resource ids and behave the same way.
     */
    URL(R.string.web_adress, R.drawable.url),
    CATALOG_IMAGE(R.string.catalog_picture, R.drawable.catalog_image),
    AMBIENT_IMAGE(R.string.picture_of_item_in_use, R.drawable.ambient_image),
    LABEL_ENERGY(R.string.energy_label, R.drawable.label_energy),
    LABEL_ENVIRONMENT(R.string.environmental_label, R.drawable.label_environment),
    CONNECTION_SCHEME(R.string.schematic_diagram, R.drawable.connection_scheme),
    REACH(R.string.REACh, R.drawable.reach);

    /**
     * Both fields are int ids from the generated R class, not text or images; callers resolve them
     * against a Context.
     */
    private int displayNameResource;
    private int attachmentDrawableResource;

    AttachmentType(int displayNameResource, int attachmentDrawableResource) {
        this.displayNameResource = displayNameResource;
        this.attachmentDrawableResource = attachmentDrawableResource;
    }

    public int getAttachmentDrawableResource() {
        return attachmentDrawableResource;
    }

    public int getDisplayNameResource() {
        return displayNameResource;
    }
}
