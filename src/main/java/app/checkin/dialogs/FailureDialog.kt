/*
 * Shows a bottom-sheet failure dialog with a title, the optional description and close actions,
 * plus an icon that overlaps the sheet's top edge. The isFromSummary flag picks the layout: true
 * shows a Try Again button and an outlined Close button, false shows a blank gap and one narrower
 * Close button. Button taps go to the caller through onTryAgainClick and onCloseClick, and
 * dismissing the sheet goes to onDismiss, so the caller must handle all three.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import ui.dialog.CustomBottomSheetDialog
import java.util.Locale

/**
 * The dialog keeps no state, so every value it shows comes from its parameters on each
 * recomposition.
 */
@Composable
fun FailureDialog(
    description: String? = null,
    isFromSummary: Boolean = true,
    onTryAgainClick: () -> Unit,
    onCloseClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The two numeric arguments are positional and passed unchanged to the sheet.
    CustomBottomSheetDialog(
        onDismiss,
        30,
        0,
        backgroundColor = ColorPalette.dialogBackgroundColor()
    ) {
        // The Box lets the Image declared after the Column be drawn on top of it and be aligned on
        // its own.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This top gap leaves room below the icon: of its 100 scaled dp height, the upward
                // offset of 68 leaves 32 inside the box.
                CustomSpacer(height = 60)
                customBoldText(
                    text = stringResource(R.string.oops),
                    fontSize = DimensionResources.scaledSp(21),
                    color = ColorPalette.titleTextColor(),
                    textAlign = TextAlign.Center,
                )
                CustomSpacer(height = 16)

                // A null description renders as empty text, so the spacing below stays the same.
                normalText(
                    modifier = Modifier.fillMaxWidth(),
                    text = description ?: "",
                    fontSize = DimensionResources.scaledSp(12),
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                )
                CustomSpacer(height = 28)


                // Locale.ROOT keeps the upper-casing from following the device language's case
                // rules.
                if (isFromSummary) {
                    //Try Again button
                    roundedGradiantButtonCustom(
                        modifier = Modifier.height(DimensionResources.scaledDp(40)),
                        text = stringResource(R.string.try_again).uppercase(Locale.ROOT),
                        textSize = DimensionResources.scaledSp(14),
                        testTag = "daily-check-in-payment-try-again",
                        onClick = onTryAgainClick)
                } else {
                    // The gap stands in for the missing Try Again button so the Close button sits
                    // lower in this variant.
                    CustomSpacer(height = 50)
                }

                CustomSpacer(height = 12)

                // Each variant has its own test tag, so UI tests can tell which layout was shown.
                if (isFromSummary) {
                    //Close button
                    roundedGradiantButtonCustom(
                        modifier = Modifier
                            .height(DimensionResources.scaledDp(40)),
                        text = stringResource(R.string.close).uppercase(Locale.ROOT),
                        fontSize = DimensionResources.scaledSp(14),
                        enabled = true,
                        backgroundColor = Color.Transparent,
                        textColor = Color.Black,
                        borderColor = Color.Black,
                        fontWeight = FontWeight.Bold,
                        testTag = "daily-check-in-payment-close",
                        onClick = onCloseClick)
                } else {
                    // After the fixed height, fillMaxSize(0.9f) gives this button 90 percent of
                    // the available width.
                    roundedGradiantButtonCustom(
                        modifier = Modifier
                            .height(DimensionResources.scaledDp(40))
                            .fillMaxSize(0.9f),
                        text = stringResource(R.string.close).uppercase(Locale.ROOT),
                        fontSize = DimensionResources.scaledSp(14),
                        backgroundColor = Color.Transparent,
                        fontWeight = FontWeight.Bold,
                        testTag = "daily-check-in-missed-oops-close",
                        onClick = onCloseClick)
                }

                // The Image's offset does not change its layout size, so this bottom gap sets the
                // sheet's lower margin.
                CustomSpacer(height = 20)
            }

            // Icon shifted up so it overlaps the top edge of the sheet
            Image(
                painter = painterResource(R.drawable.try_agin),
                contentDescription = null,
                modifier = Modifier
                    .offset(y = DimensionResources.scaledDp(-68))
                    .align(Alignment.TopCenter)
                    .size(
                        width = DimensionResources.scaledDp(90),
                        height = DimensionResources.scaledDp(100)
                    )
            )
        }
    }
}
