/*
 * Turns a latitude/longitude pair into a postal Address by asking Android's Geocoder for at most
 * one match, returning null when no match is available.
 */
package com.cydedex.ridoapp.Utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

public class GpsHandler {
    private static Context context;
    private static final int GOOGLE_API_CLIENT_ID = 0;
    public GpsHandler(Context context){
        GpsHandler.context = context;
    }
    /**
     * Geocodes with the context passed here, not the one stored by the constructor.
     */
    public Address fetchAddressDataFromLocation(Context context, LatLng location) {
        List<Address> addresses = null;
        // Any exception in this block, including a null location or a geocoder I/O error, is only
        // printed, leaving addresses null so the method returns null.
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            addresses = geocoder.getFromLocation(location.latitude,
                    location.longitude, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (addresses != null && addresses.size() > 0) {
            return addresses.get(0);
        } else {
            return null;
        }
    }

}
