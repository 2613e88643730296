/*
 * Shows a bottom sheet telling the user to switch to their primary number for check-in, with a
 * single close button. The public function only wraps the private content in the sheet, and
 * onCloseClick goes straight to the button, so the caller must remove the sheet itself. The
 * content stacks its text in a column and draws an image over it afterwards, pulled up past the
 * sheet's top edge.
 */
package app.checkin.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import app.ui.theme.ColorPalette
import ui.dialog.CustomBottomSheetDialog
import com.galbenia.jazzworld.R
import dimens.DimensionResources

@Composable
fun SwitchToPrimaryNumberDialog(
    onCloseClick: () -> Unit
) {
    // The same sheet as the failure dialog: 30 side padding and no vertical padding.
    CustomBottomSheetDialog(
        // Dismiss requests are ignored; only the close button leaves the sheet.
        onDismissRequest = {},
        horizontalPadding = 30,
        verticalPadding = 0
    ) {
        switchToPrimaryNumberDialogContent(onCloseClick)
    }
}

@Composable
private fun switchToPrimaryNumberDialogContent(
    onCloseClick: () -> Unit
) {
    // The TopStart alignment only places the column; the image overrides it with its own TopCenter
    // align.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Leaves room for the image below, which is 100 tall but moved up 68, so its bottom 32
            // falls inside this 60 gap.
            CustomSpacer(height = 60)
            customBoldText(
                text = stringResource(R.string.oops),
                fontColor = ColorPalette.dialogTitleColor(),
                textAlign = TextAlign.Center,
                fontSize = DimensionResources.sp(value = 21)
            )
            CustomSpacer(height = 16)
            normalText(
                text = stringResource(R.string.switch_to_primary_jazz_number_check_in),
                fontSize = DimensionResources.sp(value = 12),
                fontColor = Color.Black,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
            CustomSpacer(height = 28)
            // height(40) comes first, so fillMaxSize keeps the height at 40 and the 0.9 fraction
            // only narrows the width, which the column then centres.
            roundedGradiantButtonCustom(
                customModifier = Modifier
                    .height(DimensionResources.dp(value = 40))
                    .fillMaxSize(fraction = 0.9f),
                title = stringResource(R.string.close).uppercase(),
                shouldCenter = true,
                onButtonClick = onCloseClick,
                titleColors = Color.White,
                textSize = DimensionResources.sp(value = 14),
                testTag = "daily-check-in-switch-primary-close"
            )
            CustomSpacer(height = 20)
        }
        // Placed after the column so it draws on top of it; the null content description makes
        // accessibility services treat it as decorative.
        Image(
            painter = painterResource(R.drawable.try_agin),
            contentDescription = null,
            modifier = Modifier
                .offset(y = DimensionResources.dp(value = -68))
                .align(Alignment.TopCenter)
                .size(DimensionResources.dp(value = 90), DimensionResources.dp(value = 100))
        )
    }
}
