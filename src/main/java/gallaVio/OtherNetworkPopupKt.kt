/*
 * Draws the shop's other-network payment popups: pay-with-number, account verification, OTP, MPIN,
 * success and a try-again popup. All of them receive the same popup model. Each callback builds a
 * copy of the model captured at composition, changes a few visibility flags, and hands it to
 * updateOmnoPopUpModel. The next recomposition then shows the popups that the new flags select.
 * The three try-again actions first call resetOmnoState and then write a new model.
 */
package gallaVio

import androidx.compose.runtime.Composable
import app.analytics.AppConfig
import app.balance.model.TryAgainPopupUi
import app.shop.packages.ShopPackagesViewModel
import omno.popup.model.OmnoPopUpOpenCloseAndDataModel
import otpverification.compose.OtpVerificationOmnoPopup
import otpverification.compose.SuccessOmnoPackagePopup
import otpverification.compose.showMpinOmnoPopup
import otpverification.compose.showPayWithJazzNumberPopup
import otpverification.compose.showVerifyJazzAccountOmnoPopup

@Composable
fun OtherNetworkPopupMain(
    shopViewModel: ShopPackagesViewModel,
    shopOmnoPopUpUpdateModel: OmnoPopUpOpenCloseAndDataModel
) {
    // Closing pay-with-number hides the shop popup and blanks the primary number, so reopening
    // starts with an empty field.
    val clearPrimaryField: () -> Unit = {
        shopViewModel.updateOmnoPopUpModel(
            shopOmnoPopUpUpdateModel.copy(
                showShopOmnoPopup = false,
                primaryPhoneNumber = "",
            )
        )
    }
    // Closing verification reopens the shop popup instead of dismissing everything, and blanks the
    // secondary number.
    val clearSecondaryField: () -> Unit = {
        shopViewModel.updateOmnoPopUpModel(
            shopOmnoPopUpUpdateModel.copy(
                showShopOmnoPopup = true,
                showVerifyJazzAccountPopup = false,
                secondaryPhoneNumber = "",
            )
        )
    }

    // Given to the OTP popup; it hides OTP and shows account verification.
    val selectOptionTwo: () -> Unit = {
        shopViewModel.updateOmnoPopUpModel(
            shopOmnoPopUpUpdateModel.copy(
                showVerifyJazzAccountPopup = true,
                showShopOmnoOtpPopup = false,
            )
        )
    }

    // Also given to the OTP popup; it swaps OTP for MPIN and keeps the success popup hidden.
    val selectOptionFour: () -> Unit = {
        shopViewModel.updateOmnoPopUpModel(
            shopOmnoPopUpUpdateModel.copy(
                showShopOmnoOtpPopup = false,
                showShopOmnoMpinPopup = true,
                showShopOmnoSuccessPopup = false,
            )
        )
    }

    // Given to the MPIN popup; it switches back to OTP.
    val selectOptionThree: () -> Unit = {
        shopViewModel.updateOmnoPopUpModel(
            shopOmnoPopUpUpdateModel.copy(
                showShopOmnoOtpPopup = true,
                showShopOmnoMpinPopup = false,
            )
        )
    }

    // Hides the success popup, then calls refreshAfterOmnoSuccess and then resetOmnoState, in that
    // order.
    val submitForm: () -> Unit = {
        shopViewModel.updateOmnoPopUpModel(
            shopOmnoPopUpUpdateModel.copy(
                showShopOmnoSuccessPopup = false,
            )
        )
        shopViewModel.refreshAfterOmnoSuccess()
        shopViewModel.resetOmnoState()
    }

    // The try-again data comes from the view model's current state, not from the captured model,
    // with only loaderPopup cleared. This action closes both OTP and MPIN.
    val loadFirstTab: () -> Unit = {
        shopViewModel.resetOmnoState()
        shopViewModel.updateOmnoPopUpModel(
            shopOmnoPopUpUpdateModel.copy(
                showShopOmnoOtpPopup = false,
                showShopOmnoMpinPopup = false,
                tryAgainPopUpDataOMNO = (shopViewModel.getTryAgainPopupState().value).copy(
                    loaderPopup = false
                ),
            )
        )
    }

    // Same as loadFirstTab, except that it reopens the MPIN popup.
    val loadSecondTab: () -> Unit = {
        shopViewModel.resetOmnoState()
        shopViewModel.updateOmnoPopUpModel(
            shopOmnoPopUpUpdateModel.copy(
                showShopOmnoOtpPopup = false,
                showShopOmnoMpinPopup = true,
                tryAgainPopUpDataOMNO = (shopViewModel.getTryAgainPopupState().value).copy(
                    loaderPopup = false
                ),
            )
        )
    }

    // Body is identical to loadFirstTab.
    val loadDefaultTab: () -> Unit = {
        shopViewModel.resetOmnoState()
        shopViewModel.updateOmnoPopUpModel(
            shopOmnoPopUpUpdateModel.copy(
                showShopOmnoOtpPopup = false,
                showShopOmnoMpinPopup = false,
                tryAgainPopUpDataOMNO = (shopViewModel.getTryAgainPopupState().value).copy(
                    loaderPopup = false
                ),
            )
        )
    }


    // Every popup is called on each composition with the same model.
    showPayWithJazzNumberPopup(
        shopViewModel = shopViewModel,
        shopOmnoPopUpUpdateModel = shopOmnoPopUpUpdateModel,
        closeButton = clearPrimaryField
    )
    showVerifyJazzAccountOmnoPopup(
        shopViewModel = shopViewModel,
        shopOmnoPopUpUpdateModel = shopOmnoPopUpUpdateModel,
        closeButton = clearSecondaryField
    )
    OtpVerificationOmnoPopup(shopOmnoPopUpUpdateModel, selectOptionTwo, selectOptionFour)
    showMpinOmnoPopup(shopViewModel, shopOmnoPopUpUpdateModel, selectOptionThree)
    SuccessOmnoPackagePopup(shopOmnoPopUpUpdateModel, submitForm)


    // Taken from the model passed in, so the try-again popup shows what a callback last wrote
    // through updateOmnoPopUpModel.
    val tryAgainPopupData = shopOmnoPopUpUpdateModel.tryAgainPopUpDataOMNO

    // Its three actions map to loadFirstTab, loadSecondTab and loadDefaultTab, with showDirectView
    // on and loadPackage off.
    TryAgainPopupUi(
        tryAgainPopupData = tryAgainPopupData,
        firstLoadOtherTab = loadFirstTab,
        secondLoadOtherTab = loadSecondTab,
        showDirectView = true,
        loadPackage = false,
        loadOtherTab = loadDefaultTab,
        stepIcons = AppConfig.stepIcon,
    )
}
