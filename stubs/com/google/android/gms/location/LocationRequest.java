// Stand-in for Google Play services location (not the vendor's code): the app only declares a field of this type.
package com.google.android.gms.location;

public class LocationRequest {
}
