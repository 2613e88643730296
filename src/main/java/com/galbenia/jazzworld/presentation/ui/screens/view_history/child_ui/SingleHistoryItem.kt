/*
 * Renders one history entry as a white rounded card, with one composable for each of five entry
 * kinds: calls, internet data, packages, recharges and SMS. All five build the same nesting: a
 * Card, then a padded Row, an inner Row, a Column, and two full-width Rows. The first Row holds a
 * bold headline, which is a number, a usage value or a name. The second Row holds the date and
 * time at the start and the amount at the end. A null item still draws the padded white card, but
 * with no text, because every text is reached through `item?.`.
 */
package com.galbenia.jazzworld.presentation.ui.screens.view_history.child_ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.galbenia.jazzworld.appmodels.viewHistory.response.CallsHistoryListItem
import com.galbenia.jazzworld.appmodels.viewHistory.response.DataHistoryListItem
import com.galbenia.jazzworld.appmodels.viewHistory.response.OfferHistoryListItem
import com.galbenia.jazzworld.appmodels.viewHistory.response.RechargeHistoryListItem
import com.galbenia.jazzworld.appmodels.viewHistory.response.SmsHistoryListItem
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors

import dimens.Dimens

//----------------------------call--------------------------------------------------------------------------------------------

@Composable
fun CallHistoryItem(
    item: CallsHistoryListItem?,
) {
    // The container colour is fixed to white, so it does not follow the theme's surface colour.
    // The 20 dp corners match the package, recharge and SMS cards; only the internet card differs.
    // The card takes the full width its parent allows, and its height follows the two text lines
    // plus the 12 dp vertical padding.
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.dp(20)),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        // Content of the card
        Row(
            Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.dp(20), vertical = Dimens.dp(12)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This Row has no modifier, so it wraps its content. It is the outer row's only child,
            // so the outer SpaceBetween leaves it at the start edge.
            Row(
                Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Stacks the two text lines top to bottom, left-aligned. The `fillMaxWidth` rows
                // inside take the width handed down through this Column and the wrapping Row,
                // which leaves room for SpaceBetween to push a second text to the far edge.
                Column(
                    Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // 1st line with the number and usage
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Drawn only when both the item and its number are non-null. The raw
                        // number goes through `Tools.formatPhoneSpaced` before display, so that
                        // helper decides how the digits are grouped.
                        item?.number?.let {
                            CustomBoldText(
                                data = Tools.formatPhoneSpaced(it)
                            )
                        }
                        // The usage is shown at 10 sp next to the number. With two children,
                        // SpaceBetween places the number at the start and the usage at the end. If
                        // the number is null, the usage becomes the only child and sits at the
                        // start instead.
                        item?.usage?.let { usage ->
                            customNormalText(data = usage, fontSize = Dimens.sp(10))
                        }
                    }
                    // 2nd line with the date, time and amount
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Date and time are joined with a comma and a space: a date D and a time T
                        // show as "D, T". This text appears whenever the item is non-null and uses
                        // `ThemeColors.textColor()`.
                        item?.let { customNormalText(data = "${it.date}, ${it.time}", textColor = ThemeColors.textColor()) }
                        // The amount sits at the right end of the second line. At 9 sp, it is one
                        // step larger than the 8 sp amount on the other four card kinds.
                        item?.money?.let { money ->
                            customNormalText(data = money, fontSize = Dimens.sp(9), textColor = ThemeColors.textColor())
                        }
                    }
                }
            }
        }
    }
}
//----------------------------internet--------------------------------------------------------------------------------------------

@Composable
fun InternetHistoryItem(
    item: DataHistoryListItem?
) {
    // The corner radius is 18 dp, the only card of the five that is not 20 dp, so internet entries
    // look slightly less rounded.
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.dp(18)),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        // Content of the card
        Row(
            Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.dp(20), vertical = Dimens.dp(12)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A wrapping row with a single child, kept so that all five cards share the same
            // nesting.
            Row(
                Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Same two-line column as the call card. Only the content of the first line
                // differs.
                Column(
                    Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // 1st line with the usage
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The usage is the only child of this row, so SpaceBetween leaves it at
                        // the start. No `fontSize` is passed, so it uses `CustomBoldText`'s own
                        // default size.
                        item?.usage?.let { usage ->
                            CustomBoldText(
                                data = usage
                            )
                        }
                    }
                    // 2nd line with the date, time and amount
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same "date, time" line as the call card, shown whenever the item is
                        // non-null.
                        item?.let { customNormalText(data = "${it.date}, ${it.time}", textColor = ThemeColors.textColor()) }
                        // The amount is drawn at 8 sp on the right of the date line and is skipped
                        // when `money` is null.
                        item?.money?.let { money ->
                            customNormalText(data = money, fontSize = Dimens.sp(8), textColor = ThemeColors.textColor())
                        }
                    }
                }
            }
        }
    }
}
//----------------------------package--------------------------------------------------------------------------------------------

@Composable
fun PackageHistoryItem(
    item: OfferHistoryListItem?
) {
    // This layout matches `RechargeHistoryItem` in every modifier, size and colour; only the item
    // type differs. Change both together to keep package and recharge entries looking the same.
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.dp(20)),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        // Content of the card
        Row(
            Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.dp(20), vertical = Dimens.dp(12)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Wrapping row with no modifier, sitting at the start of the padded outer row.
            Row(
                Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Column holding the name line above the date and amount line.
                Column(
                    Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // 1st line with the name
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The name is bold at an explicit 10 sp, unlike the call, internet and SMS
                        // headlines, which use `CustomBoldText`'s default size.
                        item?.name?.let { name ->
                            CustomBoldText(
                                data = name, fontSize = Dimens.sp(10)
                            )
                        }
                    }
                    // 2nd line with the date, time and amount
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Date and time joined as "date, time" in the theme text colour.
                        item?.let { customNormalText(data = "${it.date}, ${it.time}", textColor = ThemeColors.textColor()) }
                        // The amount is pushed to the right end by SpaceBetween, or left at the
                        // start if the date line is absent because the item is null.
                        item?.money?.let { money ->
                            customNormalText(data = money, fontSize = Dimens.sp(8), textColor = ThemeColors.textColor())
                        }
                    }
                }
            }
        }
    }
}
//----------------------------recharge--------------------------------------------------------------------------------------------
@Composable
fun RechargeHistoryItem(
    item: RechargeHistoryListItem?
) {
    // A recharge card, identical in layout to the package card above.
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.dp(20)),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        // Content of the card
        Row(
            Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.dp(20), vertical = Dimens.dp(12)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Wrapping row, present only to keep the shared nesting.
            Row(
                Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Two-line column: the name first, then the date and amount.
                Column(
                    Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // 1st line with the name
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The name is bold at 10 sp and is omitted when null, which leaves the
                        // first line empty.
                        item?.name?.let { name ->
                            CustomBoldText(
                                data = name, fontSize = Dimens.sp(10)
                            )
                        }
                    }
                    // 2nd line with the date, time and amount
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The same "date, time" text as every other card kind.
                        item?.let { customNormalText(data = "${it.date}, ${it.time}", textColor = ThemeColors.textColor()) }
                        // The amount is shown at 8 sp at the right end of the line.
                        item?.money?.let { money ->
                            customNormalText(data = money, fontSize = Dimens.sp(8), textColor = ThemeColors.textColor())
                        }
                    }
                }
            }
        }
    }
}
//----------------------------sms--------------------------------------------------------------------------------------------
@Composable
fun SmsHistoryItem(
    item: SmsHistoryListItem?
) {
    // Built like the call card, but without the usage text on the first line and with an 8 sp
    // amount instead of 9 sp.
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.dp(20)),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        // Content of the card
        Row(
            Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.dp(20), vertical = Dimens.dp(12)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Wrapping row, which the outer SpaceBetween leaves at the start.
            Row(
                Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Column that stacks the number line above the date and amount line.
                Column(
                    Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // 1st line with the number
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The number is formatted with `Tools.formatPhoneSpaced`, as on the call
                        // card, so both kinds show numbers the same way. It is the row's only
                        // child, so it stays at the start.
                        item?.number?.let { number ->
                            CustomBoldText(
                                data = Tools.formatPhoneSpaced(number)
                            )
                        }
                    }
                    // 2nd line with the date, time and amount
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Date and time joined with ", " whenever the item is non-null.
                        item?.let { customNormalText(data = "${it.date}, ${it.time}", textColor = ThemeColors.textColor()) }
                        // The amount at 8 sp on the right, skipped when `money` is null.
                        item?.money?.let { money ->
                            customNormalText(data = money, fontSize = Dimens.sp(8), textColor = ThemeColors.textColor())
                        }
                    }
                }
            }
        }
    }
}
//----------------------------end--------------------------------------------------------------------------------------------
