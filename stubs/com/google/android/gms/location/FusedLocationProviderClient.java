/* Stand-in for play-services-location's FusedLocationProviderClient (see LocationServices.java): the members the app calls. */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

public interface FusedLocationProviderClient {
    /** The newest location the device knows, or null. */
    Task<Location> getLastLocation();

    /** A fresh fix. */
    Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken);

    Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper);

    Task<Void> removeLocationUpdates(LocationCallback callback);
}
