/*
 * A zero-argument action that delegates every invocation to the wrapped back callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.filter_popup

internal class ShopFilterBackAction(private val onBackClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onBackClick()
    }
}
