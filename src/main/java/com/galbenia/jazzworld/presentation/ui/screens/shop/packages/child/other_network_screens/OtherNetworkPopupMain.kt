package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import androidx.compose.runtime.Composable

import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupUi
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups.MpinOmnoPopup
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups.PayWithJazzNumberPopup
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups.VerifyJazzAccountOmnoPopup
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups.showOtpVerificationPopup
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups.successOmnoPackagePopup
import com.galbenia.jazzworld.utils.AppPreferences
import model.ShopOmnoPopUpUpdateModel

/**
 * Every popup is composed on every pass and reads its own visibility flag from the same model.
 * Each dismiss copies the current model, so only the flags named in that copy change.
 */
@Composable
fun OtherNetworkPopupMain(shopViewModel: ShopViewModel, shopOmnoPopUpUpdateModel: ShopOmnoPopUpUpdateModel)
{
    PayWithJazzNumberPopup(
        shopViewModel,
        popUpModel = shopOmnoPopUpUpdateModel,
        onDismiss = {shopViewModel.setOmnoPopUpUpdateModel(omnoPopUpModel = shopOmnoPopUpUpdateModel.copy(isLoginMobilePopupVisible = false, mobileNumber = ""))}
    )

    // Going back from verification reopens the number popup and clears the typed verification
    // input, but keeps the mobile number.
    VerifyJazzAccountOmnoPopup(shopViewModel, shopOmnoPopUpUpdateModel, onDismiss =
    {
        shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(isLoginMobilePopupVisible = true, isVerifyJazzAccountVisible = false, verificationInput = ""))
    })

    // The first lambda steps back to verification. The second moves forward to the PIN popup and
    // keeps the success popup hidden.
    showOtpVerificationPopup(
        shopOmnoPopUpUpdateModel,
        {shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(isVerifyJazzAccountVisible = true, isOtpEnterVisible = false))},
        // onOtpVefiryClick
        { shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(isOtpEnterVisible = false, isPinCodeVisible = true, isSuccessPackageVisible = false)) }
    )

    MpinOmnoPopup(shopViewModel, shopOmnoPopUpUpdateModel, {shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(isOtpEnterVisible = true, isPinCodeVisible = false))})

    // Dismissing success also records that the payment success was shown and refreshes shop data.
    // Keep the preference write here so it happens only after the user closes the popup.
    successOmnoPackagePopup(
        shopOmnoPopUpUpdateModel,
            onDismiss = {
                shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(isSuccessPackageVisible = false))
                AppPreferences.getInstance().setPaymentSuccessShown(true)
                shopViewModel.refreshShopData()

            }
    )

    // The retry path and openNow hide both OTP and PIN, but dismissing returns the user to the PIN
    // popup. Each path calls resetTryAgain first and copies the view model's current tryAgainData
    // with isVisible false, so the model does not keep reopening the dialog.
    TryAgainPopupUi(
        openCloseModel = shopOmnoPopUpUpdateModel.popUpOpenCloseModel(),
        onClick = { shopViewModel.resetOmnoPopUp(); shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(isOtpEnterVisible = false, isPinCodeVisible = false, tryAgainData =  shopViewModel.tryAgainData().value.copy(isVisible = false))) },
        onDismiss = { shopViewModel.resetOmnoPopUp(); shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(isOtpEnterVisible = false, isPinCodeVisible = true, tryAgainData =  shopViewModel.tryAgainData().value.copy(isVisible = false))) },
        usePredefinedMessage = true,
        isCancelable = false,
        openNow = {
            shopViewModel.resetOmnoPopUp(); shopViewModel.setOmnoPopUpUpdateModel(
            shopOmnoPopUpUpdateModel.
            copy(isOtpEnterVisible = false, isPinCodeVisible = false, tryAgainData =
            shopViewModel.tryAgainData().value.copy(isVisible = false))
        )
       }
    )
}
