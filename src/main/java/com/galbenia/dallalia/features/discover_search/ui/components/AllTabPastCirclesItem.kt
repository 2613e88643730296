package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.dallalia.entity.AudioCircle

internal class AllTabPastCirclesItem(
    private val pastCircles: List<AudioCircle>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The mapping runs on every recomposition of this item, since the result is not
        // remembered.
        val pastCirclesForPager = pastCircles.map { it.toPastAudioCircle() }
        PastCirclesPagerSection(circles = pastCirclesForPager)
    }
}
