/*
 * Renders the option at a given index as a selectable row. The row is marked selected when its
 * label equals selectedLabel, and a tap reports the item through onItemSelected.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SearchableBottomSheetOptionRow(
    private val items: List<Any?>,
    private val itemLabel: (Any?) -> Any?,
    private val selectedLabel: String,
    private val onItemSelected: (Any?) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        val label = itemLabel(item) as String
        val isSelected = (itemLabel(item) == selectedLabel)
        // The lambda captures item, so a tap reports this row's own item.
        SearchableBottomSheetItem(label, isSelected, { onItemSelected(item) })
    }
}
