/*
 * Shows a bottom-sheet confirmation that a member, given by phone number, was removed from the
 * sharing package. The single composable renders nothing unless its caller sets showPopup, and it
 * reports every close, whether from the sheet or from its button, through the same
 * onDismissRequest callback. The caller owns the visibility flag and must clear it in that
 * callback, or the sheet stays up. The message text switches between Urdu and English based on the
 * app language.
 */
package app.quasario.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ui.theme.ColorPalette
import app.util.formatPakPhoneNumber
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import dimens.DimensionResources
import locale.LanguageHelper
import ui.dialog.CustomBottomSheetDialog

/**
 * Stateless: visibility and the dismiss reaction both come from the caller. isDismissible defaults
 * to false, so unless the caller opts in, the sheet is passed dismissOnClick = false and the
 * Continue button is the intended way out.
 */
@Composable
fun ZalsaVelDeleteMemberSuccessPopup(
    number:String,
    showPopup: Boolean,
    isDismissible: Boolean = false,
    onDismissRequest: () -> Unit,
) {
    if (showPopup) {
        // Horizontal padding 12 and vertical padding 0 let the column's own spacers set the
        // vertical rhythm.
        CustomBottomSheetDialog(
            onDismissRequest = {
                onDismissRequest()
            },
            horizontalPadding = 12,
            dismissOnClick = isDismissible,
            verticalPadding = 0,
            sheetColor = ColorPalette.popupBackgroundColor()
        ) {
            // Read inside the sheet content so the language check below uses the context active
            // where the sheet is composed.
            val context = LocalContext.current

            Box(
                modifier = Modifier
                    .semantics {
                        // Fixed semantics label, giving tests a stable handle on the popup
                        // container.
                        contentDescription = "generic_pop_up"
                    }
                    .background(Color.Transparent),
                contentAlignment = Alignment.TopStart,
            )
            {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // The 70-unit top gap leaves room for the confirmation image, which is pulled
                    // upward and overlaps the top of this column.
                    CustomSpacer(height = 70)
                    customBoldText(
                        text = "Member Removed",
                        fontSize = DimensionResources.scaledSp(22),
                        color = ColorPalette.headingTextColor(),
                        softWrap = false
                    )

                    CustomSpacer(height = 20)

                    // Evaluated on each recomposition, so the message follows the current app
                    // language.
                    val isUrdu = LanguageHelper.isUrduLanguage(context)

                    // Bold phone number followed by the localized message
                    val message = buildAnnotatedString {
                        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                            // Only the number span is bold; the sentence appended after it keeps
                            // the normal weight.
                            append(number.formatPakPhoneNumber())
                        }
                        
                        // The leading space keeps the message separated from the formatted number
                        // in both languages.
                        if (isUrdu) {
                            append(" اب آپ کے شیئرنگ پیکج کا حصہ نہیں رہا۔")
                        } else {
                            append(" has been removed from your sharing package.")
                        }
                    }

                    // TextDirection.Content takes the direction from the first strong character.
                    // The number's digits are weak, so the Urdu sentence makes the line
                    // right-to-left.
                    Text(
                        text = message,
                        color = ColorPalette.bodyTextColor(),
                        fontSize = DimensionResources.scaledSp(15),
                        textAlign = TextAlign.Center,
                        style = TextStyle(textDirection = TextDirection.Content)
                    )

                    CustomSpacer(height = 28)
                    // Calls the same callback as the sheet's dismiss, so the caller handles both
                    // exits identically.
                    roundedGradiantButtonCustom(
                        modifier = Modifier
                            .width(DimensionResources.scaledDp(246))
                            .height(DimensionResources.scaledDp(40)),
                        text = stringResource(id = R.string.continues),
                        onClickAction = {
                            onDismissRequest()
                        },
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = DimensionResources.scaledSp(12),
                        testTag = "semanticsTagSubBtn"
                    )
                    CustomSpacer(height = 20)
                }

                // Declared after the Column, so it draws on top of it. Offset -98 scaled dp lifts
                // it above the content. Its 180.dp size is not run through scaledDp.
                Image(
                    modifier = Modifier
                        .offset(DimensionResources.scaledDp(0), DimensionResources.scaledDp(-98))
                        .align(Alignment.TopCenter)
                        .size(180.dp),
                    painter = painterResource(R.drawable.confromation_ic),
                    contentDescription = null,
                )
            }
        }
    }
}
