/*
 * Shows a full-screen dialog confirming a placed order: a white card anchored to the bottom of the
 * screen holds a title, the response message, the order number with a copy button, and a continue
 * button. A success image is shifted upward over the card's top edge, and a success animation is
 * stacked in the same Box. One local flag, copy, picks the icon beside the order number. Tapping
 * that icon sets the flag, and the continue button clears it before calling the caller's dismiss
 * callback. A null response, or missing fields inside it, renders as empty text rather than
 * failing.
 */
package com.galbenia.jazzworld.presentation.dialog.sim_success

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import coil.compose.AsyncImage

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.jazzredx.JazRedXResponse
import app.presentation.components.RoundedGradientButton
import com.galbenia.jazzworld.presentation.components.LottieSuccessAnimation
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.clickableOnce
import app.ui.theme.ThemeColors

import dimens.Dimens

@Composable
fun GetSimSuccessDialog(response: JazRedXResponse?, onDisMiss: () -> Unit) {
    // Read once during composition so the click lambda below can write to the clipboard without
    // needing composition access itself.
    val clipboard = LocalClipboardManager.current
    // Held with remember, so the flag survives recompositions but starts again as false whenever
    // this dialog re-enters composition.
    var copy by remember {
        mutableStateOf(false)
    }
    // Keyed on onDisMiss, so the same lambda instance is reused until the caller passes a
    // different callback. It serves both as the dialog's onDismissRequest (back press or outside
    // tap) and as the continue button's action.
    val onDismiss = remember(onDisMiss) {
        {
            onDisMiss()
        }
    }
    // Setting usePlatformDefaultWidth to false lets the content span the whole window, so the card
    // can reach both screen edges instead of the platform's narrower default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // fillMaxSize combined with Arrangement.Bottom pushes the card to the bottom of the
        // window, giving it a bottom-sheet look over the dimmed background.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Children of this Box are stacked in order: the card, then the success image, then
            // the animation. Each later child draws on top of the earlier ones.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(
                                topStart = 28.dp,
                                topEnd = 28.dp
                            )
                        )
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Reserves empty space at the top of the card where the upward-shifted success
                    // image hangs over it.
                    Spacer(modifier = Modifier.height(Dimens.dp(70)))
                    CustomBoldText(
                        text = stringResource(id = R.string.order_placed),
                        fontSize = 24.sp,
                        color = ThemeColors.titleColor(),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        textTag = "signuptextorderplacedtitle"
                    )
                    Spacer(modifier = Modifier.height(Dimens.dp(12)))
                    // Falls back to an empty string when response, data or message is null, so the
                    // layout keeps its shape without text.
                    customNormalText(
                        text = response?.data?.message ?: "",
                        fontSize = Dimens.sp(12),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Dimens.dp(70)),
                        textAlign = TextAlign.Center
                    )
                    CustomSpacer(height = 20)
                    customNormalText(
                        text = stringResource(id = R.string.order_number),
                        fontSize = Dimens.sp(12),
                        textTag = "signuptextordernumbersubtitle"
                    )
                    CustomSpacer(height = 4)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Limited to one line so a long order id cannot push the copy icon onto a
                        // new line. It shows empty when the id is missing.
                        CustomBoldText(
                            text = response?.data?.orderId ?: "",
                            modifier = Modifier.padding(start = Dimens.dp(4)),
                            maxLines = 1,
                            textTag = "signuptextordernumber"
                        )
                        // Shows the tick icon once copy is true. The copy only happens when
                        // orderId is non-null, so a missing id leaves both the clipboard and the
                        // icon unchanged.
                        Image(painter = painterResource(if (copy) R.drawable.copy_tick else R.drawable.copy_ic),
                            contentDescription = "copy",
                            modifier = Modifier
                                .padding(horizontal = Dimens.dp(2))
                                .size(Dimens.dp(20))
                                .clickableOnce {
                                    // Copy the order number and switch to the tick icon
                                    response?.data?.orderId?.let { orderId ->
                                        clipboard.setText(AnnotatedString(orderId))
                                        copy = true
                                    }
                                }
                                .semantics {
                                    // Stable identifiers for UI tests to locate the copy control.
                                    testTag = "signuptextcopy"
                                    contentDescription = "signuptextcopy"
                                })
                    }
                    CustomSpacer(height = 20)
                    RoundedGradientButton(
                        text = stringResource(id = R.string.continues),
                        enabled = true,
                        onClick = remember(onDismiss) {
                            {
                                // Clears the flag before dismissing, so the plain copy icon is
                                // shown again if the caller keeps the dialog on screen.
                                copy = false
                                onDismiss()
                            }
                        },
                        modifier = Modifier
                            .width(Dimens.dp(205))
                            .height(50.dp),
                        textTag = "signupbuttoncontinue"
                    )
                    CustomSpacer(height = 20)
                }
                // Success icon shifted up so it overlaps the top edge of the card
                AsyncImage(
                    model = R.drawable.suceess_icon_new,
                    contentDescription = null,
                    modifier = Modifier
                        .width(153.dp)
                        .height(179.dp)
                        .offset(Dimens.dp(0), -Dimens.dp(80))
                        .align(Alignment.TopCenter),
                    contentScale = ContentScale.FillBounds,
                )
                // Composed last in the Box, so it is layered above both the card and the success
                // image.
                LottieSuccessAnimation()
            }
        }

    }
}
