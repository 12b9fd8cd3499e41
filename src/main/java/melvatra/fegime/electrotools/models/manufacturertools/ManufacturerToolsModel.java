/*
 * Carries one manufacturer tool entry as raw strings: names, a logo file name, a URL and text and
 * background colors still in text form. Values are set only through the constructor and there are
 * no setters, so an instance does not change after it is built.
 */
package melvatra.fegime.electrotools.models.manufacturertools;

/**
 * Model for a manufacturer tool entry
 */
public class ManufacturerToolsModel {

    private String manufacturerName;
    private String imageLogoName;
    private String toolName;
    private String toolDescription;
    private String url;
    private String textColor;
    private String backGroundColor;

    /**
     * Leaves every field null; the adapter then hides the logo, tool name and description and uses
     * its default colors.
     */
    public ManufacturerToolsModel() {

    }

    /**
     * All seven parameters are Strings, so passing two of them in the wrong order still compiles
     * and silently puts values in the wrong fields; the logo name is the second parameter.
     */
    public ManufacturerToolsModel(String manufacturerName, String imageLogoName, String toolName, String toolDescription, String url, String textColor, String backGroundColor) {
        this.manufacturerName = manufacturerName;
        this.toolName = toolName;
        this.imageLogoName = imageLogoName;
        this.toolDescription = toolDescription;
        this.url = url;
        this.textColor = textColor;
        this.backGroundColor = backGroundColor;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getImageLogoName() {
        return imageLogoName;
    }

    public String getToolName() {
        return toolName;
    }

    public String getToolDescription() {
        return toolDescription;
    }

    public String getUrl() {
        return url;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackGroundColor() {
        return backGroundColor;
    }


}
