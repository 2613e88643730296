/*
 * Shows a bottom-anchored dialog for entering a four-digit MPIN to confirm a package purchase, and
 * sends the code to ShopViewModel.requestPackageServices. Input travels from SmsCodeView through
 * onOtpChanged into the mpin state, then through onTextChanged. That sets the completion flag and,
 * via onMpinTextChanged, enables the continue button only at exactly four characters. A click
 * reads mpin and calls onMpinSubmit, which disables the button before making the request. A
 * LaunchedEffect runs a PurchaseFlowCollector that receives the same loading state used to show
 * the progress dialog. All state is remembered inside the Dialog content, so it starts fresh each
 * time the dialog re-enters composition.
 */
package otpverification.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import app.ui.theme.dialogBackdropColor
import app.ui.theme.popupSurfaceColor
import app.ui.otherNetworkCards.OmnoInfoBanner
import app.brisaren.card.NetWorkCardOmonoUiNew
import app.brisaren.card.PackageNumberUi
import app.brisaren.card.TopBarOmnoBundleUi
import app.presentation.components.RoundedGradientButton
import app.widgets.CustomSpacer
import app.startup.progressDialog
import app.resources.OmnoSubscribeIds
import dimens.scaledDp
import messages.MpinStatusMessage
import com.galbenia.jazzworld.presentation.components.otpview.SmsCodeView
import com.galbenia.jazzworld.R
import omno.popup.model.OmnoPopUpOpenCloseAndDataModel

/**
 * Composable function to display and handle the MPIN popup dialog.
 *
 * @param shopViewModel ViewModel for shop packages.
 * @param shopOmnoPopUpUpdateModel Data model for MPIN popup.
 * @param onDismiss Callback when the popup is dismissed.
 */
@Composable
fun showMpinOmnoPopup(
    shopViewModel: ShopViewModel,
    shopOmnoPopUpUpdateModel: OmnoPopUpOpenCloseAndDataModel,
    onDismiss: () -> Unit
) {
    // Nothing is composed unless mpinOmnoDialog is true, and a dismiss only calls onDismiss, so
    // the caller must clear that flag for the dialog to disappear.
    if (shopOmnoPopUpUpdateModel.mpinOmnoDialog) {
        // With the platform width and window insets fitting turned off, the content can fill the
        // whole window, so the backdrop covers the screen and imePadding can lift the sheet above
        // the keyboard.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
        ) {
            // Context
            val context = LocalContext.current
            // State variables
            val mpin = remember { mutableStateOf("") }
            // mpinComplete drives the status message, showError drives the error styling and icon,
            // buttonEnabled gates the continue button, and loading shows the progress dialog.
            val mpinComplete = remember { mutableStateOf(false) }
            val showError = remember { mutableStateOf(false) }
            val buttonEnabled = remember { mutableStateOf(false) }
            val loading = remember { mutableStateOf(false) }
            // Loading dialog
            if (loading.value) {
                progressDialog()
            }
            // The completion flag and, through onMpinTextChanged, the button flag are true only at
            // exactly four characters: "123" leaves both false and clears any error, while "1234"
            // sets both true.
            val onTextChanged: (String) -> Unit = { mpinText ->
                mpinComplete.value = mpinText.length == 4
                onMpinTextChanged(showError, buttonEnabled, mpinText)
            }

            // Wraps onMpinSubmit so the button only has to pass the current text.
            val onSubmit: (String) -> Unit = { mpinText ->
                onMpinSubmit(
                    buttonEnabled,
                    shopViewModel,
                    shopOmnoPopUpUpdateModel,
                    mpinText
                )
            }

            // The collector's invoke runs as a coroutine tied to this dialog's composition, and it
            // gets the same loading state that controls progressDialog above.
            LaunchedEffect(Unit, PurchaseFlowCollector(
                viewModel = shopViewModel,
                isLoading = loading,
                popupData = shopOmnoPopUpUpdateModel,
                context = context
            )::invoke)
            // MPIN popup content
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .imePadding()
                    .background(dialogBackdropColor())
            ) {
                // Aligned to BottomCenter with only the top corners rounded, this column forms a
                // bottom sheet over the dimmed backdrop.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter).background(
                            popupSurfaceColor(),
                            shape = RoundedCornerShape(
                                topStart = 30.scaledDp,
                                topEnd = 30.scaledDp
                            )
                        )
                        .padding(vertical = 15.scaledDp, horizontal = 20.scaledDp),
                    verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    TopBarOmnoBundleUi(shopOmnoPopUpUpdateModel.topBarTitle, onBackClick = onDismiss)
                    CustomSpacer(spaceX = 10)
                    NetWorkCardOmonoUiNew(shopOmnoPopUpUpdateModel.offerObjectOMNO)
                    CustomSpacer(spaceX = 10)
                    // A missing package number is shown as an empty string.
                    PackageNumberUi(
                        modifier = Modifier.height(40.scaledDp),
                        shopOmnoPopUpUpdateModel.packageNumber ?: "",
                        shopOmnoPopUpUpdateModel.offerObjectOMNO?.cost.toString(),
                        networkType = shopOmnoPopUpUpdateModel.networkType,
                        networkTitle = shopOmnoPopUpUpdateModel.networkTitle
                    )
                    OmnoInfoBanner.Content(
                        jazzNumber = shopOmnoPopUpUpdateModel.jCashNumber
                    )
                    // The message changes once the fourth digit has been entered.
                    MpinStatusMessage(isMpinComplete(mpinComplete))
                    CustomSpacer(spaceX = 5)
                    OTPContainerView(
                        showError = showError,
                        mpin = mpin,
                        onValueChange = onTextChanged
                    )
                    Column(verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.Start) {
                        // Enabled only while exactly four digits are present and no submit has
                        // disabled it since the last text change.
                        RoundedGradientButton(
                            text = stringResource(R.string.continues),
                            enabled = buttonEnabled.value,
                            onClick = {
                                onContinueClick(onSubmit, mpin)
                            }, tag = OmnoSubscribeIds.getContinueButton()
                        )

                        Spacer(modifier = Modifier.height(10.scaledDp))
                    }
                }
            }
        }
    }
}

// Reads the MPIN completion flag
private fun isMpinComplete(mpinComplete: MutableState<Boolean>): Boolean {
    return mpinComplete.value
}

// Handle MPIN text change
private fun onMpinTextChanged(
    showError: MutableState<Boolean>,
    buttonEnabled: MutableState<Boolean>,
    mpinText: String
) {
    // Shortening the code below four clears any error, while a complete code leaves the error
    // state as it is.
    if (mpinText.length < 4) {
        showError.value = false
    }
    // Disabled for any length other than four, so it can never submit a partial code.
    buttonEnabled.value = mpinText.length == 4
}

// Disable the button and submit the MPIN
private fun onMpinSubmit(
    buttonEnabled: MutableState<Boolean>,
    shopViewModel: ShopViewModel,
    shopOmnoPopUpUpdateModel: OmnoPopUpOpenCloseAndDataModel,
    mpinText: String
) {
    // Switched off before the request so a second tap cannot send a duplicate; it turns on again
    // only when the text changes back to four digits.
    buttonEnabled.value = false
    shopViewModel.requestPackageServices(
        shopOmnoPopUpUpdateModel,
        mpinText
    )
}

// Handle continue button click
private fun onContinueClick(onSubmit: (String) -> Unit, mpin: MutableState<String>) {
    // Reads the mpin state at click time, so the latest text stored by onOtpChanged is what gets
    // submitted.
    onSubmit(mpin.value)
}

// OTP input view
@Composable
private fun OTPContainerView(
    showError: MutableState<Boolean>,
    mpin: MutableState<String>,
    onValueChange: (String) -> Unit
) {
    // The Box lets the alert icon overlay the start edge of the code field instead of taking up
    // its own row.
    Box(modifier = Modifier.fillMaxWidth()) {
        // OTP input with forced LTR layout
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // The callback is rebuilt whenever mpin or onValueChange changes, so it always writes
            // into the current state and forwards to the current handler.
            SmsCodeView(smsCodeLength = 4, smsFulled = remember(mpin, onValueChange) {
                { str -> onOtpChanged(mpin, onValueChange, str) }
            }, false, isError = showError.value)
        }
        // Error icon if needed
        if (showError.value) {
            Image(
                painter = painterResource(id = R.drawable.ic_alert),
                contentDescription = "ic_back",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(15.scaledDp)
            )
        }
    }
}

private fun onOtpChanged(
    mpin: MutableState<String>,
    onValueChange: (String) -> Unit,
    str: String,
) {
    // The text is stored before the handler runs, so the completion check and a later continue
    // click both see the same value.
    mpin.value = str
    onValueChange.invoke(str)
}
