/*
 * Immutable value for a set-and-subscribe pop-up, holding the tune name, prices, button titles and
 * action type.
 */
package app.evsavio.subscription

/**
 * tuneName and defaultTunePrice alone are nullable; every field defaults to empty text or false.
 */
data class SetAndSubscribeEvsaVioPopUpData(
    val title: String = "",
    val description: String = "",
    val tuneName: String? = "",
    val price: String = "",
    val defaultTunePrice: String? = "",
    val totalPrice: String = "",
    val confirmationMessage: String = "",
    val firstButtonTitle: String = "",
    val secondButtonTitle: String = "",
    val showConfirmationPopUp: Boolean = false,
    val actionType: String = ""
)
