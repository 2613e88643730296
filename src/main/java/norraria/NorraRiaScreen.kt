/*
 * Builds the mini app screen: a top bar with a title, a WebView that loads the tile's web address,
 * and a progress dialog while pages load. NorraRiaScreen keeps the WebView in a remembered state
 * that createWebView overwrites with the view it builds. Back handling and destroy therefore reach
 * the live view. The loading flag is shared with BajaoWebViewClient, which flips it on page
 * events, and page JavaScript can call back into the app through PlayStoreInterface.
 */
package norraria

import android.app.Activity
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.analytics.Analytics
import app.analytics.AppConfig
import app.analytics.ScreenRouter
import app.resources.dimens
import app.startup.WebViewProgressDialog
import app.ui.common.logDebug
import app.ui.common.logScreenViewEvent
import app.util.AppUtils
import app.util.RootValues
import app.util.parseMiniAppModel
import app.widgets.CustomGradiantTopBar
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

@Composable
private fun BajaoMainContent(
    onBackClick: () -> Unit,
    item: TilesListItem?,
    state: MutableState<WebView>
) {
    val playStoreUrl = remember { "https://audioapp.example/9YBm" }
    val context = LocalContext.current

    // With no tile this logs the text "null", because toString is called on a null value.
    logDebug(item?.zeroRatedPageTitle.toString(), "TAG_MINI_APP")

    // Computed once and kept across recompositions, so a later change to the tile's title is not
    // picked up.
    val title = remember {
        resolveTitle(item, context)
    }

    // Shared with BajaoWebViewClient through createWebView; while true, the progress dialog below
    // is shown.
    val loading = remember { mutableStateOf(false) }
    CustomGradiantTopBar(title = title, onBackClick = onBackClick) {
        BajaoWebContent(state, item, context, playStoreUrl, loading)
    }
    if (loading.value) {
        WebViewProgressDialog()
    }
}

@Composable
private fun BajaoWebContent(
    state: MutableState<WebView>,
    item: TilesListItem?,
    context: Context,
    playStoreUrl: String,
    loading: MutableState<Boolean>
) {
    // The factory runs only when the AndroidView first enters composition, so the WebView is built
    // and loaded once per screen visit.
    AndroidView(factory = { viewContext ->
        createWebView(state, item, context, playStoreUrl, loading, viewContext)
    })
    Spacer(Modifier.height(dimens(20)))
}

private fun createWebView(
    state: MutableState<WebView>,
    item: TilesListItem?,
    context: Context,
    playStoreUrl: String,
    loading: MutableState<Boolean>,
    viewContext: Context
): WebView {
    val view = WebView(viewContext)
    view.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    // Cookies and cache are wiped before each build, so every visit starts without stored web
    // state.
    AppUtils.clearCookies()
    view.clearCache(true)
    view.settings.javaScriptCanOpenWindowsAutomatically = true
    view.settings.javaScriptEnabled = true
    view.settings.domStorageEnabled = true
    // Published here so back handling and destroy act on this view and not on the placeholder made
    // in NorraRiaScreen.
    state.value = view

    // These pairs are passed to loadUrl as extra HTTP request headers, not query parameters; for
    // example, a tile with freeVideos "5" and a blank freeDuration sends channel ANDROID and
    // freeVideos 5 only.
    val params = HashMap<String, String>()
    params["channel"] = "ANDROID"
    // The mini app parameters are added only when the tile carries parseable ones
    item?.deeplinkParams?.let { parseMiniAppModel(it) }?.let { model ->
        logDebug(model.toString(), "TAG_MINI_APP")
        putIfNotBlank(params, "freeVideos", model.freeVideos)
        putIfNotBlank(params, "freeFulltracks", model.freeFulltracks)
        putIfNotBlank(params, "sectionsCount", model.sectionsCount)
        putIfNotBlank(params, "freeDuration", model.freeDuration)
    }

    // The context must be an Activity; the page reaches this bridge as appInterface.
    view.addJavascriptInterface(PlayStoreInterface(context as Activity, playStoreUrl),
        "appInterface"
    )
    // A non-empty webUrl wins; when webUrl is null or empty, deeplinkUrl is used, and nothing
    // loads if that is empty too.
    val url = item?.webUrl?.takeIf { AppUtils.isNotEmptyString(it) } ?: item?.deeplinkUrl
    if (AppUtils.isNotEmptyString(url)) {
        view.loadUrl(url ?: "", params)
    }

    view.webChromeClient = BajaoChromeClient()
    view.webViewClient = BajaoWebViewClient(loading)
    return view
}

/**
 * Null values and values rejected by isNotEmptyString are skipped, so the key is absent rather
 * than sent empty.
 */
private fun putIfNotBlank(map: MutableMap<String, String>, key: String, value: String?) {
    if (AppUtils.isNotEmptyString(value)) map[key] = value!!
}

/**
 * Uses the tile's page title when it is non-empty, otherwise the bundled title string; the elvis
 * fallback also covers a null item.
 */
private fun resolveTitle(item: TilesListItem?, context: Context): String {
    return if (AppUtils.isNotEmptyString(item?.zeroRatedPageTitle)) {
        item?.zeroRatedPageTitle ?: context.getString(R.string.mini_app_bajao_title)
    } else {
        context.getString(R.string.mini_app_bajao_title)
    }
}
@Composable
fun NorraRiaRoute(
    onBackClick: () -> Unit,
) {
    // The route content is wrapped in showCustomSnack.
    showCustomSnack {
        NorraRiaRouteContent(onBackClick)
    }
}

@Composable
private fun NorraRiaRouteContent(
    onBackClick: () -> Unit,

) {
        NorraRiaScreen(onBackClick)
}

/*---------------------Main Screen---------------------*/
@Composable
fun NorraRiaScreen(onBackClick: () -> Unit) {
    // The tile is read from the RootValues singleton once per composition lifetime.
    val item = remember { RootValues.getInstance().bajaoZerurateViewTile }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    /*------------------------------WebView------------------------------*/
    val state = remember { mutableStateOf(WebView(context)) }

    /*----------------------------------Main Content----------------------------------*/
    BajaoMainContent(
        onBackClick = {
            state.value.destroy()
            onBackClick()
        }, item = item, state
    )

    /*------------------------------Handling Back Press------------------------------*/
    BackHandler {
        // Back first walks the page history; only when none is left does it log the banner click,
        // destroy the view and leave.
        if (state.value.canGoBack()) {
            state.value.goBack()
        } else {
            Analytics.logBannerClick(ScreenRouter.bajaoScreenValue)
            state.value.destroy()
            onBackClick()
        }
    }

    /*------------------------------Data Analytics------------------------------*/
    logScreenViewEvent(AppConfig.miniAppScreenName())
}
