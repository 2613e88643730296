/*
 * Runs the location flow for the composable and reports the device's country code with its
 * coordinates: permissions first, then location settings, then the last known location, then a
 * reverse geocode. On first composition, granted permissions lead straight to
 * fetchLocationWhenEnabled. Missing ones open the system dialog, and that result leads to the same
 * fetch. A resolvable settings failure is handed back as an IntentSenderRequest, stored in Compose
 * state, and launched as the enable-location dialog; accepting it retries the fetch.
 * resolveCountryCode is a separate path that turns coordinates into a phone dial code through
 * CountryDialCodes.
 */
package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import app.model.CountryDialCodes
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A utility composable function that handles location permission requests, checks if location services are enabled,
 * and retrieves the user's country code and latitude/longitude when available.
 *
 * @param context The current context, used to initialize permissions and location services.
 * @param permissions The location permissions required.
 * @param onCountryCodeAndLatLongReceived Callback function to handle the country code and latitude/longitude when resolved.
 * @param onError Callback function to handle errors during the location retrieval process.
 */
@Composable
fun RememberLocationHandler(
    context: Context = LocalContext.current,
    permissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ),
    onCountryCodeAndLatLongReceived: (String, Double, Double) -> Unit,
    onError: (Exception?, FusedLocationProviderClient?) -> Unit
) {
    // remember has no keys, so one client is built on first composition and kept across
    // recompositions, even if a different context is passed later.
    val fusedLocationClient = remember {
        LocationServices.getFusedLocationProviderClient(context)
    }

    // Holds a settings-resolution request waiting to be shown; because it is state, assigning it
    // re-keys the LaunchedEffect below, which launches the dialog.
    var pendingGPS by remember { mutableStateOf<IntentSenderRequest?>(null) }

    val mainHandler = remember { Handler(Looper.getMainLooper()) }

    // On RESULT_OK the fetch is retried with a no-op onRequestGpsEnable, so a second resolvable
    // failure cannot reopen the dialog in a loop.
    val gpsSettingsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // This scope is not tied to the composition, so the retry still runs if the composable
            // has left it.
            CoroutineScope(Dispatchers.IO).launch {
                // Short delay before checking the location settings again
                delay(300)
                fetchLocationWhenEnabled(
                    context = context,
                    fusedLocationClient = fusedLocationClient,
                    onCountryCodeAndLatLongReceived = onCountryCodeAndLatLongReceived,
                    onError = onError,
                    onRequestGpsEnable = {}
                )
            }
        } else {
            // Any result other than RESULT_OK, such as the user dismissing the dialog, is reported
            // with no exception and no client.
            onError(null, null)
        }
    }

    // Launching happens here instead of inside the Task listener, so the launcher is only used
    // from a composition-bound coroutine.
    LaunchedEffect(pendingGPS) {
        val req = pendingGPS
        if (req != null) {
            gpsSettingsLauncher.launch(req)
            // Resetting to null makes the state change again, so the effect reruns, finds null and
            // does nothing; the next posted request is then a fresh change.
            pendingGPS = null
        }
    }

    // Posting through the main handler makes the state write happen on the main thread, whichever
    // thread the settings failure listener runs on.
    val onRequestGpsEnable: (IntentSenderRequest) -> Unit = { request ->
        mainHandler.post { pendingGPS = request }
    }

    // Denied means the map is non-empty and holds at least one false. For example, {FINE=false,
    // COARSE=true} gives onError(null, null), while an empty map goes on to the fetch.
    val permissionsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { resultMap ->
        val denied = resultMap.isNotEmpty() && resultMap.values.any { granted -> granted.not() }
        if (denied) {
            onError(null, null)
        } else {
            fetchLocationWhenEnabled(
                context = context,
                fusedLocationClient = fusedLocationClient,
                onCountryCodeAndLatLongReceived = onCountryCodeAndLatLongReceived,
                onError = onError,
                onRequestGpsEnable = onRequestGpsEnable
            )
        }
    }

    // The Unit key runs this once when the composable enters the composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        // If every permission is already granted, the fetch runs here; otherwise the permission
        // launcher's callback continues the flow.
        requestMissingPermissions(context, permissions, permissionsLauncher) {
            fetchLocationWhenEnabled(
                context = context,
                fusedLocationClient = fusedLocationClient,
                onCountryCodeAndLatLongReceived = onCountryCodeAndLatLongReceived,
                onError = onError,
                onRequestGpsEnable = onRequestGpsEnable
            )
        }
    }
}

/**
 * Checks if location permissions are granted. If not, requests for permissions.
 */
fun requestMissingPermissions(
    context: Context,
    permissions: Array<String>,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    onGranted: () -> Unit
) {
    // Keeps only the permissions that checkSelfPermission does not report as granted.
    val missing = permissions.filter {
        ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
    }
    Log.d("LocationHandler", "Permissions not granted: $missing")
    if (missing.isEmpty()) {
        onGranted()
    } else {
        // The whole array is requested, not just the missing entries, so the result map covers
        // every permission.
        launcher.launch(permissions)
    }
}

/**
 * Checks if location services are enabled, and then retrieves the location and country code.
 */
@SuppressLint("MissingPermission")
fun fetchLocationWhenEnabled(
    context: Context,
    fusedLocationClient: FusedLocationProviderClient,
    onCountryCodeAndLatLongReceived: (String, Double, Double) -> Unit,
    onError: (Exception?, FusedLocationProviderClient?) -> Unit,
    onRequestGpsEnable: (IntentSenderRequest) -> Unit
) {
    // The try only covers building and starting the Task; exceptions thrown later inside the
    // listeners are not caught here.
    try {
        Log.d("LocationHandler", "Checking location settings...")
        // Checks the device settings against a default LocationRequest; success means the location
        // fetch can go ahead.
        LocationServices.getSettingsClient(context)
            .checkLocationSettings(
                LocationSettingsRequest.Builder()
                    .addLocationRequest(LocationRequest.create())
                    .build()
            )
            .addOnSuccessListener {
                Log.d("LocationHandler", "Location settings are OK, fetching last known location...")
                CoroutineScope(Dispatchers.IO).launch {
                    // Reads the last known location and resolves its country code
                    fusedLocationClient.lastLocation
                        .addOnSuccessListener { location ->
                            if (location == null) {
                                // A null lastLocation means no cached fix was available; it is
                                // reported with no exception but with the client.
                                onError(null, fusedLocationClient)
                            } else {
                                CoroutineScope(Dispatchers.IO).launch {
                                try {
                                    // getFromLocation does blocking work, hence the IO dispatcher;
                                    // it asks for at most one address and takes that address's
                                    // country code.
                                    val countryCode = Geocoder(context, Locale.getDefault())
                                        .getFromLocation(location.latitude, location.longitude, 1)
                                        ?.firstOrNull()
                                        ?.countryCode
                                    // Both the success callback and the error callback on this
                                    // path run on the main thread.
                                    withContext(Dispatchers.Main) {
                                    if (countryCode.isNullOrEmpty()) {
                                        onError(null, fusedLocationClient)
                                    } else {
                                        onCountryCodeAndLatLongReceived(
                                            countryCode,
                                            location.latitude,
                                            location.longitude
                                        )
                                    }
                                    }
                                } catch (e: Exception) {
                                    // Geocoder failures, such as an IOException when the service
                                    // is unavailable, reach onError on the main thread with the
                                    // exception attached.
                                    withContext(Dispatchers.Main) { onError(e, fusedLocationClient) }
                                }
                                }
                            }
                        }
                        .addOnFailureListener { exception ->
                            onError(exception, fusedLocationClient)
                        }
                }
            }
            .addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    // The exception's PendingIntent is wrapped for the StartIntentSenderForResult
                    // launcher held by the composable.
                    val resolution = exception.resolution
                    val request = IntentSenderRequest
                        .Builder(resolution)
                        .build()
                    onRequestGpsEnable(request)
                } else {
                    // Failures that cannot be resolved lose their exception; the caller only gets
                    // nulls.
                    onError(null, null)
                }
            }
    } catch (e: Exception) {
        onError(null, null)
    }
}

/**
 * Helper/wrapper to resolve country code from lat/lng using Geocoder,
 * translates ISO country code → phone dial code using CountryDialCodes,
 * and delivers it via callback.
 */
fun resolveCountryCode(
    context: Context,
    lat: Double,
    lng: Double,
    onSuccess: (phoneCode: String) -> Unit,
    onFailure: () -> Unit
) {
    Log.d("LocationHandler", "Resolving country code for lat=$lat, long=$lng")
    // Unlike the fetch path, onSuccess and onFailure are called on an IO thread here, so callers
    // that touch UI must switch threads themselves.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val geocoder = Geocoder(context, Locale.getDefault())
            val addresses = geocoder.getFromLocation(lat, lng, 1)
            Log.d("LocationHandler", "Geocoder result: $addresses")
            // A null address list, an empty list or a null country code all end up null here and
            // go to onFailure.
            val isoCode = addresses?.firstOrNull()?.countryCode
            if (isoCode.isNullOrEmpty()) {
                Log.w("LocationHandler", "Geocoder returned null or empty country code")
                onFailure()
                return@launch
            }

            // Translate ISO country code → phone dial code
            val phoneCode = CountryDialCodes.dialCodeFor(isoCode)

            Log.d("LocationHandler", "ISO=$isoCode → phone code=$phoneCode")
            // A null result from dialCodeFor is reported through onFailure, the same way as a
            // missing ISO code.
            if (phoneCode != null) {
                onSuccess(phoneCode)
            } else {
                onFailure()
            }
        } catch (e: Exception) {
            // Any exception, including Geocoder I/O errors, is reported through onFailure with no
            // details.
            onFailure()
        }
    }
}
