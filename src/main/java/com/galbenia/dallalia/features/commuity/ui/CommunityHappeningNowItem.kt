package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galbenia.dallalia.common.components.AudioCircleWidget
import com.galbenia.dallalia.entity.AudioCircle

class CommunityHappeningNowItem(
    private val items: List<AudioCircle>,
    private val onCircleClick: (AudioCircle) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val circle = items[index]
        // The click handler is rebuilt only when the callback or the circle changes.
        val onClick = remember(onCircleClick, circle) { CircleClickHandler(onCircleClick, circle) }
        AudioCircleWidget(circle, index, onClick)
    }
}
