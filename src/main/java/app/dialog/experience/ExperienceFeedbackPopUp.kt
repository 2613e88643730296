/*
 * Shows a bottom-sheet popup that collects a reaction and hands it to the caller.
 * ExperienceFeedBackPopup keeps the chosen text and a submit-enabled flag in remembered state and
 * passes both into ExperienceFeedbackContent. The content writes each reaction into that shared
 * state. On submit it optionally logs a rating through submitRating, then calls onSubmit with the
 * text and finally onDismissPopUp.
 */
package app.dialog.experience

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import app.analytics.AnalyticsLogger
import app.analytics.ScreenNames
import app.ui.common.logScreenViewEvent
import dimens.scaledDp
import dimens.scaledSp
import app.ui.theme.ColorPalette
import app.util.RootValues
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import com.galbenia.jazzworld.R
import fblog.MagicBundleFBLogModel
import ui.dialog.CustomBottomSheetDialog

@Composable
fun ExperienceFeedBackPopup(onDismissPopUp: () -> Unit, onSubmit: (String) -> Unit) {
    // Both states start empty and false, so the submit flag is false until a reaction arrives.
    val feedbackText = remember { mutableStateOf("") }
    val isSubmitEnabled = remember { mutableStateOf(false) }
    CustomBottomSheetDialog(
        onDismissPopUp,
        20,
        20,
        backgroundColor = ColorPalette.dialogBackgroundColor
    ) {
        // The states are passed in, not created here, so the reaction stays across recompositions
        // of the dialog's content.
        ExperienceFeedbackContent(
            onSubmit, onDismissPopUp, feedbackText, isSubmitEnabled
        )
    }
    logScreenViewEvent(ScreenNames.feedbackScreen)
}

@Composable
private fun ExperienceFeedbackContent(
    onSubmit: (String) -> Unit,
    onDismissPopUp: () -> Unit,
    feedbackText: MutableState<String>,
    isSubmitEnabled: MutableState<Boolean>,
) {
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomSpacer(height = 70)
            // The title is picked from the same RootValues flag that later decides whether a
            // rating is logged.
            val toolBarTitle =
                if (RootValues.instance.isMagicBundleEnabled) stringResource(id = R.string.apko_humaray_magic_bundle) else stringResource(
                    id = R.string.how_was_your_experience
                )
            customBoldText(
                text = toolBarTitle,
                fontSize = scaledSp(20),
                textDirection = TextDirection.Content
            )
            CustomSpacer(height = 20)
            CustomExperienceReactions { text ->
                feedbackText.value = text
                // A later empty string from the reactions turns the flag off again.
                isSubmitEnabled.value = text.isNotEmpty()
            }
            CustomSpacer(height = 20)
            CustomSubmitButton(
                onSubmit = {
                    if (RootValues.instance.isMagicBundleEnabled) {
                        // The rating is logged before onSubmit and the dismiss run. For example,
                        // the text "Good" is logged as 2 together with the configuration object.
                        submitRating(
                            feedbackText.value,
                            RootValues.instance.getIslamicConfiguration()
                        )
                    }
                    onSubmit(feedbackText.value)
                    onDismissPopUp()
                }, isSubmitEnabled.value
            )
            CustomSpacer(height = 20)
        }
        // The image is declared after the Column, so the Box draws it on top. Its offset of -70
        // lifts the 100-high icon so that only its lower 30 overlaps the 70-high spacer at the top
        // of the column.
        Image(
            painter = painterResource(R.drawable.ic_experience),
            contentDescription = null,
            modifier = Modifier
                .size(scaledDp(100))
                .align(Alignment.TopCenter)
                .offset(scaledDp(0), scaledDp(-70))
        )
    }
}

// Maps the chosen reaction to a rating; anything unrecognised counts as 1.
fun submitRating(expression: String, magicBundle: MagicBundleFBLogModel) {
    // Both "Bad" and any other string, including "", produce 1, so those inputs cannot be told
    // apart in the logged event.
    AnalyticsLogger.logUserProfileEvent(
        when (expression) {
            "Bad" -> 1
            "Good" -> 2
            "Loved" -> 3
            else -> 1
        }, magicBundle
    )
}
