/*
 * Renders one fixed-size cell of a wheel picker as the content lambda of a lazy-list item. The
 * list index is mapped to a position in items, and the text is dimmed unless that position equals
 * the selected-index state.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Renders one wheel row. In loop mode the virtual index wraps onto [items];
 * rows other than the selected one are dimmed.
 */
internal class WheelColumnRow(
    private val loop: Boolean,
    private val itemCount: Int,
    private val selectedIndex: State<Int>,
    private val items: List<String>,
    private val textStyle: TextStyle,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // In loop mode the list index can exceed items, and mod wraps it back: with itemCount 12,
        // index 25 gives 1. mod also stays non-negative, unlike %.
        val actualIndex = if (loop) {
            index.mod(itemCount)
        } else index
        // Reading selectedIndex.value here makes the row recompose when the selection changes.
        // Outside loop mode the index is used as is, so it must be below items.size.
        val isSelected = actualIndex == selectedIndex.value
        Box(
            Modifier
                .height(WHEEL_ITEM_HEIGHT)
                .width(48.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The selected row is drawn fully opaque, and every other row at 0.4 alpha.
            Text(
                text = items[actualIndex],
                modifier = Modifier.alpha(if (isSelected) 1f else 0.4f),
                style = textStyle,
                textAlign = TextAlign.Center,
            )
        }
    }
}
