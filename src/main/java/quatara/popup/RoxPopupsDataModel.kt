/*
 * Holds UI state for the Rox offer popups: one show flag per popup, plus the selected offer and
 * the try-again payload. The try-again popup reads offerObject from it when the recharge button is
 * tapped.
 */
package quatara.popup

import app.balance.model.TryAgainPopupData
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject

data class RoxPopupsDataModel(
    val isShowConfirmationPopup: Boolean = false,
    val isShowPackagePreviewPopup: Boolean = false,
    val isShowTryAgainPopup: Boolean = false,
    val isShowSuccessPopup: Boolean = false,
    val isShowConvertToRoxPopup: Boolean = false,
    val isShowQuataRaSearchPopup: Boolean = false,

    val showFavouriteIcon: Boolean = false,
    val actionType: String? ="",
    val convertToRoxPopupDescription: String? ="",

    val offerObject: RoxOfferObject? = null,
    var tryAgainPopUpData: TryAgainPopupData? = null
)
