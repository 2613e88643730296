/*
 * Holds the texts and visibility flag that ShareFeedBackPopup and its buttons read.
 */
package feedback

data class ShareFeedbackPopupData(
    val title: String? = null,
    val description: String = "",
    val firstButtonTitle: String? = null,
    val secondButtonTitle: String? = null,
    val showShareFeedbackPopup: Boolean = false,
    val identifier: String? = null
)
