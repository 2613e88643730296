/*
 * Shows a guest-user dialog only while `popupData.isVisible` is true: a white sheet anchored to
 * the bottom of the window, plus an image drawn over it. The sheet stacks a title, an optional
 * description and two buttons, with all text and the image taken from `GuestPopupState`. The
 * primary button calls `onExperienceRequest`, and so does dismissing the dialog. The secondary
 * button calls `onGetSimRequest` through `ButtonsUi`'s `onDismissRequest` parameter.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.guest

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
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import coil.compose.AsyncImage

import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.theme.ThemeColors

import dimens.Dimens

@Composable
fun GuestUserPopup(
    popupData: GuestPopupState,
    onExperienceRequest: () -> Unit = {},
    onGetSimRequest: () -> Unit = {}
) {
    if (popupData.isVisible) {
        // Back press or outside tap calls `onExperienceRequest`, the same callback as the primary
        // button, so the caller cannot tell these two exits apart. Setting
        // `usePlatformDefaultWidth` to false lets the sheet span the full window width instead of
        // the platform dialog width.
        Dialog(
            onDismissRequest = { onExperienceRequest() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            )
        ) {
            // This full-size transparent box only positions its children: the sheet is aligned to
            // the bottom centre and the image to the top centre.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
            ) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                ) {
                    // Only the top corners are rounded (30 scaled dp), so the sheet reads as
                    // rising from the bottom edge. A 50-high spacer sits above the text.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color.White,
                                RoundedCornerShape(
                                    topStart = Dimens.scaledDp(30),
                                    topEnd = Dimens.scaledDp(30)
                                )
                            )
                            .padding(horizontal = Dimens.scaledDp(20)),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CustomSpacer(height = 50)
                        DescriptionUi(popupData)
                        CustomSpacer(height = 20)
                        // The primary button continues the experience, the secondary one requests a SIM
                        ButtonsUi(
                            popupData = popupData,
                            onDismissRequest = onGetSimRequest,
                            onSuccessRequest = onExperienceRequest
                        )
                        CustomSpacer(height = 20)
                    }
                }
                // The image is declared after the sheet, so it is drawn on top of it. It is 130
                // scaled dp square and shifted 90 scaled dp upward from the top-centre position; a
                // null content description means screen readers skip it.
                AsyncImage(
                    model = popupData.image,
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = Dimens.scaledDp(0), y = Dimens.scaledDp(-90))
                        .align(alignment = Alignment.TopCenter)
                        .size(Dimens.scaledDp(130))
                )
            }
        }
    }
}

/**
 * Both buttons are 246 by 40 scaled dp. `onDismissRequest` drives the second button and
 * `onSuccessRequest` the first.
 */
@Composable
private fun ButtonsUi(
    popupData: GuestPopupState,
    onDismissRequest: () -> Unit,
    onSuccessRequest: () -> Unit
) {
    RoundedGradiantButtonCustom(
        modifier = Modifier
            .width(Dimens.scaledDp(246))
            .height(Dimens.scaledDp(40)),
        text = popupData.successButtonText,
        onClick = { onSuccessRequest() },
        boldTextType = FontWeight.ExtraBold,
    )
    CustomSpacer(height = 13)
    // `isGradient = false` together with the outline text colour marks this as the secondary
    // button.
    RoundedGradiantButtonCustom(
        modifier = Modifier
            .width(Dimens.scaledDp(246))
            .height(Dimens.scaledDp(40))
        ,
        text = popupData.dismissButtonText,
        onClick = { onDismissRequest() },
        isGradient = false,
        fontWeight = FontWeight.ExtraBold,
        textColor = ThemeColors.outlineButtonTextColor(),
        fontSize = Dimens.scaledSp(14),

    )
}

/**
 * The title is always shown, even when empty.
 */
@Composable
private fun DescriptionUi(popupData: GuestPopupState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.scaledDp(22)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(height = 10)
        // `TextDirection.Content` picks the direction from the text itself, so a right-to-left
        // title starts at the right. The title is start-aligned while the description is centred.
        CustomBoldText(
            text = popupData.title,
            fontSize = Dimens.scaledSp(20),
            textAlign = TextAlign.Start,
            textDirection = TextDirection.Content
        )
        // The 5-high spacer sits inside this check, so an empty description leaves no extra gap
        // below the title.
        if (popupData.description.isNotEmpty()) {
            CustomSpacer(height = 5)
            customNormalText(
                text = popupData.description,
                fontSize = Dimens.scaledSp(12),
                textAlign = TextAlign.Center,
                textDirection = TextDirection.Content
            )
        }
    }
}
