/*
 * Shows a web page in a WebView hosted in Compose, under a top bar with a back button.
 * MelbetroRoute wraps the screen and sends the system back gesture to the same callback as the top
 * bar. MelbetroWebScreen renders content only for a non-empty URL. MelbetroWebContent creates the
 * WebView once. It passes its remembered loading flags and the parent user's entity id to
 * PageLoadWebViewClient, and shows a progress dialog while that client reports a load in progress.
 */
package melbetro.web

import android.content.pm.ApplicationInfo
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.galbenia.jazzworld.data.manager.DataManager
import app.analytics.AppConfig
import dimens.scaledDp
import app.resources.GptIds
import app.startup.WebViewProgressDialog
import app.ui.common.logScreenViewEvent
import app.util.AppLogger
import app.widgets.showCustomSnack
import app.widgets.CustomGradiantTopBar

@Composable
fun MelbetroRoute(
    pageTitle: String,
    webURL: String,
    onBackClick: () -> Unit,
) {
    showCustomSnack {
        MelbetroWebScreen(pageTitle, webURL, onBackClick)
    }
    // The system back gesture calls the same onBackClick that the top bar's back button uses.
    BackHandler(onBack = onBackClick)
}

@Composable
fun MelbetroWebScreen(
    pageTitle: String,
    webURL: String,
    onBackClick: () -> Unit,
) {
    AppLogger.log("MelbetroWebScreen", "MelbetroWebScreen url: $webURL")
    // With an empty URL nothing is drawn at all, neither the top bar nor the WebView.
    if (webURL.isNotEmpty()) {
        MelbetroWebContent(pageTitle, webURL, onBackClick)
    }
}

@Composable
fun MelbetroWebContent(
    pageTitle: String,
    webURL: String,
    onBackClick: () -> Unit,
) {
    // The state is remembered, so the client built once in the factory keeps writing to the same
    // instance across recompositions. It is set true in onPageStarted and false on finish or
    // error.
    val isLoading = remember { mutableStateOf(false) }
    val hasLoadedUrl = remember { mutableStateOf(false) }
    val offerData = DataManager.getInstance().getParentUserData()

    // When there is no parent user data this is an empty string, and the client still writes it
    // into session storage.
    val entityId: String = offerData?.entityId ?: ""
    AppLogger.log("TAG_SIMOSA_CHAT_GPT_URL", "entityID: $entityId")
    CustomGradiantTopBar(
        shape = RoundedCornerShape(0, 0, 0, 0),
        titleTag = pageTitle,
        backId = GptIds.getBackButton(),
        onBackClick = onBackClick, id = "MelbetroWebTitle"
    ) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setBackgroundColor(0x00000000) // Transparent background
                    loadDataWithBaseURL("", webURL, "text/html", "UTF-8", "")
                    webChromeClient = DefaultPosterChromeClient()
                    // The client flips isLoading and hasLoadedUrl and may call onBackClick when a
                    // page URL contains "backpage".
                    webViewClient = PageLoadWebViewClient(isLoading, entityId, onBackClick, hasLoadedUrl)
                    with(settings) {
                        javaScriptCanOpenWindowsAutomatically = true
                        javaScriptEnabled = true
                        allowContentAccess = true
                        allowFileAccess = true
                        domStorageEnabled = true
                        // A secure page cannot load plain HTTP subresources.
                        mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                    }

                    // Enable debugging for WebView in debuggable builds
                    WebView.setWebContentsDebuggingEnabled(
                        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    )
                    loadUrl(webURL)
                }
            }
        )
        Spacer(Modifier.height(scaledDp(20)))
    }
    // This is read here, so each change the client makes triggers recomposition and shows or hides
    // the dialog.
    if (isLoading.value) {
        WebViewProgressDialog()
    }
    // This runs on every composition of this function, not only the first.
    logScreenViewEvent(AppConfig.melbetroScreenName)
}
