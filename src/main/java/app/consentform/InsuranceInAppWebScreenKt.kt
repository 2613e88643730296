/*
 * Shows an insurance web page in a Compose screen under a gradient top bar, hosting a WebView
 * through AndroidView. The route wraps the screen and forwards back presses. The content keeps the
 * WebView, a loading flag and a reported flag in remembered state, and hands both flags to
 * InsuranceWebViewClient, which flips them as pages load. A back press first steps back through
 * the WebView history and leaves the screen only when no history remains. Before leaving, it sets
 * the shared loading state so that the following ON_STOP destroys the WebView.
 */
package app.consentform

import android.graphics.Color
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import app.analytics.AppConfig
import app.analytics.Analytics
import app.dashboard.LifecycleEventEffect
import app.dashboard.support.getLoadingState
import app.dashboard.support.setLoadingState
import app.startup.WebViewProgressDialog
import app.ui.common.logScreenViewEvent
import app.util.AppLogger
import app.widgets.CustomGradiantTopBar
import app.widgets.showCustomSnack
import dimens.scaledDimension
import java.net.URLDecoder

@Composable
fun InsuranceInAppWebScreen(
    identifier: String, onBackClick: () -> Unit, url: String, title: String
) {
    WebMainContent(
        identifier = identifier, url = url, title = title, onBackClick = onBackClick
    )
}

/**
 * locatorURL becomes the page address and title stays encoded until WebMainContent decodes it.
 */
@Composable
fun InsuranceInAppWebScreenRoute(
    identifier: String, locatorURL: String, title: String, onBackClick: () -> Unit,
) {
    showCustomSnack {
        InsuranceInAppWebScreen(
            title = title, url = locatorURL, identifier = identifier,
            onBackClick = onBackClick
        )
    }

    BackHandler {
        onBackClick()
    }
}

@Composable
private fun WebMainContent(
    identifier: String, url: String, title: String, onBackClick: () -> Unit
) {
    // Written by InsuranceWebViewClient: true from onPageStarted until a load finishes or fails,
    // and while true WebViewProgressDialog is shown.
    val isLoading = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // This initial instance is replaced inside the AndroidView factory, so back handling and
    // lifecycle cleanup act on the WebView actually displayed.
    val mWebView = remember { mutableStateOf(WebView(context)) }
    // Becomes true once the first load result is sent to analytics, so later navigations or
    // reloads send nothing more.
    val reported = remember { mutableStateOf(false) }

    // The title arrives URL-encoded, so "Home%20Cover" decodes to "Home Cover". The decoded text
    // is both the bar title and the currentUrl the client reports.
    val parsedAddress = URLDecoder.decode(title, "UTF-8")

    BackHandler {
        // goBackInWebView returns false after stepping back in history, so onBackClick runs only
        // when the WebView has nothing left to go back to.
        if (goBackInWebView(mWebView.value)) {
            // Set before leaving so that the ON_STOP branch below knows to destroy the WebView.
            setLoadingState(true)
            onBackClick()
        }
    }

    LifecycleEventEffect { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroyWebView(mWebView.value)
        } else if (event == Lifecycle.Event.ON_STOP) {
            // The WebView is destroyed on stop only when a back action set the shared loading
            // state, so a stop for any other reason keeps the page. The flag is then cleared so
            // this happens once.
            if (getLoadingState()) {
                destroyWebView(mWebView.value)
                setLoadingState(false)
            }
        }
    }

    // The top-bar back click leaves at once, without stepping through the WebView history.
    CustomGradiantTopBar(shape = RoundedCornerShape(0, 0, 0, 0), titleString = parsedAddress, onClick = {
        setLoadingState(true)
        onBackClick()
    }) {

        AndroidView(factory = { context ->
            AppLogger.logDebug("TAG_INSURANCE_URL", "insurance url: $url")
            mWebView.value = WebView(context)
            mWebView.value.apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundColor(Color.TRANSPARENT)
                // The client gets the same MutableState objects, so its writes drive the progress
                // dialog and the reported check here.
                webViewClient = InsuranceWebViewClient(
                    loadingState = isLoading,
                    identifier = identifier,
                    currentUrl = parsedAddress, reported
                )
                AppLogger.logDebug("TAG_APP_REDIR", "WebMainContent:webUrl.... " + url + " ")
                // These settings are applied before loadUrl so that the first load already runs
                // with JavaScript and DOM storage enabled.
                settings.apply {
                    javaScriptCanOpenWindowsAutomatically = true
                    javaScriptEnabled = true
                    allowContentAccess = true
                    allowFileAccess = true
                    domStorageEnabled = true
                }
                loadUrl(url)
            }
        })

        Spacer(modifier = Modifier.height(scaledDimension(20)))

        // webview screen log event
        logScreenViewEvent(
            screenName = AppConfig.insuranceScreenName(),
        )
    }

    if (isLoading.value) {
        WebViewProgressDialog()
    }
}

/**
 * It sets main content loading
 */
internal fun setLoading(loadingState: MutableState<Boolean>, loading: Boolean) {
    loadingState.value = loading
}

/**
 * It gets main content loading
 */
internal fun isLoading(loadingState: MutableState<Boolean>) = loadingState.value

/**
 * It sets sent state
 */
internal fun setSentState(isSent: MutableState<Boolean>, isState: Boolean) {
    isSent.value = isState
}

/**
 * It sends the load result to analytics
 */
internal fun sendResult(identifier: String, status: String, currentUrl: String, isSuccess: String) {
    Analytics.logInsuranceEvent(
        serverUrl = currentUrl,
        identifier = identifier,
        status = status,
        isSuccess = isSuccess
    )
}

/**
 * It destroys webview view
 */
private fun destroyWebView(mWebView: WebView?) {
    // A null WebView is ignored, and a failing destroy is only logged, using an empty message when
    // the exception has none.
    if (mWebView != null) {
        try {
            mWebView.destroy()
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }
}

/**
 * It goes back in web view
 */
private fun goBackInWebView(mWebView: WebView?): Boolean {
    // It returns false after navigating back, meaning the back press was consumed, and returns
    // true when there is no WebView or no history.
    if (mWebView != null && mWebView.canGoBack()) {
        mWebView.goBack()
        return false
    }

    return true
}
