/*
 * Click handler whose invoke does nothing and returns Unit.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

internal object ShopMainCarousalCardNoOpClick : () -> Unit {
    override fun invoke() = Unit
}
