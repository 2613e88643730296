/*
 * Holds the show or hide flags for a set of popups and dialogs, together with the offer, bundle,
 * subscription, overlay and return amount data that some of them carry. Every flag named isShow
 * defaults to false, so a default instance opens none of those popups. As a data class, copy() can
 * change one flag or payload and keep the rest.
 */
package app.popup

import app.balance.model.TryAgainPopupData
import belrivia.OverlayDisplayState
import app.evsavio.subscription.EvsaVioSubscriptionConfirmationData
import app.evsavio.subscription.EvsaVioSuccessPopupData
import app.evsavio.subscription.SetAndSubscribeEvsaVioPopUpData

import com.galbenia.jazzworld.data.appmodels.melrazo.response.CatalogBundleList
import com.galbenia.jazzworld.data.appmodels.melrazo.response.IrBundleList
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData
import com.galbenia.jazzworld.data.appmodels.return_amount.ReturnAmountResponse

/**
 * Flags break from the false default in a few places. isPackageOrServiceSuccess and
 * showFavouriteIcon start true. actionType and selectedTab start as empty strings, not null, and
 * returnAmountResponse starts as a new ReturnAmountResponse rather than null. The var fields, such
 * as tryAgainPopUpData and catalogBundleList, can be reassigned in place. They still count in
 * equals and hashCode, so reassigning one changes how the instance compares. copy() is shallow, so
 * a copy shares its payload objects with the original.
 */
data class PopUpOpenCloseAndDataModel(
    val isShowConfirmationPopupForPackages: Boolean = false,
    val isShowReturnAmountPopup: Boolean = false,
    val isShowConfirmationPopupForServices: Boolean = false,
    val isShowJazTuneConfirmationPopUp: Boolean = false,
    val isShowEvsaVioSubscriptionAlert: Boolean = false,
    val isShowSetEvsaVioConfirmationPopup: Boolean = false,
    val isShowEvsaVioSuccessPopup: Boolean = false,
    val isShowPackageDetailPopup: Boolean = false,
    val isShowServiceDetailPopup: Boolean = false,
    val isShowSuccessDialogPopup: Boolean = false,
    val isShowSearchDialogPopup: Boolean = false,
    val isShowFilterDialogPopup: Boolean = false,
    val isShowTaxCertificatePopup: Boolean = false,
    val isPackageOrServiceSuccess: Boolean = true,
    val isSubUnSub: Boolean = false,
    val showFavouriteIcon:Boolean = true,
    val isFromBYOB: Boolean = false,
    val isFromZalsaVel: Boolean = false,
    val isShowDisclaimerDialog: Boolean = false,
    val isShowConvertToRoxPopup: Boolean = false,
    val productCodeCacheKey: String = "",
    val actionType: String? = "",
    val isFromLoad: Boolean? = false,
    val selectedTab: String? = "",
    val offerObject: OfferObject? = null,
    val offerObjectOMNO: OmnoBundleData? = null,
    var tryAgainPopUpData: TryAgainPopupData? = null,
    var evsaVioConfirmationPopupData: EvsaVioSubscriptionConfirmationData? = null,
    var evsaVioSubscriptionConfirmationData: EvsaVioSubscriptionConfirmationData? = null,
    var evsaVioSubscribeAndSetPopupData: SetAndSubscribeEvsaVioPopUpData? = null,
    var fullOverlayPopUpOpenCloseAndDataModel: OverlayDisplayState? = null,
    var evsaVioSuccessPopupData: EvsaVioSuccessPopupData? = null,
    val packageSelectedFrom : String ="",
    val selectedTypeTab: String = "",
    val sourceScreen: String = "",
    val returnAmountResponse: ReturnAmountResponse? = ReturnAmountResponse(),
    var irBundleList: IrBundleList? = null,
    var catalogBundleList: CatalogBundleList? = null,
    var useCaseName: String? = null,
    val description: String? = null,
    val packageSubscribed: Boolean = false,
    val isFromDashboard: Boolean = false,
    val offerDetailState: com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse? = null
)
