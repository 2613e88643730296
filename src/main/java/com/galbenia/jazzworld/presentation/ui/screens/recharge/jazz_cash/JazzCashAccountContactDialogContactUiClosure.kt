package com.galbenia.jazzworld.presentation.ui.screens.recharge.jazz_cash

/**
 * No-op action used by the contact UI.
 */
internal object JazzCashAccountContactDialogContactUiClosure : Function0<Unit>
{
    /**
     * Does nothing on purpose; it is passed where the contact UI needs an action but none should
     * happen.
     */
    override fun invoke() {
    }
}
