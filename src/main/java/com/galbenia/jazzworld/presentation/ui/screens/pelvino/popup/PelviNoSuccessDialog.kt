/*
 * Shows a bottom-anchored success sheet inside a Compose Dialog after a balance share, filled from
 * a PelviNoData value. The single composable reads the receiver, the shared amount, the charges,
 * the total and the button label from that object, and shows them as labelled rows. It also draws
 * a success image and a Lottie animation over the card. Callers own visibility through
 * balanceData.isShown() and react through two separate callbacks: onDismiss for cancelling and
 * onDone for the button.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino.popup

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.LottieSuccessAnimation
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomSemiMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.clickableNoRipple
import app.ui.theme.ThemeColors

import dimens.dp
import dimens.sp

/**
 * Nothing here closes the dialog by itself: both callbacks only notify the caller, who must change
 * the state behind balanceData.isShown() so that recomposition removes the Dialog.
 */
@Composable
fun PelviNoSuccessDialog(
    onDismiss: () -> Unit,
    balanceData: PelviNoData,
    onDone: () -> Unit
) {
    // When isShown() is false the whole block is skipped and no Dialog is composed, so flipping it
    // to true on a later recomposition is what opens the sheet.
    if (balanceData.isShown()) {
        // The platform Dialog calls onDismissRequest for back presses and outside taps, so
        // onDismiss can be invoked from here as well as from the full-size Box below.
        Dialog(onDismissRequest = onDismiss) {
            val context = LocalContext.current
            // The full-size transparent Box fills the dialog window, so a tap anywhere on it runs
            // onDismiss without a ripple, and the card is pushed to the bottom through
            // BottomCenter alignment.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
                    .clickableNoRipple { onDismiss() } // Dismiss dialog on click
            ) {

                // White container at the bottom
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                ) {
                    // Modifier order matters: the top padding is applied before the background, so
                    // the white rounded card starts below a transparent strip that leaves room for
                    // the icon; the padding after the background insets the content inside the
                    // white area.
                    Column(
                        modifier = Modifier
                            .padding(top = (50).dp())
                            .width((400).dp())
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(topStart = (18).dp(), topEnd = (18).dp())
                            )
                            .padding((15).dp()),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CustomSpacer(height = (40))
                        CustomBoldText(
                            text = stringResource(R.string.woo_hoo),
                            fontSize = (22).sp()
                        )
                        CustomSpacer(height = 5)
                        CustomSemiMediumText(
                            text = context.resources.getString(R.string.balance_shared),
                            fontSize = (20).sp()
                        )

                        CustomSpacer(height = (30))
                        // Each detail row has a fixed height, so long values cannot grow the row,
                        // and SpaceBetween pushes the label to the left edge and the value to the
                        // right.
                        Row(
                            modifier = Modifier
                                .height((60).dp())
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            customNormalText(
                                text = stringResource(R.string.reciever),
                                color = ThemeColors.primaryTextColor(),
                                fontSize = (13).sp(),
                                textAlign = TextAlign.Center
                            )
                            CustomBoldText(text = balanceData.receiverNumber(), color = ThemeColors.primaryTextColor(), fontSize = (14).sp())
                        }
                        Divider(modifier = Modifier.height(1.dp()), color = Color.LightGray)
                        Row(
                            modifier = Modifier
                                .height((60).dp())
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            customNormalText(
                                text = stringResource(R.string.balance_shared),
                                color = ThemeColors.primaryTextColor(),
                                fontSize = (13).sp(),
                                textAlign = TextAlign.Center
                            )
                            // The price_tag string is joined directly in front of sharedAmount()
                            // with no separator, so any spacing must already be in one of the two
                            // strings.
                            CustomBoldText(
                                text = stringResource(R.string.price_tag) + balanceData.sharedAmount(),
                                color = ThemeColors.primaryTextColor(),
                                fontSize = (30).sp()
                            )
                        }
                        Divider(modifier = Modifier.height(1.dp()), color = Color.LightGray)
                        Row(
                            modifier = Modifier
                                .height((60).dp())
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            customNormalText(
                                text = stringResource(R.string.charges),
                                color = ThemeColors.primaryTextColor(),
                                fontSize = (14).sp(),
                                textAlign = TextAlign.Center
                            )
                            // Charges use highlightColor and SemiBold weight, unlike the other
                            // values, so they stand out from the amount and the total.
                            CustomBoldText(text = stringResource(R.string.price_tag) + balanceData.charges(), color = ThemeColors.highlightColor(), fontWeight = FontWeight.SemiBold, fontSize = (14).sp())
                        }
                        Divider(modifier = Modifier.height(1.dp()), color = Color.LightGray)
                        Row(
                            modifier = Modifier
                                .height((60).dp())
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            CustomBoldText(
                                text = stringResource(R.string.total_amount),
                                fontSize = (14).sp()
                            )
                            CustomBoldText(
                                text = stringResource(R.string.price_tag) + balanceData.totalAmount(),
                                color = ThemeColors.primaryTextColor(),
                                fontSize = (14).sp()
                            )
                        }
                        CustomSpacer(height = 20)
                        // The button is never disabled, and it calls onDone rather than onDismiss,
                        // so the caller can tell confirmation apart from cancellation.
                        RoundedGradiantButtonCustom(
                            text = balanceData.buttonText(),
                            isDisabled = false,
                            onClick = { onDone() },
                            modifierCustom = Modifier
                                .width((246)
                                    .dp())
                                .height((40)
                                    .dp()),
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = (13).sp()
                        )
                        CustomSpacer(height = 30)
                    }
                    // Declared after the Column in the same Box, so it is drawn on top of the
                    // card; TopCenter alignment places it over the transparent strip left by the
                    // card's top padding, and the offset nudges it down toward the card's edge.
                    // This offset uses Compose's own dp property, not the dp() function used
                    // elsewhere.
                    Image(
                        painter = painterResource(id = R.drawable.success_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .width((75).dp())
                            .height((95).dp())
                            .offset(y = 10.dp)
                    )

                    // As the last child of the Box it is drawn above both the card and the icon,
                    // and no modifier is passed from here.
                    LottieSuccessAnimation()
                }
            }
        }
    }

}
