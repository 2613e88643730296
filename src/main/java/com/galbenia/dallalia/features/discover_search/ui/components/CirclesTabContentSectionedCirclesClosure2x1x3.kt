package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.dallalia.entity.PastAudioCircle
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

internal class CirclesTabContentSectionedCirclesClosure2x1x3(private val pastPagerState: PagerState, private val pastCircles: List<PastAudioCircle>, private val sectionHeaderPadding: PaddingValues, private val onViewAllPast: () -> Unit) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if (changed and 17 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(413690144, changed, -1, "com.galbenia.dallalia.features.discover_search.ui.components.SectionedCircles.<anonymous>.<anonymous>.<anonymous> (CirclesTabContent.kt:199)")
            }
            // The flag is true only with two or more past circles, so an empty or single-item list
            // passes false; 2034904728 matches the trace key in CarouselSectionContent.
            CarouselSection(pastPagerState, pastCircles.size > 1, rememberComposableLambda(2034904728, true, CarouselSectionContent(sectionHeaderPadding, onViewAllPast, pastPagerState, pastCircles), composer, 54) as Function2<Composer, Int, Unit>, composer, 384)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
