/* Stand-in for play-services-location's LocationSettingsStates (see LocationServices.java): whether the device has location. */
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean locationPresent;

    LocationSettingsStates(boolean locationPresent) {
        this.locationPresent = locationPresent;
    }

    public boolean isLocationPresent() {
        return locationPresent;
    }
}
