/*
 * Composes the popup chain for paying for a package from another network: carrier-number entry,
 * account verification, OTP, PIN, success and a try-again dialog. Every popup receives the same
 * model, and each callback hands the view model a copy with some flags changed, so flow state
 * lives in the view model rather than here. Going back a step turns the current flag off and the
 * previous one on. Each copy is built from the model captured at this composition, so its other
 * fields are resent as they were then.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import androidx.compose.runtime.Composable

import app.balance.model.TryAgainPopupUi
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import otpverification.compose.showMpinOmnoPopup as MpinOmnoPopup
import otpverification.compose.showPayWithCarrierNumberPopup as PayWithJazzNumberPopup
import otpverification.compose.showVerifyCarrierAccountOmnoPopup as VerifyJazzAccountOmnoPopup
import otpverification.compose.OtpVerificationOmnoPopup as showOtpVerificationPopup
import otpverification.compose.SuccessOmnoPackagePopup as successOmnoPackagePopup
import com.galbenia.jazzworld.utils.AppPreferences
import omno.popup.model.OmnoPopUpOpenCloseAndDataModel as ShopOmnoPopUpUpdateModel

@Composable
fun OtherNetworkPopupMain(shopViewModel: ShopViewModel, shopOmnoPopUpUpdateModel: ShopOmnoPopUpUpdateModel)
{
    // Dismissing the first step closes it and clears packageNumber without reopening any other
    // step, which ends the flow.
    PayWithJazzNumberPopup(
        shopViewModel,
        shopOmnoPopUpUpdateModel,
        onDismiss = {shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(payWithJazzDialog = false, packageNumber = ""))}
    )

    // Backing out of verification reopens the carrier-number popup and clears jCashNumber, so a
    // number typed here is not kept.
    VerifyJazzAccountOmnoPopup(shopViewModel, shopOmnoPopUpUpdateModel, onDismiss =
    {
        shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(payWithJazzDialog = true, verifyJazzAccountDialog = false, jCashNumber = ""))
    })

    // The first lambda steps back to verification; the second moves forward to the PIN step and
    // keeps success hidden.
    showOtpVerificationPopup(
        shopOmnoPopUpUpdateModel,
        {shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(verifyJazzAccountDialog = true, verifyOtpOmnoDialog = false))},
        // onOtpVefiryClick
        { shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(verifyOtpOmnoDialog = false, mpinOmnoDialog = true, successOmnoDialog = false)) }
    )

    // Backing out of the PIN step returns to the OTP popup.
    MpinOmnoPopup(shopViewModel, shopOmnoPopUpUpdateModel, {shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(verifyOtpOmnoDialog = true, mpinOmnoDialog = false))})

    // Closing success hides it, stores in AppPreferences that payment success was shown, then asks
    // the view model to refresh shop data.
    successOmnoPackagePopup(
        shopOmnoPopUpUpdateModel,
            onDismissRequest = {
                shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(successOmnoDialog = false))
                AppPreferences.getInstance().setPaymentSuccessShown(true)
                shopViewModel.refreshShopData()

            }
    )

    // The retry path and openNow hide both OTP and PIN, but dismissing returns the user to the PIN
    // popup. Each path calls resetOmnoPopUp first and copies the model's own try-again data
    // with isVisible false, so the model does not keep reopening the dialog.
    TryAgainPopupUi(
        popupData = shopOmnoPopUpUpdateModel.tryAgainPopUpDataOMNO,
        firstAction = { shopViewModel.resetOmnoPopUp(); shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(verifyOtpOmnoDialog = false, mpinOmnoDialog = true, tryAgainPopUpDataOMNO = shopOmnoPopUpUpdateModel.tryAgainPopUpDataOMNO?.copy(showTryAgainPopup = false))) },
        secondAction = { shopViewModel.resetOmnoPopUp(); shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(verifyOtpOmnoDialog = false, mpinOmnoDialog = false, tryAgainPopUpDataOMNO = shopOmnoPopUpUpdateModel.tryAgainPopUpDataOMNO?.copy(showTryAgainPopup = false))) },
        isDismissible = false,
        thirdAction = {
            shopViewModel.resetOmnoPopUp(); shopViewModel.setOmnoPopUpUpdateModel(
            shopOmnoPopUpUpdateModel.
            copy(verifyOtpOmnoDialog = false, mpinOmnoDialog = false, tryAgainPopUpDataOMNO =
            shopOmnoPopUpUpdateModel.tryAgainPopUpDataOMNO?.copy(showTryAgainPopup = false))
        )
       }
    )
}
