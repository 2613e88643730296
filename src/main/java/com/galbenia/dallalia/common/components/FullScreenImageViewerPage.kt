/*
 * Supplies pager page content as an object of the composable page-lambda type, so it can be passed
 * where page content is expected; each page shows one image and passes the shared pager state
 * along.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Page content of the full-screen image pager: one zoomable image per page. */
internal class FullScreenImageViewerPage(
    private val images: List<String>,
    private val pagerState: PagerState,
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
    ) {
        // images[page] throws if page is outside the list, so the pager's page count must match
        // images.size.
        ZoomableImage(
            imageUrl = images[page],
            pagerState = pagerState,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
