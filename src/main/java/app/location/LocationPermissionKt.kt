package app.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * Ensures the app has the required permissions.
 * If any permissions are not granted, it will launch the permission request flow.
 *
 * If the given launcher is null, and not all permissions are granted, the onPermissionGranted will not be called.
 *
 * @param context The current Activity or Context.
 * @param permissions The list of permissions that must be requested.
 * @param launcher A managed launcher used to request the permissions.
 *                 If null, no permissions will be requested.
 * @param onPermissionGranted A callback invoked when all required permissions are already granted.
 */
fun ensurePermissions(
    context: Context,
    permissions: Array<String>,
    launcher: ManagedActivityResultLauncher<Array<String>, *>?,
    onPermissionGranted: () -> Unit
) {
    // An empty array passes this loop untouched and calls onPermissionGranted at once.
    for (permission in permissions) {
        val isGranted = ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED

        if (!isGranted) {
            // Stops at the first missing permission and requests the whole array in one launch, so
            // permissions that are already granted are asked for again. With a null launcher
            // nothing happens and the callback is skipped.
            launcher?.launch(permissions)
            return
        }
    }

    // At this point permissions are granted
    onPermissionGranted()
}

/**
 * Ensures a single permission is granted.
 *
 * @param permission The permission to check.
 * @param launcher The launcher to request the permission.
 * @param onPermissionGranted Callback to execute if the permission is granted.
 */
fun ensurePermission(
    context: Context,
    permission: String,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    onPermissionGranted: () -> Unit
) {
    val isGranted = ContextCompat.checkSelfPermission(
        context,
        permission
    ) == PackageManager.PERMISSION_GRANTED

    if (isGranted) {
        onPermissionGranted()
    } else {
        // Request permission if not granted
        launcher.launch(permission)
    }
}


fun resolveLocationSettings(
    context: Context
) {
    // High accuracy with a 1000 ms interval, so the settings check asks for the strictest location
    // mode.
    val locationRequest: com.google.android.gms.location.LocationRequest = com.google.android.gms.location.LocationRequest.Builder(
        com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY,
        1000L
    ).build()

    val builder = com.google.android.gms.location.LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)

    com.google.android.gms.location.LocationServices.getSettingsClient(context)
        .checkLocationSettings(builder.build())
        .addOnSuccessListener { }
        .addOnFailureListener { exception ->
            // Failed - could open dialog
            if (exception is com.google.android.gms.common.api.ResolvableApiException) {
                try {
                    // Assumes the context is an Activity and throws ClassCastException otherwise.
                    // 11000 is the request code the Activity's result handler receives.
                    exception.startResolutionForResult(context as Activity, 11000)
                } catch (sendEx: IntentSender.SendIntentException) {

                }
            }
        }
}


/**
 * The result arrives in the Activity's onRequestPermissionsResult with request code 1000, so
 * onLocationPermissionGranted is never called here.
 */
fun requestLocationPermission(context: Context, onLocationPermissionGranted: () -> Unit) {
    ActivityCompat.requestPermissions(
        context as Activity,
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
        1000
    )
}


/**
 * Exactly one of the callbacks runs, and only after the asynchronous settings check finishes.
 * Failures that cannot be resolved call neither.
 */
fun observeLocationSettings(
    context: Context,
    onDisabled: (IntentSenderRequest) -> Unit,
    onEnabled: () -> Unit
) {
    val locationRequest =
        com.google.android.gms.location.LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L)
            .setIntervalMillis(1000L)
            .build()

    val locationSettingsClient = LocationServices.getSettingsClient(context)

    val builder = com.google.android.gms.location.LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)

    // The same Task gets both listeners, so success and failure are handled independently.
    val variable = locationSettingsClient
        .checkLocationSettings(builder.build())

    variable
        .addOnSuccessListener {
            onEnabled()
        }

    variable.addOnFailureListener {
            exception ->
        if (exception is com.google.android.gms.common.api.ResolvableApiException) {
            try {
                // Only wraps the PendingIntent so a Compose launcher can start it later. Nothing
                // is sent here.
                val intentSenderRequest = IntentSenderRequest.Builder(exception.resolution).build()

                onDisabled(intentSenderRequest)
            } catch (e: IntentSender.SendIntentException) {

            }
        }
    }

}

/** True when the device's location (GPS or network) is switched on. */
fun isLocationEnabled(context: Context): Boolean {
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as? android.location.LocationManager ?: return false
    return androidx.core.location.LocationManagerCompat.isLocationEnabled(manager)
}
