/*
 * Renders the password step of email sign-up in Jetpack Compose, driven by a
 * SignUpOnboardingViewModel whose sharedUiState holds both field values, their error flags, a
 * signup error message and a loading flag. Field edits go to updatePassword and
 * updateReEnterPassword. Validation runs on keyboard actions, when the second field loses focus
 * and on taps on the background, and Continue calls onSignupWithEmail. Back and welcome navigation
 * arrive as events from navigationEvent rather than as direct calls from the buttons. Each field
 * keeps its own visibility flag in a remembered MutableState, and the helpers at the end read and
 * write such flags.
 */
package com.galbenia.dallalia.features.signup.ui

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.AppResources.string
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.CustomTextField
import com.galbenia.dallalia.common.components.ErrorMessage
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.PasswordInputField
import com.galbenia.dallalia.common.components.TopHeader
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.signup.ui.components.PasswordSuggestions
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel

/**
 * Screen state lives in the view model, so this composable reads it and forwards user actions to
 * it; only the visibility flags, scroll position and focus requesters are local.
 */
@Composable
fun SetupPasswordScreen(
    onBackPress: () -> Unit,
    onClosePress: () -> Unit,
    navigateToWelcomeScreen : (String) -> Unit,
    viewModel: SignUpOnboardingViewModel,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Reading state.value during composition subscribes to the flow, so each new sharedUiState
    // emission recomposes the parts that read it.
    val state = viewModel.sharedUiState.collectAsState()


    // Two separate flags let one field be revealed while the other stays masked; remember keeps
    // them across recompositions but not across a configuration change.
    val passwordVisible = remember { mutableStateOf(false) }
    val reEnterPasswordVisible = remember { mutableStateOf(false) }

    val scrollState = rememberScrollState()

    // The second requester lets the first field's Next action move focus straight to the re-enter
    // field.
    val passwordFocusRequester = remember { FocusRequester() }
    val reEnterPasswordFocusRequester = remember { FocusRequester() }

    // A Unit key starts one collector when the screen enters composition and cancels it when the
    // screen leaves, so events are not collected twice on recomposition.
    LaunchedEffect(Unit) {
        viewModel.navigationEvent.collect(SetupPasswordNavigationEventCollector(onBackPress, navigateToWelcomeScreen, viewModel))
    }

    // The flag alone does not pick the text; blankness does. A blank password with the flag set
    // gives the "enter your password" text, while "abc" with the flag set gives the strength text,
    // and with the flag cleared the result is null.
    val passwordError = when {
        state.value.password.isBlank() && state.value.passwordError -> stringResource(
            string.please_enter_your_password
        )

        state.value.password.isNotBlank() && state.value.passwordError -> stringResource(string.password_strength)
        else -> null
    }

    // The mismatch text needs the flag, a non-blank value and a difference from the password. With
    // "abc1" against "abc2" it shows; with equal values the result is null even if the flag is
    // set.
    val reEnterPasswordError = when {
        state.value.reEnterPassword.isBlank() && state.value.reEnterPasswordError -> stringResource(
            string.please_enter_your_re_enter_password
        )

        state.value.reEnterPassword.isNotBlank() && state.value.reEnterPasswordError &&
                state.value.reEnterPassword != state.value.password ->
            stringResource(string.passwords_do_not_match)

        else -> null
    }

    Scaffold(
        topBar = {
            TopHeader(
                onBackClick = onBackPress,
                onCloseClick = onClosePress,
                closeButtonVisible = true,
                backButtonVisible = true,
            )
        },
        containerColor = Color.bgPurple
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .navigationBarsPadding()
                .padding(25.dp)
                .verticalScroll(scrollState)
                .imePadding()
                // Tapping outside the fields hides the keyboard and validates both passwords
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() }) {
                    keyboardController?.hide()
                    viewModel.validatePassword()
                    viewModel.validateReEnterPassword()

                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Fixed gaps set the vertical rhythm; the Column scrolls, so they add height rather
            // than squeezing the content.
            Spacer(modifier = Modifier.height(60.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(string.create_password),
                    style = dallaLiaTypography.headlineLarge,
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = stringResource(string.new_password_subtitle),
                    style = dallaLiaTypography.labelSmall
                )
            }

            Spacer(modifier = Modifier.height(36.dp))

            // isError is also true whenever errorMessageSignup is non-null. A server-side signup
            // error therefore outlines the field while its own errorMessage may stay null, since
            // the message is shown once below. Next validates this field before moving focus.
            PasswordInputField(
                label = stringResource(string.enter_password),
                text = state.value.password,
                onTextChange = {
                    viewModel.updatePassword(it)
                },
                modifier = Modifier.focusRequester(passwordFocusRequester),
                isError = state.value.passwordError || state.value.errorMessageSignup != null,
                errorMessage = passwordError,
                visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = { SetupPasswordVisibilityToggle(passwordVisible)() },
                imeAction = ImeAction.Next,
                onImeAction = {
                    viewModel.validatePassword()
                    reEnterPasswordFocusRequester.requestFocus()
                },
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Unlike the first field, this one also validates when it loses focus, and Done only
            // validates without submitting.
            CustomTextField(
                label = stringResource(string.re_enter_password),
                value = state.value.reEnterPassword,
                onValueChange = {
                    viewModel.updateReEnterPassword(it)
                },
                modifier = Modifier.focusRequester(reEnterPasswordFocusRequester),
                isError = state.value.reEnterPasswordError || state.value.errorMessageSignup != null,
                errorMessage = reEnterPasswordError,
                visualTransformation = if (reEnterPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                onFocusLost = { viewModel.validateReEnterPassword() },
                trailingIcon = { SetupPasswordReEnterVisibilityToggle(reEnterPasswordVisible)() },
                imeAction = ImeAction.Done,
                onImeAction = {
                    viewModel.validateReEnterPassword()
                },
            )

            // The signup error is shown once, below both fields, instead of under each one.
            ErrorMessage(state.value.errorMessageSignup, 24.dp)

            Spacer(modifier = Modifier.height(32.dp))

            // The rules are read from a string array resource on each composition and passed as a
            // plain list.
            val passwordRules =
                stringArrayResource(id = com.galbenia.dallalia.AppResources.array.password_rules).toList()

            PasswordSuggestions(
                suggestions = passwordRules,
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(32.dp))

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // enabled is computed by calling isPasswordValid during composition. It is
                // re-evaluated only when this scope recomposes, which the state reads above
                // trigger. The keyboard is hidden before the signup call so it does not cover the
                // loading overlay.
                CustomButton(
                    text = stringResource(string.continue_txt),
                    onClick = {
                        keyboardController?.hide()
                        viewModel.onSignupWithEmail()
                    },
                    enabled = viewModel.isPasswordValid(),
                    height = 42,
                    fontSize = 20.sp,
                )
            }
        }
        // Emitted after the Column in the Scaffold content so it draws over the form while
        // isLoading is true.
        LoadingOverlay(
            modifier = Modifier,
            isLoading = state.value.isLoading,
        )
    }
}


/**
 * Builds the screen with no-op navigation callbacks and a view model obtained from hiltViewModel.
 */
@Preview
@Composable
fun SetupPasswordScreenPreview() {
    val viewModel: SignUpOnboardingViewModel = hiltViewModel()
    SetupPasswordScreen(
        onBackPress = {},
        onClosePress = {},
        navigateToWelcomeScreen = {},
        viewModel = viewModel
    )
}

/** Reads a password field's visibility state (the lifted icon and toggle closures share it). */
internal fun isPasswordVisible(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writing a MutableState schedules recomposition of every reader, such as the visualTransformation
 * choice for that field.
 */
internal fun setPasswordVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

/** Reads the re-enter field's visibility state, kept apart from the first field's. */
internal fun isReEnterPasswordVisible(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writes only the flag passed in, so showing the re-enter field leaves the first field's masking
 * as it was.
 */
internal fun setReEnterPasswordVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}
