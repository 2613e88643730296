/*
 * Shows a bottom-anchored confirmation dialog that asks the user to add a member to a sharing
 * package, and reports the choice back through callbacks. The public composable checks showDialog
 * and wraps the private content in a full-width Dialog. The content draws a white sheet with
 * rounded top corners holding a back button, a title, a direction-aware sentence naming the
 * formatted number and a continue button, with an image overlapping the sheet's top edge. The
 * caller owns showDialog, and the dialog stays up until the caller sets it to false.
 */
package app.quasario.component

import DrawableImages.ImageLoader
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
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
import app.ui.theme.textPrimary
import app.util.formatPakPhoneNumber
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import dimens.dp
import dimens.sp
import locale.LanguageHelper

/**
 * Entry point for the dialog. Back, outside-tap and back-arrow dismissal all go to onDismiss, and
 * continue goes to onContinue with the member name.
 */
@Composable
fun ConfirmationAddMemberPopup(
    showDialog: Boolean,
    memberName: String = "",
    onDismiss: () -> Unit = {},
    onContinue: (String) -> Unit = {},
    extraText: String = "",
) {
    // Returning early emits no Dialog, so the popup disappears on the first recomposition after
    // the caller passes false.
    if (!showDialog) return

    val context = LocalContext.current
    // Turning off the platform default width lets the content span the whole window, so
    // fillMaxSize reaches the screen edges and the sheet can sit flush at the bottom.
    val dialogProperties = DialogProperties(
        usePlatformDefaultWidth = false
    )

    // Only invokes the callback. Nothing here changes showDialog, so a caller that ignores
    // onDismiss keeps the dialog open.
    Dialog(onDismissRequest = { onDismiss() }, properties = dialogProperties) {
        // onDismiss is passed as onBack, so the back arrow and system dismissal share one
        // callback.
        ConfirmationContent(context, onContinue, memberName, onDismiss)
    }
}

@Composable
private fun ConfirmationContent(
    context: Context,
    onContinue: (String) -> Unit,
    memberName: String,
    onBack: () -> Unit
) {
    // The transparent full-size box only serves as a canvas. Only the inner box is placed at the
    // bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
    ) {
        // The inner box wraps both the sheet and the image, so the image's TopCenter alignment and
        // offset are measured from the sheet's top edge.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(topStart = dp(30), topEnd = dp(30))
                    ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dp(10), top = dp(10)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    IconButton(
                        onClick = { onBack() },
                        modifier = Modifier
                            .semantics(mergeDescendants = false) {
                                // This fixed, unlocalized identifier is what accessibility
                                // services see for the button. The nested Image keeps its own
                                // "Back" description because descendants are not merged.
                                contentDescription = "contactAddedSuccess_backButton"
                            }
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_back_black),
                            contentDescription = "Back"
                        )
                    }
                }

                CustomSpacer(height = 20)

                customBoldText(
                    textId = stringResource(R.string.confirmation),
                    fontSize = sp(21),
                    fontFam = FontFamily(Font(R.font.poppins_bold)),
                )

                CustomSpacer(height = 20)

                // The text direction comes from LanguageHelper and the context, not from the
                // composition's layout direction.
                val isRtl = LanguageHelper.isRtl(context)

                // In the RTL branch the bold number comes first and is followed by a fixed
                // sentence. In the LTR branch the number sits mid-sentence. Both branches show the
                // number through formatPakPhoneNumber.
                val desGprsText = if (isRtl) buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // The left-to-right marks on both sides keep the digits and separators of
                        // the formatted number in left-to-right order inside the right-to-left
                        // sentence.
                        append("\u200E" + memberName.formatPakPhoneNumber() + "\u200E") // Force LTR for numbers
                    }
                    append(" کو اپنے شیئرنگ پیکج میں شامل کرنے کے لیے آگے بڑھیں۔")
                } else buildAnnotatedString {
                    append("Press continue to add ")
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(memberName.formatPakPhoneNumber())
                    }
                    append(" to your sharing package.")
                }

                // Built but not displayed
                val enhancedText = buildAnnotatedString {
                    append("Are you sure you want to add\n")
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(memberName)
                    }
                    append(" to your bundle?\n\n")
                    append("Once added, this person will be able\n")
                    append("to use the bundle incentives.")
                }

                // Centered alignment keeps either branch's sentence centered. The 18 horizontal
                // padding uses Compose's own dp, not the dimens helper used elsewhere.
                Text(
                    text = desGprsText,
                    modifier = Modifier.padding(horizontal = 18.dp, vertical = 0.dp),
                    color = textPrimary(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(textDirection = TextDirection.Unspecified)
                )

                CustomSpacer(height = 30)

                // onContinue receives the raw memberName, not the formatted number shown in the
                // sentence.
                roundedGradiantButtonCustom(
                    text = stringResource(R.string.continues),
                    modifier = Modifier
                        .width(dp(246))
                        .height(dp(40)),
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = sp(12),
                    onClick = { onContinue(memberName) },
                    contentDescription = "contactAddedSuccess_continueButton"
                )

                CustomSpacer(height = 20)
            }
            // The image is aligned to the top of the inner box and shifted up by 90, so with a
            // height of 130 about 40 of it overlaps the sheet and 90 sits above the sheet's
            // rounded edge.
            ImageLoader(
                R.drawable.confromation_ic,
                null,
                Modifier
                    .offset(dp(0), dp(-90))
                    .align(Alignment.TopCenter)
                    .size(dp(120), dp(130))
            )
        }
    }
}
