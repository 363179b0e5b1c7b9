// Stand-in for Google Play services (not the vendor's code): declared by PlaceAutocomplete.IntentBuilder.build,
// never thrown here.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
