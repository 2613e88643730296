/*
 * Shows a bottom-sheet dialog where the user enters a four-digit one-time code, submits it for
 * verification and can ask for a resend. OtpVerificationContent gets the view model through Hilt
 * and feeds its three flows into effects. uiState drives the code field and the button.
 * verifyOtpState goes to a result handler that reports through the caller's success and failure
 * callbacks. resendOtpState switches a progress dialog on and off. NormalCardDialogContent and
 * HeaderUI only draw what they are given and pass typed codes and verify, resend and back taps
 * upward as lambdas, while visibility follows otpDialogData.isOpen alone.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import app.analytics.ScreenNames
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import com.galbenia.jazzworld.presentation.components.RoundedGradientButton
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import dimens.scaledDp
import dimens.scaledSp
import com.galbenia.jazzworld.presentation.utils.customClickable
import common.CommonUtils.logDebug
import app.ui.common.logScreenViewEvent
import com.galbenia.jazzworld.presentation.utils.mirrorForRtl
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.presentation.components.otpview.SmsCodeView
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.content.TimerResentContent
import app.success.model.SuccessUiData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.widgets.customBoldText
import app.widgets.normalText
import app.ui.theme.ErrorColor
import app.ui.theme.SheetBackgroundColor
import app.ui.theme.TextColor
import app.ui.theme.TitleColor
import java.util.Locale

/**
 * Main entry point for the OTP verification dialog.
 */
@Composable
fun OtpVerificationDialog(
    otpDialogData: OtpUiData,
    onVerifyOTPSuccess  : (success: SuccessUiData) -> Unit,
    onVerifyOTPFailed   : (failed: String) -> Unit = {},
    onBackClick         : (dismiss: OtpUiData) -> Unit,
    backgroundColor     : Color = SheetBackgroundColor
) = OtpVerificationContent(otpDialogData, onVerifyOTPFailed, onVerifyOTPSuccess, onBackClick, backgroundColor)

/**
 * Builds the sheet and links its callbacks to the view model. The sheet's own dismiss is a no-op,
 * so it goes away only when the caller recomposes this with an OtpUiData whose isOpen is false.
 */
@Composable
fun OtpVerificationContent(
    otpDialogData: OtpUiData,
    onVerifyOTPFailed   : (failed: String) -> Unit,
    onVerifyOTPSuccess  : (success: SuccessUiData) -> Unit,
    onBackClick         : (dismiss: OtpUiData) -> Unit,
    backgroundColor     : Color
) {
    val isOpen = otpDialogData.isOpen
    // Entering slides the sheet in from the right by its full width over 700 ms, and leaving fades
    // it out over the same time. While isOpen is false nothing inside the lambda is composed.
    AnimatedVisibility(
        visible = isOpen,
        enter   = slideIn(
            animationSpec = tween(700, easing = LinearEasing),
            initialOffset = { IntOffset(x = it.width, y = 0) },
        ),
        exit = fadeOut(tween(700, easing = LinearOutSlowInEasing)),
    ) {
        // Outside taps and the sheet's dismiss do nothing here, so back navigation has to go
        // through HeaderUI's BackHandler or back icon.
        CustomBottomSheetDialog(
            onDismiss = {},
            bgColor = backgroundColor,
            isDismissOnOutsideClick = false
        ) {
            val viewModel : OtpVerificationViewModel = hiltViewModel()
            val context = LocalContext.current
            // Each remember below belongs to the animated content, so every reopening starts with
            // the progress dialog hidden.
            val showProgressDialog = remember { mutableStateOf(false) }
            var dismissSuccess by remember { mutableStateOf("") }
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            val verifyOtpState by viewModel.verifyOtpState.collectAsStateWithLifecycle()
            val scope = rememberCoroutineScope()
            if (showProgressDialog.value) {
                progressDialog()
            }

            // Keyed on Unit, this runs once each time the content enters composition.
            // OtpSubmitAction objects built in later recompositions, with newer uiState values,
            // are ignored until the sheet is closed and shown again.
            LaunchedEffect(Unit, OtpSubmitAction(context, viewModel, uiState, otpDialogData))

            // Keyed on verifyOtpState, so every new verify result cancels the previous handler run
            // and starts one with the values captured in the current composition.
            LaunchedEffect(
                verifyOtpState,
                OtpResultHandler(
                    verifyOtpState, showProgressDialog, context, otpDialogData, uiState,
                    onVerifyOTPSuccess, viewModel, onVerifyOTPFailed, scope
                )
            )

            // Starts the single collector that shows or hides the progress dialog for resend
            // requests.
            observeResendState(viewModel, showProgressDialog)

            DisposableEffect(Unit) {
                // OtpDisposeEffect has to return the DisposableEffectResult, so whatever it
                // registers runs when the sheet content leaves composition.
                OtpDisposeEffect(viewModel)
            }

            // Both a button press (autoSend false) and the auto-send path below go through this
            // lambda. Only the code, phone number, use case, auto-send flag and country code come
            // from real data, and the user model and the three strings after it are passed empty.
            val onSubmitAction : (String, Boolean) -> Unit = { code, autoSend ->
                viewModel.verifyOtp(
                    context, code, otpDialogData.phoneNumber, otpDialogData.useCase,
                    UserDataModel(
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
                    ), "", "", "", autoSend, otpDialogData.countryCode
                )
            }

            // method is the channel string chosen in NormalCardDialogContent, "local" or
            // "whatsapp". The rest of the resend request comes from otpDialogData.
            val onResendCode : (String) -> Unit = { method ->
                viewModel.resendOtp(
                    method, context, otpDialogData.phoneNumber, otpDialogData.useCase,
                    "", "", otpDialogData.countryCode, otpDialogData.resendData
                )
            }

            // Restarts whenever uiState.isOtpAutoSend changes, giving ConditionalCallbackAction
            // the current state and the same submit lambda that the button uses.
            LaunchedEffect(uiState.isOtpAutoSend, ConditionalCallbackAction(uiState, onSubmitAction))

            // Each edit copies the uiState from this composition, clears the error and enables the
            // button once the code has at least four characters: "123" leaves it disabled and
            // "1234" enables it. On dismiss, onBackClick runs in a coroutine, and
            // invokeOnCompletion then resets the view model to a fresh OtpVerificationState, even
            // if that coroutine is cancelled.
            NormalCardDialogContent(
                onVerifyClick = { smsCode, autoSend -> onSubmitAction(smsCode, autoSend) },
                onResendClick = { onResendCode(it) },
                onCodeChange = {
                    viewModel.updateUiState(
                        uiState.copy(otpPin = it, isError = false, isButtonEnable = it.length >= 4)
                    )
                },
                onDismiss = {
                    scope.launch(block = CallbackInvokeAction(onBackClick, otpDialogData))
                        .invokeOnCompletion { viewModel.updateUiState(OtpVerificationState()) }
                },
                uiState = uiState,
                otpDialogData = otpDialogData
            )
        }
    }
    // This call sits outside any effect, so it runs on every recomposition of this function while
    // isOpen is true, with the use case added to the screen name after a space.
    if (otpDialogData.isOpen) logScreenViewEvent(ScreenNames.otpVerificationScreen + " " + otpDialogData.useCase)
}

/**
 * Draws the header, the channel hint, the code field, any error and the verify and resend
 * controls. Every action goes up through the lambdas, and nothing here changes the view model.
 */
@Composable
private fun NormalCardDialogContent(
    onVerifyClick       : (code: String, Boolean) -> Unit,
    onResendClick       : (method: String) -> Unit,
    onCodeChange        : (code: String) -> Unit = {},
    onDismiss           : () -> Unit = {},
    uiState: OtpVerificationState,
    otpDialogData: OtpUiData
) {
    logDebug(otpDialogData.countryCode.toString(), "azzz.currentCode")
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // Local numbers get the code by SMS, others by WhatsApp
    var isLocal by remember {
        // The result is remembered without a key, so it is taken from the first country code only.
        // For example "+92" or "" selects SMS, and "+971" selects WhatsApp, until this composable
        // leaves composition.
        mutableStateOf(otpDialogData.countryCode.isBlank() || otpDialogData.countryCode == "+92")
    }
    logDebug(isLocal.toString(), "azzz.isLocal")

    // ----------- HEADER -----------
    HeaderUI(otpDialogData.title, uiState.isError, otpDialogData.showBackIcon, otpDialogData.useCase, onDismiss)

    Spacer(Modifier.height(8.scaledDp))

    // ----------- CHECK YOUR SMS TEXT -----------
    if (isLocal) {
        // The phone number is spaced by Tools.formatPhoneSpaced before it is inserted into the
        // localized text, and the text turns ErrorColor while an error is shown.
        normalText(
            text = stringResource(
                R.string.check_your_sms_on,
                Tools.formatPhoneSpaced(otpDialogData.phoneNumber)
            ),
            color = if (uiState.isError) ErrorColor else TextColor,
            testTag = otpDialogData.useCase + "textcheckyourSMS"
        )
    } else {
        // The WhatsApp hint is built from three parts in a row: the leading text, the WhatsApp
        // icon, then the text holding the full international number.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            normalText(
                text = stringResource(R.string.check_your),
                color = if (uiState.isError) ErrorColor else TextColor,
                testTag = otpDialogData.useCase + "textcheckyourSMS"
            )
            Icon(
                painter = painterResource(R.drawable.whatsapp_new),
                contentDescription = "WhatsApp",
                modifier = Modifier.size(24.dp),
                tint = if (uiState.isError) ErrorColor else Color.Unspecified
            )
            logDebug(otpDialogData.countryCode + " " + otpDialogData.phoneNumber, "azzz.otpldi")
            // Left-to-right embedding keeps the number in order in RTL layouts
            val number = "\u202a" + otpDialogData.countryCode + " " + otpDialogData.phoneNumber + "\u202c"
            normalText(
                text = stringResource(R.string.check_your_sms_on_whatsapp, number),
                color = if (uiState.isError) ErrorColor else TextColor,
                testTag = otpDialogData.useCase + "textcheckyourSMS"
            )
        }
    }

    Spacer(Modifier.height(8.scaledDp))

    // ----------- OTP COMPOSE FIELD + ERROR ICON -----------
    Box(modifier = Modifier.fillMaxWidth()) {
        // Forcing left-to-right layout keeps the digit boxes in reading order even in
        // right-to-left locales.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // The field length of 4 must stay in step with the length check that enables the
            // verify button.
            // SmsCodeView fills its boxes from a complete code only (an auto-read one).
            SmsCodeView(4, { onCodeChange(it) }, otp = uiState.otpPin.takeIf { it.length == 4 }.orEmpty(), isError = uiState.isError)
        }

        // For every use case except login, the alert icon sits at the start of the code field.
        // Login shows it at the end of the title in HeaderUI instead, so only one of the two ever
        // appears.
        if (uiState.isError && otpDialogData.useCase != GenerateOTPApi.REQUEST_OTP_LOGIN) {
            Image(
                painter = painterResource(R.drawable.ic_alert),
                contentDescription = "ic_back",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(15.scaledDp)
                    .semantics { contentDescription = otpDialogData.useCase + "icondangertriangle" }
            )
        }
    }
    Spacer(Modifier.height(10.scaledDp))

    // ----------- ERROR MESSAGE -----------
    otpDialogData.errorMessage?.let {
        // The caller's message is drawn in the normal text colour, and the whole block, spacer
        // included, is skipped when errorMessage is null.
        normalText(text = it, color = TextColor)
        Spacer(Modifier.height(10.scaledDp))
    }

    // The button label comes from getDialogTitle for the use case. Pressing it clears focus first
    // and then submits the current pin with autoSend false.
    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // ----------- VERIFY BUTTON -----------
        RoundedGradientButton(
            text = getDialogTitle(context, otpDialogData.useCase),
            isClickEnable = uiState.isButtonEnable,
            onButtonClicked = {
                focusManager.clearFocus()
                onVerifyClick(uiState.otpPin, false)
            },
            semanticsTag = otpDialogData.useCase + "buttonlogin"
        )

        // TimerResentContent gets a fresh remembered false flag and the current pin, and its
        // resend tap picks the channel from isLocal.
        Spacer(Modifier.height(10.scaledDp))

        // ----------- RESEND & TIMER -----------
        // The resend goes out on the channel the code came by (SMS for local numbers).
        TimerResentContent(
            { onResendClick(if (isLocal) "local" else "whatsapp") },
            remember { mutableStateOf(false) },
            uiState.otpPin,
            otpDialogData.useCase + "buttonresendcode",
            otpDialogData.useCase + "icontimer"
        )
    }
}

/**
 * Draws the centered title, an optional back icon and the login-only alert icon. Both the system
 * back key and the icon call the same onBackClick.
 */
@Composable
fun HeaderUI(
    otpTitle : String,
    showOtpError : Boolean,
    showBackIcon : Boolean,
    useCase: String,
    onBackClick: () -> Unit
) {
    // While the header is composed, this takes over system back presses so they can't pop past the
    // sheet and instead run the dismiss path.
    BackHandler {
        onBackClick()
    }
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The title shows in ErrorColor while an error is present and in TitleColor otherwise.
        val backgroundColor = if (showOtpError) ErrorColor else TitleColor
        customBoldText(
            modifier = Modifier.align(Alignment.Center),
            text = otpTitle,
            fontSize = 18.scaledSp,
            color = backgroundColor,
            fontFamily = FontFamily(Font(R.font.poppins_bold)),
            testTag = useCase + "textverificationcodesubtitle"
        )

        if (showBackIcon) {
            // The back icon is shifted slightly left and down, and it is mirrored in right-to-left
            // layouts so it points the right way.
            Image(
                painter = painterResource(R.drawable.ic_back_black),
                contentDescription = "backClick",
                modifier = Modifier
                    .offset(x = (-10).scaledDp, y = 4.scaledDp)
                    .customClickable {
                        onBackClick()
                    }
                    .mirrorForRtl()
                    .semantics { contentDescription = useCase + "iconbackbutton" }
            )
        }

        if (showOtpError && useCase == GenerateOTPApi.REQUEST_OTP_LOGIN) {
            Image(
                painter = painterResource(R.drawable.ic_alert),
                contentDescription = "ic_back",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(15.scaledDp)
                    .semantics { contentDescription = useCase + "icondangertriangle" }
            )
        }
    }
}

/**
 * Public entry point that only passes the call on to the private starter below.
 */
fun startSmsRetriever3(context: Context) {
    startSmsRetrieverInternal(context)
}

/**
 * Picks the verify button label by use case. Login is uppercased with Locale.ROOT, and add number
 * and both download cases with Locale.ENGLISH. View history and the three "sos" cases keep their
 * resource casing, and any other use case falls back to the verifynumber string.
 */
private fun getDialogTitle(context: Context, useCase: String) : String {
    return when {
        useCase == GenerateOTPApi.REQUEST_OTP_LOGIN
            -> context.getString(R.string.login_connect).uppercase(Locale.ROOT)
        useCase == GenerateOTPApi.REQUEST_OTP_ADD_NUMBER -> context.getString(R.string.add_number).uppercase(
            Locale.ENGLISH)
        useCase == GenerateOTPApi.REQUEST_OTP_VIEW_HISTORY -> context.getString(R.string.view_history)
        useCase == GenerateOTPApi.REQUEST_OTP_BILL_DOWNLOAD || useCase == GenerateOTPApi.REQUEST_OTP_TAX_CERTIFICATE
            -> context.resources.getString(R.string.download).uppercase(Locale.ENGLISH)
        useCase == "sosadd" || useCase == "sosedit" || useCase == "sosdelete"
            -> context.getString(R.string.continues)
        else -> context.getString(R.string.verifynumber)
    }
}

/**
 * Asks Google Play services' SMS Retriever to start listening for an incoming verification SMS.
 * Both outcomes of the start task are received without further action.
 */
private fun startSmsRetrieverInternal(context: Context) {
    val client = SmsRetriever.getClient(context)
    val task = client.startSmsRetriever()

    task.addOnSuccessListener { }
    task.addOnFailureListener { }
}

/**
 * Collects the resend request state and drives the progress dialog.
 */
@Composable
fun observeResendState(viewModel: OtpVerificationViewModel, showProgressDialog: MutableState<Boolean>) {
    // Keyed on Unit, so one collector lasts for the whole composition. collectLatest cancels the
    // handler's work on an older resend state as soon as a newer one arrives.
    LaunchedEffect(Unit) {
        viewModel.resendOtpState.collectLatest(RequestStateHandler(showProgressDialog))
    }
}
