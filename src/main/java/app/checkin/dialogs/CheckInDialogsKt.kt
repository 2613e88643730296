/*
 * Shows one success dialog for two outcomes, a completed check-in or a restored streak, chosen by
 * the isCheckIn flag. The public entry wraps the private content in DranoTecDialogWrapper without
 * a border. It passes the same onDismiss to both the wrapper and the Done button, so either one
 * closes the dialog. The content stacks an image, a title, two text lines and the button in a
 * column, with a success animation drawn over it.
 */
package app.checkin.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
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
import app.presentation.components.LottieSuccessAnimationUpdated
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import dranotec.components.DranoTecDialogWrapper
import dimens.dp
import dimens.sp

/**
 * day is only formatted into the day_restore string; isCheckIn decides which of the two lines
 * below it lands on.
 */
@Composable
fun CheckInRestoreCongratulationDialog(isCheckIn: Boolean, day: Int,onDismiss: () -> Unit) {
    DranoTecDialogWrapper(
        onDismiss = onDismiss,
        showBorder = false,
        content = {
            DialogContent(isCheckIn,day, onDismiss)
        }
    )
}

@Composable
private fun ColumnScope.DialogContent(isCheckIn: Boolean,day: Int, onDismiss: () -> Unit) {
    // Children of this Box share one area, so the animation declared after the column is drawn on
    // top of it, anchored to the bottom center.
    Box(contentAlignment = Alignment.BottomCenter) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomSpacer(height = 15)
            // The drawable follows the same flag as the texts, so the image always matches the
            // title.
            Image(
                painter = painterResource(if (isCheckIn) R.drawable.gift_check_in else R.drawable.image_restore_suc),
                contentDescription = null,
                modifier = Modifier.size(dp(100)),
                contentScale = ContentScale.Fit
            )
            CustomSpacer(height = 8)

            customBoldText(
                modifier = Modifier.fillMaxWidth(),
                text = if (isCheckIn) stringResource(R.string.check_in_successful) else stringResource(
                    R.string.check_in_restored_updated
                ),
                fontSize = sp(21),
                color = Color.White,
                textAlign = TextAlign.Center,
                fontFamily = FontFamily(Font(R.font.poppins_bold))
            )

            CustomSpacer(height = 16)

            // With isCheckIn true and day 5, this white line shows day_restore filled with 5, and
            // the bold line below shows unlocked. With false, this line shows you_re_back_on and
            // the bold subtitle-colored line shows the day text.
            normalText(
                modifier = Modifier.fillMaxWidth(),
                text = if (isCheckIn) stringResource(R.string.day_restore,day) else stringResource(R.string.you_re_back_on),
                fontSize = sp(16),
                color = Color.White,
                textAlign = TextAlign.Center
            )
            customBoldText(
                modifier = Modifier.fillMaxWidth(),
                text = if (isCheckIn) stringResource(R.string.unlocked) else stringResource(R.string.day_restore,day),
                fontSize = sp(16),
                color = ColorPalette.subtitleColor(),
                textAlign = TextAlign.Center
            )

            // Two 40-unit spacers give an 80-unit gap above the button.
            CustomSpacer(height = 40)
            CustomSpacer(height = 40)

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {

                // Takes 70 percent of the row and is centered by the parent Box; the testTag lets
                // UI tests find this button.
                roundedGradiantButtonCustom(
                    modifier = Modifier.fillMaxWidth(0.7f),
                    text = stringResource(R.string.done_capital),
                    onClick = onDismiss,
                    fontSize = sp(12),
                    testTag = "daily-check-in-reward-done"
                )

            }

            CustomSpacer(height = 20)
        }
        LottieSuccessAnimationUpdated()
    }
}
