package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galbenia.dallalia.common.components.AudioCircleWidget
import com.galbenia.dallalia.entity.AudioCircle

/**
 * One row of the happening-now list: the live circle at the index, whose tap hands that circle to
 * onCircleClicked.
 */
class HappeningRightNowItemContent(
    private val items: List<AudioCircle>,
    private val onCircleClicked: (AudioCircle) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        val circle = items[index]
        AudioCircleWidget(
            circle,
            index,
            remember(onCircleClicked, circle) { CircleClickAction(onCircleClicked, circle) },
        )
    }
}
