/*
 * Wraps onDismiss as a function object, and each invoke calls it once.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child.popups

internal class ServiceDetailDismissAction(
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss.invoke()
    }

}
