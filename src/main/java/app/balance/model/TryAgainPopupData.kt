/*
 * Carries a retry popup's text, button titles and display flags; every field defaults to null or
 * false.
 */
package app.balance.model

data class TryAgainPopupData(
    val title: String? = null ,
    val description: String? =null ,
    val firstButtonTitle: String? = null,
    val secondButtonTitle: String? = null,
    val showTryAgainPopup: Boolean = false,
    val identifier: String? = null,
    val showRechargeButton: Boolean = false
)
