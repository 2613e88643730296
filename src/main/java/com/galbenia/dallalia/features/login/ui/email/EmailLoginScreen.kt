/*
 * Renders an email-and-password login form. Field values, validation flags, the general error
 * message, the loading flag and the deleted-account dialog flag all come from the view model's
 * uiState. Typing goes back through updateEmail and updatePassword. Validation runs when a field
 * loses focus, on the keyboard action key, and when the user taps empty background. Navigation
 * reaches the caller in two ways: through events collected from the view model's navigationEvent
 * flow, and directly from the back arrow and the forgot-password text.
 */
package com.galbenia.dallalia.features.login.ui.email

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AccountDeletedLoginDialog
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.CustomTextField
import com.galbenia.dallalia.common.components.ErrorMessage
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.TopHeader
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginUIStateFlow
import com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginViewModel
import com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginNavigationEvent

/**
 * The opt-in is needed for combinedClickable, which the forgot-password text uses.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun EmailLoginScreen(
    onContinuePress: () -> Unit,
    onForgetPassword: () -> Unit,
    onBackPress: () -> Unit,
    viewModel: EmailLoginViewModel,
) {
    // The controller can be null, so every hide() call goes through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // collectAsState recomposes the screen each time the view model publishes a new uiState.
    val uiState by viewModel.uiState.collectAsState()
    // Starts as false, so the password is masked. It is held only while this composable stays in
    // composition.
    var passwordVisible by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()


    // Both requesters are remembered so that each field keeps the same instance across
    // recompositions. The email field's Next action uses the password requester to move focus
    // there.
    val emailFocusRequester = remember { FocusRequester() }
    val passwordFocusRequester = remember { FocusRequester() }


    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. collect suspends for that whole time.
    LaunchedEffect(Unit) {
        viewModel.navigationEvent.collect { destination ->
            when (destination) {
                is EmailLoginNavigationEvent.NavigateBack -> onBackPress()
                is EmailLoginNavigationEvent.ContinuePress -> onContinuePress()
                is EmailLoginNavigationEvent.ForgotPassword -> onForgetPassword()
            }
        }
    }


    // The message is picked from the flag and the text. If the flag is set and the field is empty,
    // the message asks for an address. If the flag is set and the text is non-empty, such as
    // "abc", it reports an invalid email. If the flag is clear, there is no message, whatever the
    // text.
    val emailError: String? = when {
        uiState.emailError && uiState.email.isEmpty() -> {
            stringResource(R.string.please_enter_your_email_address)
        }

        uiState.emailError && uiState.email.isNotEmpty() -> {
            stringResource(R.string.invalid_email)
        }

        else -> null
    }

    // Only the empty case has a message. With the flag set and a non-empty password this stays
    // null, yet the field is still marked as an error.
    val passwordError = when {
        uiState.passwordError && uiState.password.isEmpty() -> stringResource(R.string.please_enter_your_password)
        else -> null
    }


    // Show dialog if account was deleted
    if (uiState.showAccountDeletedDialog) {
        // Shown on every composition while the flag is true. The dialog goes away only once
        // dismissDeletedDialog clears the flag in the view model.
        AccountDeletedLoginDialog(
            onDismiss = {
                viewModel.dismissAccountDeletedDialog()
            }
        )
    }

    // The back handler hides the keyboard before calling onBackPress.
    Scaffold(
        topBar = {
            TopHeader(
                onBackClick = {
                    keyboardController?.hide()
                    onBackPress()
                },
                null,
                true,
                false,
                true
            )
        },
        containerColor = Color.bgPurple,

        ) { paddingValues ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(25.dp)
                .verticalScroll(scrollState)
                .imePadding()
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    // A tap on any empty part of the form hides the keyboard and validates both
                    // fields. Because indication is null, the tap shows no ripple.
                    keyboardController?.hide()
                    viewModel.validateEmail()
                    viewModel.validatePassword()
                },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The spacers fix the vertical layout of the form.
            Spacer(modifier = Modifier.height(80.dp))

            Box(modifier = Modifier.fillMaxWidth(), Alignment.TopStart) {
                Text(
                    text = stringResource(R.string.login_with_email),
                    style = dallaLiaTypography.labelLarge,
                    textAlign = TextAlign.Left
                )
            }

            Spacer(modifier = Modifier.height(32.dp))

            // isError is also true whenever a general errorMessage exists. After such an error
            // both fields are marked even though their own messages may be null. The Next action
            // validates the email and then moves focus to the password field.
            CustomTextField(
                label = stringResource(R.string.email),
                value = uiState.email,
                imeAction = ImeAction.Next,
                isError = uiState.emailError || uiState.errorMessage != null,
                errorMessage = emailError,
                placeholder = stringResource(R.string.email_hint),
                modifier = Modifier.focusRequester(emailFocusRequester),
                onFocusLost = { viewModel.validateEmail() },
                onImeAction = {
                    viewModel.validateEmail()
                    passwordFocusRequester.requestFocus()
                    viewModel.enableContinue()
                },
                onValueChange = { email ->
                    viewModel.updateEmail(
                        email
                    )
                }

            )
            Spacer(modifier = Modifier.height(16.dp))
            // The password field masks its text with PasswordVisualTransformation unless
            // passwordVisible is true. The Done action only validates and calls enableContinue; it
            // does not log in.
            CustomTextField(
                modifier = Modifier.focusRequester(passwordFocusRequester),
                label = stringResource(R.string.password),
                value = uiState.password,
                imeAction = ImeAction.Done,
                isError = uiState.passwordError || uiState.errorMessage != null,
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                onFocusLost = { viewModel.validatePassword() },
                trailingIcon = {
                    IconButton(onClick = { passwordVisible = !passwordVisible }) {
                        // The icon shows the open eye while the text is visible and the crossed
                        // eye while it is masked.
                        Icon(
                            imageVector = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            contentDescription = null
                        )
                    }
                },
                errorMessage = passwordError,
                onImeAction = {
                    viewModel.validatePassword()
                    viewModel.enableContinue()
                },
                onValueChange = { password ->
                    viewModel.updatePassword(
                        password
                    )
                }
            )

            // This block is composed only while errorMessage is non-null. It adds its own spacing
            // above the message.
            uiState.errorMessage?.let {
                Spacer(modifier = Modifier.height(16.dp))
                Box(modifier = Modifier.fillMaxWidth(), Alignment.CenterStart) {
                    ErrorMessage(uiState.errorMessage)
                }

            }

            // The continue button below reads enabled by calling enableContinue() during
            // composition. Its state therefore changes only when something, such as a new uiState,
            // causes a recomposition. Pressing it hides the keyboard and then calls login().
            Spacer(modifier = Modifier.height(50.dp))

            ///// Continue button
            CustomButton(
                text = stringResource(R.string.continue_txt),
                enabled = viewModel.enableContinue(),
                onClick = {
                    keyboardController?.hide()
                    viewModel.login()
                },
                height = 42,
                fontSize = 20.sp,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // This text calls onForgetPassword directly rather than going through the view model's
            // ForgotPassword event.
            Text(
                text = stringResource(R.string.forget_password),
                color = Color.buttonText,
                style = dallaLiaTypography.displayMedium,
                modifier = Modifier.combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onForgetPassword
                )
            )


        }

        // The overlay is placed after the Column in the Scaffold content, so it is drawn above the
        // form while isLoading is true.
        LoadingOverlay(Modifier, isLoading = uiState.isLoading)

    }

}
