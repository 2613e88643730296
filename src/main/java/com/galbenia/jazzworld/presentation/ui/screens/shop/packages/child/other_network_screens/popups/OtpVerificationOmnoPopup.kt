/*
 * Shows a full-screen popup with a bottom sheet that lists a bundle's title, network card, phone
 * number and cost, an account message, a code-entry row, a verify button and a resend timer. The
 * popup creates a set of remembered MutableState flags and passes them to handler objects and to
 * the verify and resend observers of OtpVerificationViewModel. Those observers and handlers flip
 * the flags, which then drive the code boxes, the alert icon, the verify button's enabled state
 * and the progress dialog. Each showing runs a one-time launched effect built from the context and
 * registers a dispose effect for the view model. A helper at the end starts the Play services SMS
 * Retriever client.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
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
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.otpview.SmsCodeView
import com.galbenia.jazzworld.presentation.components.RoundedGradientButton
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationViewModel
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.observeResendState
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.observeVerifyOTPState
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.content.TimerResentContent
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.renderAccountSuccess
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.renderOmnoOtpCode
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.popup.subscribe.child.NetWorkCardOmnoUi
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.popup.subscribe.child.TopBarOmnoBundleUi
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.popup.subscribe.child.packageNumber
import com.galbenia.jazzworld.presentation.utils.showLabel
import com.galbenia.jazzworld.analytics.AnalyticsEvents3.ShopEventNames
import app.ui.theme.ThemeColors

import brushes.BundlePopupDefaults

import dimens.Dimens

import shopmodels.ShopOmnoPopUpUpdateModel

import java.util.concurrent.atomic.AtomicReference

@Composable
fun OtpVerificationOmnoPopup(
    shopOmnoPopUpUpdateModel: ShopOmnoPopUpUpdateModel,
    onDismiss: () -> Unit,
    onVerifyOTPSuccess: () -> Unit,
) {
    // When the flag is false, the Dialog leaves composition, so every remembered state below
    // starts fresh the next time the popup opens.
    if (shopOmnoPopUpUpdateModel.isOtpPopupVisible) {
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
        ) {
            // The code digits typed or auto-filled, the verify and resend calls, and their result
            // states all go through this view model.
            val otpOmnoViewModel: OtpVerificationViewModel = hiltViewModel()
            val context = LocalContext.current

            val isTimerVerify = remember { mutableStateOf("") }
            val isResendClicked = remember { mutableStateOf(false) }
            val isCountDownTimer = remember { mutableStateOf(false) }
            val isOTPVerifyClick = remember { mutableStateOf(false) }
            val isOTPResendClick = remember { mutableStateOf(false) }
            val isOtpFailed = remember { mutableStateOf(false) }
            // The auto-fill value is collected with lifecycle awareness and later passed to the
            // code boxes as otpAutoFill.
            val verifyOtpState by otpOmnoViewModel.autoFillOtp.collectAsStateWithLifecycle()
            // Holder shared with the verify handlers so they see the current state
            val isResendOtpEnabled = AtomicReference<MutableState<Boolean>?>()
            // A new AtomicReference is made on every recomposition, but the MutableState it holds
            // is remembered. Handlers built in the same pass therefore share one Boolean state
            // across recompositions.
            isResendOtpEnabled.set(remember { mutableStateOf(true) })

            // A progress dialog is drawn whenever isOtpFailed is true. This same flag is handed to
            // the failure and success handlers and to both observers, which set and clear it.
            if (isOtpFailed.value) {
                progressDialog()
            }
            // The Unit key runs this block once per showing of the dialog, and Compose cancels it
            // when the dialog content leaves composition.
            LaunchedEffect(key1 = Unit, block = OmnoOtpSmsRetrieverStarter(context))

            // The value-change handler is remembered, so the code boxes keep the same callback
            // instance across recompositions.
            val onValueChange = remember {
                OmnoOtpValueChangeHandler(
                    isCountDownTimer,
                    isOTPResendClick
                )
            }
            /* Action event handlers */
            val handleVerifyOTPClick = OmnoOtpVerifyHandler(
                isOTPResendClick,
                isResendOtpEnabled,
                otpOmnoViewModel,
                context,
                shopOmnoPopUpUpdateModel
            )

            // The resend handler gets isResendClicked, and no other code in this file reads that
            // state.
            val handleResendOTPClick = OmnoOtpResendClickHandler(
                isOTPVerifyClick,
                otpOmnoViewModel,
                context,
                shopOmnoPopUpUpdateModel,
                isResendClicked
            )
            val isTimerVerifySuccessObserver = OmnoOtpVerifySuccessHandler(
                isCountDownTimer,
                isOtpFailed,
                onVerifyOTPSuccess,
                isOTPResendClick,
                isOTPVerifyClick,
                isResendOtpEnabled,
                otpOmnoViewModel
            )
            // The failure handler is remembered, while the success handler above is rebuilt on
            // every recomposition.
            val stopTimerLogic = remember {
                OmnoOtpVerifyFailureHandler(
                    isOtpFailed,
                    isOTPResendClick,
                    isOTPVerifyClick,
                    isCountDownTimer
                )
            }

            // This call wires the verify result stream to the success and failure handlers.
            // isOtpFailed and isCountDownTimer are passed directly so the observer can update
            // them.
            observeVerifyOTPState(
                otpOmnoViewModel,
                isTimerVerifySuccessObserver,
                stopTimerLogic,
                isOtpFailed,
                isCountDownTimer
            )
            observeResendState(otpOmnoViewModel, isOtpFailed)

            // The Unit key means the effect is set up once per showing, and its cleanup runs when
            // the dialog content is disposed.
            DisposableEffect(
                key1 = Unit,
                effect = OmnoOtpViewModelDisposeEffect(otpOmnoViewModel)
            )
            /* Action event handlers end */


            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
                    .background(ThemeColors.dialogBackground)
            ) {
                // The column is aligned to the bottom of the full-screen Box and has rounded top
                // corners, so it looks like a bottom sheet. Because decorFitsSystemWindows is
                // false, the Box's imePadding is what keeps the sheet above the keyboard.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .align(Alignment.BottomCenter)
                        .background(
                            ThemeColors.popupBackground,
                            RoundedCornerShape(topStart = Dimens.scaledDp(30), topEnd = Dimens.scaledDp(30))
                        )
                        .padding(horizontal = Dimens.scaledDp(20), vertical = Dimens.scaledDp(15)),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TopBarOmnoBundleUi(
                        shopOmnoPopUpUpdateModel.title,
                        onDismiss = onDismiss,
                    )
                    CustomSpacer(height = 10)

                    NetWorkCardOmnoUi(shopOmnoPopUpUpdateModel.omnoBundleData)

                    CustomSpacer(height = 10)
                    // A null phone number is shown as an empty string.
                    packageNumber(Modifier.height(Dimens.scaledDp(40)),
                        shopOmnoPopUpUpdateModel.phoneNumber ?: "",
                        shopOmnoPopUpUpdateModel.omnoBundleData?.cost.toString(),
                        roamingMessage = shopOmnoPopUpUpdateModel.roamingMessage,
                        periodMessage = shopOmnoPopUpUpdateModel.periodMessage
                    )

                    // Both renderers receive the same account message, but only the second gets an
                    // empty-string fallback for null.
                    renderAccountSuccess(shopOmnoPopUpUpdateModel.accountMessage)
                    renderOmnoOtpCode(shopOmnoPopUpUpdateModel.accountMessage ?: "")
                    OTPContainerView(
                        isCountDownTimer,
                        isResendOtpEnabled.get()!!,
                        isOTPVerifyClick,
                        isTimerVerify,
                        verifyOtpState,
                        handleVerifyOTPClick,
                        onValueChange
                    )
                    Column(
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.Start
                    ) {
                        val button = stringResource(id = R.string.verifynumber)
                        // The verify button's enabled state comes from isOTPResendClick, which is
                        // shared with the value-change handler and the verify outcome handlers.
                        val enabled = isOTPResendClick.value

                        // The wrapper is rebuilt only when handleVerifyOTPClick is no longer equal
                        // to the previous instance. It also receives isTimerVerify, the state that
                        // holds the entered code.
                        val updateBtnClick = remember(handleVerifyOTPClick) {
                            OmnoOtpVerifyButtonClickHandler(
                                handleVerifyOTPClick,
                                isTimerVerify
                            )
                        }
                        RoundedGradientButton(
                            buttonString = button,
                            enabled = enabled,
                            onButtonClick = updateBtnClick,
                            buttonBrush = BundlePopupDefaults.verifyButtonBrush
                        )
                        Spacer(
                            modifier = Modifier.height(
                                Dimens.scaledDp(10)
                            )
                        )

                        // The timer content receives the current code text from isTimerVerify, not
                        // a time value.
                        TimerResentContent(
                            handleResendOTPClick,
                            isOTPVerifyClick,
                            isTimerVerify.value,
                            BundlePopupDefaults.timerBrush
                        )

                    }
                }
            }
            showLabel(label = "${ShopEventNames.shopScreenName} Omno MobileBundle")
        }
    }
}

/**
 * This composable draws the code boxes and an alert icon. It reads isError and clearOtpCode as
 * plain values and passes the other states on to the code-change handler.
 */
@Composable
internal fun OTPContainerView(
    isError: MutableState<Boolean>,
    isOtpAutoSend: MutableState<Boolean>,
    clearOtpCode: MutableState<Boolean>,
    smsCodeNumber: MutableState<String>,
    otpAutoFill: String,
    onVerifyOTPBtnClick: (String, Boolean) -> Unit,
    onValueChange: (String) -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // The code boxes are always laid out left to right
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            SmsCodeView(
                4,
                remember(smsCodeNumber, onValueChange, otpAutoFill, isOtpAutoSend, onVerifyOTPBtnClick) {
                    OmnoOtpCodeChangeHandler(
                        smsCodeNumber,
                        onValueChange,
                        otpAutoFill,
                        isOtpAutoSend,
                        onVerifyOTPBtnClick
                    )
                },
                clearOtpCode.value,
                otpAutoFill,
                isError.value
            )

        }
        // The alert icon is drawn only while isError is true. It sits at the start edge of the
        // Box, outside the left-to-right scope used for the boxes.
        if (isError.value) {
            Image(
                painterResource(id = R.drawable.ic_alert),
                contentDescription = "ic_back",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(Dimens.scaledDp(15))
            )
        }


    }
}

/**
 * Assigning the value causes every composable that reads this state to recompose.
 */
internal fun updateToggleState(target: MutableState<Boolean>, value: Boolean) {
    target.value = value
}

/**
 * This starts Play services' SMS Retriever for the given context. A matching message is delivered
 * later by broadcast, not through the returned task.
 */
internal fun initialiseSMSRetriever(context: Context) {
    val client = SmsRetriever.getClient(context)
    val task = client.startSmsRetriever()
    task.addOnSuccessListener { }
    task.addOnFailureListener { }
}
