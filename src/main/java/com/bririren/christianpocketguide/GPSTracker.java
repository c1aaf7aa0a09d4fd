/*
 * Reads the device's last known position through the system LocationManager and offers a dialog
 * that opens the location settings screen. The constructor calls getLocation at once, so
 * coordinates are filled in as soon as the object exists. getLocation tries the network provider
 * first and turns to GPS only when that gave nothing. Both providers are registered for updates
 * with this object as listener, but the listener callbacks are empty, so the stored location
 * changes only when getLocation runs again. stopUsingGPS ends those registrations.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

public class GPSTracker extends Service implements LocationListener {

    /**
     * Supplies the location system service, the dialog's parent and the context that starts the
     * settings activity.
     */
    private final Context context;

    // flag for GPS status
    boolean gpsEnabled = false;

    // flag for network status
    boolean networkEnabled = false;

    // flag for whether any location provider is enabled
    boolean canGetLocation = false;

    Location location; // location
    double latitude; // latitude
    double longitude; // longitude

    // Declaring a Location Manager
    protected LocationManager locationManager;

    /**
     * Runs a full lookup right away, so canGetLocation, latitude and longitude are set once
     * construction ends.
     */
    public GPSTracker(Context context) {
        this.context = context;
        getLocation();
    }

    public boolean canGetLocation() {
        return this.canGetLocation;
    }

    /**
     * Re-reads latitude from the stored Location when there is one; otherwise it returns the last
     * cached value, which is 0.0 if no fix was ever found.
     */
    public double getLatitude(){
        if(location != null){
            latitude = location.getLatitude();
        }
        // return latitude
        return latitude;
    }

    /**
     * Reloads both provider flags on every call, so a provider switched on later is picked up by
     * calling this again. Any exception is printed and the location stored so far is returned,
     * possibly null.
     */
    public Location getLocation() {
        try {
            locationManager = (LocationManager) context
                    .getSystemService(LOCATION_SERVICE);

            // getting GPS status
            gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            networkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, canGetLocation keeps its earlier value and location keeps
            // whatever an earlier call stored.
            if (!gpsEnabled && !networkEnabled) {
                // no network provider is enabled
            } else {
                this.canGetLocation = true;
                // First get location from Network Provider
                if (networkEnabled) {
                    // Asks for updates at least 60000 ms and 10 metres apart, delivered to this
                    // listener.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            60000,
                            10, this);
                    if (locationManager != null) {
                        location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
                // if GPS Enabled get lat/long using GPS Services
                if (gpsEnabled) {
                    // GPS is used only as a fallback: if the network provider gave a fix, this
                    // branch is skipped and GPS is not registered.
                    if (location == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                60000,
                                10, this);
                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Exceptions are swallowed here, so the caller sees only a null or stale location.
            e.printStackTrace();
        }

        return location;
    }

    /**
     * Same rule as getLatitude: the value comes from the stored Location when present, otherwise
     * from the cached field.
     */
    public double getLongitude(){
        if(location != null){
            longitude = location.getLongitude();
        }

        // return longitude
        return longitude;
    }

    /**
     * Function to show settings alert dialog
     * On pressing Settings button will lauch Settings Options
     * */
    public void showSettingsAlert(){
        // The context must be able to host a dialog, because the builder uses it as the parent
        // window.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle(R.string.app_name).setIcon(R.drawable.ic_launcher);

        // Setting Dialog Message
        alertDialog.setMessage("GPS tidak menyala. Ingin buka menu setting untuk mengaktifkannya ?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Buka Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                // Opens the system screen for turning location sources on; the user has to come
                // back to the app before getLocation can see the change.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Stop using GPS listener
     * Calling this function will stop using GPS in your app
     * */
    public void stopUsingGPS(){
        // One removeUpdates call ends both the network and GPS registrations, since both were made
        // with this same listener.
        if(locationManager != null){
            locationManager.removeUpdates(GPSTracker.this);
        }
    }

    /**
     * Updates from the providers are dropped here, so the location field and the coordinate fields
     * are never refreshed by them.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
