// Stand-in for Google Play services (not the vendor's code): the app only declares a field of this type.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
