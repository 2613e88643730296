/*
 * Item callback of type (VasListItemModel) -> Unit, whose invoke forwards the item to acceptItem,
 * and acceptItem discards it and returns Unit.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
// Default item click handler that does nothing.
object MyAccountScreenAccountItemToggleClosure : (VasListItemModel) -> Unit {
    private fun acceptItem(it: VasListItemModel) = Unit

    override fun invoke(item: VasListItemModel) {
        acceptItem(item)
    }
}
