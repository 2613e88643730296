package com.galbenia.jazzworld.presentation.ui.screens.pelvino.popup

/** Invokes the recharge dialog's dismiss callback. */
internal class BalanceShareRechargeDialogBalanceShareRechargeConfirmationClosure1x2x1x1x3x1(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    /**
     * Second dismiss path; behaves the same as the outer dismiss closure.
     */
    override fun invoke() = onDismiss()
}
