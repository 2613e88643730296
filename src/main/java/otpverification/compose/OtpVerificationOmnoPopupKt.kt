/*
 * Shows a full-screen bottom-sheet dialog where the user enters a 4-digit one-time code for the
 * number in the popup model, and only while that model's verifyOtpOmnoDialog flag is set. Inside
 * the dialog, an OtpVerificationViewModel owns the state. Its uiState feeds the code view and the
 * verify button, and its verifyOtpState drives a result-handling effect. Typed digits go through
 * OTPContainerView into model.updateState. The verify and resend buttons call the view model. The
 * back button dismisses the dialog and then resets the state. A separate helper starts the Play
 * Services SMS Retriever and ignores its outcome.
 */
package otpverification.compose

import android.content.Context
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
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
import com.google.android.gms.tasks.Task
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationState
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationViewModel
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import app.presentation.components.RoundedGradientButton
import cards.NetworkNumberCard
import app.ui.otherNetworkCards.OmnoInfoBanner
import components.ContentContainer
import app.widgets.CustomSpacer
import dimens.dimen
import kotlinx.coroutines.launch
import app.startup.progressDialog
import app.brisaren.card.PackageNumberUi
import app.brisaren.card.TopBarOmnoBundleUi
import app.brisaren.card.NetWorkCardOmonoUiNew
import com.galbenia.jazzworld.presentation.components.otpview.SmsCodeView
import omno.popup.model.OmnoPopUpOpenCloseAndDataModel
import app.resources.OmnoSubscribeIds
import app.ui.theme.backgroundColor
import app.ui.theme.cardBackgroundColor
import c6.TimerResendContent
import com.galbenia.jazzworld.presentation.utils.TrackScreenView

@Composable
fun OtpVerificationOmnoPopup(
    shopOmnoPopUpUpdateModel: OmnoPopUpOpenCloseAndDataModel,
    onDismiss: () -> Unit,
    onVerifyOTPSuccess: () -> Unit,
)
{
    // When the flag is false nothing is emitted, so every remember and effect below leaves
    // composition and starts fresh the next time the dialog opens.
    if (shopOmnoPopUpUpdateModel.verifyOtpOmnoDialog) {
        // Turning off the platform default width lets the sheet span the whole screen. With
        // decorFitsSystemWindows off, the content handles keyboard insets itself through
        // imePadding further down.
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
        ) {
            val model = hiltViewModel<OtpVerificationViewModel>()
            val context = LocalContext.current
            var otpInputCode by remember { mutableStateOf("") }
            var isOtpInvalid by remember { mutableStateOf(false) }
            var IsError by remember { mutableStateOf(false) }
            var clearOtpCode by remember { mutableStateOf(false) }
            var isOtpVerified by remember { mutableStateOf(false) }
            // This is held as a MutableState object instead of a delegated var so the object
            // itself can be handed to OtpResultHandler, which can flip it to show or hide the
            // progress dialog.
            val includeInlineProgressBar = remember { mutableStateOf(false) }
            // These collectors only run while the lifecycle is at least STARTED, and every new
            // emission recomposes this block with fresh values.
            val otpStateValue by model.uiState.collectAsStateWithLifecycle()
            val verifyOtpState by model.verifyOtpState.collectAsStateWithLifecycle()
            var enableTimeToExpire by remember { mutableStateOf(true) }
            // Coroutines started from this scope are cancelled when the dialog leaves composition.
            val getActivityScope = rememberCoroutineScope()


            // A blocking progress dialog is layered on top for as long as the flag set by the
            // result handler stays true.
            if (includeInlineProgressBar.value)
                progressDialog()

            // The Unit key makes this run once each time the dialog enters composition; it is
            // cancelled when the dialog leaves.
            LaunchedEffect(key1 = Unit, block = OtpCleanupCollector(context)::invoke)

            // Keyed on verifyOtpState, so each new verification result cancels the previous run
            // and starts a new handler. The handler is built with the otpStateValue and callbacks
            // as they were in the recomposition that launched it.
            LaunchedEffect(
                key1 = verifyOtpState,
                block = OtpResultHandler(
                    verifyOtpState,
                    includeInlineProgressBar,
                    onVerifyOTPSuccess,
                    model,
                    otpStateValue,
                    getActivityScope
                )::invoke
            )

            // This runs once on entry and again each time isOtpAutoSend changes value, passing the
            // popup model so the send request uses its data.
            LaunchedEffect(
                key1 = otpStateValue.isOtpAutoSend,
                block = OtpSendRequest(otpStateValue, model, context, shopOmnoPopUpUpdateModel)::invoke
            )

            // OtpDisposeEffect's result supplies the onDispose work, which runs with this model
            // when the dialog leaves composition.
            DisposableEffect(key1 = Unit) { OtpDisposeEffect(model) }

            ContentContainer {
                // imePadding shrinks this full-screen box above the soft keyboard, so the
                // bottom-aligned sheet rises with it.
                Box(
                    Modifier
                        .fillMaxSize()
                        .imePadding()
                        .background(backgroundColor())
                ) {
                    // The background with rounded top corners comes before padding, so the 20/15
                    // padding sits inside the coloured sheet. verticalScroll keeps all rows
                    // reachable when the keyboard leaves too little height.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                            .align(alignment = Alignment.BottomCenter)
                            .background(
                                cardBackgroundColor(),
                                RoundedCornerShape(
                                    topStart = dimen(30),
                                    topEnd = dimen(30)
                                )
                            )
                            .padding(horizontal = dimen(20), vertical = dimen(15)),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        TopBarOmnoBundleUi(
                            topBarTitle = shopOmnoPopUpUpdateModel.topBarTitle,
                            onBackClick = {
                                getActivityScope.launch(block = ActionInvoker(onDismiss)::invoke).invokeOnCompletion {
                                    // Replacing the state with a default OtpVerificationState
                                    // clears the pin, error and button flags, so a reopened dialog
                                    // does not show stale input.
                                    model.updateState(OtpVerificationState())
                                }
                            })
                        CustomSpacer(heightDp = 10)
                        //here we will call our main offwers
                        NetWorkCardOmonoUiNew(
                            shopOmnoPopUpUpdateModel.offerObjectOMNO
                        )
                        CustomSpacer(heightDp = 10)
                        // A missing package number is shown as an empty string instead of failing.
                        PackageNumberUi(
                            modifier = Modifier.height(dimen(40)),
                            number = shopOmnoPopUpUpdateModel.packageNumber ?: "",
                            price = shopOmnoPopUpUpdateModel.offerObjectOMNO?.cost.toString(),
                            networkType = shopOmnoPopUpUpdateModel.networkType,
                            networkTitle = shopOmnoPopUpUpdateModel.networkTitle
                        )
                        // The same jCashNumber is shown in the banner and the number card, and it
                        // is also the number sent to verifyOtp and resendOtp below.
                        OmnoInfoBanner.Content(shopOmnoPopUpUpdateModel.jCashNumber)
                        NetworkNumberCard(shopOmnoPopUpUpdateModel.jCashNumber ?: "")
                        // Each change copies the current state with the new pin and clears any
                        // error. The button is enabled only from 4 characters on: "123" gives
                        // false and "1234" gives true.
                        OTPContainerView(
                            onValueChanged = {
                                model.updateState(
                                    otpStateValue.copy(
                                        otpPin = it,
                                        isError = false,
                                        isButtonEnable = it.length >= 4
                                    )
                                )
                            },
                            otpState = otpStateValue,

                            )

                        Column(
                            verticalArrangement = Arrangement.Bottom,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Enabled state comes straight from the view model. A click sends the
                            // current pin and jCashNumber (empty if null) with the JazzCash
                            // request type, and the outcome comes back later through
                            // verifyOtpState to the effect above.
                            RoundedGradientButton(
                                text = stringResource(id = R.string.verifynumber),
                                enabled = otpStateValue.isButtonEnable,
                                onClick = {
                                    model.verifyOtp(
                                        context,
                                        otpStateValue.otpPin,
                                        shopOmnoPopUpUpdateModel.jCashNumber ?: "",
                                        GenerateOTPApi.REQUEST_OTP_JAZZ_CASH,
                                        UserDataModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""),
                                        "",
                                        "",
                                        "",
                                        false,
                                        ""
                                    )
                                },
                                tag = OmnoSubscribeIds.getVerifyNumberButton()
                            )
                            Spacer(modifier = Modifier.height(dimen(10)))
                            // The resend method chosen inside TimerResendContent arrives as `it`
                            // and is forwarded with the same number and request type that
                            // verification uses.
                            TimerResendContent(
                                otpResponse = shopOmnoPopUpUpdateModel.otpResponse?.data,
                                onResendOtpTimerClick = {
                                    model.resendOtp(
                                        method = it,
                                        context = context,
                                        msisdn = shopOmnoPopUpUpdateModel.jCashNumber ?: "",
                                        requestType = GenerateOTPApi.REQUEST_OTP_JAZZ_CASH,
                                        "",
                                        "",
                                        ""
                                    )
                                },
                                timerValue = otpInputCode,
                                resendSubscribeId = OmnoSubscribeIds.getResendCodeButton()
                            )
                        }
                    }
                }
            }

            // The analytics screen name is the shop screen name with " Omno MobileBundle"
            // appended, so it is tracked separately from the plain shop screen.
            TrackScreenView(AnalyticsEvents3.ShopEventNames.shopScreenName + " Omno MobileBundle")
        }
    }

}

/**
 * This view holds no state: it renders the pin and error flag it is given and passes the entered
 * code back through onValueChanged.
 */
@Composable
private fun OTPContainerView(
    onValueChanged: (String) -> Unit,
    otpState: OtpVerificationState
) {
    // OTP Container
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Forcing left-to-right keeps the digit boxes in reading order even when the app runs in a
        // right-to-left locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // The length of 4 here matches the caller's rule that enables the verify button at 4
            // characters, so both must change together.
            SmsCodeView(
                otp = otpState.otpPin,
                isError = otpState.isError,
                smsCodeLength = 4,
                smsFulled = {
                    onValueChanged(it)
                }
            )
        }
        // Alert icon shown while the entered code is marked as wrong
        if (otpState.isError)
            // The alert icon is aligned to the vertical centre at the start edge, overlapping the
            // code boxes instead of taking extra layout space.
            Image(
                painter = painterResource(R.drawable.ic_alert),
                contentDescription = "ic_back",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(dimen(15))
            )

    }

}

/**
 * This public entry point only delegates to the private helper, so callers outside this file can
 * start SMS listening without reaching the client code.
 */
fun startSmsRetriever2(context: Context) {
    startSmsListening(context)
}

private fun startSmsListening(context: Context) {
    // The client is obtained from the given context on each call; nothing is cached between calls.
    val client = SmsRetriever.getClient(context)

    // This only starts the retriever's wait for a matching SMS. Any received message is delivered
    // separately and is not handled here.
    val task: Task<Void> = client.startSmsRetriever()

    // Both listeners are empty, so the caller never learns whether starting succeeded. The
    // function returns at once without waiting for the task.
    task.addOnSuccessListener { voidTask: Void? -> /* Do nothing */ }
    task.addOnFailureListener { /* Do nothing */ }
}
