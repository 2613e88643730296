/*
 * Shows a full-screen dialog with a bottom sheet where the user enters a four-digit MPIN for the
 * bundle described by a ShopOmnoPopUpUpdateModel. MpinOmnoPopup holds the dialog's local state and
 * gives it to helper handlers. The code view's onChange is a MpinOmnoCodeChangeHandler built from
 * the MPIN state and a value-change handler, and that handler receives the error and
 * continue-enabled states. The Continue button passes the MPIN state holder to the continue
 * handler, which also gets the view model and model. A one-shot effect runs the purchase-result
 * collector, which is handed the loading flag that shows the progress dialog.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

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

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.RoundedGradientButton
import com.galbenia.jazzworld.presentation.components.otpview.SmsCodeView
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.recharge.jazz_cash.mpin.MessageContentNew
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.popup.subscribe.child.NetWorkCardOmnoUi
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.popup.subscribe.child.PackageNumberOmnoUi
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.popup.subscribe.child.TopBarOmnoBundleUi
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.renderAccountSuccess
import app.ui.theme.dialogOverlayColor
import app.ui.theme.sheetBackgroundColor

import buttonstyles.primaryButtonColor

import dimens.scaledDp

import shopmodels.ShopOmnoPopUpUpdateModel

@Composable
fun MpinOmnoPopup(
    shopViewModel: ShopViewModel,
    shopOmnoPopUpUpdateModel: ShopOmnoPopUpUpdateModel,
    onDismiss: (() -> Unit)
) {
    // Nothing is composed while isShown is false, so the dialog and every value remembered inside
    // it are dropped and start fresh the next time it is shown.
    if (shopOmnoPopUpUpdateModel.isShown) {

        // With usePlatformDefaultWidth false the content can span the whole window instead of the
        // platform dialog width. With decorFitsSystemWindows false the content must handle insets
        // itself, which the Box does with imePadding.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            )
        ) {

            val context = LocalContext.current
            // mPinNumber holds the typed digits and reaches the Continue click handler. errorOTP
            // drives both the code view's error styling and the alert icon.
            val mPinNumber = remember { mutableStateOf("") }
            val showMessage = remember { mutableStateOf(false) }
            val errorOTP = remember { mutableStateOf(false) }
            // The Continue button is disabled while this is false. The same state object is handed
            // to both the value-change and continue handlers.
            val continueIsEnabled = remember { mutableStateOf(false) }
            val isLoading = remember { mutableStateOf(false) }



            // isLoading is shown only as this progress dialog. Among the code here, only the
            // result collector is given this flag.
            if (isLoading.value) {
                progressDialog()
            }

            // Remembered without keys, so one handler instance bound to these two states survives
            // recompositions of the dialog.
            val onValueChange = remember {
                (MpinOmnoValueChangeHandler(
                    errorOTP,
                    continueIsEnabled
                ))
            }

            val onContinueClick = MpinOmnoContinueHandler(
                continueIsEnabled,
                shopViewModel,
                shopOmnoPopUpUpdateModel
            )
            // Because the key is the constant Unit, the collector starts once when the dialog
            // enters composition and is cancelled when it leaves. Recompositions do not restart
            // it.
            LaunchedEffect(
                Unit,
                MpinOmnoPurchaseResultCollector(
                    shopViewModel,
                    isLoading,
                    shopOmnoPopUpUpdateModel,
                    context
                )
            )

            // The full-screen Box paints the dim overlay and scrolls. imePadding keeps the sheet
            // clear of the soft keyboard.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .imePadding()
                    .background(dialogOverlayColor),
                contentAlignment = Alignment.TopStart
            ) {

                // This is the sheet itself, aligned to the bottom of the overlay and rounded only
                // on its top corners.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(
                            sheetBackgroundColor,
                            RoundedCornerShape(
                                topStart = scaledDp(30),
                                topEnd = scaledDp(30)
                            )
                        )
                        .padding(
                            horizontal = scaledDp(20),
                            vertical = scaledDp(15)
                        ),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    TopBarOmnoBundleUi(
                        shopOmnoPopUpUpdateModel.topBarTitle
                        , onDismiss
                    )

                    CustomSpacer(value = 10)
                    NetWorkCardOmnoUi(
                        shopOmnoPopUpUpdateModel.bundleData
                    )
                    CustomSpacer(value = 10)

                    // A null selectedNumber is shown as an empty string. When bundleData is null,
                    // the safe call yields null and toString turns it into the text "null".
                    PackageNumberOmnoUi(
                        Modifier.height(scaledDp(40)), selectedNumber = shopOmnoPopUpUpdateModel.selectedNumber
                            ?: "", optionCost = shopOmnoPopUpUpdateModel.bundleData?.cost.toString()
                        , shopOmnoPopUpUpdateModel.packageTitle
                        , shopOmnoPopUpUpdateModel.packageSubtitle
                    )


                    renderAccountSuccess(shopOmnoPopUpUpdateModel.accountSuccess)

                    MessageContentNew(showMessage.value)

                    CustomSpacer(value = 5)

                    OTPContainerView(

                        errorOTP,
                        mPinNumber,
                        onValueChange = onValueChange
                    )

                    Column(
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.Start
                    )
                    {
                        RoundedGradientButton(
                            text = stringResource(R.string.continues),
                            enabled = continueIsEnabled.value,
                            onClick = remember(onContinueClick) {
                                // Rebuilt only when onContinueClick is a different value. It
                                // receives the mPinNumber state holder rather than a copy of the
                                // digits.
                                MpinOmnoContinueButtonClickHandler(
                                    onContinueClick,
                                    mPinNumber
                                )
                            },
                            colorResId = primaryButtonColor()
                        )
                        Spacer(modifier = Modifier.height(scaledDp(10)))
                    }
                }
            }

        }
    }
}

/**
 * Draws the four-digit numeric code entry and, while isError is true, an alert icon over it. It
 * only reads isError. mpinNumber and onValueChange go into the MpinOmnoCodeChangeHandler that
 * becomes the code view's onChange.
 */
@Composable
internal fun OTPContainerView(
    isError: MutableState<Boolean>,
    mpinNumber: MutableState<String>,
    onValueChange: (String) -> Unit // Callback to pass the value back
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // Ensure the layout is LTR for the SMS code view
        CompositionLocalProvider(
            androidx.compose.ui.platform.LocalLayoutDirection provides LayoutDirection.Ltr
        ) {
            // Digits stay visible because isPasswordField is false, and a numeric keypad is
            // requested. The change handler is rebuilt only when the state holder or callback
            // changes.
            SmsCodeView(
                digitCount = 4,
                onChange = remember(mpinNumber, onValueChange) {
                    MpinOmnoCodeChangeHandler(mpinNumber, onValueChange)
                },
                isPasswordField = false,
                isNumberPad = true,
                mError = isError.value
            )
        }

        // Show error icon if present
        if (isError.value) {
            // Aligned CenterStart in the same Box as the code view, so the 15dp icon draws on top
            // of the code view's start edge rather than beside it.
            Image(
                painter = painterResource(id = R.drawable.ic_alert),
                contentDescription = "ic_back",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(scaledDp(15))
            )
        }
    }
}
