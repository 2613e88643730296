/*
 * Renders the reset-password form inside a Scaffold with a back-and-close header, turning the view
 * model's password and re-enter flags into error strings. Remembered local state holds the two
 * visibility flags, the focus requesters and the scroll state. These are passed with the view
 * model and the messages to ResetPasswordFormContent, whose result is invoked with the Scaffold
 * padding. A LaunchedEffect turns navigation events into the caller's callbacks. Two helpers read
 * and write the re-enter visibility flag.
 */
package com.galbenia.dallalia.features.forgetPassword.ui

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.TopHeader
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordNavigationEvent
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel

@Composable
fun ResetPasswordScreen(
    onBackPress: () -> Unit,
    onCloseClick: () -> Unit,
    navigateToResetPasswordSuccess: () -> Unit,
    viewModel: ResetPasswordViewModel = hiltViewModel()
) {

    val keyboardController = LocalSoftwareKeyboardController.current
    // The State object is kept rather than its value, so each later read of uiState.value
    // subscribes this composition to changes.
    val uiState = viewModel.uiState.collectAsState()

    // Both flags start false, so the passwords start hidden. They live in remember, not
    // rememberSaveable, so a configuration change resets them.
    val passwordVisible = remember { mutableStateOf(false) }
    val reEnterPasswordVisible = remember { mutableStateOf(false) }
    val firstFocusRequester = remember { FocusRequester() }
    val secondFocusRequester = remember { FocusRequester() }

    val scrollState = rememberScrollState()

    // Handle navigation events
    LaunchedEffect(Unit) {
        // Keyed on Unit, this effect starts once and collects until the screen leaves composition;
        // a different viewModel argument would not restart it.
        viewModel.navigationEvent.collect { event ->
            when (event) {
                is ResetPasswordNavigationEvent.NavigateBack -> {
                    onBackPress()
                }
                is ResetPasswordNavigationEvent.ContinuePress -> {
                    // ContinuePress is the event that leads to the success destination.
                    navigateToResetPasswordSuccess()
                }
                is ResetPasswordNavigationEvent.ResetPasswordSuccess -> {

                }
            }
        }
    }

    // The passwordError flag alone does not pick the text. A blank password with the flag set
    // gives the enter-password prompt, a non-blank one gives the strength hint, and a cleared flag
    // gives null.
    val passwordErrorMessage = when {
        uiState.value.password.isBlank() && uiState.value.passwordError -> stringResource(
            R.string.please_enter_your_password
        )

        uiState.value.password.isNotBlank() && uiState.value.passwordError -> stringResource(
            R.string.password_strength
        )

        else -> null
    }

    val reEnterPasswordErrorMessage = when {
        uiState.value.reEnterPassword.isBlank() && uiState.value.reEnterPasswordError -> stringResource(
            R.string.please_enter_your_re_enter_password
        )

        // All three conditions must hold for the mismatch text. If the flag is set but both fields
        // read "abc123", the result is null.
        uiState.value.reEnterPassword.isNotBlank() && uiState.value.reEnterPasswordError && uiState.value.reEnterPassword != uiState.value.password -> stringResource(
            R.string.passwords_do_not_match
        )

        else -> null
    }

    // The content lambda calls ResetPasswordFormContent and immediately invokes the result with
    // the Scaffold's padding `it`.
    Scaffold(
        content = { ResetPasswordFormContent(
            scrollState,
            keyboardController,
            viewModel,
            uiState,
            firstFocusRequester,
            passwordErrorMessage,
            secondFocusRequester,
            reEnterPasswordErrorMessage,
            passwordVisible,
            reEnterPasswordVisible
        )(it) },
        topBar = {
            TopHeader(
                onBackClick = onBackPress,
                onCloseClick = onCloseClick,
                backButtonVisible = true,
                closeButtonVisible = true,
            )
        },
        containerColor = Color.bgPurple
    )
}

/** Reads the re-enter field's visibility state that the lifted icon and toggle closures share. */
internal fun getReEnterPasswordVisible(state: MutableState<Boolean>): Boolean = state.value

/**
 * Setting value makes any composable that read this state recompose.
 */
internal fun setReEnterPasswordVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}
