/*
 * Shows the OTP entry screen and connects it to OTPVerificationViewModel. The screen collects
 * uiState and timeLeft, starts the countdown once, and sends the view model's navigation events to
 * a collector that holds the navigation callbacks. Digit edits go to updateOtp, and the verify
 * button calls verify. The resend link calls requestForOTP only after timeLeft reaches zero. Flags
 * in uiState control the account-deleted dialog, the error styling and the loading overlay.
 */
package com.galbenia.dallalia.features.otpVerification.ui

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.AccountDeletedLoginDialog
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.ErrorMessage
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.TimerView
import com.galbenia.dallalia.common.components.TopHeader
import com.galbenia.dallalia.common.constants.OtpType
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.entity.OtpVerificationNavArgs
import com.galbenia.dallalia.features.otpVerification.ui.components.OTPInputView
import com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel

@Composable
fun OTPVerificationScreen(
    modifier: Modifier = Modifier,
    onBackPress: () -> Unit,
    onCloseClick: (OtpType) -> Unit,
    onSignUpPress: (OtpVerificationNavArgs) -> Unit,
    onPasswordReset: (OtpVerificationNavArgs) -> Unit,
    onLoginPress: (OtpVerificationNavArgs) -> Unit,
    viewModel: OTPVerificationViewModel
) {
    // The State holder is kept as well as the delegated value, so the navigation collector can
    // read the current uiState when an event arrives instead of a value captured when the effect
    // started.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    // timeLeft drives both the countdown display and whether the resend link is active.
    val timeLeft by viewModel.timeLeft.collectAsState()
    val scrollState = rememberScrollState()

    // With a Unit key this runs once each time the screen enters composition, so recomposition
    // does not restart the timer.
    LaunchedEffect(Unit) {
        viewModel.startTimer()
    }

    // collect suspends for as long as the flow stays open, so it runs in its own effect. It is
    // cancelled when the screen leaves composition.
    LaunchedEffect(Unit) {
        viewModel.navigationEvent.collect(
            OtpVerificationNavigationEventCollector(onBackPress, viewModel, onPasswordReset, onSignUpPress, onLoginPress, uiStateHolder)
        )
    }


    // The dialog is drawn outside the Scaffold and only while the flag is true. Dismissing it goes
    // through the view model rather than changing local state.
    if (uiState.showAccountDeletedDialog) {
        AccountDeletedLoginDialog(
            onDismiss = {
                viewModel.dismissAccountDeletedDialog()
            }
        )
    }

    // The close action asks for confirmation only when otpType is SIGNUP or PASSWORD_RESET. On
    // click, the otpType string is turned into an OtpType by its enum name. In the content Column,
    // padding comes before verticalScroll and imePadding keeps the fields above the keyboard.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            val showCloseDialog = (viewModel.otpType == "SIGNUP" || viewModel.otpType == "PASSWORD_RESET")

            TopHeader(
                onBackClick = onBackPress,
                onCloseClick = { onCloseClick(OtpType.valueOf(viewModel.otpType ?: "")) },
                true,
                showCloseDialog,
                true
            )
        },
        containerColor = Color.appBackground
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(25.dp)
                .navigationBarsPadding()
                .verticalScroll(scrollState)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = stringResource(AppResources.string.enter_verification_code),
                style = DallaLiaTypography.labelLarge
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The phone number or email from the view model is inserted into the formatted string
            // resource.
            Text(
                text = stringResource(AppResources.string.code_sent_to, viewModel.phoneOrEmail),
                style = DallaLiaTypography.labelMedium
            )

            // The input reports one nullable value per digit. Nulls become empty strings, so
            // updateOtp always gets a list of the same length. The fields turn red for an OTP
            // error or any general error, but the invalid-code text shows only for isOTPError.
            Spacer(modifier = Modifier.height(24.dp))

            // OTP Input View
            OTPInputView(
                otpValues = uiState.otp,
                onOtpChange = { viewModel.updateOtp(it.map { digit -> digit.orEmpty() }) },
                isError = uiState.isOTPError || uiState.errorMessage != null,
                errorMessage = if(uiState.isOTPError) stringResource(AppResources.string.invalid_otp) else null
            )
            Spacer(modifier = Modifier.height(24.dp))

            // This shows uiState.errorMessage, the general error that also marks the OTP fields as
            // in error.
            ErrorMessage(uiState.errorMessage, 4.dp, 16.dp)

            // Timer and Expire message
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(AppResources.string.expires_in),
                    style = DallaLiaTypography.labelMedium
                )
                Spacer(modifier = Modifier.width(12.dp))
                TimerView(timeLeft = timeLeft)
            }

            Spacer(modifier = Modifier.height(24.dp))

            // The method reference is passed as is. ResendCodeRow itself checks timeLeft before
            // calling it.
            ResendCodeRow(
                timeLeft = timeLeft,
                onResendCode = viewModel::requestForOTP
            )

            Spacer(modifier = Modifier.height(24.dp))

            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Whether the button is enabled comes from the view model's isOtpValid property,
                // not from uiState.
                CustomButton(
                    text = stringResource(AppResources.string.verify_otp),
                    onClick = viewModel::verify,
                    enabled = viewModel.isOtpValid
                )
            }

        }
        // The overlay comes after the Column in the Scaffold content, so it is drawn on top of the
        // form while isLoading is true.
        LoadingOverlay(modifier = Modifier, isLoading = uiState.isLoading)
    }
}


/**
 * Shows the resend prompt and link. Both the link colour and its click handling depend on timeLeft
 * being exactly zero.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun ResendCodeRow(
    timeLeft: Int,
    onResendCode: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Resend link
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(AppResources.string.did_not_get_code),
            style = DallaLiaTypography.labelMedium
        )
        Spacer(modifier = Modifier.width(4.dp))

        // At zero the link takes the active colour. For any other value it stays greyed out.
        val textStyle = DallaLiaTypography.labelMedium.copy(
            color = if (timeLeft == 0) Color.buttonGradient1 else Color.textDisabled
        )
        // The remembered interaction source keeps the same instance across recompositions. With
        // indication null, taps show no ripple.
        val bottomSheetInteractionSource = remember { MutableInteractionSource() }
        Text(
            modifier = Modifier
                .alignByBaseline()
                .combinedClickable(
                    interactionSource = bottomSheetInteractionSource,
                    indication = null, onClick = {
                        if (timeLeft == 0) {
                            // The link can be tapped at any time, but it only acts when timeLeft
                            // is zero. For example, a tap at timeLeft 5 does nothing.
                            onResendCode()
                        }
                    }),
            text = stringResource(AppResources.string.resend_code),
            style = textStyle,
        )
    }
}
