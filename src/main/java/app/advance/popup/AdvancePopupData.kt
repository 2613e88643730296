/*
 * Holds one optional state per advance popup; each defaults to null, so callers fill in only the
 * popups in play.
 */
package app.advance.popup

import lowbalance.LowBalancePopupData

data class AdvancePopupData(
    val notEligiblePopup: NotEligiblePopup? = null,
    val successPopup: SuccessPopup? = null,
    val loanAvailPopup: LoanAvailPopup? = null,
    val lowBalancePopupData: LowBalancePopupData? = null,
    val conformationPopup: ConformationPopup? =null,
    val tryAgainPopup: TryAgainPopup? =null
) {
    /**
     * Replaces the generated toString; its printed type and property labels differ from the Kotlin
     * names.
     */
    override fun toString(): String =
        "SymeBexPopupData(jazzAdvNotEligiblePopup=$notEligiblePopup, jazzAdvSuccessPopUp=$successPopup, jazzAdvLoanAvailPopup=$loanAvailPopup, lowBalancePopupData=$lowBalancePopupData, conformationPopup=$conformationPopup, jazzAdvTryAgainPopup=$tryAgainPopup)"
}
