/*
 * Holds immutable popup dialog state; its defaults keep both dialogs hidden.
 */
package app.pelvino.popup

/**
 * Change state via copy(); msg and totalAmount default to null, but charges defaults to an empty
 * string.
 */
data class PelviNoPopupData(
    val showPopUpDialog: Boolean = false,
    val senderAmount: String = "",
    val recieverNumber: String = "",
    val failureMsg: String = "",
    val showSuccessDialog: Boolean = false,
    val currentBalanceTitle:String= "",
    val currentBalance: String = "",
    val firstButtonTitle: String = "CANCEL",
    val secondButtonTitle: String = "SEND",
    val msg: String? = null,
    val charges:String? = "",
    val totalAmount: String? = null
)
