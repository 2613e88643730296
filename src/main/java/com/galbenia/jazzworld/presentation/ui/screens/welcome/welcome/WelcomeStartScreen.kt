package com.galbenia.jazzworld.presentation.ui.screens.welcome.welcome

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.components.RoundOutlineButton
import com.galbenia.jazzworld.presentation.components.RoundedGradientButton
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationDialog
import com.galbenia.jazzworld.presentation.ui.screens.welcome.WelcomeViewModel
import com.galbenia.jazzworld.shared.services.wearmodule.SendMessageWear
import events.WelcomeEvent

/**
 * The welcome graph's start screen in the form its caller (WelcomeNavGraph) calls it: a complete number's
 * Continue asks for a login code and opens the OTP sheet, whose verified code signs in ([onClickLogin]); the
 * terms link opens the terms page ([onNavigateToAddAccount]); "Get a new SIM" the new-SIM plans; a
 * header-enrichment sign-in ([onClickGoHome]) goes home. A finished new-SIM request returns here with no session
 * (its confirmation shown), so [onClickHome] and [onSetInAppReviewTimeFrame] are taken as the caller passes them;
 * nothing on this screen raises them.
 */
@Composable
fun WelcomeScreen(
    onNavigateToAddAccount: () -> Unit,
    onNavigateToAddAccountViaAddonProductBundles: () -> Unit,
    welcomeViewModel: WelcomeViewModel,
    onClickHome: () -> Unit,
    onClickLogin: () -> Unit,
    onClickGoHome: () -> Unit,
    onSetInAppReviewTimeFrame: (Int) -> Unit,
) {
    val context = LocalContext.current
    val number by welcomeViewModel.numberFlow.collectAsStateWithLifecycle()
    val complete by welcomeViewModel.completeState.collectAsStateWithLifecycle()
    val valid by welcomeViewModel.validFlow.collectAsStateWithLifecycle()
    var otp by remember { mutableStateOf(OtpUiData()) }
    var isSimosaRemoved by remember { mutableStateOf(false) }
    // clear the cached dashboard data once and notify the wearable
    if (!isSimosaRemoved) {
        clearDashboardCache(context = context)
        SendMessageWear.sendMessageToWearable(context, null, 1)
        isSimosaRemoved = true
    }
    LaunchedEffect(Unit) {
        welcomeViewModel.enrichHeader()
        welcomeViewModel.events.collect { if (it is WelcomeEvent.EnrichSuccess) onClickGoHome() }
    }
    Box(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Bottom)
        ) {
            OutlinedTextField(
                value = number,
                onValueChange = { welcomeViewModel.onNumberChanged(it) },
                label = { Text(stringResource(R.string.enter_your_mobile_number)) },
                modifier = Modifier.fillMaxWidth().testTag("signupfeildnumber")
            )
            RoundedGradientButton(
                text = stringResource(R.string.continues),
                isClickEnable = complete && valid,
                onButtonClicked = {
                    welcomeViewModel.requestOtp(context, number, GenerateOTPApi.REQUEST_OTP_LOGIN)
                    otp = OtpUiData(phoneNumber = number, requestType = GenerateOTPApi.REQUEST_OTP_LOGIN, isOpen = true)
                }
            )
            Text(
                text = stringResource(R.string.loginAgreement) + " " + stringResource(R.string.terms_conditions),
                modifier = Modifier.clickable(onClick = onNavigateToAddAccount)
            )
            RoundOutlineButton(
                text = stringResource(R.string.get_a_new_sim),
                onButtonClicked = onNavigateToAddAccountViaAddonProductBundles
            )
        }
        OtpVerificationDialog(
            otpDialogData = otp,
            onVerifyOTPSuccess = { otp = otp.copy(isOpen = false); onClickLogin() },
            onBackClick = { otp = otp.copy(isOpen = false) }
        )
    }
}

fun clearDashboardCache(context: Context) {
    val sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE)
    val editor = sharedPreferences?.edit()
    editor?.remove("dashboard::data")
    editor?.apply()
}
