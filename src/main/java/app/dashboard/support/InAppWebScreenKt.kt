/*
 * Shows a web page inside the app under a gradient top bar, with a progress dialog while pages
 * load. The WebView sits in a MutableState, so the back handler, the AndroidView factory and the
 * disposal effect all act on the same instance. The factory replaces that instance with a freshly
 * configured view and loads the URL. System back first walks the web history and leaves the screen
 * only when none is left.
 */
package app.dashboard.support

import androidx.activity.compose.BackHandler
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.startup.WebViewProgressDialog
import app.ui.common.logScreenViewEvent
import app.util.AppLogger
import app.widgets.CustomGradiantTopBar
import dimens.scaledDp

/**
 * Module-level flag shared by every caller of the two functions below, separate from the
 * per-screen loading state in WebMainContent; leaving the screen sets it true and disposal sets it
 * false.
 */
private val loadingState = mutableStateOf(false)

fun setLoadingState(isLoading: Boolean) {
    loadingState.value = isLoading
}

fun getLoadingState(): Boolean {
    return loadingState.value
}

@Composable
fun InAppWebScreen(
    onBackClick: () -> Unit,
    url: String,
    title: String
) {
    WebMainContent(url, title, onBackClick)
}

@Composable
fun InAppWebScreenRoute(locatorURL: String, title: String, onBackClick: () -> Unit) {
    InAppWebScreen(
        onBackClick = onBackClick,
        url = locatorURL,
        title = title,
    )
}

@Composable
private fun WebMainContent(
    url: String,
    title: String,
    onBackClick: () -> Unit
) {
    // Controls the progress dialog; it changes only through the setLoading callback that
    // InAppWebViewClient calls on page start, finish and errors.
    var loading by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The factory swaps in a new WebView, so code must read .value each time rather than keep an
    // earlier reference.
    val mWebView = remember { mutableStateOf(WebView(context)) }

    BackHandler {
        handleBackPress(mWebView, onBackClick)
    }

    // Keyed on Unit, so it runs once while the screen is in composition, and its dispose tears
    // down the WebView when the screen leaves.
    DisposableEffect(Unit) {
        createWebViewDisposable(mWebView)
    }

    CustomGradiantTopBar(
        shape = RoundedCornerShape(0, 0, 0, 0),
        label = title,
        onBackButtonClick = { onBackButtonClick(onBackClick) },
        backButtonTag = "backbutton"
    ) {
        WebViewContent(
            url = url,
            mWebView = mWebView,
            setLoading = { loading = it }
        )
    }

    if (loading) {
        WebViewProgressDialog()
    }

    // Runs on every recomposition, for example each time loading toggles, with a name built from
    // the title such as "Help InApp WebView Screen".
    logScreenViewEvent(
        screenName = "$title InApp WebView Screen"
    )
}

private fun handleBackPress(mWebView: MutableState<WebView>, onBackClick: () -> Unit) {
    // A false result means goBack was already called, so the screen stays open.
    if (tryGoBack(mWebView.value)) {
        setLoadingState(true)
        onBackClick()
    }
}

private fun createWebViewDisposable(mWebView: MutableState<WebView>): DisposableEffectResult {
    return WebViewDisposable(mWebView)
}

private fun onBackButtonClick(onBackClick: () -> Unit) {
    setLoadingState(true)
    onBackClick()
}

@Composable
private fun WebViewContent(
    url: String,
    mWebView: MutableState<WebView>,
    setLoading: (Boolean) -> Unit
) {
    // With no update block, the factory runs only when the view is first created, so the url is
    // loaded only then.
    AndroidView(factory = { context ->
        createWebView(mWebView, url, setLoading, context)
    })
    Spacer(
        modifier =
            Modifier.height(
                scaledDp(20)
            )
    )
}

private fun createWebView(
    mWebView: MutableState<WebView>,
    url: String,
    setLoading: (Boolean) -> Unit,
    context: Context
): WebView {
    // Destroys the WebView made by remember, so only the instance built here is live and is stored
    // back for disposal.
    mWebView.value.destroy()
    mWebView.value = WebView(context)
    mWebView.value.apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setBackgroundColor(Color.TRANSPARENT)
        // Page start, finish and error events reach the loading flag through this client.
        webViewClient = InAppWebViewClient(setLoading)
        AppLogger.d("TAG_APP_REDIR", "WebMainContent:webUrl.... $url ")

        with(settings) {
            setJavaScriptCanOpenWindowsAutomatically(true)
            setJavaScriptEnabled(true)
            setAllowContentAccess(true)
            setAllowFileAccess(true)
            setDomStorageEnabled(true)
        }
        loadUrl(url)
    }
    return mWebView.value
}

/**
 * One try block covers every step, so an exception skips the rest, including destroy, and is only
 * logged; null input does nothing.
 */
fun disposeWebView(mWebView: WebView?) {
    try {
        mWebView?.apply {
            clearHistory()
            clearCache(true)
            loadUrl("about:blank")
            onPause()
            removeAllViews()
            destroy()
        }
    } catch (e: Exception) {
        AppLogger.e("Exception", e.message ?: "")
    }
}

// Navigates back inside the WebView when possible; returns true only when there is no page history left.
private fun tryGoBack(mWebView: WebView?): Boolean {
    return if (mWebView != null && mWebView.canGoBack()) {
        mWebView.goBack()
        false
    } else {
        true
    }
}
