/*
 * Shows a confirmation dialog as a bottom sheet that asks the user whether to use a tune, with
 * text filled from popUpData.subscribeData. The sheet stacks an optional title, a sentence with
 * the tone name and price, and the buttons row, and an alert icon overlaps the sheet's top edge.
 * Dismissing the dialog calls onCancelClick, and both callbacks are passed unchanged to the
 * buttons composable.
 */
package com.galbenia.jazzworld.presentation.ui.screens.quaverix.popups.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import coil.compose.AsyncImage

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription.content.conformationBottomButtonsUi
import app.ui.theme.ThemeColors

import dimens.Dimens

/**
 * Both callbacks default to no-ops. The OfferObject for onUseTuneClick is never built here, so it
 * comes from whatever conformationBottomButtonsUi passes back.
 */
@Composable
fun SetEvsaVioConfirmationPopup(onUseTuneClick: (OfferObject) -> Unit = {},
                                 onCancelClick: () -> Unit = {  },
                                 popUpData: PopUpData,
) {
    // usePlatformDefaultWidth = false lets the sheet span the full window width instead of the
    // platform's narrower dialog width.
    Dialog(
        onDismissRequest = onCancelClick,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // A transparent full-window layer that exists only so the inner Box can be aligned to the
        // bottom of the screen.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // Wraps both the sheet and the icon, so the icon's TopCenter alignment is measured
            // against the sheet rather than the window.
            Box(
                modifier = Modifier.align(alignment = Alignment.BottomCenter),
                contentAlignment = Alignment.TopStart
            ) {
                // With two arguments, RoundedCornerShape rounds only the top-start and top-end
                // corners (26dp), so the bottom corners stay square against the screen edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = ThemeColors.popupBackground(),
                            shape = RoundedCornerShape(Dimens.dp(26), Dimens.dp(26))
                        ),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // The 85dp icon is shifted up 40dp, so 45dp of it lies inside the sheet. This
                    // 60dp gap leaves about 15dp between the icon and the title.
                    CustomSpacer(height = 60)

                    // When subscribeData or its title is null, the title is skipped but the spacer
                    // below still renders.
                    popUpData.subscribeData?.title?.let {
                        CustomBoldText(
                            text = it,
                            fontSize = 23.sp,
                            color = ThemeColors.titleColor(),
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                    CustomSpacer(height = 10)
                    // A null toneName or price becomes an empty string, so a missing price shows
                    // as "(Rs  incl.tax)". The \n forces the last phrase onto its own line.
                    customNormalText(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Dimens.dp(20)),
                        text = "Do you want to use ${popUpData.subscribeData?.toneName ?: ""} " +
                                "(Rs ${popUpData.subscribeData?.price ?: ""} incl.tax)\n" +
                                " as your Jazz Tune",
                        fontSize = Dimens.sp(10),
                        textColor = ThemeColors.bodyTextColor()
                    )
                    CustomSpacer(height = 27)
                    // Receives the whole popUpData plus the cancel and use-tune callbacks, in that
                    // order.
                    conformationBottomButtonsUi(popUpData, onCancelClick,onUseTuneClick)
                    CustomSpacer(height = 20)
                }

                // Declared after the sheet Column, so it is drawn on top of it. Aligned TopCenter
                // of the sheet Box, then shifted up 40dp, leaving the 85dp icon about half above
                // and half over the sheet's top edge.
                AsyncImage(
                    model = R.drawable.alert_ic,
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .size(Dimens.dp(85))
                        .offset(Dimens.dp(0), Dimens.dp(-40))
                        .align(Alignment.TopCenter)
                )
            }
        }
    }
}
