/*
 * Asks the user to confirm removing a phone number from a sharing package, shown as a bottom
 * sheet. The public composable composes nothing unless visible is true; otherwise it wraps the
 * private content in a custom bottom-sheet dialog and passes both callbacks through unchanged. The
 * content stacks a title, a sentence with the number in bold, a description, a remove button and
 * an optional cancel button. An image is pulled up over the sheet's top edge. Neither button
 * changes visibility here, so the caller must clear visible itself.
 */
package app.quasario.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection

import app.util.formatPakPhoneNumber
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import ui.dialog.CustomBottomSheetDialog

import com.galbenia.jazzworld.R

import java.util.Locale

import dimens.scaledDp
import dimens.scaledSp

import locale.LanguageHelper

import kotlin.Unit

/**
 * Because everything sits inside the visible check, setting visible to false removes the dialog
 * from composition rather than hiding it. cancelable defaults to false and is forwarded as
 * dismissOnClick.
 */
@Composable
fun ZalsaVelDeleteConformationPopup(
    number: String,
    showCancelButton: Boolean = true,
    visible: Boolean,
    cancelable: Boolean = false,
    onDismissRequest: () -> Unit,
    onContinueClick: () -> Unit
) {
    if (visible) {
        // If showCancelButton is false and cancelable stays false, the remove button is the only
        // control inside the sheet.
        CustomBottomSheetDialog(onDismissRequest = { onDismissRequest() },
            horizontalPadding = 12,
            verticalPadding = 0,
            backgroundColor = ColorPalette.bottomSheetBackground(),
            dismissOnClick = cancelable,
            content = {
                PopupContent(
                    onContinueClick = onContinueClick,
                    showCancelButton = showCancelButton,
                    onDismissRequest = onDismissRequest,
                    number = number
                )
            })
    }
}

/**
 * Stateless: every action is forwarded to the caller's lambdas. The only ambient value it reads is
 * the context for the language check.
 */
@Composable
private fun PopupContent(
    onContinueClick: () -> Unit,
    showCancelButton: Boolean = true,
    onDismissRequest: () -> Unit,
    number: String
) {
    // Used only to ask LanguageHelper whether Urdu is the current language.
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .semantics(false) {
                // Fixed, non-localized label, the same in every language. semantics(false) keeps
                // this node's children from being merged into it.
                contentDescription = "generic_pop_up"
            }
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier, verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally // Center content horizontally
        ) {
            // Top gap; the image drawn later reaches down into this area from above the box.
            CustomSpacer(height = 70)
            // softWrap is false, so the title is kept on a single line and never wraps.
            customBoldText(
                text = stringResource(R.string.are_you_sure_title),
                fontSize = scaledSp(22),
                fontColor = ColorPalette.titleTextColor(),
                softWrap = false
            )
            CustomSpacer(height = 20)
            // Evaluated on each recomposition. It picks which hardcoded sentence is built below,
            // while the other texts come from string resources.
            val isCurrentLanguageUrdu = LanguageHelper.isUrduLanguage(context)

            val annotatedString = buildAnnotatedString {
                if (isCurrentLanguageUrdu) {
                    append("آپ ")

                    // Bold part; LRM marks keep the number left-to-right inside the Urdu text
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        // The same formatted number is used in both branches; only the surrounding
                        // words and these marks differ.
                        append("\u200E${number.formatPakPhoneNumber()}\u200E")
                    }
                    append(" کو اپنے شیئرنگ پیکج سے ہٹا رہے ہیں۔ ")
                } else {

                    // Regular text
                    append("You are removing ")

                    // Bold part
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(number.formatPakPhoneNumber())
                    }
                    append(" from your sharing package. ")
                }
            }

            // TextDirection.Content takes direction from the first strong character. The Urdu
            // sentence starts with Arabic-script letters, so it lays out right-to-left; "You are…"
            // lays out left-to-right.
            Text(
                text = annotatedString,
                color = ColorPalette.bodyTextColor(),
                fontSize = scaledSp(15),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    textDirection = TextDirection.Content  // direction follows the text content
                )
            )
            CustomSpacer(height = 10)

            // softWrap is true, so this long resource string wraps within the horizontal padding
            // of 10 scaled dp.
            normalText(
                text = stringResource(R.string.this_user_will_no_longer_be_able_to_use_the_sharing_package_incentives_and_this_slot_will_remain_locked_until_sharing_package_expiry),
                fontSize = scaledSp(14),
                textDirection = TextDirection.Content,
                softWrap = true,
                modifier = Modifier
                    .padding(horizontal = scaledDp(10))
                    .semantics(false) {
                        contentDescription = "bottomdescription"
                    }
            )

            CustomSpacer(height = 28)

            // Locale.ROOT makes the uppercasing independent of the device locale. Kotlin's
            // argument-less uppercase() on the cancel label is also locale-invariant, and Urdu
            // letters have no case to change.
            roundedGradiantButtonCustom(
                text = stringResource(R.string.remove_btn).uppercase(locale = Locale.ROOT),
                modifier = Modifier
                    .width(scaledDp(246))
                    .height(scaledDp(40)),
                labelTextSize = scaledSp(12),
                labelFontWeight = FontWeight.ExtraBold,
                onClick = {
                    onContinueClick()
                },
                semanticsTag = "semanticsTagSubBtn"
            )
            // With the flag off, the remove button is followed directly by the bottom gap.
            if (showCancelButton) {
                CustomSpacer(height = 10)
                roundedGradiantButtonCustom(
                    text = stringResource(R.string.cancel).uppercase(),
                    modifier = Modifier
                        .width(scaledDp(246))
                        .height(height = scaledDp(40)),
                    textColor = ColorPalette.bodyTextColor(),
                    fontWeight = FontWeight.ExtraBold,
                    textSize = scaledSp(13),
                    isGradient = false,
                    onClick = {
                        onDismissRequest()
                    },
                    semanticsTag = "semanticsTagCnlBtn"
                )
            }
            CustomSpacer(height = 20)
        }
        // Drawn after the Column, so it paints on top. At TopCenter with a -68 offset and height
        // 100, it spans from 68 above the box top to 32 below it. A null contentDescription leaves
        // it out of accessibility.
        Image(
            painter = painterResource(R.drawable.try_agin),
            contentDescription = null,
            modifier = Modifier
                .offset(x = scaledDp(0), y = scaledDp(-68))
                .align(Alignment.TopCenter)
                .size(width = scaledDp(90), height = scaledDp(100)),
        )
    }
}
