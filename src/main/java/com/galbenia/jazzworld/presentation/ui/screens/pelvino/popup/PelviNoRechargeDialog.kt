/*
 * Renders a dialog whose white card sits at the bottom of the window, with an image overlapping
 * the card's top edge. Everything shown comes from a BalanceRechargeModel: isVisible decides
 * whether anything is drawn, showRetry adds a second button, and its text fields fill the labels.
 * The showCurrentBalance flag picks one of two layouts: a fixed string resource plus a
 * label-and-amount row, or the model's own message with no row. The composable keeps no state of
 * its own, so the dialog only goes away when the caller passes a model with isVisible false or
 * stops calling it.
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.clickableNoRipple
import app.ui.theme.ThemeColors
import dimens.Dimens

/**
 * Taps are not handled here directly; they go to handler objects built from onDismiss and
 * onConfirm.
 */
@Composable
fun PelviNoRechargeConfirmation(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    balanceData: BalanceRechargeModel,
    showCurrentBalance: Boolean = true
) {
    val context = LocalContext.current
    // When showCurrentBalance is false, balanceData.message must be non-null, because the !!
    // throws otherwise. This runs before the isVisible check, so the requirement holds even for a
    // hidden dialog.
    val msg = (if (showCurrentBalance){
        context.getString(R.string.you_do_not_have_enough_balance)
    }
    else{
        balanceData.message
    })!!

    // Returning before Dialog composes nothing, so no window is created while the model is hidden.
    if (balanceData.isVisible.not()) return

    // onDismiss is passed straight to the platform dialog, so back presses and the dialog's own
    // outside-tap dismissal reach the caller.
    Dialog(onDismissRequest = onDismiss) {
        // This transparent box fills the dialog window. Its ripple-free click passes onDismiss to
        // PelviNoRechargeOutsideClickHandler for taps outside the card.
        Box(Modifier.fillMaxSize()
            .background(Color.Transparent)
            .clickableNoRipple(PelviNoRechargeOutsideClickHandler(onDismiss)),
            contentAlignment = Alignment.TopStart) {
            // The card and image share this box, and the image is declared later, so it draws on
            // top. BottomCenter pins the pair to the bottom of the window.
            Box(
                modifier = Modifier.align(Alignment.BottomCenter)
            ) {
                // The top padding lies outside the background, so the white area starts
                // scaledDp(50) below the box top. The image spans 20.dp to 20.dp + scaledDp(95)
                // from that same top and therefore straddles the card's upper edge.
                Column(
                    modifier = Modifier
                        .padding(top = Dimens.scaledDp(50))
                        .width(Dimens.scaledDp(400))
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(
                                topStart = Dimens.scaledDp(18),
                                topEnd = Dimens.scaledDp(18)
                            )
                        ),
                    verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    // This leading gap keeps the title clear of the overlapping image.
                    CustomSpacer(height = 75)
                    CustomBoldText(
                        text = stringResource(R.string.oops),
                        fontSize = Dimens.scaledSp(19),
                        color = ThemeColors.titleColor(),
                        fontWeight = FontWeight.ExtraBold
                    )
                    CustomSpacer(height = 24)
                    // TextDirection.Content resolves the direction from the message's own
                    // characters, so a right-to-left message lays out correctly inside a
                    // left-to-right app.
                    customNormalText(modifier = Modifier.fillMaxWidth() .padding(horizontal = Dimens.scaledDp(10)), text = msg, fontSizeSp = Dimens.scaledSp(14), color =  Color.Black, textalign = TextAlign.Center, textDirection = TextDirection.Content)
                    // The balance row follows the same flag as msg, so the generic string is
                    // always paired with the label and amount.
                    if (showCurrentBalance){
                        CustomSpacer(height = 8)
                        // Current balance label + amount row
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,               // centers the content
                            verticalAlignment = Alignment.CenterVertically             // vertically centers the texts
                        ) {
                            customNormalText(
                                text = balanceData.currentBalanceLabel,
                                fontSizeSp = Dimens.scaledSp(14),
                                color = Color.Black,
                                textalign = TextAlign.Center
                            )
                            CustomSpacer(width = 3)
                            CustomBoldText(
                                text = balanceData.balanceAmount,
                                fontSize = Dimens.scaledSp(14),
                                color = ThemeColors.amountColor(),
                                fontWeight = FontWeight.ExtraBold
                            )
                        }
                    }
                    CustomSpacer(height = 17)
                    //Retry Button
                    if (balanceData.showRetry) {
                        // This button only appears when showRetry is true. Its handler receives
                        // both onConfirm and onDismiss.
                        RoundedGradiantButtonCustom(
                            modifier = Modifier
                                .width(Dimens.scaledDp(246))
                                .height(Dimens.scaledDp(40)),
                            text = balanceData.retryText,
                            onClick = BalanceShareRechargeRetryClickHandler(onConfirm, onDismiss),
                            blur = true,
                            fontSize = Dimens.scaledSp(13),
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                    //Cancel Button
                    CustomSpacer(height = 20)
                    // This button is always shown and is the only action when showRetry is false.
                    // Its handler receives just onDismiss, not onConfirm.
                    RoundedGradiantButtonCustom(
                        modifier = Modifier
                            .width(Dimens.scaledDp(246))
                            .height(Dimens.scaledDp(40)),
                        text = balanceData.confirmText,
                        onClick = BalanceShareRechargeConfirmClickHandler(onDismiss),
                        blur = false,
                        borderColor = ThemeColors.cancelButtonColor(),
                        fontSize = Dimens.scaledSp(13),
                        textFontWeight = FontWeight.ExtraBold
                    )
                    // This bottom gap keeps the lower button off the window edge, since the card
                    // is pinned to the bottom.
                    CustomSpacer(height = 30)
                }
                // Top image
                Image(
                    painter = painterResource(R.drawable.try_agin),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .width(Dimens.scaledDp(75))
                        .height(Dimens.scaledDp(95))
                        .offset(y = 20.dp)
                )
            }
        }
    }
}
