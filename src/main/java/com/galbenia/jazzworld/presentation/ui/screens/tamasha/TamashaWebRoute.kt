package com.galbenia.jazzworld.presentation.ui.screens.tamasha

import app.util.RootValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.dashboard.support.InAppWebScreenRouteMiniApp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.shared.utils.Tools

/**
 * The TV mini app's web screen: opens the zero-rated tile's page (webUrl, else deeplinkUrl) under the
 * tile's page title, or the bundled TV title when the tile has none.
 */
@Composable
fun TamashaWebRoute(onBackClick: () -> Unit) {
    val tileItem = remember { RootValues.getInstance().miniAppTile }
    val title = if (Tools.hasValue(tileItem?.zeroRatedPageTitle)) tileItem?.zeroRatedPageTitle.orEmpty()
    else stringResource(R.string.mini_app_jazz_tv_title)
    InAppWebScreenRouteMiniApp(tileItem?.webUrl ?: tileItem?.deeplinkUrl.orEmpty(), title, onBackClick)
}
