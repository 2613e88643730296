/*
 * Shows a modal sheet pinned to the bottom of the screen and built from a GameResult. While the
 * result's visibility flag is set, a full-screen transparent dialog holds two things: a white
 * column with rounded top corners, and a header image drawn at the top of the screen. GeneralPopup
 * handles the layout and the dialog wiring. DescriptionUi draws the title and an optional
 * description. ButtonsUi draws the confirm and cancel buttons and passes their clicks to the
 * caller's callbacks. The dialog never hides itself: it stays until the caller recomposes with
 * isVisible false, so the callbacks are where that flag should be cleared.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.general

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
 * Both callbacks default to no-ops. A caller that passes neither gets a popup that neither button
 * nor a back press can close. The semantics tags default to empty strings and go unchanged to the
 * buttons.
 */
@Composable
fun GeneralPopup(
    popupData: GameResult,
    onDismissRequest: () -> Unit = {},
    onConfirmRequest: () -> Unit = {},
    semanticsTagConfBtn: String = "",
    semanticsTagCnlBtn: String = "",
) {

    // When isVisible is false the composable emits nothing, so hiding the popup just means
    // recomposing with the flag off.
    if (popupData.isVisible) {
        // usePlatformDefaultWidth = false lets the content fill the whole window, so the sheet can
        // reach the screen edges. A dialog-level dismiss calls the same callback as the cancel
        // button.
        Dialog(
            onDismissRequest = { onDismissRequest() },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // This box fills the screen and is the shared frame for both children. The sheet
            // aligns to its bottom and the image to its top. The image's place relative to the
            // sheet therefore depends only on imageOffsetY matching the sheet's height.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)

            )
            {
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                )
                {
                    // Arrangement.Bottom keeps the children stacked from the bottom edge. The 20
                    // horizontal padding applies to the description and both buttons.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = Color.White, shape = RoundedCornerShape(
                                    topEnd = Dimens.scaledDp(30),
                                    topStart = Dimens.scaledDp(30),
                                )
                            )
                            .padding(
                                horizontal = Dimens.scaledDp(20)
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Bottom,

                        )
                    {
                        // This 60 spacer is the sheet's only top margin above the title.
                        CustomSpacer(height = 60)
                        DescriptionUi(popUpData = popupData)
                        CustomSpacer(height = 20)
                        // The popup's onConfirmRequest is handed on under the name
                        // onSuccessRequest.
                        ButtonsUi(
                            popupData = popupData,
                            onDismissRequest = onDismissRequest,
                            onSuccessRequest = onConfirmRequest,
                            semanticsTagCnlBtn=semanticsTagCnlBtn,
                            semanticsTagConfBtn=semanticsTagConfBtn,

                        )
                        CustomSpacer(height = 30)
                    }
                }

                // Header image at the top of the popup, shifted down by the popup's offset
                AsyncImage(
                    model = popupData.image,
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = Dimens.scaledDp(0), y = Dimens.scaledDp(popupData.imageOffsetY))
                        .align(Alignment.TopCenter)
                        .size(Dimens.scaledDp(popupData.imageSize))
                )
            }
        }
    }
}

@Composable
private fun DescriptionUi(popUpData: GameResult) {
    // The inner padding of 22 adds to the parent's 20, so the text sits inside a 42 margin on each
    // side.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.scaledDp(22)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        CustomSpacer(height = 10)
        CustomBoldText(
            text = popUpData.title,
            textAlign = TextAlign.Center,
            fontSize = Dimens.scaledSp(20)
        )
        // An empty description drops both the text and its spacer. The title is then followed
        // directly by the parent's 20 spacer before the buttons.
        if (popUpData.description.isNotEmpty()) {
            CustomSpacer(height = 10)
            customNormalText(
                text = popUpData.description,
                textAlign = TextAlign.Center,
                fontSize = Dimens.scaledSp(12)
            )
        }

    }
}

@Composable
private fun ButtonsUi(
    popupData: GameResult,
    onDismissRequest: () -> Unit,
    onSuccessRequest: () -> Unit,
    semanticsTagConfBtn: String ="",
    semanticsTagCnlBtn: String="",
) {
    // The confirm button leaves the gradient option at its default and uses extra-bold text, which
    // sets it apart from the cancel button below.
    RoundedGradiantButtonCustom(
        modifier = Modifier
            .width(Dimens.scaledDp(246))
            .height(Dimens.scaledDp(40)),
        title = popupData.confirmButtonText,
        onClick = {
            onSuccessRequest()
        },
        gradientFontWeight = FontWeight.ExtraBold,
        semantics = semanticsTagConfBtn)

    CustomSpacer(height = 13)
    // The cancel button has the same 246 by 40 size. It is distinguished by showGradientButton =
    // false, bold 14 text and the theme's secondary text colour.
    RoundedGradiantButtonCustom(
        modifier = Modifier
            .width(Dimens.scaledDp(246))
            .height(Dimens.scaledDp(40)),
        title = popupData.cancelButtonText,
        showGradientButton = false,
        onClick = {
            onDismissRequest()
        }
        , fontWeight = FontWeight.Bold,
        fontSize = Dimens.scaledSp(14),
        textColor = ThemeColors.secondaryTextColor(),
        semantics = semanticsTagCnlBtn)
}
