package app.dashboard.support

import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.ComposableLifecycle as LifecycleEventEffect
import app.startup.WebViewProgressDialog
import app.ui.common.logScreenViewEvent
import dimens.DimensionResources
import app.util.AppLogger
import app.widgets.CustomGradiantTopBar

@Composable
fun InAppWebScreenMiniApp(onBackClick: () -> Unit, url: String, title: String) {
    WebMainContentMiniApp(url, title, onBackClick)
}

@Composable
fun InAppWebScreenRouteMiniApp(locatorURL: String, title: String, onBackClick: () -> Unit) {
    InAppWebScreenMiniApp(onBackClick, locatorURL, title)
}

@Composable
private fun WebMainContentMiniApp(url: String, title: String, onBackClick: () -> Unit) {
    var loading by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Starts empty; the AndroidView factory sets it to the WebView actually shown, so back handling
    // and the lifecycle callbacks act on that one.
    var webView by remember { mutableStateOf<WebView?>(null) }

    // Returns through onBackClick only when there is no page history. goBackOrDestroy reports
    // false after goBack, so the screen stays open while the page can go back.
    BackHandler {
        if (goBackOrDestroy(webView)) {
            loadingState = true
            onBackClick()
        }
    }

    LifecycleEventEffect { _, event ->
        when (event) {
            // The WebView is destroyed on stop only once the screen has been left through back; a
            // plain backgrounding keeps the page alive.
            Lifecycle.Event.ON_STOP -> {
                if (loadingState) {
                    destroyWebView(webView)
                    loadingState = false
                }
            }

            // Destroy may run a second time after the stop or back path; destroyWebView catches
            // and logs any exception.
            Lifecycle.Event.ON_DESTROY -> destroyWebView(webView)
            else -> {}
        }
    }

    CustomGradiantTopBar(
        title = title, onBackClick = {
            loadingState = true
            onBackClick()
        }, tag = "backbutton") {
        AndroidView(factory = { ctx ->
            WebView(ctx).apply {
                webView = this
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Shows the progress dialog from page start until the page finishes or fails.
                webViewClient = MiniAppWebViewClient(setLoading = { newValue ->
                    loading = newValue
                })
                AppLogger.debug("TAG_APP_REDIR", "WebMainContent:webUrl.... $url ")
                settings.apply {
                    javaScriptCanOpenWindowsAutomatically = true
                    javaScriptEnabled = true
                    allowContentAccess = true
                    allowFileAccess = true
                    domStorageEnabled = true

                }
                // The WebView loads the URL once on creation; a later recomposition with a new url
                // does not reload it.
                loadUrl(url)
            }
        })
        Spacer(modifier = Modifier.height(DimensionResources.dp(20)))
    }

    if (loading) {
        WebViewProgressDialog()
    }

    logScreenViewEvent("$title MiniApp WebView Screen")
}

/**
 * Accepts null and does nothing in that case.
 */
private fun destroyWebView(webView: WebView?) {
    try {
        webView?.destroy()
    } catch (e: Exception) {
        AppLogger.error("Exception", e.message ?: "")
    }
}

// go back or destroy the webview
private fun goBackOrDestroy(webView: WebView?): Boolean {
    // Returns false after going back and true after destroying.
    return when {
        webView?.canGoBack() == true -> {
            webView.goBack()
            false
        }

        else -> {
            destroyWebView(webView)
            true
        }
    }
}

// Set when the user leaves the screen; the web view is then destroyed on the next stop.
var loadingState by mutableStateOf(false)
