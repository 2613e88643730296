/*
 * Renders the live-circle block of search results as one lazy-list item: a carousel section bound
 * to the live pager state, whose content is a LiveSearchResultsCarousel built from the same pager
 * state, circles and callbacks.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

import com.galbenia.dallalia.entity.AudioCircle

/**
 * An instance is a composable function of a LazyItemScope, so it can be passed to a lazy list as
 * item content, and all its inputs are fixed when it is built.
 */
internal class LiveSearchResultsSection(
    private val livePagerState: PagerState,
    private val liveCircles: List<AudioCircle>,
    private val sectionHeaderPadding: PaddingValues,
    private val showViewAllLive: Boolean,
    private val onViewAllLive: () -> Unit,
    private val onCircleClick: (AudioCircle) -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // hasMultiplePages is false for zero or one circle and true from two on.
        CarouselSection(
            pagerState = livePagerState,
            hasMultiplePages = liveCircles.size > 1
        ) {
            // The trailing () invokes the newly built carousel inside this composable scope.
            LiveSearchResultsCarousel(
                sectionHeaderPadding,
                showViewAllLive,
                onViewAllLive,
                livePagerState,
                liveCircles,
                onCircleClick
            )()
        }
    }
}
