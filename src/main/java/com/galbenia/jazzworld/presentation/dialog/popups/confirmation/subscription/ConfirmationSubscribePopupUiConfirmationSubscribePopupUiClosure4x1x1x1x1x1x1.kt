package com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription

/**
 * Adapts the dismiss callback to a no-argument function; each call forwards to onDismissRequest.
 */
internal class ConfirmationSubscribePopupUiConfirmationSubscribePopupUiClosure4x1x1x1x1x1x1(
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() = onDismissRequest()
}
