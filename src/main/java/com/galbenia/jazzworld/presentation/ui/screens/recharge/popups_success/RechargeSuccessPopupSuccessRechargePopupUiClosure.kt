package com.galbenia.jazzworld.presentation.ui.screens.recharge.popups_success

// No-op action used by SuccessRechargePopupUi.
internal object RechargeSuccessPopupSuccessRechargePopupUiClosure : () -> Unit {
    /**
     * Intentionally empty, so invoking it never has side effects.
     */
    override fun invoke() {}
}
