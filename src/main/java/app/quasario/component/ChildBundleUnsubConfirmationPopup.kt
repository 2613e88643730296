/*
 * Shows a confirmation bottom sheet that asks the user to leave a shared package subscribed by
 * another number, and returns the choice through two callbacks. When useBottomSheet is true,
 * CustomBottomSheetDialog hosts a Box. Inside it, a Column of title, message, note and buttons is
 * drawn first, and an image is drawn on top of it across the sheet's top edge. The message is an
 * annotated string in Urdu or English, chosen through LanguageHelper, with the product name and
 * the formatted number in bold. No state is kept here, so the caller decides when the sheet
 * appears and what each button leads to.
 */
package app.quasario.component

import app.util.formatPakPhoneNumber
import app.ui.theme.ColorPalette
import ui.dialog.CustomBottomSheetDialog
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import dimens.DimensionResources
import locale.LanguageHelper

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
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

/**
 * Continue only calls onContinueClick and does not close the sheet, so the caller must stop
 * composing it or set useBottomSheet to false. Cancel and a dismissal of the sheet both call
 * onDismissRequest, so the caller cannot tell them apart. isCancelable defaults to false and is
 * passed straight to the dialog.
 */
@Composable
fun ChildBundleUnsubConformationPopup(
    productName: String,
    number: String,
    showCancelButton: Boolean = true,
    useBottomSheet: Boolean,
    isCancelable: Boolean = false,
    onDismissRequest: () -> Unit,
    onContinueClick: () -> Unit
) {
    // Nothing is shown unless the bottom sheet is requested
    if (useBottomSheet) {
        // The padding values are passed as plain numbers, unlike the scaled sizes used inside the
        // content.
        CustomBottomSheetDialog(
            onDismissRequest = { onDismissRequest() },
            horizontalPadding = 12,
                    verticalPadding = 0,
                    backgroundColor = ColorPalette.dialogBackgroundColor(),
                    isCancelable = isCancelable,
                    content = {
                        val context = LocalContext.current
                        Box(
                            modifier = Modifier
                                .semantics { this.contentDescription = "generic_pop_up" }
                                .background(Color.Transparent), // Container background
                            contentAlignment = Alignment.TopStart
                        ) {

                            // The children are stacked and centered, and the spacers between them
                            // set the whole vertical layout, because the Column has no padding or
                            // size of its own.
                            Column(
                                modifier = Modifier,
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Top
                            ) {
                                // This leading gap leaves room for the image that is offset upward
                                // from the top of the Box, and shrinking it lets the image cover
                                // the title.
                                CustomSpacer(height = 70)
                                customBoldText(
                                    text = stringResource(R.string.are_you_sure_title),
                                       fontSize = DimensionResources.scaledSp(22),
                                    color = ColorPalette.titleColor()
                                )
                                CustomSpacer(height = 20)
                                // Picks which of the two hard-coded sentences below is built,
                                // while the title, note and button labels come from string
                                // resources.
                                val isUrduLang = LanguageHelper.isUrduLanguage(context)

                                // Build the AnnotatedString based on the language
                                val text = buildAnnotatedString {
                                    // Both branches bold the same two values in a different word
                                    // order: in Urdu the number sits mid-sentence and a closing
                                    // phrase follows it, while in English the number ends the
                                    // text.
                                    if (isUrduLang) {
                                        // Urdu Translation
                                        append("آپ خود کو ")
                                        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                            append(productName) // productName
                                        }
                                        append(" شیئرنگ پیکج سے ہٹا رہے ہیں جو ")
                                        withStyle(
                                            style = SpanStyle(
                                                fontWeight = FontWeight.Bold,
                                            )
                                        ) {
                                            // A U+200E left-to-right mark on each side of the
                                            // formatted number keeps its digits and separators in
                                            // left-to-right order, so they do not reorder against
                                            // the right-to-left Urdu words around them.
                                            append("\u200E" + number.formatPakPhoneNumber() + "\u200E") // Number
                                        }
                                        append(" کے ذریعے سبسکرائب کیا گیا ہے۔ ")
                                    } else {
                                        // English Translation
                                        append("You are removing yourself from ")
                                        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                            append(productName) // productName
                                        }
                                        append(" sharing package subscribed by ")
                                        // Forces the bold number onto its own line in English, and
                                        // the Urdu branch has no such break.
                                        append("\n")
                                        withStyle(
                                            style = SpanStyle(
                                                fontWeight = FontWeight.Bold,
                                            )
                                        ) {
                                            append(number.formatPakPhoneNumber()) // Number
                                        }
                                    }
                                }
                                // TextDirection.Content takes the paragraph direction from the
                                // first strong character, so the Urdu text lays out right to left
                                // and the English text left to right without checking isUrduLang
                                // again.
                                Text(
                                    text = text,
                                    modifier = Modifier
                                        .padding(horizontal = DimensionResources.scaledDp(10)),
                                    color = ColorPalette.bodyTextColor(),
                                    fontSize = DimensionResources.scaledSp(15),
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(textDirection = TextDirection.Content)
                                )
                                CustomSpacer(height = 10)
                                // Also uses content-based direction, so the resource string
                                // follows its own script, and the semantics description gives this
                                // node a fixed string for lookup.
                                normalText(
                                    text = stringResource(R.string.once_removed_you_will_no_longer_be_able_to_use_the_sharing_package_incentives),
                                       fontSize = DimensionResources.scaledSp(14),
                                       textDirection = TextDirection.Content,
                                    modifier = Modifier
                                        .padding(horizontal = DimensionResources.scaledDp(10))
                                        .semantics { this.contentDescription = "bottomdescription" }
                                )
                                CustomSpacer(height = 28)
                                // Always shown, at the same 246 by 40 size as the Cancel button,
                                // so the two stack as equal-width rows.
                                roundedGradiantButtonCustom(
                                    text = stringResource(R.string.continues),
                                    modifier = Modifier
                                        .width(DimensionResources.scaledDp(246))
                                        .height(DimensionResources.scaledDp(40)),
                                    textWeight = FontWeight.ExtraBold,
                                       fontSize = DimensionResources.scaledSp(12),
                                    onClick = { onContinueClick() },
                                    semanticsTag = "semanticsTagSubBtn"
                                )
                                // When false, both this button and its 10-unit spacer are skipped,
                                // which leaves only Continue above the final 20-unit gap.
                                if (showCancelButton) {
                                    CustomSpacer(height = 10)
                                    // Has no gradient and uses the body text color to set it apart
                                    // from Continue, and uppercase() leaves caseless scripts
                                    // unchanged.
                                    roundedGradiantButtonCustom(
                                        text = stringResource(R.string.cancel).uppercase(),
                                        modifier = Modifier
                                            .width(DimensionResources.scaledDp(246))
                                            .height(DimensionResources.scaledDp(40)),
                                        textWeight = FontWeight.ExtraBold,
                                        textColor = ColorPalette.bodyTextColor(),
                                           fontSize = DimensionResources.scaledSp(13),
                                        isGradient = false,
                                        onClick = { onDismissRequest() },
                                        semanticsTag = "semanticsTagCnlBtn"
                                    )
                                }
                                CustomSpacer(height = 20)
                            }

                            // Declared after the Column, so the Box draws it on top, and
                            // align(TopCenter) overrides the Box's TopStart alignment. Of the 100
                            // units of height given to scaledDp, the -68 offset lifts 68 above the
                            // Box's top edge and leaves 32 inside. If both values use the same
                            // scale, the 70-unit leading spacer keeps that part clear of the
                            // title.
                            Image(
                                painter = painterResource(id = R.drawable.try_agin),
                                contentDescription = null,
                                modifier = Modifier
                                    .offset(
                                        DimensionResources.scaledDp(0),
                                        y = DimensionResources.scaledDp(-68)
                                    )
                                    .align(Alignment.TopCenter)
                                    .size(DimensionResources.scaledDp(90), DimensionResources.scaledDp(100))
                            )
                        }
                    }

                )
    }
}
