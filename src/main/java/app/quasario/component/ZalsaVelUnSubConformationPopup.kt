/*
 * Shows a confirmation sheet for unsubscribing from a sharing package, with the offer name in bold
 * inside the message. The caller controls visibility through isVisible, and nothing is composed
 * while it is false. The continue button reports back through onContinueClick. The cancel button
 * and the dismiss callback given to the sheet both go to onDismissRequest, so the caller must
 * clear isVisible to close it. A picture overlaps the top edge of the content.
 */
package app.quasario.component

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
import com.galbenia.jazzworld.R
import ui.dialog.CustomBottomSheetDialog
import dimens.dp
import dimens.sp
import app.ui.theme.sheetBackground
import app.ui.theme.textColor
import app.ui.theme.titleColor
import locale.LanguageHelper
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import java.util.Locale

/**
 * selectedOffer is inserted as given between a fixed prefix and suffix; an empty string leaves the
 * two joined by their spaces with no bold part. isCancelable defaults to false and is passed
 * straight to the sheet.
 */
@Composable
fun ZalsaVelUnSubConformationPopup(
    selectedOffer:String,
    isVisible: Boolean,
    isCancelable: Boolean = false,
    onDismissRequest: () -> Unit,
    onContinueClick: () -> Unit,
) {

    // When isVisible is false the sheet leaves composition entirely rather than being hidden, so
    // it is rebuilt each time it is shown again.
    if (isVisible) {

        CustomBottomSheetDialog(
            onDismissRequest = { onDismissRequest() },
            horizontalPadding = 12,
            verticalPadding = 0,
            backgroundColor = sheetBackground(),
            isCancelable = isCancelable
        ) {

            // Box stacks its children, so the Image declared after the Column is drawn on top of
            // it.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .semantics(mergeDescendants = false) {
                        // These descriptions, like the one further down, are fixed strings and are
                        // not localized.
                        contentDescription = "generic_pop_up"
                    }

                    .background(Color.Transparent)
            ) {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {


                    CustomSpacer(height = 70)

                    customBoldText(text = stringResource(R.string.are_you_sure_title), fontSize = sp(22),
                        fontColor = titleColor(), isSelectable = false)

                    CustomSpacer(height = 20)

                    val context = LocalContext.current
                    // Only this helper's answer picks the message pair below; the title, warning
                    // and button labels come from string resources instead.
                    val isRtl = LanguageHelper.isRtlLanguage(context)

                    // The message is built from hardcoded pairs rather than resources: one escaped
                    // right-to-left pair and one English pair. With selectedOffer "Gold" in
                    // English, the result is "You are unsubscribing from the Gold sharing
                    // package."
                    val prefix = if (isRtl) "\u0622\u067e " else "You are unsubscribing from the "
                    val suffix = if (isRtl) " \u0634\u06cc\u0626\u0631\u0646\u06af \u067e\u06cc\u06a9\u062c \u0633\u06d2 \u0627\u064e\u0646 \u0633\u0628\u0633\u06a9\u0631\u0627\u0626\u0628 \u06a9\u0631 \u0631\u06c1\u06d2 \u06c1\u06cc\u06ba\u06d4" else " sharing package."

                    val annotatedText = buildAnnotatedString {
                        append(prefix)
                        // Only the offer name gets the bold span; the prefix and suffix keep the
                        // Text's normal weight.
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(selectedOffer)
                        }
                        append(suffix)
                    }

                    // TextDirection.Content takes the direction from the first strong character,
                    // so the mixed-script sentence lays out right-to-left when the prefix is
                    // right-to-left.
                    Text(
                        text = annotatedText,
                        color = textColor(),
                        fontSize = sp(15),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            textDirection = TextDirection.Content
                        )
                    )

                    CustomSpacer(height = 10)

                    normalText(
                        text = stringResource(R.string.unsubscribe_warning),
                        fontSize = sp(14),
                        textDirection = TextDirection.Content,
                        isSelectable = false,
                        modifier = Modifier
                            .padding(horizontal = dp(12))
                            .semantics (mergeDescendants =  false) {
                                contentDescription = "bottomdescription"
                            }

                    )

                    CustomSpacer(height = 28)

                    // This button only forwards the click and does not close the sheet, so the
                    // caller decides what happens next.
                    roundedGradiantButtonCustom(
                        btnText = stringResource(R.string.continues),
                        modifier = Modifier
                            .width(dp(246))
                            .height(dp(40)),
                        gradientFontWeight = FontWeight.ExtraBold,
                        gradientFontSize = sp(12),
                        onClickButton = { onContinueClick() },
                        semanticsTag = "semanticsTagSubBtn"
                    )

                    CustomSpacer(height = 10)

                    roundedGradiantButtonCustom(
                        btnText = stringResource(R.string.cancel).uppercase(Locale.ROOT),
                        modifier = Modifier
                            .width(dp(246))
                            .height(dp(40)),
                        btnColor = textColor(),
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = sp(13),
                        onClickButton = { onDismissRequest() },
                        isGradient = false,
                        semanticsTag = "semanticsTagCnlBtn"
                    )

                    CustomSpacer(height = 20)
                }


                // Offset -68 with height 100 makes the image span -68 to 32 from the Box top. The
                // Column's 70-unit spacer then leaves 38 units between the image and the title.
                Image(
                    painter = painterResource(id = R.drawable.try_agin),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(dp(0), dp(-68))
                        .align(alignment = Alignment.TopCenter)
                        .size(dp(90), dp(100))
                )
            }
        }
    }
}
