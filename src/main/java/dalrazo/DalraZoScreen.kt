/*
 * Shows a titled screen that embeds a WebView for a given URL, and adds helpers for location
 * access and analytics. DalraZoRoute wraps DalraZoScreen in showCustomSnack and a back handler.
 * DalraZoScreen only builds DalraZoMainContent when the URL is non-empty. In DalraZoMainContent,
 * the WebViewClient callbacks write Compose state that shows or hides a progress dialog. The same
 * client sends main-frame navigation to other hosts outside the app. The location helpers check
 * permission first, then make a one-shot fused location request that reports either a
 * latitude/longitude pair or an exception.
 */
package dalrazo

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import app.chatbot.ChatBotWebInterface
import app.ui.common.logScreenViewEvent
import dimens.scaledDp
import app.resources.GptIds
import app.startup.WebViewProgressDialog
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.CustomGradiantTopBar
import app.widgets.showCustomSnack
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task

/**
 * Sends both the top bar's back icon and the system back press to the same onBackClick.
 */
@Composable
fun DalraZoRoute(
    pageTitle: String,
    webURL: String,
    deepLinkIdentifier: String,
    onBackClick: () -> Unit
) {
    showCustomSnack {
        DalraZoScreen(
            pageTitle = pageTitle,
            webURL = webURL,
            deepLinkIdentifier = deepLinkIdentifier,
            onBackClick
        )
    }

    BackHandler {
        onBackClick()
    }
}

@Composable
fun DalraZoScreen(
    pageTitle: String,
    webURL: String,
    deepLinkIdentifier: String,
    onBackClick: () -> Unit
) {
    // Runs before the empty check, so an empty URL is logged as well.
    AppLogger.log(
        "TAG_SIMOSA_CHAT_GPT_URL",
        "simosa chat url: $webURL"
    )

    // With an empty URL nothing is composed: no top bar, no WebView and no screen-view event.
    if (webURL.isNotEmpty()) {
        DalraZoMainContent(
            pageTitle, webURL, deepLinkIdentifier, onBackClick
        )
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun DalraZoMainContent(
    pageTitle: String,
    webURL: String,
    deepLinkIdentifier: String,
    onBackClick: () -> Unit
) {
    // Set by onPageStarted and cleared by onPageFinished inside the WebViewClient; each change
    // recomposes this function and toggles WebViewProgressDialog.
    var showProgressDialog by remember { mutableStateOf(false) }
    var showLocationPermissionDialog by remember { mutableStateOf(false) }
    var showLocationEnableDialog by remember { mutableStateOf(false) }

    // Used as an Activity when the JavaScript interface is built, so this composable must sit in
    // an Activity-hosted composition or that cast throws ClassCastException.
    val context = LocalContext.current
    // mutable state to hold the loaded URL
    var loadedUrl by remember { mutableStateOf(webURL) }

    // These values become the top bar's backClickTag and titleTag.
    val titleText = GptIds.getTitleText()
    val backButtonTag = GptIds.getBackButton()

    CustomGradiantTopBar(
        title = pageTitle,
        onIconClick = onBackClick,
        backClickTag = backButtonTag,
        titleTag = titleText,
        content = {
            // Use compose AndroidView to embed WebView into Compose layout
            AndroidView(
                factory = { ctx ->
                    val webView = WebView(ctx).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )

                        // This runs inside the factory, so cookies and the cache (disk files
                        // included, because of true) are cleared each time a new WebView is
                        // created.
                        AppUtils.clearCookies()
                        this.clearCache(true)
                        settings.javaScriptCanOpenWindowsAutomatically = true
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true

                        // Page scripts reach this object under the name appInterface.
                        val webInterface = ChatBotWebInterface(context as Activity)
                        addJavascriptInterface(webInterface, "appInterface")

                            loadDataWithBaseURL("", webURL, "text/html",  "UTF-8", "")
                            webChromeClient = object : WebChromeClient() {
                                // Returns a new 10x10 ARGB_8888 bitmap on each call; its pixels
                                // start zeroed, so the poster is fully transparent.
                                override fun getDefaultVideoPoster(): Bitmap {
                                    // Blank poster for video elements that have none
                                    return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
                                }
                            }
                            webViewClient = object : WebViewClient() {
                                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                                    super.onPageStarted(view, url, favicon)
                                    showProgressDialog = true
                                }

                                override fun onPageFinished(view: WebView?, url: String?) {
                                    super.onPageFinished(view, url)
                                    showProgressDialog = false
                                }

                                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                                    val url = request?.url ?: return false
                                    if (!request.isForMainFrame || request.isRedirect || url.host == Uri.parse(loadedUrl).host) return false
                                    // Other sites open outside the app, away from the page's app bridge
                                    AppUtils.openUrl(context, url.toString())
                                    return true
                                }
                            }

                            settings.javaScriptCanOpenWindowsAutomatically = true
                            settings.javaScriptEnabled = true
                            settings.allowContentAccess = false
                            settings.allowFileAccess = false
                            settings.domStorageEnabled = true
                            // loadedUrl is remembered without a key, so it keeps the first webURL
                            // even if a later composition passes a different one. The factory also
                            // runs only once per AndroidView.
                            loadUrl(loadedUrl)
                        }

                    webView
                }
            )
            Spacer(Modifier.height(scaledDp(20)))
        })

    // Shown only while a page load is in progress.
    if (showProgressDialog) {
        WebViewProgressDialog()
    }

    // Called on every composition of this function, including the recompositions caused by
    // showProgressDialog changes.
    logScreenViewEvent(AppConfig.dalraZoScreenName())
}

/**
 * Tapping outside the dialog and pressing Cancel both call onCancel. The confirm button only calls
 * onGoToSettings, so the caller must open settings itself.
 */
@Composable
fun PermissionDialog(
    onGoToSettings: () -> Unit, onCancel: () -> Unit
) {
    AlertDialog(
        onDismissRequest = { onCancel() }, confirmButton = {
            TextButton(onClick = onGoToSettings) {
                Text(
                    text = "Go to Settings"
                )
            }
        }, dismissButton = {
            TextButton(onClick = onCancel) {
                Text(
                    text = "Cancel"
                )
            }
        }, title = {
            Text("Permission Required")
        }, text = {
            Text("Location permission is required for this feature. Please grant permission in settings.")
        })
}

/**
 * True if either the fine or the coarse location permission is granted.
 */
fun hasLocationPermission(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(
        context, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
        context, Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}


/**
 * Each outcome reaches exactly one of the two callbacks. A missing permission fails synchronously,
 * while a task success or failure arrives through the listeners.
 */
fun fetchCurrentLocation(
    onGetCurrentLocationSuccess: (Pair<Double, Double>) -> Unit,
    onGetCurrentLocationFailed: (Exception) -> Unit,
    swLocation: Boolean = true,
    context: Context
) {
    val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    // swLocation true asks for high accuracy, and false asks for balanced power accuracy.
    val priority = if (swLocation) {
        Priority.PRIORITY_HIGH_ACCURACY
    } else {
        Priority.PRIORITY_BALANCED_POWER_ACCURACY
    }

    if (hasLocationPermission(context)) {
        // The CancellationTokenSource is not kept, so the request is never cancelled from here.
        val currentLocationTask: Task<Location> = fusedLocationClient.getCurrentLocation(
            priority,
            CancellationTokenSource().token
        )
        // A successful task can still deliver a null location; that case is reported as a failure
        // with the message "Location unavailable".
        currentLocationTask.addOnSuccessListener { location: Location? ->
            if (location != null) {
                onGetCurrentLocationSuccess(location.latitude to location.longitude)
            } else {
                onGetCurrentLocationFailed(Exception("Location unavailable"))
            }
        }.addOnFailureListener { exception ->
            onGetCurrentLocationFailed(exception)
        }
    } else {
        // No location request is made; the caller gets a SecurityException at once.
        onGetCurrentLocationFailed(SecurityException("Location permission not granted"))
    }
}

/**
 * Passes the five strings to AnalyticsLogger.logSessionEvent unchanged and in the same order.
 */
internal fun trackEvent(
    uxDnaEvent: String,
    cmsID: String,
    loginStatus: String,
    popupID: String,
    clickPopupButton: String,
) {
    AnalyticsLogger.logSessionEvent(
        uxDnaEvent,
        cmsID,
        loginStatus,
        popupID,
        clickPopupButton
    )
}
