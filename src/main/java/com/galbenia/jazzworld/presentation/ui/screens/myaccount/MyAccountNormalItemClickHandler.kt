/*
 * Binds one VasListItemModel to an item callback, so invoking this zero-argument action calls
 * onItemClick with that stored item.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
class MyAccountNormalItemClickHandler(
    private val onItemClick: (VasListItemModel) -> Unit,
    private val accountItem: VasListItemModel
) : () -> Unit {
    override fun invoke() {
        onItemClick(accountItem)
    }
}
