/*
 * Shows a bottom-anchored confirmation dialog for sharing a balance, built entirely from a
 * PelviNoData value and two callbacks. Nothing is composed unless the data's isVisible flag is
 * set, so the caller opens and closes the dialog by changing that flag. The card lists the
 * recipient, the amount and an optional extra label and value pair, followed by a confirm button
 * and a cancel button. Dialog dismissal, taps on the full-size backdrop and both buttons are wired
 * to onDismiss and onConfirm through handler objects, each remembered against the callbacks it
 * wraps.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino.popup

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.noRippleClickable
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.accentColor
import app.ui.theme.textColor

import dimens.scaledDp
import dimens.scaledSp

import java.util.Locale

/**
 * Balance Share Confirmation Dialog
 */
@Composable
fun PelviNoConfirmation(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    balanceData: PelviNoData
) {
    // When isVisible is false nothing below is composed, so the Dialog leaves composition and
    // closes; the other PelviNoData fields are only read while it is true.
    if (balanceData.isVisible) {
        // onDismissRequest receives onDismiss directly, so platform dismissal events such as back
        // press call it without going through the handler objects used below.
        Dialog(
            onDismissRequest = onDismiss
        ) {
            // Transparent backdrop that fills the space the Dialog provides and sends its
            // no-ripple clicks to the outside-click handler; it is the parent for both the card
            // and the balance icon, which is declared after the card so it draws above anything it
            // overlaps, at TopCenter shifted down by an unscaled 10 dp.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
                    .noRippleClickable(
                        remember(onDismiss) {
                            // remember keyed on onDismiss keeps one handler instance across
                            // recompositions and builds a new one only when a different onDismiss
                            // arrives, so the handler never holds a stale callback.
                            PelviNoConfirmationOutsideClickHandler(onDismiss)
                        }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Wrapper aligned to BottomCenter of the backdrop, which pins the card to the
                // bottom edge whatever its height.
                Box(
                    modifier = Modifier.align(Alignment.BottomCenter)
                ) {
                    // Modifier order matters here: the 50 scaled dp top padding comes before
                    // background, so it is transparent space above the white card, while the 15
                    // scaled dp padding after background sits inside the card; only the top
                    // corners are rounded because the card rests on the bottom edge.
                    Column(
                        modifier = Modifier
                            .padding(top = scaledDp(50))
                            .width(scaledDp(400))
                            .background(
                                Color.White,
                                RoundedCornerShape(
                                    topStart = scaledDp(18),
                                    topEnd = scaledDp(18)
                                )
                            )
                            .padding(scaledDp(15)),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // Leaves 80 scaled dp of empty space at the top of the card before the
                        // first row.
                        CustomSpacer(hdp = 80)

                        // Share Balance To row
                        Row(
                            modifier = Modifier
                                .height(scaledDp(60))
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Each row pairs a 13 sp label on the left with a bold value on the
                            // right, pushed apart by SpaceBetween within a fixed 60 scaled dp
                            // height.
                            customNormalText(
                                text = stringResource(R.string.share_balance_to),
                                size = scaledSp(13),
                                color = textColor(),
                                textAlign = TextAlign.Center
                            )
                            // recipient is shown as given, with no formatting.
                            CustomBoldText(
                                text = balanceData.recipient,
                                size = scaledSp(14),
                                textAlign = TextAlign.Center
                            )
                        }

                        // A 1 scaled dp light grey line separates the recipient row from the
                        // amount row.
                        Divider(
                            modifier = Modifier.height(scaledDp(1)),
                            color = Color.LightGray
                        )

                        // Send Rs row
                        Row(
                            modifier = Modifier
                                .height(scaledDp(60))
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            customNormalText(
                                text = stringResource(R.string.send_rs),
                                size = scaledSp(13),
                                color = textColor(),
                                textAlign = TextAlign.Center
                            )
                            // The price_tag string and amount are joined with no separator or
                            // number formatting, so any spacing or currency layout must already be
                            // in the resource or in amount itself.
                            CustomBoldText(
                                text = stringResource(R.string.price_tag) + balanceData.amount,
                                size = scaledSp(22)
                            )
                        }

                        // Optional extra row, shown only when its label has a value
                        if (Tools.hasValue(balanceData.extraLabel)) {
                            // The divider sits inside the same check as the row, so when the extra
                            // row is hidden no divider is left trailing after the amount row.
                            Divider(
                                modifier = Modifier.height(scaledDp(1)),
                                color = Color.LightGray
                            )
                            Row(
                                modifier = Modifier
                                    .height(scaledDp(60))
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                customNormalText(
                                    text = balanceData.extraLabel,
                                    size = scaledSp(13),
                                    color = textColor(),
                                    textAlign = TextAlign.Center
                                )
                                // extraValue has no check of its own; only extraLabel decides
                                // whether this row appears.
                                CustomBoldText(
                                    text = balanceData.extraValue,
                                    size = scaledSp(14)
                                )
                            }
                        }

                        CustomSpacer(hdp = 20)

                        // Confirm button
                        RoundedGradiantButtonCustom(
                            modifier = Modifier
                                .width(scaledDp(246))
                                .height(scaledDp(40)),
                            text = balanceData.confirmText,
                            enabled = true,
                            onClick = remember(onConfirm, onDismiss) {
                                // The confirm handler receives both onConfirm and onDismiss and is
                                // rebuilt whenever either changes; this button is always enabled
                                // and shows confirmText unchanged.
                                BalanceShareConfirmClickHandler(
                                    onConfirm,
                                    onDismiss
                                )
                            },
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = scaledSp(13)
                        )

                        // The cancel button below upper-cases cancelText with Locale.ENGLISH so
                        // the result does not depend on the device locale, turning cancel into
                        // CANCEL even where local rules would map the letter i differently; its
                        // content uses accentColor.
                        CustomSpacer(hdp = 20)

                        // Cancel button
                        RoundedGradiantButtonCustom(
                            modifier = Modifier
                                .width(scaledDp(246))
                                .height(scaledDp(40)),
                            text = balanceData.cancelText.uppercase(Locale.ENGLISH),
                            enabled = false,
                            contentColor = accentColor(),
                            onClick = remember(onDismiss) {
                                // Rebuilt only when onDismiss changes, the same as the
                                // outside-click handler.
                                BalanceShareConfirmationCancelClickHandler(onDismiss)
                            },
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = scaledSp(13)
                        )

                        // The final 30 scaled dp keep the cancel button clear of the card's lower
                        // edge.
                        CustomSpacer(hdp = 30)
                    }
                }

                // Balance icon
                Image(
                    painter = painterResource(R.drawable.balance_share),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .width(scaledDp(75))
                        .height(scaledDp(95))
                        .offset(y = 10.dp)
                )
            }
        }
    }
}
