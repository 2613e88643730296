/*
 * Shows a bottom-anchored modal card with a fixed title, a message, an optional current-balance
 * row and one or two buttons, all driven by a PelviNoRechargePopupData value.
 * PelviNoRechargeConfirmation decides whether the dialog is composed at all and which message it
 * shows, then passes everything to confirmationContent for layout. Three small handlers at the end
 * route the clicks. Every exit path ends in onDismiss: a system dismiss request, a tap on the
 * full-screen layer, or either button. Only the recharge button also calls onConfirm, and it does
 * so before onDismiss.
 */
package app.pelvino.popup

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
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import dimens.DimensionResources

/**
 * Holds no state of its own, so after onDismiss the caller must clear showPopUpDialog or stop
 * composing this call. If it doesn't, the dialog is still shown on the next recomposition.
 */
@Composable
fun PelviNoRechargeConfirmation(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    balanceData: PelviNoRechargePopupData,
    showNotEnoughBalance: Boolean = true
) {
    val context = LocalContext.current
    // When showNotEnoughBalance is true (the default), the message comes from a string resource
    // and balanceData.message is ignored. When it is false, balanceData.message is used and the
    // balance row below is hidden.
    val message = if (showNotEnoughBalance) {
        context.getString(R.string.you_do_not_have_enough_balance)
    } else {
        balanceData.message
    }

    // When this flag is false nothing is composed, and a Dialog already on screen leaves
    // composition and closes.
    if (balanceData.showPopUpDialog) {
        Dialog(onDismissRequest = onDismiss) {
            confirmationContent(
                onDismiss = onDismiss,
                message = message,
                showNotEnoughBalance = showNotEnoughBalance,
                balanceData = balanceData,
                onConfirm = onConfirm
            )
        }
    }
}

@Composable
private fun confirmationContent(
    onDismiss: () -> Unit,
    message: String,
    showNotEnoughBalance: Boolean,
    balanceData: PelviNoRechargePopupData,
    onConfirm: () -> Unit
) {
    // This transparent layer fills the dialog window and is clickable, so taps that reach it
    // dismiss the popup the same way a back press does.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Transparent)
        .customClickable {
            onBackgroundClicked(onDismiss)
        }, contentAlignment = Alignment.TopStart) {
        // Stacks the card and the image in one box so the image can overlap the card's top edge.
        // If DimensionResources.dp(n) maps to n dp, the card's white area starts at 50, since its
        // padding comes before its background. The image then spans 20 to 115, and the 75 spacer
        // puts the title at 125, just below the image.
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            Column(
                modifier = Modifier
                    .padding(top = DimensionResources.dp(50))
                    .width(DimensionResources.dp(400))
                    .background(
                        Color.White,
                        shape = RoundedCornerShape(DimensionResources.dp(18), DimensionResources.dp(18))
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                CustomSpacer(height = 75)

                val title = stringResource(R.string.oops)
                customBoldText(
                    textString = title,
                    fontSize = DimensionResources.sp(19),
                    textColor = ColorPalette.titleColor(),
                    fontWeight = FontWeight.ExtraBold
                )

                CustomSpacer(height = 24)
                // TextDirection.Content lets the text direction follow the message's own script,
                // so right-to-left strings read correctly inside the centred block.
                normalText(
                    textString = message,
                    fontSize = DimensionResources.sp(14),
                    textColor = Color.Black,
                    textAlign = TextAlign.Center,
                    textDirection = TextDirection.Content,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = DimensionResources.dp(10))
                )

                // Balance display (only for not enough balance popup)
                if (showNotEnoughBalance) {
                    CustomSpacer(height = 8)
                    // The balance is shown as a caption and a bold value side by side.
                    // currentBalance is displayed exactly as given, with no formatting applied
                    // here.
                    Row  (
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically) {
                        normalText(
                            textString = balanceData.currentBalanceTitle,
                            fontSize = DimensionResources.sp(14),
                            textColor = Color.Black,
                            textAlign = TextAlign.Center
                        )

                       CustomSpacer(width = 3)

                        customBoldText(
                            textString = balanceData.currentBalance,
                            fontSize = DimensionResources.sp(14),
                            textColor = ColorPalette.subtitleColor(),
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                }

                CustomSpacer(height = 17)

                // When this is false only the dismiss button remains, and the 17 and 20 spacers
                // still stack into a 37-unit gap above it.
                if (balanceData.showRechargeButton) {
                    // Confirm button
                    roundedGradiantButtonCustom(
                        text = balanceData.secondButtonTitle,
                        modifier = Modifier
                            .width(DimensionResources.dp(246))
                            .height(DimensionResources.dp(40)),
                        isGradient = true,
                        textFontWeight = FontWeight.ExtraBold,
                        fontSize = DimensionResources.sp(13),
                        output = { onConfirmClicked(onConfirm, onDismiss) }
                    )
                }

                CustomSpacer(height = 20)

                // Dismiss button
                roundedGradiantButtonCustom(
                    text = balanceData.firstButtonTitle,
                    modifier = Modifier
                        .width(DimensionResources.dp(246))
                        .height(DimensionResources.dp(40)),
                    isGradient = false,
                    background = ColorPalette.buttonColor(),
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = DimensionResources.sp(13),

                    output = { onRetryClicked(onDismiss) }
                )

                CustomSpacer(height = 30)
            }

            // A null contentDescription makes the image decorative for accessibility services.
            Image(
                painter = painterResource(id = R.drawable.try_agin),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .width(DimensionResources.dp(75))
                    .height(DimensionResources.dp(95))
                    .offset(x = 0.dp, y = 20.dp)
            )
        }
    }
}

private fun onBackgroundClicked(onDismiss: () -> Unit) {
    onDismiss()
}

/**
 * onConfirm runs first, so the confirm action fires before the popup is closed, and a confirm
 * always closes the popup as well.
 */
private fun onConfirmClicked(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    onConfirm()
    onDismiss()
}

private fun onRetryClicked(onDismiss: () -> Unit) {
    onDismiss()
}
