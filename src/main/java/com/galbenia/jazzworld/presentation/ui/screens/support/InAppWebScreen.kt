package com.galbenia.jazzworld.presentation.ui.screens.support

import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import app.startup.WebViewProgressDialog
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.ComposableLifecycle
import app.util.AppLogger
import dimens.Dimens

/**
 * File-level state shared by every screen instance; a flag left true makes the next ON_STOP
 * destroy the WebView.
 */
private val backPressedState = mutableStateOf(false)

@Composable
fun InAppWebScreenRoute(
    locatorURL: String,
    title: String,
    onBackClick: () -> Unit
) {
    InAppWebScreen(onBackClick,locatorURL,title)
}

@Composable
fun InAppWebScreen(
    onBackClick: () -> Unit,
    url:String,
    title:String
){
    WebMainContent(url,title,onBackClick)
}
@Composable
private  fun WebMainContent(
    webUrl: String,
    title: String,
    onBackClick: () -> Unit
) {
    val isLoading = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Placeholder so BackHandler and lifecycle callbacks have a reference before the factory runs;
    // the factory destroys it and replaces it with the view actually shown.
    var webView by remember { mutableStateOf(WebView(context)) }

    BackHandler {
        // handleBackPress returns false after an in-page goBack, so onBackClick runs only when
        // leaving the screen.
        if (handleBackPress(webView)) {
            // Flag that we are leaving to trigger destroy in ON_STOP
            setBackPressed(true)
            onBackClick()
        }
    }


    // Lifecycle-based destroy handling using ON_STOP
    ComposableLifecycle(
        onEvent =  { _, event ->
            when (event) {
                // ON_DESTROY destroys unconditionally; ON_STOP destroys only after a back
                // navigation, so backgrounding the app keeps the page alive.
                Lifecycle.Event.ON_DESTROY -> destroyWebView(webView)
                Lifecycle.Event.ON_STOP -> {
                    // Only destroy when a back navigation triggered our onBackClick
                    if (isBackPressed()) {
                        destroyWebView(webView)
                        // Reset so a later ON_STOP without back navigation does not destroy the
                        // view.
                        setBackPressed(false)
                    }
                }

                else -> {}
            }
        }
    )

    // Top-bar back sets the flag and leaves without stepping back through web history.
    val onBackAction = remember(onBackClick) { { setBackPressed(true); onBackClick() } }
    customGradiantTopBar(
        title = title,
        onBackClick = onBackAction,

        content = {
            AndroidView(
                factory = {
                    destroyWebView(webView)
                    webView = WebView(it).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // The client toggles isLoading, which shows or hides the progress dialog
                        // below.
                        webViewClient = LoadStateWebViewClient(isLoading)
                        AppLogger.log("TAG_APP_REDIR", "WebMainContent:webUrl.... $webUrl ")
                        settings.javaScriptCanOpenWindowsAutomatically = true
                        settings.javaScriptEnabled = true
                        settings.allowContentAccess = false;
                        settings.allowFileAccess = false;
                        settings.domStorageEnabled = true;
                        // Load starts only once, when the factory creates the view; later
                        // recompositions do not reload webUrl.
                        loadUrl(webUrl)

                    }
                    webView
                }
            )
            Spacer(modifier = Modifier.height(Dimens.dimension(20)))
        }
    )
    if (isLoading.value) {
        WebViewProgressDialog()
    }

}


internal fun setLoadingState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun destroyWebView(webView: WebView?) {
    destroyWebViewSafely(webView)
}

/**
 * Returns false when the back press stays within web history; a null view means nothing to intercept.
 */
internal fun handleBackPress(webView: WebView?): Boolean {
    // === Case 1: WebView not rendered yet OR already destroyed
    if (webView == null ) {
        return true // allow back, nothing to intercept
    } else {
        // === Case 2: WebView rendered, go back inside web OR destroy if needed ===
        return goBackOrDestroy(webView)
    }
}

private fun destroyWebViewSafely(webView: WebView?) {
    try {
        webView?.destroy()
    } catch (e: Exception) {
        // A null message is logged as an empty string.
        AppLogger.logError("Exception", e.message?:"")
    }

}

/**
 * With no history the view is destroyed before the caller navigates away.
 */
private fun goBackOrDestroy(webView: WebView?): Boolean {
    return if (webView?.canGoBack() == true) {
        webView.goBack()
        false // intercept back
    } else {
        destroyWebViewSafely(webView)
        true // allow back since nothing to navigate
    }
}

internal fun isBackPressed(): Boolean = backPressedState.value
internal fun setBackPressed(value: Boolean) { backPressedState.value = value }
