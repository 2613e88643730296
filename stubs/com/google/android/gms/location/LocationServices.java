/*
 * Stand-in for Google Play services' fused location provider (com.google.android.gms:play-services-location),
 * whose real client answers only through the Play services app, which the device here lacks. The
 * fused client answers from the device's own LocationManager: the newest last known location of its
 * enabled providers, a current fix, and updates of the GPS (else network) provider (as many as the
 * request's number of updates). The settings client answers from whether the device's location is on.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Entry point to the location clients. */
public class LocationServices {
    /** The Play services API a GoogleApiClient would connect to; here there is none, so building a client on it fails. */
    public static final Api<Api.ApiOptions.NoOptions> API =
            new Api<>("LocationServices.API", new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {}, new Api.ClientKey<>());

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new DeviceClient(activity);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new DeviceClient(context);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new DeviceClient(activity);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new DeviceClient(context);
    }

    /** Both clients over the device's LocationManager. */
    private static final class DeviceClient implements FusedLocationProviderClient, SettingsClient {
        private static final Map<LocationCallback, LocationListener> LISTENERS = new ConcurrentHashMap<>();
        private final Context context;
        private final LocationManager manager;

        DeviceClient(Context context) {
            this.context = context.getApplicationContext();
            this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        private String provider() {
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        }

        @Override
        public Task<Location> getLastLocation() {
            try {
                Location newest = null;
                for (String p : manager.getProviders(true)) {
                    Location l = manager.getLastKnownLocation(p);
                    if (l != null && (newest == null || l.getTime() > newest.getTime())) newest = l;
                }
                return Tasks.forResult(newest);
            } catch (SecurityException e) {
                return Tasks.forException(e);
            }
        }

        @Override
        public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
            TaskCompletionSource<Location> result = new TaskCompletionSource<>();
            try {
                LocationManagerCompat.getCurrentLocation(manager, provider(), (android.os.CancellationSignal) null,
                        ContextCompat.getMainExecutor(context), result::trySetResult);
            } catch (SecurityException e) {
                result.trySetException(e);
            }
            return result.getTask();
        }

        @Override
        public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            int[] left = {request.getNumUpdates()};
            LocationListener listener = location -> {
                callback.onLocationResult(LocationResult.create(List.of(location)));
                if (--left[0] == 0) removeLocationUpdates(callback);
            };
            try {
                manager.requestLocationUpdates(provider(), request.getIntervalMillis(), 0f, listener,
                        looper != null ? looper : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
            } catch (SecurityException e) {
                return Tasks.forException(e);
            }
            LISTENERS.put(callback, listener);
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> removeLocationUpdates(LocationCallback callback) {
            LocationListener listener = LISTENERS.remove(callback);
            if (listener != null) manager.removeUpdates(listener);
            return Tasks.forResult(null);
        }

        /** Met while the device's location is on; otherwise resolvable by the location settings screen. */
        @Override
        public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
            if (LocationManagerCompat.isLocationEnabled(manager)) {
                return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(true)));
            }
            PendingIntent settings = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            return Tasks.forException(new ResolvableApiException(
                    new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location is off", settings)));
        }
    }
}
