package com.galbenia.jazzworld.presentation.ui.screens.pelvino.popup

/** Invokes the confirmation dialog's confirm callback, then its dismiss callback. */
internal class BalanceShareConfirmClickHandler(
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Confirm runs first, so its work starts while the dialog is still shown.
        onConfirm()
        // Always closes afterwards, unless onConfirm throws.
        onDismiss()
    }
}
