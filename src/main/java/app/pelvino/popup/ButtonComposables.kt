/*
 * Shows a confirmation dialog that lists a receiver, a shared amount, charges and a total from one
 * PelviNoPopupData object. PelviNoSuccessDialog decides whether the dialog exists, and
 * SuccessDialogContent lays the data out as a white card pinned to the bottom with an icon and an
 * animation stacked over it. Every value shown, including the button label, is read from the data
 * object. Dismissal and the button tap only report back through onDismiss and onDone, so the
 * caller must clear showSuccessDialog to hide the dialog.
 */
package app.pelvino.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import app.ui.common.customClickable
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import app.widgets.semiMediumText
import app.presentation.components.LottieSuccessAnimation
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.R
import dimens.scaledDp
import dimens.scaledSp

/**
 * Composes nothing while showSuccessDialog is false, so visibility is driven entirely by the data
 * the caller passes in; onDismiss is shared by the Dialog's dismiss request and the backdrop tap.
 */
@Composable
fun PelviNoSuccessDialog(
    onDismiss: () -> Unit,
    balanceData: PelviNoPopupData,
    onDone: () -> Unit,
) {
    if (balanceData.showSuccessDialog) {
        // onDismissRequest fires on back press or an outside tap, but because this function only
        // reads the flag, the dialog stays up until the caller sets it to false.
        Dialog(
            onDismissRequest = onDismiss
        ) {
            SuccessDialogContent(
                onDismiss = onDismiss,
                balanceData = balanceData,
                onDone = onDone
            )
        }
    }
}

@Composable
private fun SuccessDialogContent(
    onDismiss: () -> Unit,
    balanceData: PelviNoPopupData,
    onDone: () -> Unit,
) {
    val context = LocalContext.current
    // The full-size transparent Box is the backdrop: tapping it calls onDismiss, and the inner Box
    // overrides the TopStart alignment to hold the card at the bottom centre.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Transparent)
        .customClickable(onClick = onDismiss), contentAlignment = Alignment.TopStart) {
        Box(Modifier.align(Alignment.BottomCenter)){
        // The 50 scaled dp top padding comes before the white background, which leaves a clear
        // band above the card for the overlapping icon; only the top corners are rounded because
        // the card sits on the bottom edge.
        Column(
            modifier = Modifier
                .padding(top = scaledDp(50))
                .width(scaledDp(400))
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(
                        topStart = scaledDp(18),
                        topEnd = scaledDp(18),
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .padding(scaledDp(15)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This tall spacer keeps the heading clear of the part of the icon that hangs down
            // into the card.
            CustomSpacer(height = 40)
            customBoldText(title = stringResource(R.string.woo_hoo), fontSize = scaledSp(22))
            CustomSpacer(height = 5)
            semiMediumText(title = context.resources.getString(R.string.balance_shared), fontSize = scaledSp(20))
            CustomSpacer(height = 30)
            Row(Modifier.height(scaledDp(60)).fillMaxWidth(), horizontalArrangement =Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                normalText(title = stringResource(R.string.reciever), fontSize = scaledSp(13), color = ColorPalette.defaultTextColor, textAlign = TextAlign.Center)
                customBoldText(title = balanceData.recieverNumber, fontSize = scaledSp(14), color = ColorPalette.defaultTextColor)
            }
            Divider(modifier = Modifier.height(scaledDp(1)), color = Color.LightGray)
            Row(Modifier.height(scaledDp(60)).fillMaxWidth(), horizontalArrangement =Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                normalText(title = stringResource(R.string.balance_shared), fontSize = scaledSp(13), color = ColorPalette.defaultTextColor, textAlign = TextAlign.Center)
                // Each amount row puts the price_tag string in front of the value returned by
                // AppUtils.formatAmountSafe; the shared amount is drawn at 30, larger than the 14
                // used for the other rows.
                customBoldText(title = stringResource(R.string.price_tag)+ AppUtils.formatAmountSafe(balanceData.senderAmount), fontSize = scaledSp(30), color = ColorPalette.defaultTextColor)
            }
            Divider(modifier = Modifier.height(scaledDp(1)), color = Color.LightGray)
            Row(Modifier.height(scaledDp(60)).fillMaxWidth(), horizontalArrangement =Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                normalText(title = stringResource(R.string.charges), fontSize = scaledSp(14), color = ColorPalette.defaultTextColor, textAlign = TextAlign.Center)
                customBoldText(
                    title = stringResource(R.string.price_tag) + AppUtils.formatAmountSafe(balanceData.charges.toString()),
                    fontSize = scaledSp(14),
                    fontWeight = FontWeight.SemiBold,
                    color = ColorPalette.boldTextColor
                )

            }
            Divider(modifier = Modifier.height(scaledDp(1)), color = Color.LightGray)
            Row(Modifier.height(scaledDp(60)).fillMaxWidth(), horizontalArrangement =Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                customBoldText(title = stringResource(R.string.total_amount), fontSize = scaledSp(14))
                customBoldText(title = stringResource(R.string.price_tag)+AppUtils.formatAmountSafe(balanceData.totalAmount), fontSize = scaledSp(14), color = ColorPalette.defaultTextColor)
            }
            CustomSpacer(height = 20)
            // The label comes from the data object rather than from a string resource, and a tap
            // only invokes onDone, so the button does not close the dialog on its own.
            roundedGradiantButtonCustom(
                modifier = Modifier
                    .width(scaledDp(246))
                    .height(scaledDp(40)),
                text = balanceData.firstButtonTitle,
                fontWeight = FontWeight.ExtraBold,
                fontSize = scaledSp(13),
                onClick = { onDone.invoke() }
            )
            CustomSpacer(height = 30)
        }
        // Declared after the Column so that it draws on top of it. It starts 10 dp down and is 95
        // scaled dp tall, so it crosses the card's top edge at 50 scaled dp. It has no content
        // description because it is only decorative.
        Image(
            painterResource(R.drawable.success_icon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .width(scaledDp(75))
                .height(scaledDp(95))
                .offset(y = 10.dp)
        )
        // Composed last in the inner Box, so it draws above both the card and the icon.
        LottieSuccessAnimation()
    }

}
}
