/*
 * Shows a confirmation dialog as a bottom sheet, with a header image that overlaps the sheet's top
 * edge, a title, an optional description and two stacked buttons. GalroNiaPopup builds the dialog
 * and sheet, and fills the sheet through DescriptionUi and then ButtonsUi. All content comes from
 * one GalroNiaPopupData. The popup's visibility depends only on its isVisible flag, so the caller
 * must reset that flag in its callbacks to close it.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.confirmation.web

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
import coil.compose.AsyncImage
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.theme.ThemeColors
import dimens.Dimens

/**
 * Emits nothing while popupData.isVisible is false, and a back press or outside tap only calls
 * onDismissRequest.
 */
@Composable
fun GalroNiaPopup(
    popupData: GalroNiaPopupData,
    onDismissRequest: () -> Unit = {},
    onConfirmRequest: () -> Unit = {}
) {

    if (popupData.isVisible) {
        // Turning off usePlatformDefaultWidth lets the full-size box and the sheet span the whole
        // window width instead of the platform's narrower dialog width.
        Dialog(
            onDismissRequest = { onDismissRequest() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // The full-size transparent box is the canvas the bottom sheet is aligned within; the
            // header image is aligned within the sheet's box.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
            ) {
                // This box wraps the sheet's size, so TopCenter on the image refers to the sheet's
                // top edge rather than the screen's.
                Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color.White,
                                shape = RoundedCornerShape(
                                    topStart = Dimens.dp(30),
                                    topEnd = Dimens.dp(30)
                                )
                            )
                            .padding(horizontal = Dimens.dp(20)),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The image is 130 tall and shifted up by 90, so it reaches 40 below the
                        // sheet's top edge; this spacer plus the 10 at the start of DescriptionUi
                        // keep the title below it.
                        CustomSpacer(height = 50)
                        DescriptionUi(popupData)
                        CustomSpacer(height = 20)

                        // ButtonsUi has no container of its own, so its two buttons and the spacer
                        // between them land directly in this column and are centered horizontally
                        // by it.
                        ButtonsUi(popupData, onDismissRequest, onConfirmRequest)
                        CustomSpacer(height = 20)
                    }
                    // Header image overlapping the top edge of the sheet
                    AsyncImage(
                        model = popupData.image,
                        contentDescription = null,
                        modifier = Modifier
                            .offset(x = Dimens.dp(0), y = Dimens.dp(-90))
                            .align(Alignment.TopCenter)
                            .size(Dimens.dp(130))
                    )
                }
            }
        }
    }

}


@Composable
private fun ButtonsUi(
    popupData: GalroNiaPopupData,
    onDismissRequest: () -> Unit,
    onSuccessRequest: () -> Unit
) {
    // The confirm action runs onSuccessRequest and then onDismissRequest, so the caller's dismiss
    // handler also runs after every confirmation.
    RoundedGradiantButtonCustom(
        modifier = Modifier.width(Dimens.dp(246)).height(Dimens.dp(40)),
        text = popupData.successText,
        onClickAction = { onSuccessRequest();onDismissRequest() },
        textFontWeight = FontWeight.ExtraBold

    )

    CustomSpacer(height = 13)

    // This button is a flat accent color rather than a gradient, and it only calls
    // onDismissRequest.
    RoundedGradiantButtonCustom(
        modifier = Modifier.width(Dimens.dp(246)).height(Dimens.dp(40)),
        text = popupData.dismissText,
        onClickAction = { onDismissRequest() },
        isGradient = false,
        backgroundColor = ThemeColors.accentColor(),
        fontWeight = FontWeight.ExtraBold,
        textSize = Dimens.sp(14),
    )

}


/**
 * Lays out the title and description in a column padded 22 inside the sheet's own 20 of horizontal
 * padding.
 */
@Composable
private fun DescriptionUi(popupData: GalroNiaPopupData) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.dp(22)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(height = 10)
        CustomBoldText(
            text = popupData.title,
            textSize = Dimens.sp(20),
            textAlign = TextAlign.Start
        )
        // An empty description skips both the text and its 5-high spacer, leaving the title alone
        // above the button spacing.
        if (popupData.description.isNotEmpty()) {
            CustomSpacer(height = 5)
            customNormalText(
                text = popupData.description,
                textSize = Dimens.sp(12),
                textAlign = TextAlign.Center
            )
        }
    }

}
