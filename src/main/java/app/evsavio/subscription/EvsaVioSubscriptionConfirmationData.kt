/*
 * Immutable value holding the texts, number, price, button titles and action type for a
 * subscription confirmation pop-up; every field defaults to empty text or false.
 */
package app.evsavio.subscription

data class EvsaVioSubscriptionConfirmationData(
    val title: String = "",
    val description: String = "",
    val number: String = "",
    val price: String = "",
    val confirmationMessage: String = "",
    val firstButtonTitle: String = "",
    val secondButtonTitle: String = "",
    val showConfirmationPopUp: Boolean = false,
    val actionType: String = ""
)
