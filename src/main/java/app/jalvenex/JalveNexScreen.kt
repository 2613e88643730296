package app.jalvenex

import android.Manifest
import android.app.Activity
import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.dallalia.AuthTokens
import com.galbenia.dallalia.DallaLia
import checker.GpsStatusChecker
import app.location.ensurePermissions
import unnamed.requestLastLocation
import app.util.AppLogger
import app.util.RootValues
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

@Composable
fun JalveNexRouteRevamp(
    groupId: String,
    tilesListItem: TilesListItem?,
    onBackClick: (String) -> Unit,
) {

    Box(
        Modifier
            .background(Color.Transparent)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        JalveNexScreenRevamp(
            groupId,
            tilesListItem,
            onBackClick = onBackClick,
        )
    }

}

/* ===========================================================================
   CONTENT: Holds ViewModel, location, deep link and DallaLia
   =========================================================================== */
@Composable
fun JalveNexScreenRevamp(
    groupId: String,
    tilesListItem: TilesListItem?,
    onBackClick: (String) -> Unit

) {
    val context = LocalContext.current
    val viewModel: FeedLoginViewModel = hiltViewModel()
    val notificationRouter = viewModel.notificationRouter
    val loginResponseState by viewModel.loginState.collectAsStateWithLifecycle()


    // Held across recompositions; filled once from RootValues on first composition and passed to
    // DallaLia, with null sent as an empty string.
    var dallaLiaUrl by remember {
        mutableStateOf<String?>(null)
    }
    var notificationPayload by remember {
        mutableStateOf<String?>(null)
    }
    var location by remember { mutableStateOf<Location?>(null) }
    // Set when a location is asked for below, so the login waits for it
    var locationAsked by remember { mutableStateOf(false) }
    // Set once DallaLia has reported back, so disposing does not report it again
    var backClickHandled by remember { mutableStateOf(false) }

    /* ===========================================================================
       EFFECTS: Location, Login & Deep Link
       =========================================================================== */
    LaunchedEffect(Unit) {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        // Location is only requested once permissions are granted and GPS is on; otherwise
        // location stays null.
        ensurePermissions(context, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), null
        ) {
            if (GpsStatusChecker.isGpsEnabled(context)) {
                locationAsked = true
                requestLastLocation(
                    fusedLocationClient = fusedLocationClient,
                    locationRequest = locationRequest,
                    onLocationReceived = { receivedLocation ->
                        AppLogger.log("SIMOSA_FEED","Location Received $receivedLocation")
                        location = receivedLocation
                    }
                )
            }
        }
    }

    LaunchedEffect(Unit) {
        dallaLiaUrl = RootValues.getInstance().dallaLiaShareUrl
        notificationPayload = RootValues.getInstance().notificationPayload

        AppLogger.log("SIMOSA_FEED","notificationPayload  notificationPayload->$notificationPayload dallaLiaShareURL->$dallaLiaUrl")
        // When a location was asked for, the login waits up to 5 seconds for it, so the request
        // carries it; otherwise it runs at once without one.
        if (locationAsked) withTimeoutOrNull(5_000) { snapshotFlow { location }.first { it != null } }
        viewModel.login(null, location)
    }

    /**
     * Clears deep link when JalveNexScreen is disposed.
     */
    DisposableEffect(Unit) {
        onDispose {

            // Global deep link state is cleared when the screen leaves, so a later visit does not
            // replay the same deep link or payload.
            RootValues.getInstance().deepLink = null
            RootValues.getInstance().notificationPayload = null
            RootValues.getInstance().tilesItem = null
            AppLogger.log(
                "SIMOSA_FEED","Cleared deepLink & notificationPayload"
            )

            val activity = context as? Activity

            // Reports back only when DallaLia has not already done so and the activity is not
            // finishing, so onBackClick fires once per exit.
            if(!backClickHandled &&
                activity?.isFinishing != true){
                onBackClick("")
            }

        }
    }

    // DallaLia is shown only once login has produced a result and the tile carries a web URL;
    // until then nothing is drawn inside the box.
    loginResponseState?.let { loginData ->

        tilesListItem?.webUrl?.let {

            val auth = loginData

            AppLogger.log("SIMOSA_FEED","deeplink parms  -> ${tilesListItem.deeplinkParams}")

            DallaLia(
                authTokens = AuthTokens(
                    accessToken = auth.access_token ?: "",
                    refreshToken = loginData.refresh_token ?: ""
                ),
                dallaLiaBaseURL = tilesListItem.webUrl ?: "",
                deepLink = tilesListItem.deeplinkParams ?: "",
                onResult = {
                    backClickHandled = true
                    onBackClick("")
                },
                router = notificationRouter,
                dallaLiaShareURL = dallaLiaUrl ?: "",
                notificationPayload = notificationPayload

            )
        }
    }
}

/**
 * High accuracy updates every 10000 ms, but never faster than one per 5000 ms; a second
 * file-private copy with the same settings exists in WebViewCleaner.kt.
 */
private val locationRequest= LocationRequest.Builder(
    Priority.PRIORITY_HIGH_ACCURACY,
    10000L // ⚡ update every 10 sec
).apply {
    setMinUpdateIntervalMillis(5000L) // ⚡ at least 5 sec between updates
}.build()
