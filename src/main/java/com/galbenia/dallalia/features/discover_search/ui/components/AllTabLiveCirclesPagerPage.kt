package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

import com.galbenia.dallalia.common.components.AudioCircleWidget
import com.galbenia.dallalia.entity.AudioCircle

/**
 * Builds one page of the live-circles pager. Page numbers must stay below circles.size, or the
 * lookup throws.
 */
internal class AllTabLiveCirclesPagerPage(
    private val circles: List<AudioCircle>,
    private val onCircleClick: (AudioCircle) -> Unit
) : @Composable (PagerScope, Int) -> Unit {

    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        val circle = circles[page]
        // The page index is passed to the widget together with the circle.
        AudioCircleWidget(
            circle,
            page,
            { onCircleClick(circle) }
        )
    }
}
