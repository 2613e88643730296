/*
 * Renders one menu entry per DataItem in the number dropdown. Choosing an entry reports it and
 * clears both the add-number flag and the dropdown flag.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem

internal class BalanceShareNumberMenuItems(
    private val numberList: List<DataItem>,
    private val onNumberSelected: (DataItem) -> Unit,
    private val expandAddNumber: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // An empty list renders no entries and a null msisdn shows as blank text. On click, the
        // selection callback runs before both flags are cleared.
        numberList.forEach { item ->
            DropdownMenuItem(
                text = { Text(text = item.msisdn ?: "") },
                onClick = {
                    onNumberSelected(item)
                    setDropdownExpandedFlag(expandAddNumber, false)
                    setDropdownExpanded(expanded, false)
                }
            )
        }
    }
}
