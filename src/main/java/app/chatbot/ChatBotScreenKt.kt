/*
 * Loads chat-bot HTML through a Hilt view model and renders it in a WebView under a gradient top
 * bar. The view model's state flow drives a progress dialog, a snackbar on error, and the HTML
 * that is held in composable state. Once that HTML is non-empty, a WebView is built with
 * JavaScript, DOM storage and an "appInterface" bridge, and its client shows a second progress
 * dialog while pages load and can call the back callback. Lifecycle events log analytics:
 * ON_CREATE logs a screen event, ON_START records a start time, and ON_DESTROY logs the elapsed
 * seconds plus a session event.
 */
package app.chatbot

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import app.analytics.ScreenEvents
import app.analytics.SessionEvents
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.ComposableLifecycle
import dimens.scaledDp
import app.startup.progressDialog
import app.startup.WebViewProgressDialog
import app.ui.common.logScreenViewEvent
import app.util.AppUtils
import app.widgets.CustomGradiantTopBar
import app.widgets.setSnackStateWithDefaults
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.R
import kotlinx.coroutines.flow.collectLatest

@Composable
fun ChatBotScreen(
    onBackClick: () -> Unit,
) {
    val chatBotViewModel: ChatBotViewModel = hiltViewModel()
    val context = LocalContext.current 

    // progressState shows the blocking progress dialog, and currentHtml stays empty until a
    // Success arrives, which keeps the WebView content out of the composition until then.
    var progressState by remember { mutableStateOf(false) }
    var currentHtml by remember { mutableStateOf("") }

    // pv receives the ON_START time in milliseconds, and trackSessionEnd turns it into a duration.
    var pv = 0L
    var wcs = 0L
    var wcd = 0L



    // Keyed on Unit, so the load starts once when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        chatBotViewModel.loadChatBot(context)
    }

      if (progressState) {
        progressDialog()
    }

    LaunchedEffect(Unit) {
        // collectLatest hands over each new state, and each branch sets the dialog flag so that it
        // matches that state.
        chatBotViewModel.state.collectLatest { state ->
            when (state) {
                is DataState.Loading -> {
                    progressState = true
                }
                is DataState.Success -> {
                    // A Success is expected to carry a String; any other payload makes this cast
                    // throw.
                    val html = state.data as String
                    currentHtml = html
                    progressState = false
                }
                is DataState.Error -> {
                    progressState = false
                    setSnackStateWithDefaults(message = state.errorMessage)
                }
                else -> {
                }
            }
        }
    }

      // An empty HTML string from a Success also leaves the content out, so the screen shows only
      // the top bar area without a dialog.
      if (currentHtml.isNotEmpty()) {
        ChatBotMainContent(
            html = currentHtml,
            onBackClick = onBackClick
        )
    }
    logScreenViewEvent(screenName = AppConfig.screenName)

    ComposableLifecycle(
        onEvent = { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    AnalyticsLogger.logKeyValueEvent(ScreenEvents.eventName, ScreenEvents.key, ScreenEvents.createValue)
                }
                Lifecycle.Event.ON_START -> {
                    pv = System.currentTimeMillis()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    trackSessionEnd(pv, wcs, wcd)
                }
                else -> {
                }
            }
        }
    )
}

@Composable
 private fun ChatBotMainContent(
    html: String,
    onBackClick: () -> Unit
) {
    // The WebView client sets this flag on page start and clears it on finish or error, which
    // toggles WebViewProgressDialog over the content.
    var statefulWebView by remember { mutableStateOf(false) }
    CustomGradiantTopBar(
        title = stringResource(R.string.chat_bot_title),
        onBackClick = onBackClick,
        content = {
            AndroidView(
                factory = { context ->
                    createChatWebView(context, html, onBackClick, updateLoadingIndicator = { statefulWebView = it })
                }
            )
            Spacer(modifier = Modifier.height(scaledDp(20)))
        }
    )

    if (statefulWebView) {
        WebViewProgressDialog()
    }


}

  /**
   * AndroidView is given only a factory, so this runs once per composition of the view, and a
   * later change of html does not reload the page.
   */
  private fun createChatWebView(
    context: Context,
    html: String,
    onBackClick: () -> Unit,
    updateLoadingIndicator: (Boolean) -> Unit
): WebView {
    return WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Apply WebView configuration
        AppUtils.clearCookies ()
        // Passing true also clears the disk cache, not just the in-memory cache.
        clearCache(true)
        this.settings.javaScriptCanOpenWindowsAutomatically = true
        this.settings.javaScriptEnabled = true
        this.settings.domStorageEnabled = true
        // The view's context must be an Activity here, or the cast throws while the view is being
        // created.
        val chatBotWebInterface = ChatBotWebInterface(this.context as Activity)
        // The page's JavaScript reaches this object as window.appInterface.
        addJavascriptInterface(chatBotWebInterface, "appInterface")
        // The HTML is loaded inline with an empty base URL and an empty history URL.
        loadDataWithBaseURL("", html, "text/html", "UTF-8", "")

        // Set WebView client callbacks
        webChromeClient = ChatWebChromeClient()
        webViewClient = ChatWebViewClient(
            updateLoadingIndicator = updateLoadingIndicator,
            onBackClick = onBackClick
        )
    }
}


@Composable
   fun ChatBotScreenRoute(
    onBackClick: () -> Unit
){
    showCustomSnack {
        ChatBotScreen(onBackClick = onBackClick)
    }
    BackHandler(enabled = false, onBack = onBackClick)
}


 /**
  * The duration is in whole seconds by integer division, for example a pv 12,750 ms before now
  * gives 12 and is logged as "12".
  */
 fun trackSessionEnd (pv: Long, wcs: Long, wcd: Long){
    try {
        val pvd = (System.currentTimeMillis() - pv)/1000
        AnalyticsLogger.logKeyValueEvent(SessionEvents.sessionEvent, SessionEvents.sessionKey, pvd.toString())
    }catch (e:Exception){
    }

    // This sits outside the try, so the session screen event is logged even if the duration
    // logging throws.
    AnalyticsLogger.logKeyValueEvent(ScreenEvents.eventName, ScreenEvents.key, ScreenEvents.sessionValue)
}
