package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

import com.galbenia.dallalia.common.components.PastAudioCircleWidget
import com.galbenia.dallalia.entity.PastAudioCircle

/**
 * Builds one page of the past-circles pager. It takes no click callback, so these pages react to
 * nothing here.
 */
internal class AllTabPastCirclesPagerPage(
    private val circles: List<PastAudioCircle>
) : @Composable (PagerScope, Int) -> Unit {

    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        // The page must be a valid index into circles.
        PastAudioCircleWidget(circles[page])
    }
}
