package com.galbenia.jazzworld.presentation.ui.screens.pelvino.popup

/**
 * The low-balance recharge dialog's content: shown when a subscribe fails for want of balance
 * (header = the failure message, the current balance beside the OK title, recharge as the second button).
 */
data class BalanceRechargeModel(
    val showRechargeDialog: Boolean = false,
    val header: String = "",
    val topMessage: String = "",
    val bottomMessage: String = "",
    val buttonOkTitle: String = "",
    val buttonCancelTitle: String = "",
    val isBalanceAlert: Boolean = false
)
