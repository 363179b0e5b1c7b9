// Stand-in for the Google Places API (not the vendor's code): a chosen place, its address, position and types.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class Place {
    private final CharSequence address;
    private final LatLng latLng;
    private final List<Integer> placeTypes;

    public Place(CharSequence address, LatLng latLng, List<Integer> placeTypes) {
        this.address = address;
        this.latLng = latLng;
        this.placeTypes = placeTypes;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public List<Integer> getPlaceTypes() {
        return placeTypes;
    }
}
