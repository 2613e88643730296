/*
 * Shows a bottom-sheet confirmation after a user has been removed from a shared bundle, and only
 * composes anything while show is true. Inside the sheet, a column stacks a title, a message and a
 * continue button, and an image is drawn over the column in the same Box. The message puts the
 * offer name and the formatted phone number in bold, and the Urdu or English wording is picked by
 * LanguageHelper.isUrdu. Both the button and the sheet's dismiss path call onDismissRequest, and
 * the caller has to set show to false to hide the sheet, because this composable keeps no state of
 * its own.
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
import locale.LanguageHelper
import app.util.formatPakPhoneNumber
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import dimens.fontSize
import dimens.scaledDp
import ui.dialog.CustomBottomSheetDialog

/**
 * dismissOnClickOutside is passed to CustomBottomSheetDialog as dismissOnClick and defaults to
 * false, so the caller must opt in to it.
 */
@Composable
fun ChildBundleUnsubSuccessPopup(
    selectedOffer: String,
    number: String,
    show: Boolean,
    dismissOnClickOutside: Boolean = false,
    onDismissRequest: () -> Unit
){
    // When show is false, nothing is emitted and the sheet leaves composition, so visibility is
    // driven entirely by the caller's state.
    if (show) {
        CustomBottomSheetDialog(
            onDismissRequest = {
                onDismissRequest()
            },
            12,
            0,
            backgroundColor = ColorPalette.dialogBackgroundColor(),
            dismissOnClick = dismissOnClickOutside,
        ) {
            val context = LocalContext.current
            Box(
                modifier = Modifier
                    .semantics {
                        // The popup box carries this fixed label whatever the message says, so it
                        // can be found through semantics.
                        contentDescription = "generic_pop_up"
                    }
                    .background(
                        color = Color.Transparent,
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // This top gap makes room for the image, which is drawn later in the Box and
                    // shifted upward into this area.
                    CustomSpacer(hight = 70)

                    // The title is a literal English string rather than a resource, so it stays
                    // the same in the Urdu branch, unlike the message and the button label.
                    customBoldText(
                        text = "Bundle Unsubscribed",
                        fontSize = 22.fontSize,
                        color = ColorPalette.headingTextColor(),
                        underline = false

                    )
                    CustomSpacer(hight = 20)
                    // The language is read from the current context on each composition and
                    // decides which branch builds the message.
                    val isUrdu = LanguageHelper.isUrdu(context)

                    val message = buildAnnotatedString {
                        if (isUrdu) {
                            append("\u0622\u067e \u06a9\u0648 ")
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                // The left-to-right marks around the number keep its digits in
                                // left-to-right order inside the surrounding right-to-left Urdu
                                // text.
                                append("\u200E${number.formatPakPhoneNumber()}\u200E")
                            }
                            append(" \u06a9\u06d2 \u0634\u06cc\u0626\u0631 \u06a9\u0631\u062f\u06c1 ")
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                // selectedOffer is inserted as given in both branches, so its text
                                // is not localized here.
                                append(selectedOffer)
                            }
                            append(" \u0634\u06cc\u0626\u0631\u0646\u06af \u067e\u06cc\u06a9\u062c \u0633\u06d2 \u06c1\u0679\u0627 \u062f\u06cc\u0627 \u06af\u06cc\u0627 \u06c1\u06d2\u06d4")
                        } else {
                            append("You have successfully been removed from ")
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(selectedOffer)
                            }
                            // The explicit newline puts the bold phone number on its own line in
                            // the English message.
                            append(" sharing package subscribed by\n")
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(number.formatPakPhoneNumber())
                            }
                            append(".")
                        }
                    }

                    // Built but not displayed
                    val familyBundleMessage = buildAnnotatedString {
                        append("You have successfully been removed from the ")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(selectedOffer)
                        }
                        append(" family bundle shared by \n")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(number.formatPakPhoneNumber())
                        }
                    }

                    // TextDirection.Content takes the direction from the text itself, so a single
                    // Text lays out the Urdu message right-to-left and the English one
                    // left-to-right.
                    Text(
                        text = message,
                        color = ColorPalette.bodyTextColor(),
                        fontSize = 15.fontSize,
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            textDirection = TextDirection.Content
                        )
                    )

                    CustomSpacer(hight = 20)

                    // The button calls the same callback as dismissing the sheet, so the caller
                    // cannot tell the two actions apart.
                    roundedGradiantButtonCustom(
                        text = stringResource(R.string.continues),
                        onClick = {
                            onDismissRequest()
                        },
                        modifier = Modifier
                            .width(246.scaledDp)
                            .height(40.scaledDp),
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 12.fontSize,
                        tag = "semanticsTagSubBtn"
                    )

                    CustomSpacer(hight = 20)

                }
                // The image is declared after the Column, so it draws on top of it; it is centred
                // at the top and moved 98 scaled dp upward. Its null content description keeps it
                // out of accessibility services.
                Image(
                    painter = painterResource(id = R.drawable.confromation_ic),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = 0.scaledDp, y = (-98).scaledDp)
                        .align(Alignment.TopCenter)
                        .size(180.dp),
                )
            }
        }
    }
}
