/*
 * Copies every location update into two static fields that all instances share; both stay 0.0
 * until the first update arrives.
 */
package melvatra.fegime.electrotools.models.satfinder;

import android.location.Location;

import melvatra.fegime.electrotools.utils.DefaultLocationListener;

/**
 * Keeps the last GPS position where SatFinderMapActivity reads it.
 */
public class SatFinderLocationListener extends DefaultLocationListener
{

    public static double latitude;
    public static double longitude;

    @Override
    public void onLocationChanged(Location location)
    {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }
}
