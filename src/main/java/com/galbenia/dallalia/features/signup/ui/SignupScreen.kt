/*
 * Renders the sign-up form in Compose from the view model's uiState: a phone entry field, helper
 * or error text, a continue button and a loading overlay. Input flows back to the view model
 * through the dial-code and phone-number handler objects. Tapping empty space, pressing the
 * keyboard action or pressing continue triggers validation or sign-up on the view model.
 * Navigation runs the other way: the view model's navigationEvent flow is collected once and each
 * event goes to a collector holding both callbacks and the live state.
 */
package com.galbenia.dallalia.features.signup.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CountryPhoneInputField
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.ErrorMessage
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.TopHeader
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.OTPNavArgs
import com.galbenia.dallalia.features.signup.ui.components.SignupMode
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpViewModel
import java.util.Locale

@Composable
fun SignupScreen(
    onCloseClick: () -> Unit,
    onContinuePress: (OTPNavArgs) -> Unit,
    viewModel: SignUpViewModel
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The State object is kept alongside the delegated uiState so the navigation collector can
    // read the current state whenever an event arrives, not a value captured at composition time.
    val uiStateDelegate = viewModel.uiState.collectAsState()
    val uiState by uiStateDelegate
    // Keyed on Unit, the collection starts once when the screen enters composition and is not
    // restarted by recompositions, so the collector keeps the callbacks passed on first
    // composition until the screen leaves.
    LaunchedEffect(Unit) {
        viewModel.navigationEvent.collect(
            SignupNavigationEventCollector(onCloseClick, onContinuePress, uiStateDelegate)
        )
    }
    Scaffold(topBar = {
        TopHeader(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            onBackClick = {},
            onCloseClick = { keyboardController?.hide()
                onCloseClick.invoke() },
            backButtonVisible = false,
            closeButtonVisible = true,
            logoHeight = 143.dp,
            logoWidth = 23.dp
        )
    },
        containerColor = com.galbenia.dallalia.core.ui.theme.Color.bgPurple) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .navigationBarsPadding()
                .padding(horizontal = 24.dp)
                .clickable(indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = {
                        keyboardController?.hide()
                        if (uiState.signupMode == SignupMode.PHONE) {
                            // Tapping anywhere in the column hides the keyboard and validates the
                            // active mode; indication is null, so no ripple is drawn.
                            viewModel.validatePhone()
                        } else {
                            viewModel.validateEmail()
                        }
                    }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(80.dp))
            Text(
                text = stringResource(R.string.sign_up),
                style = dallaLiaTypography.labelLarge
            )
            Spacer(modifier = Modifier.height(30.dp))
            // The when has only an else branch, so the phone field is shown for every signupMode,
            // including EMAIL.
            when (uiState.signupMode) {
                else -> {

                    Text(
                        text = stringResource(R.string.phone),
                        style = dallaLiaTypography.labelMedium
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                        // Precedence: phoneError with an empty number gives the "please enter"
                        // text, phoneError with digits gives the validation text, and no
                        // phoneError gives null. For example, phoneNumber "" with phoneError true
                        // yields please_enter_your_phone_number.
                        val text: String? = when {
                            uiState.phoneError && uiState.phoneNumber.isEmpty() -> stringResource(R.string.please_enter_your_phone_number)
                            uiState.phoneError -> stringResource(R.string.phone_number_validation)
                            else -> null
                        }

                    // isError is also true when errorMessage is set, so the field shows an error
                    // state even when text is null. The keyboard action always validates the
                    // phone, whatever the mode.
                    CountryPhoneInputField(
                        uiState.dailCode,
                        uiState.phoneNumber,
                        SignupDialCodeChangeHandler(viewModel),
                        SignupPhoneNumberChangeHandler(viewModel),
                        modifier = Modifier.fillMaxWidth(),
                        countries = uiState.countryDailCodes,
                        isError = uiState.phoneError || uiState.errorMessage != null,
                        errorMessage = text,
                        onImeAction = {
                            viewModel.validatePhone()
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

        // Helper text when there is no error
            if (((uiState.signupMode==SignupMode.EMAIL && !uiState.emailError) || (uiState.signupMode==SignupMode.PHONE && !uiState.phoneError)) && uiState.errorMessage==null) {
                // The format argument is the mobile_number string in PHONE mode; otherwise it is
                // the email string lowercased with Locale.ROOT, so the result does not depend on
                // the device locale.
                Text(
                    text = String.format(stringResource(R.string.enter_phone_num_text),
                        if (uiState.signupMode==SignupMode.PHONE) stringResource(
                            R.string.mobile_number)
                        else stringResource(R.string.email).lowercase(Locale.ROOT)
                    ), style = dallaLiaTypography.displaySmall
                )
            }

            // The helper text above is hidden whenever errorMessage is non-null, so only one of
            // the two messages is shown.
            ErrorMessage(uiState.errorMessage, paddingTop = 8.dp)


            Spacer(modifier = Modifier.height(40.dp))
            // enableContinue() is a plain call made during composition, so the button's enabled
            // state is re-evaluated only when this content recomposes, for example after uiState
            // changes.
            CustomButton(
                text = stringResource(R.string.continue_txt),
                onClick = {
                    keyboardController?.hide()
                    viewModel.onSignUp()
                },
                enabled = viewModel.enableContinue(),
                height = 42,
                cornerRadius = 28
            )
        }

        // Placed after the Column inside the Scaffold content, so the overlay is drawn on top of
        // the form while isLoading is true.
        LoadingOverlay(
            modifier = Modifier,
            isLoading = uiState.isLoading
        )
    }
}
