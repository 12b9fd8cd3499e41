/*
 * Holds one wholesaler's identity, address, contact channels and map position as plain properties,
 * each with a getter and a setter. No setter checks, trims or converts its argument. Every field
 * starts as null, so callers must handle any property that was never set.
 */
package melvatra.fegime.electrotools.models.wholesaler;

public class WholesalerModel
{

    private String mid;
    private String name;
    private String street;
    private String zipCode;
    private String city;
    private String phone;
    private String fax;
    private String email;
    private String homepage;
    private String facebook;
    /**
     * A boxed Double, so a missing position stays null instead of 0.0; unboxing an unset value
     * into a double throws NullPointerException.
     */
    private Double latitude;
    /**
     * Follows the same nullable rule as latitude; the two are independent fields, so one can be
     * set without the other.
     */
    private Double longitude;

    public String getMid()
    {
        return mid;
    }

    public void setMid(String mid)
    {
        this.mid = mid;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getStreet()
    {
        return street;
    }

    public void setStreet(String street)
    {
        this.street = street;
    }

    public String getZipCode()
    {
        return zipCode;
    }

    public void setZipCode(String zipCode)
    {
        this.zipCode = zipCode;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getFax()
    {
        return fax;
    }

    public void setFax(String fax)
    {
        this.fax = fax;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getHomepage()
    {
        return homepage;
    }

    public void setHomepage(String homepage)
    {
        this.homepage = homepage;
    }

    public String getFacebook()
    {
        return facebook;
    }

    public void setFacebook(String facebook)
    {
        this.facebook = facebook;
    }

    public Double getLatitude()
    {
        return latitude;
    }

    /**
     * Stores the value as given, including null.
     */
    public void setLatitude(Double latitude)
    {
        this.latitude = latitude;
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(Double longitude)
    {
        this.longitude = longitude;
    }
}
