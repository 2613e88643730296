/*
 * Shows the phone-number login step and passes every user action to PhoneLoginViewModel, redrawing
 * from its uiState flow. Navigation comes from the view model's navigationEvent flow, which goes
 * to PhoneLoginNavigationEventCollector along with the back, continue and forgot-password
 * callbacks and the live state holder. Network status is watched: a drop sets a saved flag, and
 * the next time the connection returns, onRetry is called once. The screen asks for validation
 * when the background is tapped or the keyboard action fires, and Continue is enabled only while
 * isValidPhone returns true.
 */
package com.galbenia.dallalia.features.login.ui.phone

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AccountDeletedLoginDialog
import com.galbenia.dallalia.common.components.CountryPhoneInputField
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.ErrorMessage
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.TopHeader
import com.galbenia.dallalia.common.constants.NetworkState
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.OTPNavArgs
import com.galbenia.dallalia.features.login.ui.viewmodel.PhoneLoginViewModel

@Composable
fun PhoneLoginScreen(
    onContinuePress: (OTPNavArgs) -> Unit,
    onForgetPasswordPress: () -> Unit,
    onBackPress: () -> Unit,
    viewModel: PhoneLoginViewModel
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The State object is kept instead of delegating straight away because it is handed to the
    // collector. The collector can then read the current state when an event arrives, not a value
    // captured when the effect started.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    val networkStatus by viewModel.networkStatus.collectAsState()
    // rememberSaveable keeps the flag through recreation. Without it, rotating the device while
    // offline would clear the flag, and reconnecting would never trigger a retry.
    var isShowNoInternet by rememberSaveable { mutableStateOf(false) }
    val scrollState = rememberScrollState()

    // Retry once the connection comes back after having been lost
    LaunchedEffect(networkStatus) {
        // The status is mapped by its constant name. valueOf throws IllegalArgumentException if
        // NetworkState has no constant with that name.
        when (NetworkState.valueOf(networkStatus.name)) {
            NetworkState.Unavailable -> isShowNoInternet = true
            NetworkState.Available -> {
                // Available with no earlier Unavailable, such as the first emission, does nothing.
                // A sequence of Unavailable then Available retries once. A repeated Available does
                // not re-run the effect, because its key has not changed.
                if (isShowNoInternet) {
                    isShowNoInternet = false
                    viewModel.onRetry()
                }
            }
        }
    }

    // Keyed on Unit, collection starts once when the screen enters composition and is cancelled
    // when it leaves.
    LaunchedEffect(Unit) {
        viewModel.navigationEvent.collect(
            PhoneLoginNavigationEventCollector<Unit>(onBackPress, onContinuePress, onForgetPasswordPress, uiStateHolder)
        )
    }

    // Recomputed on every recomposition and stays null unless phoneNumberError is set. An empty
    // number gives the "please enter" text, and a non-empty number gives the validation text.
    var phoneError: String? = null
    if (uiState.phoneNumberError) {
        phoneError = if (uiState.phoneNumber.isEmpty()) {
            stringResource(R.string.please_enter_your_phone_number)
        } else {
            stringResource(R.string.phone_number_validation)
        }
    }

    // The dialog stays visible while the uiState flag is set. Dismissal is routed through the view
    // model instead of local state.
    if (uiState.showAccountDeletedDialog) {
        AccountDeletedLoginDialog (onDismiss = { viewModel.dismissAccountDeletedDialog() })
    }

    Scaffold(
        topBar = {
            TopHeader(
                onBackClick = {
                    keyboardController?.hide()
                    onBackPress()
                },
                backButtonVisible = true,
            )
        },
        containerColor = Color.bgPurple
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {

            // Remembered so the same source survives recompositions. Together with indication =
            // null, it lets the background take taps without showing a ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(25.dp)
                    .verticalScroll(scrollState)
                    .imePadding()
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // Tapping empty space closes the keyboard and validates the number, so
                        // field errors can appear without pressing Continue.
                        keyboardController?.hide()
                        viewModel.validatePhone()
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(80.dp))
                Text(text = stringResource(R.string.login_with_phone),
                    style = dallaLiaTypography.labelLarge,)
                Spacer(Modifier.height(32.dp))
                CountryPhoneInputField(
                    code = uiState.dailCode,
                    phoneNumber = uiState.phoneNumber,
                    onCountrySelected = { code -> viewModel.onDialCodeChanged(code) },
                    onPhoneNumberChange = { number -> viewModel.onPhoneNumberChanged(number) },
                    modifier = Modifier.fillMaxWidth(),
                    countries = uiState.countryDailCodes,
                    isError = uiState.phoneNumberError || uiState.errorMessage != null,
                    errorMessage = phoneError,
                    onImeAction = {
                        viewModel.validatePhone()
                    }
                )
                Spacer(Modifier.height(12.dp))
                // The helper text shows only when there is no field error and no general error. An
                // errorMessage takes its place below.
                if (!uiState.phoneNumberError && uiState.errorMessage==null) {
                    // The mobile_number string is inserted into the placeholder in
                    // enter_phone_num_text.
                    Text(
                        text = String.format(stringResource(R.string.enter_phone_num_text), stringResource(R.string.mobile_number)),
                        style = dallaLiaTypography.displaySmall,
                        textAlign = TextAlign.Center,
                    )
                }
                if (uiState.errorMessage != null) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Box(Modifier.fillMaxWidth(),contentAlignment = Alignment.CenterStart) {
                        ErrorMessage(errorMessage = uiState.errorMessage)
                    }
                }
                Spacer(Modifier.height(50.dp))
                // enabled calls isValidPhone during composition, so it is re-evaluated on each
                // recomposition of this column.
                CustomButton(
                    text = stringResource(R.string.continue_txt),
                    onClick = {
                        keyboardController?.hide()
                        viewModel.login()
                    },
                    enabled = viewModel.isValidPhone(),
                    height = 42,
                    fontSize = 20.sp,
                )
                Spacer(Modifier.height(16.dp))
            }
        }

        // Declared after the Box inside the Scaffold content so it draws over the form while
        // isLoading is true.
        LoadingOverlay(
            modifier = Modifier,
            isLoading = uiState.isLoading
        )
    }
}
