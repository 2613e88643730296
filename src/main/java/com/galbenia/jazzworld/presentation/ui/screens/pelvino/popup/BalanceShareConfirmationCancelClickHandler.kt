package com.galbenia.jazzworld.presentation.ui.screens.pelvino.popup

/** Invokes the confirmation dialog's dismiss callback. */
internal class BalanceShareConfirmationCancelClickHandler(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    /**
     * Second dismiss path; behaves the same as the outer dismiss closure.
     */
    override fun invoke() = onDismiss()
}
