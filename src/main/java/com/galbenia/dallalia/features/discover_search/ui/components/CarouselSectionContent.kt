/*
 * Draws the past audio circles section: a header row followed by a horizontally swiping pager of
 * circles. The composer invokes CarouselSectionContent as the section body. It emits the header,
 * wired to onViewAllPast, and then gives each pager page to a PastCircleCarouselPage built over
 * the same pastCircles list. The caller owns pastPagerState and passes it in, so the scroll
 * position is kept when this body recomposes.
 */
package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager__8jOkeI
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R_2
import com.galbenia.dallalia.common.components.FeedHeaderWidget_vH57gOg
import com.galbenia.dallalia.entity.PastAudioCircle
import kotlin.jvm.functions.Function4
import kotlin.jvm.functions.Function2

internal class CarouselSectionContent(private val sectionHeaderPadding: PaddingValues, private val onViewAllPast: () -> Unit, private val pastPagerState: PagerState, private val pastCircles: List<PastAudioCircle>) : Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if (changed and 3 != 2 || !composer.skipping) {
            // The trace markers run only while a trace is being recorded, and they bracket
            // everything emitted here, so the start and end calls must stay paired.
            if (isTraceInProgress()) {
                traceEventStart(2034904728, changed, -1, "com.galbenia.dallalia.features.discover_search.ui.components.SectionedCircles.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CirclesTabContent.kt:203)")
            }
            // The header title comes from the past_audio_circle string resource and its icon from
            // ic_past_audio_circle. sectionHeaderPadding positions the header, and onViewAllPast
            // is its action.
            FeedHeaderWidget_vH57gOg(null, stringResource(R_2.string.past_audio_circle, composer, 0), null, 0L, R_2.drawable.ic_past_audio_circle, null, null, sectionHeaderPadding, 0.0f, onViewAllPast, composer, 0, 365)
            // Pages are inset 16 dp on each side with 12 dp between them. rememberComposableLambda
            // gives the pager a stable page lambda while swapping in the renderer rebuilt here
            // with the current pastCircles.
            HorizontalPager__8jOkeI(pastPagerState, null, PaddingValues(horizontal = 16.dp), null, 0, 12.dp, null, null, false, false, null, null, null, null, rememberComposableLambda(467885239, true, PastCircleCarouselPage(pastCircles), composer, 54) as Function4<PagerScope, Int, Composer, Int, Unit>, composer, 196992, 24576, 16346)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing changed, so the header and pager emitted last time are kept as they are.
            composer.skipToGroupEnd()
        }
    }
}
