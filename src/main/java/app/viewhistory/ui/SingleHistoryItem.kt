/*
 * Renders one entry of the view-history lists as a white rounded card, with one composable for
 * each history type: calls, data, offers, recharges and SMS. All five share the same skeleton. A
 * padded outer row holds a column of two full-width rows. The first row carries the headline text,
 * and the second carries date and time on the left and the money value on the right. Each
 * composable takes a nullable list item and shows a field only when both the item and that field
 * are non-null, so a null item still draws an empty padded card. None holds state; the only
 * outside lookup is the contact-name resolution in the call card.
 */
package app.viewhistory.ui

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.getContactNameByNumber
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.appmodels.viewHistory.response.CallsHistoryListItem
import com.galbenia.jazzworld.appmodels.viewHistory.response.DataHistoryListItem
import com.galbenia.jazzworld.appmodels.viewHistory.response.OfferHistoryListItem
import com.galbenia.jazzworld.appmodels.viewHistory.response.RechargeHistoryListItem
import com.galbenia.jazzworld.appmodels.viewHistory.response.SmsHistoryListItem
import dimens.DimensionResources

/**
 * Call card: the headline row pairs the caller's display name with the usage text, and the second
 * row holds date, time and money. The money text here is 9 scaled sp, one step larger than the 8
 * used by the other four cards.
 */
@Composable
fun CallHistoryItem(item: CallsHistoryListItem?) {
    // Read at the composable's top level because composition locals can only be read in composable
    // scope; the value is then captured by the let block further down that resolves the contact
    // name.
    val context = LocalContext.current
    // A corner radius of 20 scaled dp matches the offer, recharge and SMS cards; only the data
    // card uses 18.
    Card(
        modifier = Modifier.Companion
            .fillMaxWidth(),
        shape = RoundedCornerShape(DimensionResources.scaledDp(20)),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ), content = {
            Row(
                modifier = Modifier
                    .Companion
                    .fillMaxSize()
                    .padding(
                        horizontal = DimensionResources.scaledDp(20),
                        vertical = DimensionResources.scaledDp(12)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically

            ) {
                // This inner row and the column inside it only group the two text rows. With a
                // single child, the outer row's SpaceBetween has nothing to spread, so the group
                // sits at the start.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // fillMaxWidth gives SpaceBetween the full width left inside the card's
                        // padding, so the usage text is pushed to the trailing edge.
                        Row(
                            modifier = Modifier
                                .Companion
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            // The name lookup is called directly during composition with no
                            // remember, so it runs again whenever this row recomposes. The
                            // weight(1f) modifier lets the name share the row: weighted children
                            // are measured after the others, so the name gets whatever width
                            // remains once the spacer and usage text are placed.
                            item?.number?.let { number ->
                                val displayName = getContactNameByNumber(context, number)
                                customBoldText(
                                    text = displayName,
                                    modifier = Modifier.Companion.weight(1f),
                                    textAlign = TextAlign.Start
                                )
                            }
                            // The 10-unit gap is drawn even when the number or usage is null. With
                            // no number there is no weighted child, so SpaceBetween places the
                            // spacer at the start and the usage text at the end.
                            CustomSpacer(width = 10)
                            // Usage keeps its natural width at 10 scaled sp; when usage is null
                            // the row holds only the name and the spacer.
                            item?.usage?.let {
                                normalText(
                                    text = it,
                                    fontSize = DimensionResources.scaledSp(10),

                                    )
                            }
                        }

                        // Second line of the card, laid out the same way in all five composables:
                        // date and time at the start, money at the end.
                        Row(
                            modifier = Modifier
                                .Companion
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            // Only the item itself is null-checked here, not date or time. A
                            // string template turns a null value into the text null, and a date D
                            // with time T shows as "D, T".
                            item?.let {
                                normalText(
                                    text = "${item.date}, ${item.time}", color = ColorPalette.secondaryTextColor(),
                                )
                            }
                            // Money is shown only when non-null, in the secondary text color; if
                            // it is null the date text stands alone at the start of the row.
                            item?.money?.let {
                                normalText(
                                    text = it,
                                    fontSize = DimensionResources.scaledSp(9),
                                    color = ColorPalette.secondaryTextColor(),
                                )
                            }

                        }
                    }
                }

            }
        }
    )
}

/**
 * Data card: the headline is only the usage value in bold at the text helper's default size, with
 * no name or number, and the corners are 18 scaled dp instead of 20.
 */
@Composable
fun InternetHistoryItem(item: DataHistoryListItem?) {
    Card(
        modifier = Modifier
            .Companion
            .fillMaxWidth(),
        shape = RoundedCornerShape(DimensionResources.scaledDp(18)),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        content = {
            Row(
                modifier = Modifier
                    .Companion
                    .fillMaxSize()
                    .padding(
                        horizontal = DimensionResources.scaledDp(20),
                        vertical = DimensionResources.scaledDp(12)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Unlike the call card, this row has no spacer and no second value, so the
                        // usage text sits alone at the start.
                        Row(
                            modifier = Modifier
                                .Companion
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            item?.usage?.let {
                                customBoldText(
                                    text = it,
                                )
                            }
                        }
                        Row(
                            modifier = Modifier
                                .Companion
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Same date and time format as the call card, so a null date or time
                            // field would likewise appear as the text null.
                            item?.let {
                                normalText(text = "${item.date}, ${item.time}", color = ColorPalette.secondaryTextColor())
                            }
                            // Money uses 8 scaled sp here, smaller than the 9 used on the call
                            // card.
                            item?.money?.let {
                                normalText(
                                    text = it,
                                    fontSize = DimensionResources.scaledSp(8),
                                    color = ColorPalette.secondaryTextColor(),
                                )
                            }

                        }
                    }
                }
            }
        }
    )
}

/**
 * Offer card: the headline is the offer name at 10 scaled sp. The layout, sizes and second row
 * match the recharge card exactly, differing only in the item type read.
 */
@Composable
fun PackageHistoryItem(item: OfferHistoryListItem?) {
    Card(
        modifier = Modifier
            .Companion
            .fillMaxWidth(),
        shape = RoundedCornerShape(DimensionResources.scaledDp(20)),
        colors = CardDefaults.cardColors(

            containerColor = Color.White
        ), content = {
            Row(
                modifier = Modifier
                    .Companion
                    .fillMaxSize()
                    .padding(
                        horizontal = DimensionResources.scaledDp(20),
                        vertical = DimensionResources.scaledDp(12)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .Companion
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A null name leaves this row with no children, so it collapses to
                            // zero height and only the date and money line shows in the card.
                            item?.name?.let {
                                customBoldText(
                                    text = it,
                                    fontSize = DimensionResources.scaledSp(10),
                                )
                            }
                        }
                        Row(
                            modifier = Modifier
                                .Companion
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The item is a function parameter, so it is smart-cast to non-null
                            // inside this block, which is why item.date needs no safe call.
                            item?.let {
                                normalText(text = "${item.date}, ${item.time}", color = ColorPalette.secondaryTextColor())
                            }
                            // Money at 8 scaled sp in the secondary color; a null value leaves the
                            // date text alone on the row.
                            item?.money?.let {
                                normalText(
                                    text = it,
                                    fontSize = DimensionResources.scaledSp(8),
                                    color = ColorPalette.secondaryTextColor(),
                                )
                            }

                        }
                    }
                }

            }
        }
    )
}

/**
 * Recharge card: same structure, sizes and field choices as the offer card, reading name, date,
 * time and money from a recharge item.
 */
@Composable
fun RechargeHistoryItem(item: RechargeHistoryListItem?) {
    Card(
        modifier = Modifier
            .Companion
            .fillMaxWidth(),
        shape = RoundedCornerShape(DimensionResources.scaledDp(20)),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ), content = {
            Row(
                modifier = Modifier
                    .Companion
                    .fillMaxSize()
                    .padding(
                        horizontal = DimensionResources.scaledDp(20),
                        vertical = DimensionResources.scaledDp(12)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .Companion
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Name at 10 scaled sp, the same size the offer card uses for its
                            // headline; it is skipped entirely when null.
                            item?.name?.let {
                                customBoldText(
                                    text = it,
                                    fontSize = DimensionResources.scaledSp(10),
                                )
                            }
                        }
                        Row(
                            modifier = Modifier
                                .Companion
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The date and time pair is joined with a comma and space, and shown
                            // only for a non-null item.
                            item?.let {
                                normalText(text = "${item.date}, ${item.time}", color = ColorPalette.secondaryTextColor())
                            }
                            // The money value sits at the trailing edge because the row fills the
                            // width and uses SpaceBetween.
                            item?.money?.let {
                                normalText(
                                    text = it,
                                    fontSize = DimensionResources.scaledSp(8),
                                    color = ColorPalette.secondaryTextColor(),
                                )
                            }

                        }
                    }
                }

            }
        }
    )
}

/**
 * SMS card: the headline is the number passed through AppUtils.formatMsisdnSpaced rather than a
 * contact-name lookup, so no context is read here.
 */
@Composable
fun SmsHistoryItem(item: SmsHistoryListItem?) {
    Card(
        modifier = Modifier
            .Companion
            .fillMaxWidth(),
        shape = RoundedCornerShape(DimensionResources.scaledDp(20)),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ), content = {
            Row(
                modifier = Modifier
                    .Companion
                    .fillMaxSize()
                    .padding(
                        horizontal = DimensionResources.scaledDp(20),
                        vertical = DimensionResources.scaledDp(12)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .Companion
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The number is formatted only when non-null; with no number the first
                            // row has no children and collapses.
                            item?.number?.let {
                                customBoldText(
                                    text = AppUtils.formatMsisdnSpaced(it),

                                    )
                            }
                        }
                        Row(
                            modifier = Modifier
                                .Companion
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The second row follows the shared pattern. A null item hides both
                            // the date line and the money, leaving an empty padded white card.
                            item?.let {
                                normalText(text = "${item.date}, ${item.time}", color = ColorPalette.secondaryTextColor())
                            }
                            // Money at 8 scaled sp in the secondary color, as on the data, offer
                            // and recharge cards.
                            item?.money?.let {
                                normalText(
                                    text = it,
                                    fontSize = DimensionResources.scaledSp(8),
                                    color = ColorPalette.secondaryTextColor(),
                                )
                            }

                        }
                    }
                }
            }
        }
    )
}
