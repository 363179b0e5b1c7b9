// Stand-in for the Google Play services Maps API (not the vendor's code): told when a map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
