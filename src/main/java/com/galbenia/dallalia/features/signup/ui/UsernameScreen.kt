/*
 * Renders the sign-up step where the user picks a username. All display state comes from the
 * shared onboarding view model's state flow, and edits, field touches, suggestion picks and
 * submits go back to it through handler objects and lambdas. Navigation is driven by the view
 * model: a one-time effect collects its navigation events and passes them to a collector built
 * from the screen's callbacks. Validation runs on field submit, on a tap on the background, and
 * through the field's touch handler. Continue is enabled only when availability is AVAILABLE, and
 * a loading overlay reflects the shared loading flag.
 */
package com.galbenia.dallalia.features.signup.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.ErrorMessage
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.TopHeader
import com.galbenia.dallalia.common.constants.SignUpType
import com.galbenia.dallalia.common.constants.UsernameAvailability
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.signup.ui.components.UsernameInputField
import com.galbenia.dallalia.features.signup.ui.components.UsernameSuggestions
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel

@Composable
fun UsernameScreen(
    modifier: Modifier = Modifier,
    onBackPress: () -> Unit,
    onClosePress: () -> Unit,
    onContinuePress: () -> Unit,
    navigateToWelcomeScreen: (String) -> Unit,
    viewModel: SignUpOnboardingViewModel,
) {
    // The controller can be null, so every hide call uses a safe call and simply skips hiding when
    // no keyboard controller is present.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Each new emission of the shared state recomposes the screen, so every value read below stays
    // current.
    val sharedUiState by viewModel.sharedUiState.collectAsState()
    val scrollState = rememberScrollState()

    // Keyed on Unit, the effect starts once when the screen enters composition and is cancelled
    // when it leaves. It is not restarted on recomposition, so the collector keeps the callbacks
    // captured on first composition.
    LaunchedEffect(Unit) {
        viewModel.navigationEvent.collect(
            UsernameNavigationEventCollector(
                onBackPress,
                navigateToWelcomeScreen,
                viewModel,
                onContinuePress
            )
        )
    }
    // With the error flag set, an empty username shows the please-enter message, and a non-empty
    // one such as "ab" shows the validity message. Without the flag the text is an empty string.
    val userNameErrorText =  if (sharedUiState.userNameError){
        if (sharedUiState.userName.isEmpty())
            stringResource(id = R.string.please_enter_your_user_name)
         else
        stringResource(id = R.string.error_username_valid)
    } else {
        ""
    }

    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopHeader(
                backButtonVisible = sharedUiState.isSignFromPhone != SignUpType.SIMOSA,
                onBackClick = {
                    keyboardController?.hide()
                    onBackPress()
                },
                onCloseClick = {
                    keyboardController?.hide()
                    onClosePress()
                },
                closeButtonVisible = true,
                modifier = Modifier.fillMaxWidth()
            )
        },
        containerColor = Color.bgPurple,
    ) { innerPadding ->
        val innerModifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
        val padding = Arrangement.Top

        // Padding is applied before verticalScroll, so the scrollable area is inset. The clickable
        // without indication catches taps on empty space: it hides the keyboard and validates,
        // with no ripple.
        Column(
            modifier = innerModifier
                .padding(horizontal = 24.dp)
                .verticalScroll(scrollState)
                .imePadding()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = {
                        keyboardController?.hide()
                        viewModel.validateUsername()
                    },
                    indication = null // Removes the ripple effect
                ),
            verticalArrangement = padding,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(80.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.your_custom_username),
                    style = dallaLiaTypography.labelLarge,
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.this_will_be_your_unique_identity),
                    style = dallaLiaTypography.labelMedium
                )

                Spacer(modifier = Modifier.height(32.dp))

                UsernameInputField(
                    username = sharedUiState.userName,
                    availability = sharedUiState.availability,
                    onUsernameChange = UsernameChangeHandler(viewModel),
                    modifier = Modifier.fillMaxWidth(),
                    onTouchedAction = UsernameValidityCheck(viewModel),
                    onSubmit = {viewModel.validateUsername()}
                )
                // The local error text appears only while availability is EMPTY. For other
                // availability values this column shows nothing, and the field receives the
                // availability itself.
                if (sharedUiState.userNameError && sharedUiState.availability == UsernameAvailability.EMPTY){
                      Text(
                          text = userNameErrorText,
                          modifier = Modifier.padding(start = 4.dp, top = 4.dp),
                          color = Color.error,
                          style = dallaLiaTypography.labelSmall
                      )
                }

                // The spacer sits inside the check, so no gap is left when there are no
                // suggestions.
                if(sharedUiState.suggestions.size > 0){
                    Spacer(modifier = Modifier.height(24.dp))

                    UsernameSuggestions(
                        suggestions = sharedUiState.suggestions,
                        onSuggestionClick = UsernameSuggestionClickHandler(viewModel),
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                // This is always composed and is given the submit error directly, separate from
                // the validation error above.
                ErrorMessage(
                    errorMessage = sharedUiState.usernameSubmitError,
                    horizontalPadding = 16.dp
                )
                Spacer(modifier = Modifier.height(70.dp))
                // The click only asks the view model to continue. The move to the next step is
                // left to the navigation event stream, which is why onContinuePress is handed to
                // the collector rather than called here.
                CustomButton(
                    text = stringResource(id = R.string.continue_txt),
                    onClick = {
                        keyboardController?.hide()
                        viewModel.onUsernameContinue()
                    },
                    enabled = isUsernameContinueEnabled(sharedUiState.availability),
                    height = 42,
                    cornerRadius = 28,
                )
                Spacer(modifier = Modifier.height(64.dp))
            }
        }
        // The overlay is emitted after the column, so it is drawn over the form while loading.
        LoadingOverlay(
            modifier = Modifier,
            isLoading = sharedUiState.isLoading
        )
    }
}

/**
 * Only AVAILABLE returns true, and every other value, including EMPTY, disables the button.
 */
fun isUsernameContinueEnabled(
    availability: UsernameAvailability
): Boolean {
    return availability == UsernameAvailability.AVAILABLE
}

/**
 * The preview passes no-op callbacks, so any navigation event the collector forwards does nothing.
 * The view model is obtained through hiltViewModel.
 */
@Preview(showBackground = true)
@Composable
fun UsernameScreenPreview() {
    UsernameScreen(
        onBackPress = { },
        onClosePress = { },
        onContinuePress = { },
        navigateToWelcomeScreen = { },
        viewModel = hiltViewModel(),
    )
}
