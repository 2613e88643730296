/*
 * Compose screen that shows a URL in an embedded WebView under a gradient top bar. It shows a
 * progress dialog while GarveVoWebViewClient reports loading, and sends the load result to
 * analytics through trackWebResult. A back press first steps back through the WebView's history.
 * The screen is left only when there is no history or the top bar close is pressed, and leaving
 * sets the top-level pageFinishedState. Lifecycle events then release the WebView: ON_DESTROY
 * always does, while ON_STOP does only when that flag is set and then clears it. The flag is one
 * top-level state, so every instance of this screen shares it.
 */
package app.dashboard.support

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import app.analytics.Analytics
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.ComposableLifecycle as LifecycleEventEffect
import app.startup.WebViewProgressDialog
import dimens.scaledDp
import app.util.AppLogger
import app.widgets.CustomGradiantTopBar

/**
 * Read by the ON_STOP handler; since the backing state is top-level, all screens see the same
 * value.
 */
val isPageFinished: Boolean
    get() = pageFinishedState.value

// Set when the screen is closed; the next ON_STOP then releases the WebView.
private val pageFinishedState: MutableState<Boolean> = mutableStateOf(false)
/**
 * Called with true when the screen is left, and with false once the WebView has been destroyed on
 * ON_STOP.
 */
fun setPageFinished(value: Boolean) {
    pageFinishedState.value = value
}


/**
 * A null reference does nothing, and exceptions from destroy are logged and swallowed so the
 * lifecycle callback does not fail on them.
 */
private fun destroyWebView(webView: WebView?) {
    try {
        webView?.destroy()
    } catch (e: Exception) {
        AppLogger.error("Exception", e.message ?: "")
    }
}

/**
 * Returns true when the caller should leave the screen. With history it steps back one page and
 * returns false; on the first page, or with no WebView yet, it returns true.
 */
private fun tryGoBack(webView: WebView?): Boolean {
    return if (webView?.canGoBack() == true) {
        webView.goBack()
        false
    } else {
        true
    }
}

/**
 * The parameter order differs from logBundleUsage, which takes linkText first.
 */
fun trackWebResult(
    screen: String?,
    section: String?,
    linkText: String?,
    result: String?,
    message: String?
) {
    Analytics.logBundleUsage(linkText, screen, section, result, message)
}

@Composable
fun InAppWebGarveVoScreenRoute(
    screen: String?, section: String?, component: String?,locatorURL:String, onBackClick: () -> Unit
) {
    val url= locatorURL
    InAppWebGarveVoScreen(screen, section, component, onBackClick, url)
}

@Composable
fun InAppWebGarveVoScreen(
    screen: String?,
    section: String?,
    component: String?,
    onBackClick: () -> Unit,
    url: String
) {
    WebGarveVoMainContent(
        screen = screen,
        section = section,
        component = component, url = url, onBackClick = onBackClick
    )

}

@Composable
private fun WebGarveVoMainContent(
    screen: String?,
    section: String?,
    component: String?,
    url: String,
    onBackClick: () -> Unit
) {

    // Shared with the client, which toggles it from page callbacks; it drives the progress dialog
    // at the bottom.
    val isLoading = remember { mutableStateOf(false) }
    val title = component

    val mContext = LocalContext.current
    // Starts empty; the AndroidView factory below sets it, so the lifecycle
    // handlers release the one actually on screen.
    val webViewRef = remember { mutableStateOf<WebView?>(null) }
    // Remembered without keys, so the outcome is reported once per composition, not once per page
    // navigated inside the WebView.
    val isReported = remember { mutableStateOf(false) }



    // The lambda reads webViewRef when it runs, so it sees the view that the factory sets later.
    val onBack = remember(onBackClick) {{
        if (tryGoBack(webViewRef.value)) {
            setPageFinished(true)
            onBackClick()
        }
    }}
    BackHandler(onBack = onBack)

    LifecycleEventEffect { _, event ->
        when (event) {
            // Destroys on ON_DESTROY whether or not the screen was closed.
            Lifecycle.Event.ON_DESTROY -> destroyWebView(webViewRef.value)
            Lifecycle.Event.ON_STOP -> {
                // A stop while the screen is still open, such as the app going to the background,
                // keeps the WebView for when the user returns.
                if (isPageFinished) {
                    destroyWebView(webViewRef.value)
                    setPageFinished(false)
                }
            }
            else -> {}
        }
    }

    AppLogger.debug(
        "TAG_APP_REDIR", "WebMainContent:Title.... $title "
    )

    // Closing from the top bar skips the WebView history and leaves at once.
    val onClose = remember(onBackClick) {{
        setPageFinished(true)
        onBackClick()
    }}
    CustomGradiantTopBar(onClick = onClose, title = title ?: "") {
        // Keyed on every value the created WebView and its client capture.
        val mFactory = remember(
            screen,
            section,
            component,
            url
        ) {
            { mContext: Context ->
                webViewRef.value = WebView(mContext)
                val mWebView = webViewRef.value!!
                mWebView.layoutParams = (ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))
                // The client is attached before loadUrl, so the first page's start and finish
                // reach the shared loading and report states.
                mWebView.webViewClient = GarveVoWebViewClient(
                    loadingState = isLoading,
                    screen = screen,
                    section = section,
                    component = component,
                    reportedState = isReported
                )
                AppLogger.debug(
                    "TAG_APP_REDIR", "WebMainContent:webUrl.... $url "
                )
                mWebView.settings.javaScriptCanOpenWindowsAutomatically = true
                mWebView.settings.javaScriptEnabled = true
                mWebView.settings.allowContentAccess = true
                mWebView.settings.allowFileAccess = true
                mWebView.settings.domStorageEnabled = true
                // The URL is loaded only inside the factory, that is, when the view is created.
                mWebView.loadUrl(url)
                mWebView
            }
        }

        AndroidView(factory = mFactory)

        Spacer(modifier = Modifier.height(scaledDp(20)))
    }

    // Drawn after the top bar, so the dialog appears over the page while loading.
    if (isLoading.value) {
        WebViewProgressDialog()
    }

}
