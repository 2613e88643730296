/*
 * Lambda whose invoke does nothing and returns Unit.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

internal object ShopMainScreenShopMainContentClosure : () -> Unit {
    override fun invoke() = Unit
}
