/*
 * Renders one lazy-list row by driving the Composer by hand. It merges caller change flags with
 * fresh checks and decides whether to run or skip. When it runs, it builds a remembered click
 * action and shows the AudioCircle in AudioCircleWidget.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galbenia.dallalia.common.components.AudioCircleWidget
import com.galbenia.dallalia.entity.AudioCircle

class HappeningRightNowItemContent(
    private val items: List<Any?>,
    private val onCircleClick: (AudioCircle) -> Unit
) : @Composable (LazyItemScope, Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        val itemScope: LazyItemScope = scope
        // When the caller left the scope bits unset, the composer is asked directly, and 4
        // (changed) or 2 (same) is recorded.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(itemScope)) 4 else 2
        }
        // The same applies to the index: 32 marks changed and 16 marks same.
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The body is skipped only when the masked bits equal 146 and the force bit is clear; with
        // dirty 18 the mask gives 18, so it runs.
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }
            val circle = items[index] as AudioCircle
            composer.startReplaceGroup(1225424457)
            composer.startReplaceGroup(1009365557)
            val invalid = composer.changed(onCircleClick) or composer.changedInstance(circle)
            var onClick = composer.rememberedValue()
            // A new action is stored when the callback or the circle instance changed, or when
            // nothing was remembered yet.
            if (invalid || onClick == Composer.Companion.Empty) {
                onClick = HappeningRightNowCircleClickAction(onCircleClick, circle)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            AudioCircleWidget(
                circle,
                index,
                onClick as () -> Unit
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the row's earlier output in place.
            composer.skipToGroupEnd()
        }
    }
}
