/*
 * Holds, as one immutable value, which popups and dialogs are open and the text and selections
 * they show.
 */
package app.zalsavel

/**
 * Every field defaults to false or an empty string, so ZalsaVelState() describes a state with no
 * popup open; as a data class, a changed state is built with copy() and named fields, never by
 * mutation.
 */
data class ZalsaVelState(
    val isOpenContactDialog: Boolean = false,
    val isOpenConformationDialog: Boolean = false,
    val isOpenUnSubConformationPopup: Boolean = false,
    val isOpenUnSubSuccessPopup: Boolean = false,
    val isOpenBundleResubConformationPopup: Boolean = false,
    val isOpenSuccessPopup: Boolean = false,
    val isOpenDeleteConformationPopup: Boolean = false,
    val isOpenChildUnsubConformationPopup: Boolean = false,
    val isOpenChildUnsubSuccessPopupData: Boolean = false,
    val isOpenDeleteNumberSuccessPopupData: Boolean = false,
    val isOpenNumberAlreadyAddedPopup: Boolean = false,
    val isOpenErrorPopup: Boolean = false,
    val isShowTryAgainBtn: Boolean = false,
    val errorDescription: String = "",
    val numberAlreadyDescription: String = "",
    val phoneNumber: String = "",
    val selectedSlot: String = "",
    val selectedOffer: String = "",
    val unSubSuccessPopupDescription: String = ""
)
