/*
 * Shows a modal dialog whenever popupData.showPopop is true. The dialog is a white sheet pinned to
 * the bottom of a full-screen transparent box, holding a title, an optional description and two
 * buttons, with an icon overlapping its top edge. GalroNiaPopup builds this frame and hands the
 * text to DescriptionUi and the actions to ButtonsUi. The composable never changes showPopop
 * itself, so the caller's onCancel must hide the popup, since onCancel runs on dismissal, on the
 * cancel button and after confirm.
 */
package galronia

import DrawableImages.ImageLoader
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import dimens.dp
import dimens.sp

@Composable
fun GalroNiaPopup(
    popupData: GalroNiaData,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {

    // When showPopop is false nothing is composed, so the Dialog leaves composition and closes.
    if (popupData.showPopop) {
        // usePlatformDefaultWidth = false lets the content span the whole window instead of the
        // platform's narrower default, so fillMaxSize reaches the screen edges. A back press or an
        // outside tap goes to onCancel.
        Dialog(
            onDismissRequest = {
                onCancel()
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent),
                contentAlignment = Alignment.TopStart
            ) {
                // This inner box is aligned to the bottom and sized by the column, so the sheet
                // sits at the bottom of the screen and the icon, aligned TopCenter, is placed
                // relative to the sheet's top edge.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The shape gets only two corner sizes, so only the top corners are rounded
                    // and the bottom corners stay square against the screen edge.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color.White,
                                RoundedCornerShape(
                                    dp(30),
                                    dp(30)
                                )
                            )
                            .padding(horizontal = dp(20)),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The 50 spacer clears the icon. A 130 icon offset up by 90 reaches 40
                        // below the sheet's top, so the text starts 10 below it.
                        CustomSpacer(height = 50)
                        DescriptionUi(popupData)
                        CustomSpacer(height = 20)
                        ButtonsUi(popupData, onCancel, onConfirm)
                        CustomSpacer(height = 20)
                    }
                    // Icon is shifted up so it overlaps the top edge of the sheet.
                    ImageLoader(
                        popupData.icon,
                        null,
                        modifier = Modifier
                            .offset(dp(0), dp(-90))
                            .align(Alignment.TopCenter)
                            .size(dp(130))
                    )
                }
            }
        }
    }
}

/**
 * Stacks two fixed 246 by 40 buttons: a gradient confirm button, then a plain cancel button with
 * the theme text colour at 14 sp.
 */
@Composable
private fun ButtonsUi(
    data: GalroNiaData,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // Confirming also calls onCancel afterwards.
    roundedGradiantButtonCustom(modifier = Modifier
        .width(dp(246))
        .height(dp(40)),
        text = data.confirmButtonTitle,
        onclick = { onConfirm(); onCancel() },
        fontWeight = FontWeight.ExtraBold)
    CustomSpacer(height = 13)
    roundedGradiantButtonCustom(modifier = Modifier
        .width(dp(246))
        .height(dp(40)),
        text = data.cancelButtonTitle,
        onclick = { onCancel() },
        gradiantBackground = false,
        textColor = ColorPalette.textColor(),
        textFontWeight = FontWeight.ExtraBold,
        fontSize = sp(14))
}

@Composable
private fun DescriptionUi(data: GalroNiaData) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dp(22)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(height = 10)
        customBoldText(
            text = data.title,
            fontSize = sp(20),
            textAlign = TextAlign.Start,
        )
        // When the description is empty, both it and its 5 spacer are skipped, so the title sits
        // directly above the buttons' spacer.
        if (data.description.isNotEmpty()) {
            CustomSpacer(height = 5)
            normalText(text = data.description,
                       fontSize = sp(12),
                       textAlign = TextAlign.Center)
        }
    }
}
