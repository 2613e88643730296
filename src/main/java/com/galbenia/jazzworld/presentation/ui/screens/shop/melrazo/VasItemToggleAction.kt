/*
 * Flips the toggle of one VAS item by replacing it with a copy inside the view model's item flow,
 * then asks the view model to refresh its toggle state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo

import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import kotlinx.coroutines.flow.update

internal class VasItemToggleAction(
    private val viewModel: MelraZoViewModel,
    private val item: VasListItemModel
) : () -> Unit {
    override fun invoke() {
        viewModel._vasItemsFlow.update { items ->
            items?.map {
                if (it == item) {
                    // "0" becomes "1"; any other value, including "1" or null, becomes "0".
                    it.copy(toogle = if (it.toogle == "0") "1" else "0")
                } else {
                    it
                }
            }
        }
        viewModel.updateToggleState()
    }
}
