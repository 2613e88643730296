package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.dallalia.entity.AudioCircle

internal class AllTabLiveCirclesItem(
    private val liveCircles: List<AudioCircle>,
    private val onCircleClick: (AudioCircle) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    /**
     * Passes the live circles and click callback straight to the pager section, which owns layout
     * and empty handling.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        LiveCirclesPagerSection(
            circles = liveCircles,
            onCircleClick = onCircleClick
        )
    }
}
