/*
 * Renders the forgot-password form: an email field, a prompt, any server error and a button that
 * asks the view model to send a verification link. The screen keeps no state of its own; it reads
 * everything from the view model's uiState and only forwards user actions back (email edits,
 * validation on Done or on a background tap, and the send request). Navigation is driven by the
 * view model's navigationEvent flow, which is collected once and handed to
 * ForgetPasswordNavigationEventCollector together with the back and continue callbacks and the
 * state holder.
 */
package com.galbenia.dallalia.features.forgetPassword.ui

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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.CustomTextField
import com.galbenia.dallalia.common.components.ErrorMessage
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.Logo
import com.galbenia.dallalia.common.components.TopHeader
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.OTPNavArgs
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordViewModel

@Composable
fun ForgetPasswordScreen(
    onBackPress: () -> Unit,
    onContinuePress:(args: OTPNavArgs)->Unit,
    viewModel: ForgetPasswordViewModel
){

    val keyboardController = LocalSoftwareKeyboardController.current
    // Reading state.value below subscribes this composable to uiState, so every new emission
    // recomposes the parts that read it.
    val state = viewModel.uiState.collectAsState()

    // Keyed on Unit, so collection starts once when the screen enters composition, is not
    // restarted by recomposition, and is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        // The collector gets the State holder rather than a snapshot of its value, so it can read
        // the latest state at the moment an event arrives.
        viewModel.navigationEvent.collect(ForgetPasswordNavigationEventCollector(onBackPress, onContinuePress, state))
    }


    //region: Email error
    val emailError = when {
        // Branch order matters: an empty email with the error flag asks for an address, while any
        // non-empty flagged email falls through to the invalid-email text. For example, "" with
        // emailError true takes this branch, and "abc" with emailError true takes the next one.
        state.value.emailError && state.value.email.isEmpty() -> stringResource(R.string.please_enter_your_email_address)
        state.value.emailError -> stringResource(R.string.invalid_email)
        else -> null
    }
    //endregion


    Scaffold (
        topBar = {
            com.galbenia.dallalia.common.components.TopHeader(
                onBackClick = onBackPress,
                backButtonVisible = true,
                logoVisible = false,
                backgroundColor = Color.bgPurple
            )
        },
        containerColor = Color.bgPurple
    ) { paddingValues  ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .navigationBarsPadding()
                .padding(25.dp)
                .imePadding()
                // tapping outside the field hides the keyboard and validates the email
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The controller can be null when none is available in this composition, which
                    // is why the call is made through a safe call.
                    keyboardController?.hide()
                    viewModel.validateEmail()
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(20.dp))

            //region: logo
            Logo(
                modifier =
                    Modifier
                        .width(149.dp)
                        .align(Alignment.CenterHorizontally)
            )
            //endregion

            Spacer(modifier = Modifier.height(60.dp))

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = stringResource(id = R.string.forget_password_title),
                    style = dallaLiaTypography.labelLarge,
                    textAlign = TextAlign.Start
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            CustomTextField(
                label = stringResource(id = R.string.email),
                value = state.value.email,
                onValueChange = { newValue ->
                    viewModel.onEmailChange(newValue)
                },
                isError = state.value.emailError,
                errorMessage = emailError,
                placeholder = stringResource(id = R.string.email_hint),
                imeAction = ImeAction.Done,
                onImeAction = { viewModel.validateEmail() }
            )

            // The empty branch is intentional: when either an email error or a server error
            // message is present, the helper text and its spacer are left out, so the error text
            // appears without the prompt beneath the field.
            if (state.value.emailError || state.value.errorMessage != null) {

            } else {
                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text = stringResource(id = R.string.enter_email_address),
                    style = dallaLiaTypography.displaySmall,
                    textAlign = TextAlign.Center
                )
            }

            ErrorMessage(
                state.value.errorMessage,
                horizontalPadding = 24.dp
            )

            Spacer(modifier = Modifier.height(50.dp))

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // enableVerificationLink is a plain call made during composition, so the button's
                // enabled flag is recomputed only when this scope recomposes, which happens when
                // one of the uiState reads above changes.
                CustomButton(
                    text = stringResource(id = R.string.send_verification_link),
                    onClick = viewModel::sendVerificationLink,
                    enabled = viewModel.enableVerificationLink(),
                    height = 42,
                    fontSize = 20.sp,
                )
            }

        }
        // Declared after the Column in the same Scaffold content, so it is drawn above the form
        // while isLoading is true.
        LoadingOverlay(Modifier, isLoading = state.value.isLoading)
    }

}

//region: Previews
@Preview
@Composable
fun ForgetPasswordScreenPreview() {
    // The preview passes no-op callbacks and gets its view model through hiltViewModel.
    ForgetPasswordScreen(
        onBackPress = {}, onContinuePress = {  },
        viewModel =  hiltViewModel<ForgetPasswordViewModel>()
    )
}
//endregion
