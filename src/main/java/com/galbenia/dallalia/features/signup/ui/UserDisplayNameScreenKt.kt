/*
 * Shows the sign-up step where the user enters a display name. The field value, error flags and
 * loading flag all come from the shared onboarding view model, and edits, validation and continue
 * clicks go back to it. Navigation is event-driven: back clicks are sent to the view model as a
 * NavigateBack event, while onBackPress and onContinuePress are handed to a collector of the view
 * model's navigation events. Validation runs on the keyboard action, on focus loss and on taps on
 * empty screen area.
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
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.CustomTextField
import com.galbenia.dallalia.common.components.ErrorMessage
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.TopHeader
import com.galbenia.dallalia.common.constants.SignUpType
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingNavigationEvent
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel

@Composable
fun UserDisplayNameScreen(
    onBackPress: () -> Unit,
    onCloseClick: () -> Unit,
    onContinuePress: () -> Unit,
    viewModel: SignUpOnboardingViewModel,
    modifier: Modifier = Modifier
) {
    val keyboardController = LocalSoftwareKeyboardController.current

  // Keyed on Unit, so the collection starts once when the screen enters composition and is not
  // restarted on recomposition. It is cancelled when the screen leaves composition.
  LaunchedEffect(Unit) {
    viewModel.navigationEvent.collect(
        UserDisplayNameNavigationEventCollector(onBackPress, onContinuePress))
  }

  // The header's back button does not call onBackPress directly. It posts an event, so the
  // collector started above decides which callback runs.
  fun navigateBack() {
    viewModel.onNavigationEvent(SignUpOnboardingNavigationEvent.NavigateBack)
  }

  // Each new shared state triggers recomposition, so the field, error banner, button and overlay
  // all read the same snapshot.
  val sharedState by viewModel.sharedUiState.collectAsState()

  // The close button is hidden only when the sign-up type is SIMOSA. The back button is always
  // shown.
  Scaffold(
      modifier = modifier.fillMaxSize(),
      topBar = {
        TopHeader(
            onBackClick = { navigateBack() },
            onCloseClick = onCloseClick,
            backButtonVisible = true,
            closeButtonVisible = sharedState.isSignFromPhone != SignUpType.SIMOSA,
            modifier = Modifier.fillMaxWidth())
      },
      containerColor = Color.appBackground) { paddingValues ->
        val interactionSource = remember { MutableInteractionSource() }

        // imePadding comes after the layout padding, so the content is lifted above the keyboard
        // on top of the system-bar and horizontal insets. The null indication keeps taps on empty
        // space from drawing a ripple.
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).navigationBarsPadding().padding(horizontal = 24.dp).imePadding().clickable(
                interactionSource = interactionSource,
                indication = null) {
                  // The keyboard controller can be null. In that case only validation runs.
                  keyboardController?.hide()
                  viewModel.validateDisplayName()
                }, // consume clicks, hide keyboard and validate
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
              Spacer(modifier = Modifier.height(80.dp))

              Text(
                  text = stringResource(AppResources.string.display_name),
                  style = dallaLiaTypography.labelLarge)

              Spacer(modifier = Modifier.height(8.dp))

              Text(
                  text = stringResource(AppResources.string.display_name_desc),
                  color = androidx.compose.ui.graphics.Color.White,
                  style = dallaLiaTypography.labelMedium)

              Spacer(modifier = Modifier.height(32.dp))

              // The required-name message appears only while displayNameError is set. That flag is
              // updated by the validation calls on the keyboard action and on focus loss.
              CustomTextField(
                  label = stringResource(AppResources.string.display_name),
                  value = sharedState.displayName,
                  onValueChange = { value ->
                    viewModel.updateDisplayName(value)
                  },
                  isError = sharedState.displayNameError,
                  errorMessage =
                  stringResource(AppResources.string.display_name_required),
                  onImeAction = { viewModel.validateDisplayName() },
                  onFocusLost = { viewModel.validateDisplayName() },



              )

              // The spacer sits inside the check so the extra 24dp gap appears only when there is
              // a message to show.
              if (sharedState.errorMessage != null) {
                        Spacer(modifier = Modifier.height(24.dp))
                        ErrorMessage(
                          errorMessage = sharedState.errorMessage, horizontalPadding = 4.dp, shapeCornerRadius = 16.dp)
                    }

              Spacer(modifier = Modifier.height(100.dp))

              // isDisplayNameValid() is called on every recomposition. Disabling the button while
              // loading stops a second continue request while one is running.
              CustomButton(
                  text = stringResource(AppResources.string.continue_txt),
                  onClick = {
                    keyboardController?.hide()
                    viewModel.onDisplayNameContinueClick()
                  },
                  enabled = viewModel.isDisplayNameValid() && !sharedState.isLoading,
                  height = 42,
                  cornerRadius = 28)
            }

        // The overlay is emitted after the column, so it is drawn over the form while isLoading is
        // true.
        LoadingOverlay(
            modifier = Modifier,
            isLoading = sharedState.isLoading)
      }
}
