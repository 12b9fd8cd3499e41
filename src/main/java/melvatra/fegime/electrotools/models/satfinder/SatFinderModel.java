/*
 * Holds an observer position, a chosen satellite name with its orbital longitude, and a skew
 * offset, and passes them between Android components as a Parcelable. writeToParcel packs all five
 * fields into one Bundle under fixed string keys. createFromParcel reads that Bundle back and
 * calls the full constructor, so both sides must use the same keys.
 */
package melvatra.fegime.electrotools.models.satfinder;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SatFinderModel implements Parcelable
{
    private double latitude, longitude;
    private String satellite;
    private double satelliteLon, skewOffset;

    /**
     * The empty constructor leaves the numbers at 0 and satellite null, to be filled in through
     * the setters.
     */
    public SatFinderModel()
    {
    }

    public SatFinderModel(double latitude, double longitude, String satellite, double satelliteLon, double skewOffset)
    {
        super();
        this.latitude = latitude;
        this.longitude = longitude;
        this.satellite = satellite;
        this.satelliteLon = satelliteLon;
        this.skewOffset = skewOffset;
    }

    @Override
    public int describeContents()
    {
        // Not needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writing a Bundle rather than raw values makes the read side independent of field order.
        // Any new field needs a key here and a matching read in CREATOR.
        Bundle b = new Bundle();
        b.putDouble("latitude", this.latitude);
        b.putDouble("longitude", this.longitude);
        b.putString("satellite", this.satellite);
        b.putDouble("satelliteLon", this.satelliteLon);
        b.putDouble("skewOffset", this.skewOffset);

        dest.writeBundle(b);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {

        public SatFinderModel createFromParcel(Parcel source)
        {
            Bundle b = source.readBundle();
            // A missing double key reads back as 0.0. A missing or null satellite name comes back
            // as a single space, so a model written with satellite null does not round-trip
            // unchanged.
            return new SatFinderModel(
                        b.getDouble("latitude"),
                        b.getDouble("longitude"),
                        b.getString("satellite", " "),
                        b.getDouble("satelliteLon"),
                        b.getDouble("skewOffset"));
        }

        public SatFinderModel[] newArray(int size)
        {
            return new SatFinderModel[size];
        }
    };

    public double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public String getSatellite()
    {
        return satellite;
    }

    public void setSatellite(String satellite)
    {
        this.satellite = satellite;
    }

    public double getSatelliteLon()
    {
        return satelliteLon;
    }

    public void setSatelliteLon(double satelliteLon)
    {
        this.satelliteLon = satelliteLon;
    }

    public double getSkewOffset()
    {
        return skewOffset;
    }

    public void setSkewOffset(double skewOffset)
    {
        this.skewOffset = skewOffset;
    }

}
