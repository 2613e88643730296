/*
 * Renders one history entry as a tappable white card with a type icon, an optional title and usage
 * line on the left, and an optional amount plus a chevron on the right. AllHistoryItem picks its
 * icon through iconForType, using the entry's icon string as the key. The same icon string is what
 * the card hands to the click callback.
 */
package app.viewhistory.ui

import app.ui.common.customClickable
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import app.widgets.customBoldText
import app.widgets.normalText
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.viewHistory.response.AllHistoryListItem

/**
 * Although item is nullable, the icon lookup dereferences item?.icon with !!, so a null item or a
 * null icon throws a NullPointerException during composition. Callers must pass an entry with a
 * non-null icon.
 */
@Composable
fun AllHistoryItem(item: AllHistoryListItem?, onClick: (String) -> Unit = {}) {

    // A tap passes the entry's icon string, not its title, to onClick. If the icon is null, the
    // tap does nothing.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .customClickable { item?.icon.let { it?.let(onClick) } },
        shape = RoundedCornerShape(DimensionResources.dp(20)),
        colors = CardDefaults.cardColors(Color.White)
    ) {

        // SpaceBetween pushes the icon-and-text group to the start and the amount-and-chevron
        // group to the end, whatever the text lengths.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = DimensionResources.dp(12),
                    vertical = DimensionResources.dp(12)
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row (verticalAlignment = Alignment.CenterVertically, modifier = Modifier){
                // The !! here is also what lets the later item.title and item.usage calls skip the
                // safe-call operator.
                Image(
                    painter = painterResource(id = iconForType(item?.icon!!)),
                    contentDescription = "call",
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .size(DimensionResources.dp(23))
                )
                Spacer(modifier = Modifier.width(DimensionResources.dp(6)))
                Column (
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    // Title and usage are each shown only when non-null, so a missing one simply
                    // drops out of the column.
                    item.title?.let {
                        normalText(
                            text = it,
                            color = ColorPalette.titleColor()
                        )
                    }
                    item.usage?.let {
                        customBoldText(
                            text = it,
                            fontSize = DimensionResources.sp(10),
                        )
                    }
                }
            }

            // When money is null, only the spacer and the chevron remain in this group.
            Row(verticalAlignment = Alignment.CenterVertically) {
                item?.money?.let {
                    normalText(
                        text = it,
                        color = ColorPalette.moneyColor(),
                        fontSize = DimensionResources.sp(11),
                    )
                }
                Spacer(modifier = Modifier.width(DimensionResources.dp(7)))
                Icon(
                    painter = painterResource(R.drawable.ic_next_black),
                    contentDescription = null,
                    tint = ColorPalette.iconTint()
                )
            }
        }
    }
}

/**
 * The match is exact and case-sensitive. For example, "data" gives internet_ic, while "Data" or
 * any unknown string falls back to ic_placeholder.
 */
fun iconForType(iconType: String): Int {
    return when (iconType) {
        "recharge" -> R.drawable.recharge_ic
        "sms" -> R.drawable.sms_ic
        "data" -> R.drawable.internet_ic
        "calls" -> R.drawable.call_ic
        "offer" -> R.drawable.packages_history_ic
        else -> R.drawable.ic_placeholder // Default placeholder icon
    }
}
