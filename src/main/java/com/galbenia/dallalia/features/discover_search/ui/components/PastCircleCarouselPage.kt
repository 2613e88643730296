/*
 * Renders one page of the past circles carousel. The pager calls invoke with a page index, and the
 * PastAudioCircle at that index in pastCircles is drawn by PastAudioCircleWidget.
 */
package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.dallalia.common.components.PastAudioCircleWidget
import com.galbenia.dallalia.entity.PastAudioCircle
import kotlin.jvm.functions.Function4

internal class PastCircleCarouselPage(private val pastCircles: List<PastAudioCircle>) : Function4<PagerScope, Int, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(horizontalPagerScope: PagerScope, page: Int, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(467885239, changed, -1, "com.galbenia.dallalia.features.discover_search.ui.components.SectionedCircles.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CirclesTabContent.kt:214)")
        }
        // The page index reads pastCircles directly, so the pager state's page count must not
        // exceed pastCircles.size. For example, with 3 circles, page 3 would throw
        // IndexOutOfBoundsException.
        PastAudioCircleWidget(pastCircles[page], null, composer, 0, 2)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
