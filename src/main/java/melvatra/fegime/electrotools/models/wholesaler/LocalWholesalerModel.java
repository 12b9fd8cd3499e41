/*
 * Holds one wholesaler's id, name, address and distance, read only through getters, plus a
 * comparator that sorts by ascending distance.
 */
package melvatra.fegime.electrotools.models.wholesaler;

import java.util.Comparator;

public class LocalWholesalerModel
{

    private String mid;
    private String name;
    private String street;
    private String zipCode;
    private String city;

    /**
     * Boxed, so it can be null, for example after the empty constructor. The comparator unboxes it
     * and throws NullPointerException on null.
     */
    private Float distance;

    public LocalWholesalerModel()
    {
    }

    public LocalWholesalerModel(String mid, String name, String street, String zipCode, String city, Float distance)
    {
        super();
        this.mid = mid;
        this.name = name;
        this.street = street;
        this.zipCode = zipCode;
        this.city = city;
        this.distance = distance;
    }

    public String getName()
    {
        return name;
    }

    public String getStreet()
    {
        return street;
    }

    public String getZipCode()
    {
        return zipCode;
    }

    public String getCity()
    {
        return city;
    }

    public Float getDistance()
    {
        return distance;
    }

    public String getMid()
    {
        return mid;
    }

    public static class LocalWholesalerModelComparator implements Comparator<LocalWholesalerModel>
    {

        /**
         * Returns -1 when o1 is nearer, 0 when both Float values are equal, and 1 otherwise; for
         * example, 2.5 against 4.0 gives -1. Float.equals treats two NaN values as equal, so such
         * a pair compares as 0.
         */
        @Override
        public int compare(LocalWholesalerModel o1, LocalWholesalerModel o2)
        {
            // ascending by distance
            return o1.getDistance() < o2.getDistance() ? -1 : (o1.getDistance().equals(o2.getDistance())) ? 0 : 1;
        }

    }

}
