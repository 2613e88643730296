/*
 * Draws one lazy-list row by casting the item at index to AudioCircle and showing it in
 * AudioCircleWidget with its position and a click action.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galbenia.dallalia.common.components.AudioCircleWidget
import com.galbenia.dallalia.entity.AudioCircle

class CirclesNearYouItemContent(
    private val items: List<Any?>,
    private val onCircleClick: (AudioCircle) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val circle = items[index] as AudioCircle
        // The action is remembered and rebuilt only when the callback or circle changes, so
        // recompositions reuse one handler.
        val onClick = remember(onCircleClick, circle) { CirclesNearYouCircleClickAction(onCircleClick, circle) }
        AudioCircleWidget(circle, index, onClick)
    }
}
