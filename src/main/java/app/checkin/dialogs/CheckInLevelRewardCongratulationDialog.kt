/*
 * Shows the dialog that congratulates the user on a check-in level reward. The public composable
 * passes the level, the reward text and a dismiss callback into a wrapper dialog, and the
 * wrapper's content slot renders the private column content. That content stacks a gift image, a
 * level headline, the reward line, a disclaimer and a done button. A success animation is layered
 * over the bottom of the stack. The same dismiss callback goes to both the wrapper and the button,
 * so either way of closing runs the same code.
 */
package app.checkin.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import app.presentation.components.LottieSuccessAnimationUpdated
import app.ui.theme.ColorPalette
import dranotec.components.DranoTecDialogWrapper
import com.galbenia.jazzworld.R
import dimens.scaledDp
import dimens.scaledSp

@Composable
fun CheckInLevelRewardCongratulationDialog(
    currentLevel: Int,
    reward: String,
    onDismiss: () -> Unit
) {
    // The wrapper gets onDismiss as well as the content, so a dismissal that the wrapper reports
    // reaches the same callback as the done button.
    DranoTecDialogWrapper(
        onDismiss = onDismiss,
        content = {
            DialogContent(
                currentLevel = currentLevel,
                reward = reward,
                onDismiss = onDismiss
            )
        },
    )
}

/**
 * This is declared on ColumnScope, so it can only be called where a ColumnScope receiver is in
 * scope, as in the wrapper's content lambda.
 */
@Composable
private fun ColumnScope.DialogContent(
    currentLevel: Int,
    reward: String,
    onDismiss: () -> Unit
) {
    // Children are aligned to the bottom centre, which anchors the animation added after the
    // column to the bottom of the dialog.
    Box(contentAlignment = Alignment.BottomCenter) {

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomSpacer(topSpace = 15)

            Image(
                painter = painterResource(R.drawable.image_gift_success),
                contentDescription = null,
                modifier = Modifier.size(70.scaledDp),
                contentScale = ContentScale.Fit
            )

            CustomSpacer(topSpace = 18)

            // currentLevel is passed as the format argument of the string resource, so the number
            // appears wherever that resource puts its placeholder.
            customBoldText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.daily_check_in_dialog_congratulations_level, currentLevel),
                fontSize = 21.scaledSp,
                color = Color.White,
                textAlign = TextAlign.Center,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
            )

            CustomSpacer(topSpace = 16)

            normalText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.daily_check_in_dialog_you_claimed),
                fontSize = 16.scaledSp,
                color = Color.White,
                textAlign = TextAlign.Center
            )

            // The reward string is shown exactly as given, in the theme's highlight colour,
            // directly under the claimed line with no spacer between them.
            customBoldText(
                modifier = Modifier.fillMaxWidth(),
                text = reward,
                fontSize = 16.scaledSp,
                color = ColorPalette.highlightColor(),
                textAlign = TextAlign.Center,
            )

            CustomSpacer(topSpace = 25)

            normalText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.scaledDp),
                text = stringResource(R.string.daily_check_in_dialog_free_mbs_disclaimer),
                fontSize = 10.scaledSp,
                color = Color.White,
                textAlign = TextAlign.Center,
            )

            CustomSpacer(topSpace = 20)

            // The full-width Box centres the button, and fillMaxWidth(0.7f) makes the button 70%
            // of that width.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                roundedGradiantButtonCustom(
                    modifier = Modifier.fillMaxWidth(0.7f),
                    text = stringResource(R.string.done_capital),
                    onClick = onDismiss,
                    fontSize = 12.scaledSp,
                    testTag = "daily-check-in-reward-done",
                )
            }

            CustomSpacer(topSpace = 20)
        }

        // Because this comes after the Column in the Box, it is drawn on top of the content rather
        // than taking space in the stack.
        LottieSuccessAnimationUpdated()
    }
}
