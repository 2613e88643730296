/*
 * Shows a tile's web content full screen: the route sends system back presses to the caller's
 * onBackPress and hands the screen to showCustomSnack as a lambda. The screen puts a top bar,
 * titled with the tile name and carrying a back button, above a WebView that loads the tile's
 * deeplinkUrl. The screen and HtmlWebViewClient share one isLoading state. The client writes it as
 * pages start, finish or fail, and the screen reads it to show or hide a progress dialog over the
 * page.
 */
package app.faith.fitrana

import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import dimens.DimensionResources
import app.resources.ShopIds
import app.startup.WebViewProgressDialog
import app.ui.theme.ColorPalette
import app.widgets.CustomToolBarText
import app.widgets.CustomTopBar
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

@Composable
fun HtmlContentRoute(item: TilesListItem?, onBackPress: () -> Unit) {

    // The screen is passed to showCustomSnack as a composable lambda rather than being called
    // directly.
    showCustomSnack { RouteContent(item, onBackPress) }

    // System back goes to the same onBackPress callback as the top bar's back button, so both ways
    // out of the screen behave alike.
    BackHandler {
        invokeBackPress(onBackPress)
    }
}

@Composable
private fun RouteContent(item: TilesListItem?, onBackPress: () -> Unit) {
    HtmlContentScreen(item, onBackPress)
}

private fun invokeBackPress(onBackPress: () -> Unit) {
    onBackPress()
}

// ------------------
// Screen using ONLY tile data
// ------------------
@Composable
fun HtmlContentScreen(
    item: TilesListItem?,
    onBackPress: () -> Unit
) {
    // Starts true so the progress dialog shows before the WebView reports its first page start;
    // remember keeps the same state object across recompositions, and the client created below
    // writes to it.
    val isLoading = remember { mutableStateOf(true) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top Bar
        CustomTopBar(modifier = Modifier.padding(
            DimensionResources.dp(10), DimensionResources.dp(3)
        ),primaryButtonText = { TileNameTitle(item) },
            primaryButtonPainter = R.drawable.ic_back_black, onPrimaryButtonClicked = onBackPress, contentDescription = ShopIds.getBackButton())

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.getBlack().copy(alpha = 0.5f)),
            contentAlignment = Alignment.TopStart
        ) {
            // factory runs only when the view is first created and no update block is given, so
            // the URL is loaded once; a new item passed on recomposition does not reload the page.
            AndroidView(
                factory = { ctx ->
                    WebView(ctx).apply {
                        setBackgroundColor(android.graphics.Color.TRANSPARENT)
                        settings.apply {
                            javaScriptEnabled = true
                            domStorageEnabled = true
                            builtInZoomControls = true
                            displayZoomControls = false
                            setSupportZoom(true)
                            javaScriptCanOpenWindowsAutomatically = true
                        }
                        webChromeClient = HtmlWebChromeClient()
                        webViewClient = HtmlWebViewClient(state = isLoading)
                        // Load deeplink URL provided directly by TilesListItem
                        val url = item?.deeplinkUrl ?: ""
                        loadUrl(url)
                    }
                },
                modifier = Modifier.fillMaxSize()
            )

            // Reading isLoading here makes this block recompose whenever the client changes it, so
            // the dialog follows page start, finish and main-frame errors.
            if (isLoading.value) {
                WebViewProgressDialog()
            }
        }
    }
}

@Composable
private fun TileNameTitle(item: TilesListItem?) {
    // With no item or no tile name, the title is an empty string.
    CustomToolBarText(
        text = item?.tileName ?: "",
        contentDescriptionNonTalkable = ShopIds.getTitle(),
    )
}
