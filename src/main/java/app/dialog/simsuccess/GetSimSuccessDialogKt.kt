/*
 * Shows a bottom-anchored white card confirming a placed SIM order, with the order message and
 * order number taken from the optional response and empty text wherever that data is null. A copy
 * icon puts the order number on the clipboard and switches to a tick through remembered state. The
 * Continue button and any dialog dismissal both call onDisMiss, but only the button resets the
 * copied state. A success image and a Lottie animation are stacked over the card's top edge.
 */
package app.dialog.simsuccess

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.presentation.components.RoundedGradientButton
import app.presentation.components.LottieSuccessAnimation
import DrawableImages.ImageLoader
import dimens.dimen
import dimens.textDimen
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.jazzredx.JazRedXResponse

/**
 * Dialog shown after a successful SIM order.
 */
@Composable
fun GetSimSuccessDialog(
    response: JazRedXResponse?,
    onDisMiss: () -> Unit
) {
    // Read once per composition from the composition local; the copy icon's click lambda captures
    // it.
    val clipboardManager = LocalClipboardManager.current
    // Remembered so the copied flag survives recomposition while the dialog stays in composition;
    // it starts false, is set by the copy icon and is cleared only by the Continue button.
    val isCopied = remember { mutableStateOf(false) }


    // Turning off the platform default width lets the content span the full screen width. Back
    // presses and outside taps reach onDismissRequest, which only forwards to onDisMiss and leaves
    // isCopied unchanged.
    Dialog(
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
        onDismissRequest = {
            onDisMiss.invoke()
        }
    ) {
        // Filling the dialog with a bottom arrangement pins the card to the bottom of the screen.
        Column(
            Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {

            // Children are drawn in order, so the card comes first, then the image, then the
            // animation on top; children without their own align use TopStart.
            Box(contentAlignment = Alignment.TopStart) {
                // Only the top corners are rounded because the card sits against the bottom edge.
                Column(
                    modifier = Modifier
                        .background(
                            Color.White,
                            shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)
                        )
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {


                    // The success image is shifted upward and hangs over the card's top, so this
                    // gap keeps the title below it.
                    Spacer(Modifier.height(dimen(70)))
                    customBoldText(
                        text = stringResource(id = R.string.order_placed),
                        fontSize = 24.sp,
                        color = ColorPalette.titleColor(),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        tag = "signuptextorderplacedtitle"
                    )

                    Spacer(Modifier.height(dimen(12)))

                    // Any null among response, data or message yields an empty line rather than a
                    // crash.
                    normalText(
                        text = response?.data?.message ?: "",
                        fontSize = textDimen(12),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = dimen(70)),

                        )
                    // Vertical gaps use CustomSpacer with plain numbers instead of dp modifiers.
                    CustomSpacer(height = 20)



                    normalText(
                        text = stringResource(id = R.string.order_number),
                        fontSize = textDimen(12),
                        tag = "signuptextordernumbersubtitle"
                    )
                    CustomSpacer(height = 4)

                    // The row fills the width and centers its contents, so the order number and
                    // copy icon stay together in the middle.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                        modifier = Modifier
                            .fillMaxWidth()


                    ) {
                        // An absent order id shows as empty text. It is limited to one line so a
                        // long id cannot push the icon down.
                        customBoldText(
                            text = response?.data?.orderId ?: "",
                            modifier = Modifier
                                .padding(start = dimen(4)),
                            maxLines = 1,
                            tag = "signuptextordernumber"
                        )

                        // The drawable is picked from isCopied, so writing the flag in the click
                        // handler recomposes the icon into the tick.
                        Image(
                            painter = painterResource(id = if (isCopied.value) R.drawable.copy_tick else R.drawable.copy_ic),
                            contentDescription = "copy",
                            modifier = Modifier
                                .padding(horizontal = dimen(2))
                                .size(dimen(20))
                                .customClickable {
                                    // The same null fallback as the displayed text applies, so a
                                    // missing id copies an empty string.
                                    clipboardManager.setText(AnnotatedString(response?.data?.orderId ?: ""))
                                    isCopied.value = true
                                }
                                .semantics {
                                    // This semantics label is separate from the Image's own "copy"
                                    // description above.
                                    contentDescription = "signupiconcopypaste"
                                }
                        )
                    }


                    CustomSpacer(height = 20)


                    // onDisMiss runs first, then isCopied is cleared so the copy icon appears
                    // again if the dialog is reshown while this state is kept.
                    RoundedGradientButton(
                        buttonTitle = stringResource(id = R.string.continues),
                        onClick = {
                            onDisMiss.invoke()
                            isCopied.value = false

                        },
                        isAnimated = true,
                        modifier = Modifier
                            .width(dimen(205))
                            .height(50.dp) ,
                        tag = "signupbuttoncontinue"
                    )
                    CustomSpacer(height = 20)

                }

                // Aligned to the top center of the Box and moved up by dimen(80), so the upper
                // part of the 179dp-tall image rises above the card.
                ImageLoader.loadImage(
                    model = R.drawable.suceess_icon_new,
                    contentDescription = null,
                    modifier = Modifier
                        .width(153.dp)
                        .height(179.dp)
                        .offset(x = dimen(0), y = -dimen(80)) // shift up so the icon overlaps the card's top edge
                        .align(Alignment.TopCenter),
                    contentScale = ContentScale.FillBounds
                )

                // Drawn last with the Box's TopStart alignment, so it renders over both the card
                // and the image.
                LottieSuccessAnimation()




            }


        }
    }
}
