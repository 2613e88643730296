/*
 * A Boolean callback that discards its checked argument and has no effect.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.filter_popup

internal object ShopFillterPoupuShopFilterUiClosure : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) = Unit
}
