/*
 * A Boolean callback that ignores the checked flag it receives and does nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.filter_popup

internal object ShopFillterPoupuAscendingButtonUiClosure : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) = Unit
}
