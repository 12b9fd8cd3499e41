/*
 * Holds the details of one article as a mutable bean that callers fill field by field through
 * setters. The technical-info list and the attachment map are created with the object and have no
 * setters, so callers add to the collections the getters return. The image is kept twice: as a
 * text value in mainImage and as a ready Drawable, and neither is derived from the other here. The
 * noInformationFoundToEanCode flag starts false and has to be set explicitly.
 */
package melvatra.fegime.electrotools.models.barcode;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ArticleDetailModel {

    private String fegimeArticleNumber;
    private String name;
    private String supplier;
    private String type;
    private String eanCode;
    private String customTariffNumber;
    private String eClassNumber;

    private String mainImage;
    /**
     * Never reassigned, so getTechnicalInfos never returns null; LinkedList keeps entries in the
     * order they were added.
     */
    private LinkedList<TechnicalInfo> technicalInfos = new LinkedList<>();
    /**
     * Set independently of mainImage; this class never decodes the string into the Drawable.
     */
    private Drawable mainImageAsDrawable;
    /**
     * A boolean field, so a fresh instance reports false until the setter is called.
     */
    private boolean noInformationFoundToEanCode;
    /**
     * A HashMap holds one URL per AttachmentType, so putting a second URL for the same type
     * replaces the first, and iteration order is not the enum order.
     */
    private Map<AttachmentType, String> mapOfAttachmentAndUrl = new HashMap<>();


    public String getFegimeArticleNumber() {
        return fegimeArticleNumber;
    }

    public void setFegimeArticleNumber(String fegimeArticleNumber) {
        this.fegimeArticleNumber = fegimeArticleNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEanCode() {
        return eanCode;
    }

    public void setEanCode(String eanCode) {
        this.eanCode = eanCode;
    }

    /**
     * mainImage has no getter; outside this class it is visible only through toString.
     */
    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;

    }

    public String getCustomTariffNumber() {
        return customTariffNumber;
    }

    public void setCustomTariffNumber(String customTariffNumber) {
        this.customTariffNumber = customTariffNumber;
    }

    public String geteClassNumber() {
        return eClassNumber;
    }

    public void seteClassNumber(String eClassNumber) {
        this.eClassNumber = eClassNumber;
    }

    /**
     * Returns the live list, so additions by the caller change this model directly.
     */
    public LinkedList<TechnicalInfo> getTechnicalInfos() {
        return technicalInfos;
    }

    public Drawable getMainImageAsDrawable() {
        return mainImageAsDrawable;
    }

    public void setMainImageAsDrawable(Drawable mainImageAsDrawable) {
        this.mainImageAsDrawable = mainImageAsDrawable;
    }

    public boolean isNoInformationFoundToEanCode() {
        return noInformationFoundToEanCode;
    }

    public void setNoInformationFoundToEanCode(boolean noInformationFoundToEanCode) {
        this.noInformationFoundToEanCode = noInformationFoundToEanCode;
    }

    /**
     * Returns the live map; callers put attachment URLs into it directly.
     */
    public Map<AttachmentType, String> getMapOfAttachmentAndUrl() {
        return mapOfAttachmentAndUrl;
    }

    @Override
    public String toString() {
        // Leaves out mainImageAsDrawable, noInformationFoundToEanCode and the attachment map, so
        // two objects that print the same can still differ in those.
        return "ArticleDetailModel{" +
                "fegimeArticleNumber='" + fegimeArticleNumber + '\'' +
                ", name='" + name + '\'' +
                ", supplier='" + supplier + '\'' +
                ", type='" + type + '\'' +
                ", eanCode='" + eanCode + '\'' +
                ", mainImage='" + mainImage + '\'' +
                ", customTariffNumber='" + customTariffNumber + '\'' +
                ", eClassNumber='" + eClassNumber + '\'' +
                ", technicalInfos=" + technicalInfos +
                '}';
    }
}
