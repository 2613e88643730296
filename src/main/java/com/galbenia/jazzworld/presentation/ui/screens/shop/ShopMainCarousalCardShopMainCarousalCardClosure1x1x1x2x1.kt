/*
 * Renders one carousel page by giving carouselItem the widget at the pager's page index and the
 * shared click callback, inside Compose trace markers.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.data.appmodels.shop.CarouselWidget

// Page content of the carousel pager: renders the widget at the given page index.
internal class ShopMainCarousalCardShopMainCarousalCardClosure1x1x1x2x1(
    private val shopCarousalList: List<CarouselWidget>,
    private val onCarousalClick: (CarouselWidget) -> Unit
) : Function4<PagerScope, Int, Composer?, Int, Unit> {
    override fun invoke(pagerScope: PagerScope, index: Int, composer: Composer?, changed: Int) {
        // Start and end are each guarded by isTraceInProgress, so they record only while a trace
        // is active.
        if (isTraceInProgress()) {
            traceEventStart(-51273821, changed, -1, "com.galbenia.jazzworld.presentation.ui.screens.shop.ShopMainCarousalCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShopMainCarousalCard.kt:115)")
        }

        // index must be below shopCarousalList.size or the list lookup throws; the caller's
        // changed flags are not forwarded, and 0 is passed instead.
        carouselItem(
            carosul = shopCarousalList[index],
            onCarousalClick = onCarousalClick,
            composer = composer,
            changed = 0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
