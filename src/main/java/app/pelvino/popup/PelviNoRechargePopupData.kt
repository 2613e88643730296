/*
 * Immutable state for a recharge popup: a visibility flag, balance and message texts, two button
 * labels and four nullable detail strings.
 */
package app.pelvino.popup

/**
 * The defaults give a hidden popup with empty texts.
 */
data class PelviNoRechargePopupData(
    val showPopUpDialog: Boolean = false,
    val currentBalanceTitle: String = "",
    val message: String = "",
    val currentBalance: String = "",
    val firstButtonTitle: String = "CLOSE",
    val secondButtonTitle: String = "RECHARGE",
    val recieverNumber: String? = null,
    val balanceShared: String? = null,
    val chargers: String? = null,
    val totalAmount: String? = null,
    val showRechargeButton: Boolean = true
)
