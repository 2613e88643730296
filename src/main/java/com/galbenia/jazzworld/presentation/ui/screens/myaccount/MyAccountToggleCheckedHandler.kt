/*
 * Toggle callback that sets the item's actionType to subscribe when checked or to unsubscribe when
 * unchecked. It then passes that same mutated item to onItemClick.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
class MyAccountToggleCheckedHandler(
    private val accountItem: VasListItemModel,
    private val onItemClick: (VasListItemModel) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        accountItem.actionType = if (checked) "subscribe" else "unsubscribe"
        onItemClick(accountItem)
    }
}
