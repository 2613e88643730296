package com.galbenia.jazzworld.presentation.ui.screens.pelvino.popup

/** Invokes the success dialog's done callback. */
internal class BalanceShareSuccessDoneAction(
    private val onDone: () -> Unit,
) : () -> Unit {
    /**
     * Calls only onDone; any dismissal is left to that callback.
     */
    override fun invoke() = onDone()
}
