/*
 * Shows a bottom-anchored confirmation dialog once a member has been added. The dialog holds a
 * white sheet with rounded top corners containing a back button, a heading, a message built around
 * the formatted phone number and a close button, with a success image and a Lottie animation
 * layered over the sheet. Visibility is driven only by show: the back button, the close button and
 * the dialog's own dismiss request all call onClose, and the dialog stays on screen until the
 * caller recomposes with show set to false. The message switches between an Urdu and an English
 * sentence according to LanguageHelper.
 */
package app.quasario.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import app.util.formatPakPhoneNumber
import app.ui.theme.ColorPalette
import app.presentation.components.LottieSuccessAnimation
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.roundedGradiantButtonCustom
import dimens.dimensionDp
import dimens.dimensionSp
import locale.LanguageHelper

@Composable
fun SuccessAddMemberPopup(
    show: Boolean,
    phoneNumber: String = "",
    onClose: () -> Unit = {},
    tag: String = ""
) {
    // When show is false nothing is composed at all, so no dialog window is created and no state
    // survives between showings.
    if (show) {
        val context = LocalContext.current
        // Turning off usePlatformDefaultWidth lets the dialog content span the whole window width,
        // so the sheet below can reach both screen edges instead of the platform's narrower
        // default dialog width.
        Dialog(onDismissRequest = { onClose() }, properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )) {
            // This full-window transparent box only provides the space in which the inner box is
            // pinned to the bottom; its TopStart alignment is overridden by the explicit align on
            // the child.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent),
                contentAlignment = Alignment.TopStart
            ) {
                // The sheet, image and animation share this box so the image's TopCenter alignment
                // is measured against the sheet's top edge rather than against the screen.
                Box(
                    modifier = Modifier.align(Alignment.BottomCenter),
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color.White, shape = RoundedCornerShape(
                                    topStart = dimensionDp(30),
                                    topEnd = dimensionDp(30),
                                    bottomStart = 0.dp,
                                    bottomEnd = 0.dp
                                )
                            ),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // The row fills the width with Start arrangement so the back button sits
                        // in the top-left corner of the sheet, inset by the start and top padding.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = dimensionDp(10),
                                    top = dimensionDp(10)
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The semantics contentDescription is an identifier for UI tests,
                            // separate from the "Back" description on the icon inside.
                            IconButton(
                                onClick = onClose,
                                modifier = Modifier.semantics { contentDescription = "contactAddedSuccess_backButton" }
                            ) {
                                Image(painterResource(R.drawable.ic_back_black), contentDescription = "Back")
                            }
                        }
                        CustomSpacer(height = 20)
                        customBoldText(
                            modifier = Modifier.padding(horizontal = 40.dp),
                            text = "Woohoo!\nMember Added!",
                            fontSize = dimensionSp(18),
                            lineHeight = dimensionSp(20),
                            fontFamily = FontFamily(Font(R.font.poppins_bold))
                        )
                        CustomSpacer(height = 20)
                        // The language is read from the current context on each composition, so a
                        // language change shows up the next time the popup is composed.
                        val isUrdu = LanguageHelper.isUrduLanguage(context)
                        // The number goes into a bold span and the sentence is appended unstyled,
                        // so only the number is emphasised.
                        val message = buildAnnotatedString {
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(phoneNumber.formatPakPhoneNumber())
                            }
                            // The English text starts with a space and newline so the number sits
                            // on its own line, while the Urdu text follows the number on the same
                            // line and ends with a newline instead.
                            if (isUrdu) {
                                append(" \u06a9\u0648 \u0622\u067e \u06a9\u06d2 \u0634\u06cc\u0626\u0631\u0646\u06af \u067e\u06cc\u06a9\u062c \u0645\u06cc\u06ba \u0645\u0645\u0628\u0631 \u06a9\u06d2 \u0637\u0648\u0631 \u067e\u0631 \u0634\u0627\u0645\u0644 \u06a9\u0631 \u062f\u06cc\u0627 \u06af\u06cc\u0627 \u06c1\u06d2\u06d4\n")
                            } else {
                                append(" \nhas been added as a member to your sharing package.")
                            }
                        }
                        // TextDirection.Content sets paragraph direction from the first strongly
                        // directional character; when the formatted number holds only digits and
                        // symbols, that is the first letter of the appended sentence, giving
                        // right-to-left layout for Urdu.
                        Text(
                            text = message,
                            modifier = Modifier.padding(horizontal = 30.dp),
                            color = ColorPalette.primaryText(),
                            fontSize = dimensionSp(12),
                            textAlign = TextAlign.Center,
                            style = TextStyle(textDirection = TextDirection.Content)
                        )
                        CustomSpacer(height = 70)
                        // uppercase() uses the default locale, so the resource string is shown
                        // capitalised whatever its stored case.
                        val close = stringResource(R.string.close).uppercase()
                        roundedGradiantButtonCustom(
                            modifier = Modifier
                                .width(dimensionDp(246))
                                .height(dimensionDp(40)),
                            text = close,
                            onClick = { onClose() },
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = dimensionSp(12),
                            testTag = "contactAddedSuccess_continueButton"
                        )
                        CustomSpacer(height = 20)
                    }
                    // Aligned to the sheet's top centre and shifted up by 90 units, the
                    // 130-unit-tall image sticks 90 units above the sheet and overlaps it by the
                    // remaining 40; null marks it as decorative for accessibility.
                    Image(
                        painterResource(R.drawable.success_icon),
                        null,
                        modifier = Modifier
                            .offset(dimensionDp(0), dimensionDp(-90))
                            .align(Alignment.TopCenter)
                            .size(dimensionDp(120), dimensionDp(130))
                    )
                    // Composed last, the animation is drawn above the sheet and the image; where
                    // it sits inside the box is decided by LottieSuccessAnimation itself.
                    LottieSuccessAnimation()
                }
            }
        }
    }
}
