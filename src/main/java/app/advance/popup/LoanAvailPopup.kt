/*
 * Pairs a show flag with optional low-balance data; neither field has a default.
 */
package app.advance.popup

import lowbalance.LowBalancePopupData

data class LoanAvailPopup(
    val show:Boolean,
    val lowBalancePopupData: LowBalancePopupData?
) {
    override fun toString(): String =
        "JazzAdvLoanAvailPopup(show=$show, lowBalancePopupData=$lowBalancePopupData)"
}
