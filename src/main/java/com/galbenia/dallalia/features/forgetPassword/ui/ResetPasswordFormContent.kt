/*
 * Renders the reset-password form as a composable content function that takes the caller's
 * padding. It reads the current UIState on each recomposition to fill both password fields, their
 * error flags and the loading state. Edits, validation and submission all go to the view model,
 * while focus requesters, visibility toggles and error texts come from the caller. Validation runs
 * on outside taps, on IME actions and on loss of focus, and Continue is enabled only while the
 * view model reports the password as valid.
 */
package com.galbenia.dallalia.features.forgetPassword.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.CustomTextField
import com.galbenia.dallalia.common.components.ErrorMessage
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.PasswordInputField
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.UIState
import com.galbenia.dallalia.features.signup.ui.components.PasswordSuggestions

/**
 * Implements a composable function type, so an instance can be passed directly wherever a content
 * lambda taking PaddingValues is expected. The error message strings are fixed for each instance,
 * so new texts need a new instance. The visibility MutableStates belong to the caller, so toggled
 * visibility lasts only as long as the caller keeps that state. Reading uiState.value inside
 * invoke ties recomposition to changes in UIState.
 */
internal class ResetPasswordFormContent(private val scrollState: ScrollState, private val keyboardController: SoftwareKeyboardController?, private val viewModel: ResetPasswordViewModel, private val uiState: State<UIState>, private val passwordFocusRequester: FocusRequester, private val passwordErrorMessage: String?, private val reEnterPasswordFocusRequester: FocusRequester, private val reEnterPasswordErrorMessage: String?, private val passwordVisible: MutableState<Boolean>, private val reEnterPasswordVisible: MutableState<Boolean>) : @Composable (PaddingValues) -> Unit {
    @Composable
    override operator fun invoke(paddingValues: PaddingValues) {
        // The modifier order matters: the outer padding, the navigation-bar inset and the 25.dp
        // margin come before verticalScroll, so they wrap the scrolling area rather than scrolling
        // with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .navigationBarsPadding()
                .padding(25.dp)
                .verticalScroll(scrollState)
                .imePadding()
                // Tapping outside the fields hides the keyboard and validates both inputs
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // A null keyboardController only skips hiding the keyboard; both validations
                    // still run.
                    keyboardController?.hide()
                    viewModel.validatePassword()
                    viewModel.validateReEnterPassword()
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The spacer values here and below set the form's fixed vertical rhythm: 60.dp above
            // the title, 36.dp before the first field, then 16.dp and 32.dp gaps.
            Spacer(modifier = Modifier.height(60.dp))
            Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = stringResource(AppResources.string.create_password_title),
                    style = dallaLiaTypography.headlineLarge
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(AppResources.string.password_subtitle),
                    style = dallaLiaTypography.labelSmall
                )
            }
            Spacer(modifier = Modifier.height(36.dp))
            // isError is true when this field has its own error or when any general errorMessage
            // is present, so a single request failure outlines both fields in red.
            PasswordInputField(
                label = stringResource(AppResources.string.new_password),
                text = uiState.value.password,
                onTextChange = ResetPasswordChangeHandler(viewModel),
                modifier = Modifier.focusRequester(passwordFocusRequester),
                isError = uiState.value.passwordError || uiState.value.errorMessage != null,
                errorMessage = passwordErrorMessage,
                visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = { ResetPasswordVisibilityToggle(passwordVisible)() },
                imeAction = ImeAction.Next,
                onImeAction = fun() {
                    // The password is validated before focus moves to the re-enter field, so its
                    // error appears as soon as the user presses Next.
                    viewModel.apply {
                        validatePassword()
                        reEnterPasswordFocusRequester.requestFocus()
                    }
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The confirmation field is checked both when it loses focus and when Done is pressed,
            // so leaving the field by either route updates reEnterPasswordError.
            CustomTextField(
                label = stringResource(AppResources.string.re_enter_password),
                value = uiState.value.reEnterPassword,
                onValueChange = ResetPasswordReEnterChangeHandler(viewModel),
                modifier = Modifier.focusRequester(reEnterPasswordFocusRequester),
                isError = uiState.value.reEnterPasswordError || uiState.value.errorMessage != null,
                errorMessage = reEnterPasswordErrorMessage,
                visualTransformation = if (reEnterPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                onFocusLost = { ResetPasswordReEnterCheck(viewModel)() },
                imeAction = ImeAction.Done,
                onImeAction = fun() {
                    viewModel.validateReEnterPassword()
                },
                trailingIcon = { ResetPasswordReEnterVisibilityToggle(reEnterPasswordVisible)() }
            )
            // The spacer sits inside the let block, so the 16.dp gap appears only when there is an
            // error message.
            uiState.value.errorMessage?.let {
                Spacer(modifier = Modifier.height(16.dp))
                ErrorMessage(errorMessage = uiState.value.errorMessage)
            }
            Spacer(modifier = Modifier.height(32.dp))
            // The rule list is read from a string array resource and converted to a List on each
            // composition.
            PasswordSuggestions(suggestions = stringArrayResource(AppResources.array.password_rules).toList(), modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(32.dp))
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // isPasswordValid() is called during composition, so the enabled state is
                // re-evaluated only when this content recomposes, for example after uiState
                // changes.
                CustomButton(
                    text = stringResource(AppResources.string.continue_txt),
                    enabled = viewModel.isPasswordValid(),
                    fontSize = 20.sp,
                    height = 42,
                    onClick = fun() {
                        // The keyboard is hidden before submission so that it does not cover the
                        // loading overlay or the error message that follows.
                        keyboardController?.hide()
                        viewModel.updatePassword()
                    }
                )
            }
        }
        // The overlay is emitted after the Column and outside it, so it is not part of the
        // scrolling content; isLoading from uiState decides whether it shows.
        LoadingOverlay(modifier = Modifier, isLoading = uiState.value.isLoading)
    }

}
