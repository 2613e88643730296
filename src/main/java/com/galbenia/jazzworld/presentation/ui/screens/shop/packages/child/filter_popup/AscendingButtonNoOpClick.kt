/*
 * A click handler whose invocation does nothing and returns Unit.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.filter_popup

internal object AscendingButtonNoOpClick : () -> Unit {
    override fun invoke() = Unit
}
