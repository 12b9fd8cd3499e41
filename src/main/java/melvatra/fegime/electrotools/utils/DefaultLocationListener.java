/*
 * An instance registered with the location system ignores every event; SatFinderLocationListener
 * builds on it by overriding only onLocationChanged.
 */
package melvatra.fegime.electrotools.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * A LocationListener whose callbacks do nothing; subclasses override what they need.
 */
public class DefaultLocationListener implements LocationListener
{

    @Override
    public void onLocationChanged(Location location)
    {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onProviderDisabled(String provider)
    {
    }
}
