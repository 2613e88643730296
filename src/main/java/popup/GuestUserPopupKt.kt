/*
 * Builds a guest-user prompt as a full-window Compose dialog: a white, top-rounded card pinned to
 * the bottom with an icon overlapping its top edge, a title, an optional description and two
 * stacked buttons. GuestUserPopup owns the dialog and layout, DescriptionUi draws the text and
 * ButtonsUi emits the buttons straight into the card's Column. The first button and the dialog's
 * own dismiss request both call onDismiss, and only the second button calls onSecondAction.
 */
package popup

import DrawableImages.ImageLoader
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.OutlinedFilledButton
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import dimens.sdp
import dimens.ssp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * The caller controls visibility through popupData.showPopop and must set it to false, usually
 * inside onDismiss, for the dialog to go away.
 */
@Composable
fun GuestUserPopup(
    popupData: GuestPopupData,
    onDismiss: () -> Unit = {},
    onSecondAction: () -> Unit = {},
) {
    // When showPopop is false nothing is composed, so the dialog leaves the screen without a
    // separate close step.
    if (popupData.showPopop) {
        // remember keyed on onDismiss keeps one lambda instance across recompositions and only
        // rebuilds it when the caller passes a different callback.
        val onDismissRequest = remember(onDismiss) { { onDismiss() } }
        // Without usePlatformDefaultWidth = false the platform's default dialog width would narrow
        // the content, and the card could not span the screen edge to edge.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // This transparent box fills the dialog window, so the inner box can be aligned to the
            // bottom of the screen.
            Box(
                modifier = Modifier.fillMaxSize().background(color = Color.Transparent),
                Alignment.TopStart
            ) {
                // The icon is 130 sdp tall and shifted up 90 sdp from this box's top centre, so
                // its lower 40 sdp overlap the card. Offset does not change the measured layout,
                // so the box is sized from its children's unshifted bounds.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The card's top spacer leaves room under the part of the icon that overlaps
                    // it.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(
                                    topStart = sdp(30),
                                    topEnd = sdp(30)
                                )
                            )
                            .padding(horizontal = sdp(20)),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CustomSpacer(height = 50)
                        DescriptionUi(popupData)
                        CustomSpacer(height = 20)
                        // ButtonsUi has no layout of its own, so its two buttons stack vertically
                        // in this Column and are centred by its horizontal alignment.
                        ButtonsUi(popupData, onSecondAction, onDismiss)
                        CustomSpacer(height = 20)
                    }
                    // Icon sits above the card, overlapping its top edge
                    ImageLoader(
                        imageResource = popupData.icon,
                        contentDescription = null,
                        modifier = Modifier
                            .offset(x = sdp(0), y = sdp(-90))
                            .align(Alignment.TopCenter)
                            .size(sdp(130))
                    )
                }

            }
        }
    }
}

/**
 * TextDirection.Content picks left-to-right or right-to-left from the text itself. The title is
 * start-aligned while the description is centred.
 */
@Composable
private fun DescriptionUi(popupData: GuestPopupData) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = sdp(22)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(height = 10)
        customBoldText(
            text = popupData.title,
            size = ssp(20),
            alignment = TextAlign.Start,
            textDirection = TextDirection.Content
        )
        // An empty description skips both the spacer and the text, so the buttons follow the title
        // with no leftover gap.
        if (popupData.description.isNotEmpty()) {
            CustomSpacer(height = 5)
            normalText(
                text = popupData.description,
                size = ssp(12),
                alignment = TextAlign.Center,
                textDirection = TextDirection.Content
            )
        }
    }
}

@Composable
private fun ButtonsUi(
    popupData: GuestPopupData,
    onSecondAction: () -> Unit,
    onDismiss: () -> Unit
) {
    // Tapping the gradient button has the same effect as dismissing the dialog, because both call
    // onDismiss.
    roundedGradiantButtonCustom(
        modifier = Modifier
            .width(sdp(246))
            .height(sdp(40)),
        text = popupData.firstButtonTitle,
        fontWeight = FontWeight.ExtraBold,
        onClick =  remember(onDismiss) { { onDismiss() } }
    )

    CustomSpacer(height = 13)


    // Both buttons share the fixed 246×40 sdp size, so they line up with equal widths.
    OutlinedFilledButton(
        modifier = Modifier
            .width(sdp(246))
            .height(sdp(40)),
        fontSize = ssp(14),
        fontWeight = FontWeight.ExtraBold,
        filledColor = ColorPalette.buttonFillColor(),
        text = popupData.secondButtonTitle,
        onClick = remember(onSecondAction) { { onSecondAction() } }
    )
}
