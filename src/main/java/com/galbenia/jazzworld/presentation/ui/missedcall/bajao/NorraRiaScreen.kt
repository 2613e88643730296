/*
 * Shows a mini app as a full-screen WebView under a gradient top bar, driven by the tile read from
 * RootValues. NorraRiaScreen owns a WebView state that starts empty. The AndroidView factory in
 * BajaoMainContent fills that state, and the back handling reads it to either step back in web
 * history or destroy the view before leaving. The factory builds the request headers from the
 * tile's deeplinkParams JSON, registers the JavaScript interface and then loads the URL. The
 * WebViewClient callbacks flip a loading flag that decides whether the progress dialog is shown.
 */
package com.galbenia.jazzworld.presentation.ui.missedcall.bajao

import app.util.RootValues
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.miniapp.MiniAppModel
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import app.widgets.showCustomSnack
import app.startup.WebViewProgressDialog
import app.ui.common.logScreenViewEvent
import com.galbenia.jazzworld.usecase.miniapps.bajao.NorraRiaActivity
import dimens.Dimens
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.shared.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import kotlinx.coroutines.launch

/**
 * Entry point for navigation; it only wraps the screen in showCustomSnack and passes the back
 * callback through unchanged.
 */
@Composable
fun NorraRiaRoute(
    onBackClick: () -> Unit
) {
    showCustomSnack {
        NorraRiaScreen(onBackClick = onBackClick)
    }
}

@Composable
fun NorraRiaScreen(
    onBackClick: () -> Unit
) {
    // Read once and kept across recompositions, so a later change to RootValues' miniAppTile does
    // not reach an already shown screen.
    val tileItem = remember { RootValues.getInstance().miniAppTile }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Starts empty. The AndroidView factory later sets it to the displayed web view.
    val webViewState = remember { mutableStateOf<WebView?>(null) }
    BajaoMainContent(onBackClick = onBackClick, tileItem = tileItem, webViewState = webViewState)
    BackHandler {
        coroutineScope.launch {
            // Nothing here suspends; onBackClick runs only after handleWebViewBack found no
            // history and destroyed the view.
            if (!handleWebViewBack(webViewState.value)) {
                onBackClick()
            }
        }
    }

    // Sends the screen-view analytics event built by AnalyticsEvents3.bajaoScreenEvent().
    logScreenViewEvent(AnalyticsEvents3.bajaoScreenEvent())

}

/**
 * Owns the loading flag and builds the WebView once through the AndroidView factory; the title and
 * play-store link are remembered so recompositions do not recompute them.
 */
@Composable
private fun BajaoMainContent(
    onBackClick: () -> Unit,
    tileItem: TilesListItem?,
    webViewState: MutableState<WebView?>,
) {
    val playStoreUrl = remember { "https://bajaoapp.page.link/9YBm" }
    val context = LocalContext.current
    val newWebTitle = remember {
        resolveTitle(tileItem, context)
    }

    // Starts false, so no dialog shows before the first onPageStarted callback.
    val isLoadingState = remember { mutableStateOf(false) }

    // The top-bar button destroys the WebView before calling onBackClick, the same release that
    // the system back press performs once the history is empty.
    customGradiantTopBar(
        title = newWebTitle,
        onButtonClick = {
            destroyWebView(webViewState.value)
            onBackClick()
        },
        content = {
        AndroidView(
            factory = { ctx ->
                val webView = WebView(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Runs on every factory call before any load, so each opening starts without
                    // cookies or cached files from an earlier session.
                    Tools.clearCookies()
                    clearCache(true)
                    settings.javaScriptCanOpenWindowsAutomatically = true
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // Points the shared state at the web view that is actually shown, so back
                    // handling acts on the visible page.
                    webViewState.value = this

                    // Always sent with the load; the tile's parameters are added next to it only
                    // when Tools.hasValue accepts them.
                    val headers = hashMapOf<String, String>("channel" to "ANDROID")
                    // Nothing loads when the tile is null; the web view then stays blank with no
                    // loading dialog. Without deeplinkParams, or when the JSON parses to null, the
                    // page loads with only the "channel" header.
                    tileItem?.let { currentTile ->
                        currentTile.deeplinkParams?.let { deeplinkParamsJson ->
                            val homeModel = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(MiniAppModel::class.java)
                                .fromJson(deeplinkParamsJson)
                            // For example, a JSON object with freeVideos "5" and an empty
                            // freeDuration adds only a freeVideos header, because
                            // putParamIfPresent skips values that hasValue rejects.
                            homeModel?.let {
                                putParamIfPresent(headers, "freeVideos", homeModel.freeVideos)
                                putParamIfPresent(headers, "freeFulltracks", homeModel.freeFulltracks)
                                putParamIfPresent(headers, "sectionsCount", homeModel.sectionsCount)
                                putParamIfPresent(headers, "freeDuration", homeModel.freeDuration)
                            }

                        }
                        // Registered before loadUrl, so the page being loaded can reach the object
                        // under the name appInterface.
                        addJavascriptInterface(
                            NorraRiaActivity.MiniAppJsInterface(context as Activity, playStoreUrl),
                            "appInterface"
                        )
                        // webUrl wins when present. deeplinkUrl is the fallback for
                        // when webUrl is null or empty.
                        val activityUrl = currentTile.webUrl?.takeIf { Tools.hasValue(it) } ?: currentTile.deeplinkUrl
                        if (Tools.hasValue(activityUrl)) {

                            // orEmpty only satisfies the nullable type, since hasValue has already
                            // approved the URL.
                            loadUrl(activityUrl.orEmpty(), headers)
                        }
                    }


                    webChromeClient = object : WebChromeClient() {
                        override fun getDefaultVideoPoster(): Bitmap {
                            // Replaces the platform's default poster with a small transparent
                            // bitmap, which is what shows before a video starts.
                            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
                        }
                    }
                    webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            // Clears the flag so the progress dialog disappears once the page has
                            // finished loading.
                            isLoadingState.setLoadingFlag(false)
                        }

                        override fun onPageStarted(
                            view: WebView?,
                            url: String?,
                            favicon: Bitmap?
                        ) {
                            super.onPageStarted(view, url, favicon)
                            // Each new navigation, including goBack from the back handler, shows
                            // the dialog again.
                            isLoadingState.setLoadingFlag(true)
                        }

                        override fun onReceivedError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            error: WebResourceError?
                        ) {
                            super.onReceivedError(view, request, error)
                            // Also clears the flag on a failed request, so a load error does not
                            // leave the dialog up.
                            isLoadingState.setLoadingFlag(false)
                        }

                        override fun onReceivedSslError(
                            view: WebView?,
                            handler: SslErrorHandler?,
                            error: SslError?
                        ) {
                            super.onReceivedSslError(view, handler, error)
                            // The base implementation cancels the load, so the flag is cleared
                            // here as well.
                            isLoadingState.setLoadingFlag(false)
                        }
                    }
                }
                webView
            }
        )
        Spacer(modifier = Modifier.height(Dimens.spacing(20)))
    })

    // Recomposes whenever the WebViewClient callbacks change the flag.
    if (isLoadingState.isLoading()) {
        WebViewProgressDialog()
    }

}

private fun MutableState<Boolean>.isLoading() = value

private fun MutableState<Boolean>.setLoadingFlag(value: Boolean) {
    this.value = value
}

// Goes back inside the web view when it has history, otherwise releases it.
private fun handleWebViewBack(webView: WebView?): Boolean {
    // Steps back through web history while there is any. Once the history is empty, the view is
    // paused and destroyed, and the back press is left to the page (it leaves).
    if (webView?.canGoBack() == true) {
        webView.goBack()
        return true
    }
    destroyWebView(webView)
    return false
}

/**
 * Pauses the web timers first, then destroys the view; a null view only gets the
 * Tools.pauseWebTimers call, and any exception from either step is dropped.
 */
private fun destroyWebView(webView: WebView?) {
    try {
        Tools.pauseWebTimers(webView)
        webView?.destroy()
    } catch (_: Exception) {
    }
}

/**
 * For example, a zeroRatedPageTitle that hasValue accepts becomes the title, and anything else
 * falls back to the mini_app_bajao_title string.
 */
private fun resolveTitle(tileItem: TilesListItem?, context: Context): String {
    return if (Tools.hasValue(tileItem?.zeroRatedPageTitle)) {
        // The elvis branch covers a null value read here even after the check.
        tileItem?.zeroRatedPageTitle
            ?: context.getString(R.string.mini_app_bajao_title)
    } else {
        context.getString(R.string.mini_app_bajao_title)
    }
}

/**
 * Adds the header only when Tools.hasValue accepts the value, and otherwise leaves any existing
 * entry for that key untouched.
 */
private fun putParamIfPresent(
    headers: MutableMap<String, String>,
    key: String,
    value: String?
) {
    if (Tools.hasValue(value)) {
        headers[key] = value.orEmpty()
    }
}
