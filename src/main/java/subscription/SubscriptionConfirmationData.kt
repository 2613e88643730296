/*
 * Popup text and a visibility flag; every field defaults to an empty string or false, so the
 * no-argument constructor is valid.
 */
package subscription

data class SubscriptionConfirmationData(
    val title: String = "",
    val numberTitle: String = "",
    val number: String = "",
    val priceTitle: String = "",
    val price: String = "",
    val validityTitle: String = "",
    val validity: String = "",
    val firstButtonTitle: String = "",
    val secondButtonTitle: String = "",
    val showConfirmationPopop: Boolean = false
)
