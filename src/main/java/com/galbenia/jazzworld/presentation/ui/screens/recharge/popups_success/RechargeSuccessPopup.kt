/*
 * Shows a modal recharge-success dialog built from one SuccessPopupData: a header image with an
 * overlapping icon, title and subtitle, stacked above a white card of label/value rows and a
 * button. SuccessRechargePopupUi is the entry point. It composes the Dialog only while showDialog
 * is true, and its public show* wrappers forward unchanged to the private header and card
 * composables. The caller owns showDialog and must set it false to close the dialog, either from
 * onDismissRequest (back press or outside tap) or from onSuccessRequest (the button).
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.popups_success

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import coil.compose.AsyncImage

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.LottieSuccessAnimation
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.dialog.popups.success.SuccessPopupData

import dimens.Dimens

@Composable
private fun SuccessContainerUi(
    popUpData: SuccessPopupData,
    onSuccessRequest: () -> Unit
) {
    // Only the bottom corners are rounded so that the card's square top meets the header image
    // above it without a visible seam.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color.White,
                shape = RoundedCornerShape(
                    bottomStart = Dimens.scaledDp(30),
                    bottomEnd = Dimens.scaledDp(30)
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(height = 10)
        // The top row always shows its value, even when topRowValue is empty, unlike the two rows
        // below.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.scaledDp(10)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomMediumText(
                text = popUpData.topRowLabel
            )
            CustomBoldText(text = popUpData.topRowValue, fontSize = 16.sp)
        }
        CustomSpacer(height = 10)
        Divider(
            modifier = Modifier
                .height(Dimens.scaledDp(1)),
            color = Color.LightGray
        )
        CustomSpacer(height = 10)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.scaledDp(10)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomMediumText(
                text = popUpData.amountLabel
            )
            // The amount is skipped when empty, so a bare "Rs." prefix never appears; for example,
            // "100" renders as "Rs.100", while "" leaves the label alone at the start of the row.
            if(popUpData.amount.isNotEmpty())
            CustomBoldText(text = "Rs.${popUpData.amount}", fontSize = 32.sp)
        }
        CustomSpacer(height = 10)
        Divider(
            modifier = Modifier
                .height(Dimens.scaledDp(1)),
            color = Color.LightGray
        )
        CustomSpacer(height = 10)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.scaledDp(10)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomMediumText(
                text = popUpData.bottomRowLabel
            )
            // The same rule applies here: an empty bottomRowValue leaves only the label, which
            // SpaceBetween keeps at the start edge.
            if(popUpData.bottomRowValue.isNotEmpty())
            CustomBoldText(text = popUpData.bottomRowValue, fontSize = 16.sp)
        }

        CustomSpacer(height = 30)
        // The label is uppercased at render time, so "done" displays as "DONE". The click only
        // forwards to onSuccessRequest and does not hide the dialog itself.
        RoundedGradiantButtonCustom(
            modifier = Modifier
                .width(270.dp)
                .height(43.dp),
            text = popUpData.buttonText.uppercase(),
            onClick = { onSuccessRequest() }
        )
        CustomSpacer(height = 20)
    }
}
@Composable
private fun SuccessHeaderUi(popUpData: SuccessPopupData) {
    // Children are drawn in order, so the icon paints over the header image, and the text column
    // paints over both.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(R.drawable.ic_header_success),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(165.dp),
            contentScale = ContentScale.FillBounds
        )

        // The icon is centred at the top and shifted up by a scaled 100, so part of it rises above
        // the header image. Its height is scaled, while the header uses a fixed 165.dp.
        AsyncImage(
            model = R.drawable.success_icon,
            modifier = Modifier
                .height(Dimens.scaledDp(135))
                .align(Alignment.TopCenter)
                .offset(x = 0.dp, y = Dimens.scaledDp(-100)),
            contentDescription = null,
        )

        // The title and subtitle are white and start at the top of the Box, so they are readable
        // only against the header image behind them.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomSpacer(height = 40)
            CustomBoldText(
                text = popUpData.title,
                fontSize = 24.sp,
                color = Color.White
            )

            CustomSpacer(height = 10)

            customNormalText(
                text = popUpData.subtitle,
                fontSize = 20.sp,
                color = Color.White
            )
        }
    }
}

/**
 * This wrapper exposes the private header composable with no added behaviour.
 */
@Composable
fun showSuccessHeaderUi(popUpData: SuccessPopupData){
    SuccessHeaderUi(popUpData)
}

/**
 * This wrapper exposes the private card composable, passing the button callback through unchanged.
 */
@Composable
fun showSuccessContainerUi(
    popUpData: SuccessPopupData,
    onSuccessRequest: () -> Unit
){
    SuccessContainerUi(popUpData, onSuccessRequest)
}

@Composable
fun SuccessRechargePopupUi(
    showDialog: Boolean,
    popUpData: SuccessPopupData,
    onDismissRequest: () -> Unit,
    onSuccessRequest: () -> Unit = {}
){
    // When showDialog is false, nothing is composed and any open dialog leaves composition.
    if (showDialog) {
        Dialog(onDismissRequest = { onDismissRequest() }) {
            // The top padding pushes the stacked content down inside the dialog window.
            Box(modifier = Modifier.padding(top = Dimens.scaledDp(30))) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = Dimens.scaledDp(10))
                        .background(Color.Transparent),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The header must come before the card so that the card's square top sits
                    // directly under the image.
                    showSuccessHeaderUi( popUpData)
                    showSuccessContainerUi(popUpData, onSuccessRequest)
                }
                // As a later child of the same Box, the animation is drawn above the header and
                // card column.
                LottieSuccessAnimation()
            }
        }
    }
}
