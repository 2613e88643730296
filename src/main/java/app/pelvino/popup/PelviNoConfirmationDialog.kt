/*
 * Shows a confirmation dialog anchored to the bottom of the screen. It lists the receiver number,
 * the amount sent, an optional current-balance row, the charges and a large total, with a confirm
 * button and a cancel button under them. PelviNoConfirmation decides whether to host the dialog at
 * all. DialogContent builds the card and gets its amounts from remainingAmountText and
 * totalAmountText. The dialog stays on screen as long as a recomposition sees showPopUpDialog as
 * true, so any dismissal only takes effect once onDismiss leads to that flag turning false.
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
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import dimens.dimenDp
import dimens.dimenSp
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppUtils.formatAmountSafe
import app.util.AppUtils.isNotEmptyString
import app.util.AppUtils.toFloatSafe
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import java.util.Locale

/**
 * Entry point. The caller supplies the data and both callbacks. This composable keeps no state of
 * its own.
 */
@Composable
fun PelviNoConfirmation(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    balanceData: PelviNoPopupData
) {
    // Only show the dialog if it's enabled
    if (balanceData.showPopUpDialog) {
        // The platform Dialog calls onDismiss on a back press or on a tap outside its window, the
        // same as the in-card cancel paths below.
        Dialog(onDismissRequest = onDismiss) {
            DialogContent(onDismiss, balanceData, onConfirm)
        }
    }
}

@Composable
private fun DialogContent(
    onDismiss: () -> Unit,
    balanceData: PelviNoPopupData,
    onConfirm: () -> Unit
) {
    // This transparent layer fills the whole dialog window. A tap on any area not covered by the
    // card falls through to this clickable and dismisses the dialog.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .customClickable(onClick = { onDismiss() }),
        contentAlignment = Alignment.TopStart
    ) {
        // The inner Box stacks the card and the decorative image in one bottom-centred container,
        // so the image can overlap the card's top edge.
        Box(
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {


            // The top padding of 50 leaves transparent space above the white background for the
            // image to stick out. The empty customClickable takes taps inside the card, so they
            // never reach the outer dismiss handler. Only the top corners are rounded, which gives
            // the card a bottom-sheet look.
            Column(
                modifier = Modifier
                    .padding(top = 50.dimenDp())
                    .width(400.dimenDp())
                    .background(
                        Color.White,
                        shape = RoundedCornerShape(topStart = 18.dimenDp(), topEnd = 18.dimenDp())
                    )
                    .customClickable(onClick = { })
                    .padding(15.dimenDp()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // This spacer pushes the first row down past the part of the image that hangs into
                // the card.
                CustomSpacer(size = 80)

                Row(
                    Modifier
                        .height(60.dimenDp())
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    normalText(
                        text = stringResource(R.string.share_balance_to),
                        fontSize = 13.dimenSp(),
                        textColor = ColorPalette.labelTextColor(),
                        textAlign = TextAlign.Center,
                    )
                    customBoldText(
                        text = balanceData.recieverNumber,
                        fontSize = 14.dimenSp(),
                        textAlign = TextAlign.Center,
                    )
                }

                Divider(
                    Modifier.height(1.dimenDp()),
                    color = Color.LightGray
                )


                Row(
                    Modifier
                        .height(60.dimenDp())
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    normalText(
                        text = stringResource(R.string.send_rs),
                        fontSize = 13.dimenSp(),
                        textColor = ColorPalette.labelTextColor(),
                        textAlign = TextAlign.Center,
                    )
                    // The amount shown is senderAmount minus charges, not senderAmount itself. For
                    // example, a senderAmount of "100" and charges of "5" give "95.0", which is
                    // then passed through formatAmountSafe and prefixed with the price tag.
                    normalText(
                        text = stringResource(R.string.price_tag) + remainingAmountText(
                            balanceData
                        ).formatAmountSafe(),
                        fontSize = 14.dimenSp(),
                    )
                }
                // The current-balance row is drawn only when its title is non-empty. Its leading
                // divider sits inside the same condition, so skipping the row never leaves two
                // dividers next to each other.
                if (balanceData.currentBalanceTitle.isNotEmptyString()) {
                    Divider(
                        Modifier.height(1.dimenDp()),
                        color = Color.LightGray
                    )
                    Row(
                        Modifier
                            .height(60.dimenDp())
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        normalText(
                            text = balanceData.currentBalanceTitle,
                            fontSize = 13.dimenSp(),
                            textColor = ColorPalette.labelTextColor(),
                            textAlign = TextAlign.Center,
                        )
                        customBoldText(
                            text = balanceData.currentBalance,
                            fontSize = 14.dimenSp(),
                        )
                    }
                }

                Divider(
                    Modifier.height(1.dimenDp()),
                    color = Color.LightGray
                )

                Row(
                    Modifier
                        .height(60.dimenDp())
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    normalText(
                        text = stringResource(R.string.charges),
                        fontSize = 13.dimenSp(),
                        textColor = ColorPalette.labelTextColor(),
                        textAlign = TextAlign.Center,
                    )
                    // charges is converted with toString before formatting, so the same formatter
                    // handles it as the other amounts.
                    normalText(
                        text = stringResource(R.string.price_tag) + balanceData.charges.toString()
                            .formatAmountSafe(),
                        fontSize = 14.dimenSp(),
                    )
                }
                Divider(
                    Modifier.height(1.dimenDp()),
                    color = Color.LightGray
                )


                // The total adds the charges back onto the remaining amount, so it comes out equal
                // to senderAmount. For example, 100 − 5 gives "95.0", and 95.0 + 5 gives "100.0".
                // It is computed once here and reused in the row below.
                val totalAmount: String = totalAmountText(balanceData)

                Row(
                    Modifier
                        .height(60.dimenDp())
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    customBoldText(
                        text = stringResource(R.string.total_amount),
                        fontSize = 13.dimenSp(),
                        textColor = ColorPalette.labelTextColor(),
                        textAlign = TextAlign.Center,
                    )
                    customBoldText(
                        text = stringResource(R.string.price_tag) + totalAmount.formatAmountSafe(),
                        fontSize = 30.dimenSp(),
                    )
                }


                CustomSpacer(size = 20)

                // The confirm button is labelled with secondButtonTitle. It calls onConfirm before
                // onDismiss, so the confirm action runs while the dialog's caller still treats it
                // as open.
                roundedGradiantButtonCustom(
                    modifier = Modifier
                        .width(246.dimenDp())
                        .height(40.dimenDp()),
                    text = balanceData.secondButtonTitle,
                    txt_font_size = 13.dimenSp(),
                    font_style = FontWeight.ExtraBold,
                    dialogColor = true,
                    onClick = {
                        onConfirm()
                        onDismiss()
                    }
                )

                CustomSpacer(size = 20)

                // The cancel button only dismisses. Uppercasing with Locale.ENGLISH keeps the
                // label's case mapping independent of the device locale, for example the Turkish
                // dotted i.
                roundedGradiantButtonCustom(
                    modifier = Modifier
                        .width(246.dimenDp())
                        .height(40.dimenDp()),
                    text = balanceData.firstButtonTitle.uppercase(Locale.ENGLISH),
                    txt_font_size = 13.dimenSp(),
                    txt_font_weight = FontWeight.ExtraBold,
                    dialogColor = false,
                    txt_color = ColorPalette.secondaryColor(),
                    onClick = { onDismiss() }
                )
                CustomSpacer(size = 30)
            }
            // The image is declared after the Column, so it draws on top of the card. It sits at
            // the top centre of the shared Box and is shifted down slightly. A null
            // contentDescription marks it as decorative for accessibility services.
            Image(
                painter = painterResource(R.drawable.balance_share),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .width(75.dimenDp())
                    .height(95.dimenDp())
                    .offset(y = 10.dp)
            )
        }
    }

}

/**
 * Both amounts are parsed with toFloatSafe and the difference is returned as Float.toString, for
 * example "95.0". totalAmountText parses this string again and adds the charges back.
 */
private fun remainingAmountText(balanceData: PelviNoPopupData) =
    (balanceData.senderAmount.toFloatSafe() - balanceData.charges.toFloatSafe()).toString()

// Amount sent plus charges
private fun totalAmountText(balanceData: PelviNoPopupData) =
    (remainingAmountText(balanceData).toFloatSafe() + balanceData.charges.toFloatSafe()).toString()
