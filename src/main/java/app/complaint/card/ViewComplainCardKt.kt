/*
 * Draws one complaint as a white rounded card, with an alert icon in its top-right corner that can
 * open a status tooltip over the card. viewComplainCard lays out the card body from a
 * ComplaintsListItem and places customToolTip on top of it. complaintHeader and toolTipHeader both
 * draw the status as a tinted icon followed by text. Whether the tooltip is open is not stored
 * here: the caller passes showToolTip and receives the tapped item through onToolTipClick, so the
 * caller decides which card's tooltip shows.
 */
package app.complaint.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import app.ui.common.customClickable
import app.ui.theme.cardSurface
import app.ui.theme.subText
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.color.ColorListParser
import app.util.AppUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.viewComplaints.response.ComplaintsListItem
import dimens.dp
import dimens.sp
import kotlinx.coroutines.launch

/**
 * Each nullable text field falls back to an empty string, so a sparse item keeps the same layout.
 * The rows for ticketNo, tat and channel are dropped entirely when those fields are null or blank.
 */
@Composable
fun viewComplainCard(
    data: ComplaintsListItem,
    showToolTip: Boolean = false,
    onToolTipClick: (ComplaintsListItem) -> Unit = {},
) {
    // The card is declared first and the tooltip column second, so the icon and any open tooltip
    // panel are painted over the card content inside the Box.
    Box(contentAlignment = Alignment.TopStart) {
        Card(
            colors = CardDefaults.cardColors(containerColor = Color.White),
            shape = RoundedCornerShape(18.dp)
        ) {
            Column(
                modifier = Modifier.padding(start = 20.dp, top = 10.dp, bottom = 13.dp, end = 10.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The card shows statusTitle upper-cased, while the tooltip header shows it as
                    // given. With no statusColorCode, the icon tint falls back to white, the same
                    // colour as the card container.
                    complaintHeader(
                        status = data.statusTitle?.uppercase() ?: "",
                        color = data.statusColorCode?.let {
                            ColorListParser.parseColors(it)
                        } ?: Color.White
                    )
                }
                CustomSpacer(height = 8)

                normalText(text = data.title ?: "", fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start)
                // When dateTime is null, an empty string is still passed to the formatter. A null
                // result becomes an empty text line rather than a missing row, so the spacer below
                // stays in the same place.
                normalText(
                    text = AppUtils.formatDateTime12h(data.dateTime ?: "") ?: "",
                    color = subText()
                )
                CustomSpacer(height = 8)

                // isNullOrBlank hides this row for null, empty and whitespace-only values alike.
                if (!data.ticketNo.isNullOrBlank()) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        normalText(
                            text = stringResource(id = R.string.ticket_number),
                            color = subText(),
                            textDirection = TextDirection.Content,
                        )
                        normalText(
                            text = data.ticketNo,
                            fontSize = 9.sp,
                            color = subText(),
                            textDirection = TextDirection.Content,
                        )
                    }
                }
                // Time and channel rows are only shown for complaints that are still in progress
                if (data.status != "CANCELLED" && data.status != "CLOSED") {
                    if (!data.tat.isNullOrBlank()) {
                        CustomSpacer(height = 3)
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                        ) {
                            // The label depends on status: "OPEN" shows the response time label,
                            // and any other status that reaches here, such as "HOLD", shows the
                            // resolution time label.
                            normalText(
                                text = stringResource(id = if(data.status == "OPEN") R.string.response_time else R.string.resolution_time),
                                color = subText(),
                                textDirection = TextDirection.Content,
                            )
                            customBoldText(
                                text = data.tat,
                                fontSize = 9.sp,
                                color = subText(),
                                textDirection = TextDirection.Content,
                            )
                        }
                    }
                    // The channel row is skipped for "HOLD" even when channel is set. For example,
                    // "HOLD" with both tat and channel filled shows only the resolution time row,
                    // while "OPEN" with both shows the response time row followed by the
                    // submitted-via row.
                    if (!data.channel.isNullOrBlank() && data.status!="HOLD") {
                        CustomSpacer(height = 3)
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                        ) {
                            normalText(
                                text = stringResource(id = R.string.submitted_via),
                                color = subText(),
                                textDirection = TextDirection.Unspecified,
                            )
                            customBoldText(
                                text = data.channel,
                                fontSize = 9.sp,
                                color = subText(),
                                textDirection = TextDirection.Content,
                            )
                        }
                    }
                }
            }
        }
        // This column is aligned TopEnd and holds the alert icon. When the tooltip panel opens,
        // the panel's fillMaxWidth lets the column widen to the Box's width, so the panel spans
        // across the card.
        Column(
            modifier = Modifier.align(Alignment.TopEnd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            customToolTip(data = data, showToolTip = showToolTip, onToolTipClick = onToolTipClick)
        }

    }
}

@Composable
fun customToolTip(
    data: ComplaintsListItem,
    showToolTip: Boolean = false,
    onToolTipClick: (ComplaintsListItem) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The scope is tied to this composable's place in composition, so a launched click callback is
    // cancelled if the tooltip leaves composition before it runs.
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    Column(
        modifier = Modifier.padding(end = 4.dp, top = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painterResource(R.drawable.alert),
            contentDescription = "alert",
            modifier = Modifier
                .size(24.dp)
                .customClickable {
                    // The callback receives the whole item, so the caller can tell which card was
                    // tapped, for example to turn showToolTip on for that card only.
                    scope.launch {
                        onToolTipClick.invoke(data)
                    }
                }
                .align(Alignment.End)
        )
        // When showToolTip is false, only the icon is drawn and no space is reserved for the
        // panel. Opening the panel grows this column downward, which can make the Box taller than
        // the card.
        if (showToolTip) {
            // Modifier order matters here. The outer 20 dp start and 17 dp end padding sits
            // outside the rounded background, and the 10 dp inner padding sits inside it. On a 360
            // dp wide Box, the background is 323 dp wide and the content 303 dp. The 50 dp minimum
            // height includes the inner vertical padding. The -4 dp offset pulls the panel up
            // under the icon's lower edge.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .offset(y = (-4).dp)
                    .fillMaxWidth()
                    .heightIn(min = 50.dp)
                    .padding(start = 20.dp, end = 17.dp)
                    .background(
                        cardSurface(),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 10.dp, vertical = 10.dp)
            ) {
                toolTipHeader(
                    status = data.statusTitle ?: "", color = data.statusColorCode?.let {
                        ColorListParser.parseColors(it)
                    } ?: Color.White
                )
                // The description is indented 12 dp from the panel's content start, and a null
                // statusDescription shows as empty text below the header.
                normalText(
                    text = data.statusDescription ?: "",
                    modifier = Modifier.padding(start = 12.dp),
                    textAlign = TextAlign.Start,
                    textDirection = TextDirection.Unspecified
                )
            }
        }
    }

}

/**
 * This Row wraps its content. Because it is the only child of the card's SpaceBetween row, it sits
 * at the start.
 */
@Composable
fun complaintHeader(status: String, color: Color) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painterResource(R.drawable.open_complain_ic),
                tint = color,
                contentDescription = null
            )
            CustomSpacer(width = 4)
            normalText(text = status, fontSize = 10.sp, textAlign = TextAlign.Start, textDirection = TextDirection.Unspecified)
        }
}
/**
 * Unlike complaintHeader, this fills the width and gives the text weight(1f) with maxLines = 1. A
 * long status is therefore kept to one line in the space left after the icon and the 6 dp spacer,
 * instead of widening the panel.
 */
@Composable
fun toolTipHeader(status: String, color: Color) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painterResource(R.drawable.open_complain_ic),
            tint = color,
            contentDescription = null
        )
        CustomSpacer(width = 6)
        customBoldText(text = status, fontSize = 10.sp,modifier = Modifier.weight(1f), textAlign = TextAlign.Start, maxLines = 1, textDirection = TextDirection.Unspecified)
    }
}
