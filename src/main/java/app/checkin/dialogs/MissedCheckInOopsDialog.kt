/*
 * Shows a bottom-sheet dialog about a missed check-in, choosing its first line, bold fragment and
 * second line from string resources by isRestore. Only the restore second line uses currentCount
 * and maxCount. The at-risk wording ignores both. The second line becomes an annotated string with
 * the fragment in bold. It sits in a centred column under a heading and above a close button,
 * while an image overlaps the sheet's top edge. onCloseClick goes to the button and onDismiss to
 * the sheet.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import app.ui.theme.ColorPalette
import app.widgets.CustomAnnotatedNormalText
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import dimens.DimensionResources
import ui.dialog.CustomBottomSheetDialog

/**
 * Tells the user a check-in was missed, worded for restore mode or at-risk mode.
 */
@Composable
fun MissedCheckInOopsDialog(
    isRestore: Boolean,
    currentCount: Int,
    maxCount: Int,
    onCloseClick: () -> Unit,
    onDismiss: () -> Unit
) {
    val line1 = if (isRestore) {
        stringResource(id = R.string.missed_check_in_oops_restore_line1)
    } else {
        stringResource(id = R.string.missed_check_in_oops_at_risk_line1)
    }
    val boldFragment = if (isRestore) {
        stringResource(id = R.string.missed_check_in_oops_restore_bold)
    } else {
        stringResource(id = R.string.missed_check_in_oops_at_risk_bold)
    }
    // The counts fill the restore template's format placeholders, so that resource must take two
    // arguments in this order.
    val line2Template = if (isRestore) {
        stringResource(
            id = R.string.missed_check_in_oops_restore_line2,
            currentCount,
            maxCount
        )
    } else {
        stringResource(id = R.string.missed_check_in_oops_at_risk_line2)
    }
    // Bold the fragment inside the second line when it appears there
    val subtitleAnnotated = buildAnnotatedString {
        // indexOf is case-sensitive and finds only the first match, so any later repeat of the
        // fragment stays plain. With line two "Keep your streak alive" and fragment "streak", idx
        // is 10. The code appends "Keep your ", then bold "streak", then the text from index 16, "
        // alive".
        val idx = line2Template.indexOf(boldFragment)
        if (idx >= 0) {
            append(line2Template.substring(0, idx))
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(boldFragment)
            }
            append(line2Template.substring(idx + boldFragment.length))
        } else {
            // If a translation words the two resources differently, the line is shown unstyled
            // instead of failing.
            append(line2Template)
        }
    }

    CustomBottomSheetDialog(
        onDismiss,
        30,
        0,
        backgroundColor = ColorPalette.dialogBackgroundColor()
    ) {
        // The Box lets the image be drawn after the column, so it sits on top of the column's
        // content.
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The tall gap keeps the heading clear of the part of the image that hangs down
                // into the sheet.
                CustomSpacer(height = 60)

                customBoldText(
                    text = stringResource(id = R.string.oops),
                    fontSize = DimensionResources.scaledSp(21),
                    color = ColorPalette.headingTextColor(),
                    textAlign = TextAlign.Center
                )

                CustomSpacer(height = 16)

                normalText(
                    modifier = Modifier.padding(horizontal = DimensionResources.scaledDp(10)),
                    text = line1,
                    fontSize = DimensionResources.scaledSp(12),
                    color = Color.Black,
                    textAlign = TextAlign.Center
                )

                CustomAnnotatedNormalText(
                    modifier = Modifier.padding(horizontal = DimensionResources.scaledDp(10)),
                    text = subtitleAnnotated,
                    fontSize = DimensionResources.scaledSp(12),
                    color = Color.Black,
                    textAlign = TextAlign.Center
                )

                CustomSpacer(height = 80)

                // The fixed height comes first, so fillMaxSize keeps the height and only widens
                // the button to 90% of the available width.
                roundedGradiantButtonCustom(
                    modifier = Modifier
                        .height(DimensionResources.scaledDp(40))
                        .fillMaxSize(fraction = 0.9f),
                    text = stringResource(id = R.string.close).uppercase(),
                    onclick = onCloseClick,
                    backgroundColor = Color.Transparent,
                    fontWeight = FontWeight.Bold,
                    fontSize = DimensionResources.scaledSp(14),
                    testTag = "daily-check-in-missed-oops-close"
                )

                CustomSpacer(height = 30)
            }

            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = R.drawable.try_agin),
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
