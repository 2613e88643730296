/*
 * Shows a web page in a WebView under a gradient top bar, with a progress dialog over it while a
 * page loads. BelviLinRoute wraps BelviLinScreen in the snack host and sends the device back
 * button to onBackClick. BelviLinScreen renders content only for a non-empty URL.
 * BelviLinMainContent creates two remembered flags, loading and reported, and hands both to
 * BelviLinWebViewClient. The client changes them through the internal helpers below, and the
 * loading flag drives the dialog. logBelviLinEvent passes a load outcome through to
 * AnalyticsLogger.
 */
package belvilin.web

import app.analytics.AnalyticsLogger
import app.util.AppUtils
import app.analytics.AppConfig
import app.chatbot.ChatBotWebInterface
import dimens.dp
import app.resources.BelviLinKeys
import app.startup.WebViewProgressDialog
import app.ui.common.logScreenViewEvent
import app.widgets.CustomGradiantTopBar
import app.widgets.showCustomSnack
import android.app.Activity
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
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun BelviLinMainContent(
    pageTitle: String,
    webURL: String,
    deepLinkIdentifier: String,
    onBackClick: () -> Unit
) {
    // The client sets this true when a page starts and false when it finishes or fails. Reading it
    // at the dialog check recomposes this function on each change, and remember keeps the value
    // across those recompositions.
    val loadingState = remember { mutableStateOf(false) }
    // Stays true once a load outcome has been logged. Being remembered, a recomposition does not
    // reset it and cause a second report.
    val reportedState = remember { mutableStateOf(false) }
    CustomGradiantTopBar(
        pageTitle = pageTitle,
        onBack = onBackClick,
        content = {
            AndroidView(factory = { context ->
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setBackgroundColor(Color.TRANSPARENT)
                    // Cookies and cache are wiped before any load, so the page starts without data
                    // from an earlier session.
                    AppUtils.clearCookies()
                    clearCache(true)
                    settings.javaScriptCanOpenWindowsAutomatically = true
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    val activity = context as Activity
                    // Page scripts can reach ChatBotWebInterface as appInterface. The cast above
                    // throws ClassCastException if the composable is hosted by a context that is
                    // not an Activity.
                    this.addJavascriptInterface(ChatBotWebInterface(activity), "appInterface")
                    this.loadDataWithBaseURL("", webURL, "text/html", "UTF-8", "")
                    webChromeClient = BelviLinWebChromeClient()
                    // The client is installed before loadUrl, so the start, finish and error
                    // callbacks of that load update the shared flags.
                    webViewClient = BelviLinWebViewClient(loadingState,deepLinkIdentifier, webURL,onBackClick, reportedState)
                    settings.javaScriptCanOpenWindowsAutomatically = true
                    settings.javaScriptEnabled = true
                    settings.allowContentAccess = false
                    settings.allowFileAccess = false
                    settings.domStorageEnabled = true
                    // AndroidView runs this factory once when the view is created, so
                    // recompositions do not reload the page.
                    loadUrl(webURL)
                }
            })
            Spacer(modifier = Modifier.height(height = dp(20)))
        },
        doneButtonTitle = BelviLinKeys.getBelviLinBackButton(),
        titleTag = BelviLinKeys.getBelviLinTitleText(),
        shape = RoundedCornerShape(0, 0, 0, 0)
    )
    if (loadingState.value) {
        WebViewProgressDialog()
    }

    // Runs on every composition of this function, including the ones triggered by loadingState
    // changes.
    logScreenViewEvent(AppConfig.belviLinScreenName())
}
@Composable
fun BelviLinRoute(
    pageTitle: String,
    webURL: String,
    deepLinkIdentifier: String,
    onBackClick: () -> Unit
) {


    showCustomSnack {
        BelviLinScreen(pageTitle, webURL, deepLinkIdentifier,onBackClick)
    }
    // The device back button invokes onBackClick.
    BackHandler {
        onBackClick()
    }
}

@Composable
fun BelviLinScreen(
    pageTitle: String,
    webURL: String,
    deepLinkIdentifier: String,
    onBackClick: () -> Unit
) {

    // With an empty URL nothing is composed: there is no top bar, no web view and no screen-view
    // log.
    if(webURL.isNotEmpty())
    {
        BelviLinMainContent(pageTitle, webURL,deepLinkIdentifier,onBackClick)
    }


}

internal fun setLoadingState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Read by the client before logging so that only one outcome is sent per screen.
 */
internal fun isLoadReportedState(state: MutableState<Boolean>) = state.value

internal fun setLoadReportedState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Entry point used by the web view client. It passes all five values unchanged through trackEvent
 * to AnalyticsLogger.logSessionEvent.
 */
internal fun logBelviLinEvent(
    screenName: String,
    deepLinkIdentifier: String,
    webURL: String,
    status: String,
    extra: String
) {
    trackEvent(screenName, deepLinkIdentifier, webURL, status, extra)
}

private fun trackEvent(
    screenName: String,
    deepLinkIdentifier: String,
    webURL: String,
    status: String,
    extra: String
) {
    AnalyticsLogger.logSessionEvent(screenName, deepLinkIdentifier, webURL, status, extra)
}
