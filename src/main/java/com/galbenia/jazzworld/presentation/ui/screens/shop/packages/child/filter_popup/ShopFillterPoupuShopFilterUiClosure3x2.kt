/*
 * A composable content lambda that renders AscendingButtonUi and hands it the Boolean callback
 * captured when the object was constructed.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.filter_popup

import androidx.compose.runtime.Composable

internal class ShopFillterPoupuShopFilterUiClosure3x2(private val onDoneClick: (Boolean) -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AscendingButtonUi(onDoneClick)
    }
}
