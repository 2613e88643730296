/*
 * Draws the details step of creating an audio circle entirely from a CreateAudioCircleUiState and
 * hands every user action back through callback lambdas, so the caller owns all state changes. The
 * layout has a fixed header, then a scrolling form with circle type, name, categories and the Next
 * button. An error dialog and a loading overlay are layered on top of this form based on the same
 * state. The preview functions feed sample states that share one category list.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.CustomTextField
import com.galbenia.dallalia.common.components.ErrorRetryDialog
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.features.createAudioCircle.ui.components.AudioCircleTypeSelector
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.AudioCircleType
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleUiState

/**
 * Open circle with categories 1 and 2 (Music and Culture) selected; fromCommunityProfile is false,
 * so the type selector is shown.
 */
@Preview(showBackground = true, widthDp = 393, heightDp = 852, backgroundColor = 0xFF0A0021)
@Composable
fun AudioCircleDetailsScreenPreview() {
    AudioCircleDetailsScreenStateless(
        uiState = CreateAudioCircleUiState(
            circleType = AudioCircleType.OPEN,
            circleName = "Jazz Circle",
            availableCategories = previewCategories,
            selectedCategoryIds = setOf(1, 2),
            fromCommunityProfile = false
        )
    )
}

/**
 * Community circle with no categories selected, leaving fromCommunityProfile at its default.
 */
@Preview(showBackground = true, widthDp = 393, heightDp = 852, backgroundColor = 0xFF0A0021)
@Composable
fun AudioCircleDetailsScreenCommunityPreview() {
    AudioCircleDetailsScreenStateless(
        uiState = CreateAudioCircleUiState(
            circleType = AudioCircleType.COMMUNITY,
            circleName = "ISB Foodies",
            availableCategories = previewCategories,
            selectedCategoryIds = emptySet(),
        )
    )
}

/**
 * Every field except the category list keeps its default, to show the form before any input.
 */
@Preview(showBackground = true, widthDp = 393, heightDp = 852, backgroundColor = 0xFF0A0021)
@Composable
fun AudioCircleDetailsScreenEmptyPreview() {
    AudioCircleDetailsScreenStateless(
        uiState = CreateAudioCircleUiState(
            availableCategories = previewCategories
        )
    )
}

/**
 * The two unnamed arguments after scheduledDuration fill the next constructor parameters in
 * declaration order, which Kotlin allows because the named ones before them sit in their own
 * positions. The scheduled time is now plus 24 × 60 × 60 × 1000 = 86,400,000 ms, one day ahead.
 */
@Preview(showBackground = true, widthDp = 393, heightDp = 852, backgroundColor = 0xFF0A0021)
@Composable
fun AudioCircleDetailsScreenScheduledPreview() {
    AudioCircleDetailsScreenStateless(
        uiState = CreateAudioCircleUiState(
            scheduleNow = true,
            scheduledTimeMillis = System.currentTimeMillis() + 24 * 60 * 60 * 1000L,
            scheduledDuration = 6,
            0,
            false,
            circleType = AudioCircleType.OPEN,
            circleName = "Jazz Circle",
            availableCategories = previewCategories,
            selectedCategoryIds = setOf(1)
        )
    )
}

/**
 * Every callback defaults to a no-op, so previews can pass only uiState; real callers must wire
 * them to a state holder, or input has no effect.
 */
@Composable
fun AudioCircleDetailsScreenStateless(
    uiState: CreateAudioCircleUiState,
    onBackClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
    onCircleTypeSelected: (AudioCircleType) -> Unit = {},
    onCircleNameChanged: (String) -> Unit = {},
    onCategorySelected: (Int) -> Unit = {},
    onErrorRetry: () -> Unit = {}
) {
    // Show error dialog if there's an error
    uiState.error?.let { error ->
        val errorMessage = error.messageRes?.let { stringResource(it) } ?: error.message
        // The dialog is shown whenever uiState.error is non-null, and its only action is
        // onErrorRetry under an "OK" label. It keeps showing until the caller clears the error.
        // The message uses the string resource when messageRes is set and falls back to the raw
        // message otherwise.
        ErrorRetryDialog(
            title = stringResource(R.string.error_title),
            message = errorMessage,
            onRetryClick = onErrorRetry,
            retryButtonText = stringResource(R.string.ok)
        )
    }

    // A Box is used so that children declared later, namely the submitting overlay, are drawn over
    // the form column.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // statusBarsPadding comes after background, so the purple fills behind the status bar
        // while the content starts below it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.BgPurple)
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DetailsTopBar(onBackClick)

            Spacer(Modifier.height(16.dp))

            // This header column does not scroll; the column after it takes the remaining height
            // through weight(1f) and scrolls on its own.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.audio_circle_details),
                    style = dallaLiaTypography.headlineLarge.copy(
                        color = Color.ColorGreen,
                        fontWeight = FontWeight.W700,
                        fontSize = 20.sp
                    )
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.enter_details_about_circle),
                    style = dallaLiaTypography.bodyMedium.copy(
                        fontWeight = FontWeight.W500,
                        fontSize = 14.sp
                    )
                )
            }

            // Scrollable content
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Hide Circle Type when creating from a community profile.
                if (!uiState.fromCommunityProfile) {
                    // The selected type is read back from uiState.circleType, so a tap is only
                    // shown once the caller updates the state.
                    AudioCircleTypeSelector(
                        selectedType = uiState.circleType,
                        onTypeSelected = onCircleTypeSelected
                    )
                }
                // This is a controlled field: typed text appears only after onCircleNameChanged
                // leads to a new uiState.circleName.
                CustomTextField(
                    label = stringResource(R.string.circle_name_label),
                    value = uiState.circleName,
                    onValueChange = onCircleNameChanged,
                )
                Text(
                    text = stringResource(R.string.circle_name_helper),
                    style = dallaLiaTypography.displaySmall,
                    textAlign = TextAlign.Left,
                )
                // Selection is tracked by category id; the section reports a tapped id through
                // onCategorySelected, and adding or removing it is up to the caller.
                CategorySelectionSection(
                    availableCategories = uiState.availableCategories,
                    selectedCategoryIds = uiState.selectedCategoryIds,
                    onCategorySelected = onCategorySelected
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Enabling requires a valid form and no submission in progress, which blocks a
                    // second tap while the overlay is up. The two unnamed numbers fill
                    // CustomButton's next parameters in declaration order.
                    CustomButton(
                        text = stringResource(R.string.next),
                        onClick = onNextClick,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = uiState.isDetailsFormValid && !uiState.isSubmitting,
                        42,
                        24,
                        style = dallaLiaTypography.displayMedium.copy(fontWeight = FontWeight.W600)
                    )
                }
            }
        }

        // The overlay is the last child of the Box, so it covers the whole form. It uses the
        // background colour at 70% alpha, with the indicator centred.
        if (uiState.isSubmitting) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.BgPurple.copy(alpha = 0.7f)),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator()
            }
        }
    }
}

/**
 * Ids 1 to 5 match the selectedCategoryIds used by the previews, so setOf(1, 2) marks Music and
 * Culture.
 */
private val previewCategories = listOf(
    Category(id = 1, name = "Music"),
    Category(id = 2, name = "Culture"),
    Category(id = 3, name = "Events"),
    Category(id = 4, name = "Sports"),
    Category(id = 5, name = "Tech")
)
