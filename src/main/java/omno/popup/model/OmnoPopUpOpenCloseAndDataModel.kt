/*
 * Holds the open or closed flag of each Omno dialog, together with the numbers, texts and response
 * objects those dialogs show.
 */
package omno.popup.model

import app.balance.model.TryAgainPopupData
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData

/**
 * Every flag defaults to false, the nullable strings to an empty string and the objects to null.
 * The four title and label fields are var, so they can change in place without copy.
 */
data class OmnoPopUpOpenCloseAndDataModel(
    val payWithJazzDialog: Boolean = false,
    val verifyJazzAccountDialog: Boolean = false,
    val verifyOtpOmnoDialog: Boolean = false,
    val mpinOmnoDialog: Boolean = false,
    val successOmnoDialog: Boolean = false,
    val isShowFailureDialogOMNO: Boolean = false,
    val packageNumber: String? = "",
    val jCashNumber: String? = "",
    val mpin: String?="",
    val actionTypeOMNO: String? = "",
    var networkTitle:String = "",
    var networkType:String = "",
    var topBarTitle:String = "",
    var numberFieldLabel:String = "",

    val offerObjectOMNO: OmnoBundleData? = null,
    val tryAgainPopUpDataOMNO: TryAgainPopupData? = null,

    val otpResponse: VerifyNumberResponse? = null,
)
