package com.galbenia.jazzworld.presentation.ui.screens.pelvino.popup

/** Invokes the confirmation dialog's dismiss callback. */
internal class BalanceShareConfirmationDialogBalanceShareConfirmationClosure1x2x1x1x5x1(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    /**
     * Second dismiss path; behaves the same as the outer dismiss closure.
     */
    override fun invoke() = onDismiss()
}
