/*
 * Wraps a selected-number state holder as a (DataItem) -> Unit callback that passes each picked
 * DataItem, with that holder, to assignSelectedNumberItem.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem

internal class BalanceShareNumberSelectionHandler(
    private val selectedNumberItem: MutableState<DataItem>
) : (DataItem) -> Unit {

    override fun invoke(dataItem: DataItem) {
        assignSelectedNumberItem(selectedNumberItem, dataItem)
    }
}
