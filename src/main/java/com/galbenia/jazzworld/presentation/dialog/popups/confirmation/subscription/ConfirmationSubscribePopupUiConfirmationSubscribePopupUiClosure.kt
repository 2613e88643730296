/*
 * Parameterless function object whose invocation does nothing and returns Unit.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription

internal object ConfirmationSubscribePopupUiConfirmationSubscribePopupUiClosure : () -> Unit {
    override fun invoke() = Unit
}
