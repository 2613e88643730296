package com.galbenia.dallalia.features.createAudioCircle.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * When the collected value is false, reports the logical (real) index of the first visible item.
 */
internal class WheelColumnSettledIndexCollector(
    private val listState: LazyListState,
    private val loop: Boolean,
    private val itemCount: Int,
    private val currentOnIndexChange: State<(Int) -> Unit>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // A true value means the wheel is still scrolling, so only a settled position is reported.
        if (value) return

        val raw = listState.firstVisibleItemIndex
        val logical = if (loop) {
            // mod, unlike %, never returns a negative result; with itemCount 0 it throws.
            raw.mod(itemCount)
        } else {
            // With itemCount 0 the range 0..-1 is empty and coerceIn throws.
            raw.coerceIn(0, itemCount - 1)
        }

        currentOnIndexChange.value.invoke(logical)
    }
}
