/*
 * Draws a lifestyle carousel widget: a heading with a view-more action, then one row of up to
 * three image-and-title cards taken from the widget's carousel list. The heading call receives the
 * whole widget and the widget click callback. Each card reports clicks through the carousel item
 * callback along with its slot index. The row always has three equal-width slots, so a short list
 * keeps each card the same size as in a full row.
 */
package app.dashboard.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dashboard.widgetfortabs.contentHeadingViewMore
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.widgets.CustomSpacer
import app.widgets.normalText
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import jb.color
import dimens.dimen

@Composable
fun LifeStyleCarousalContentFaith(
    list: WidgetMainResponseList?,
    onWidgetClicked: (WidgetMainResponseList?) -> Unit,
    onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit
) {
    // take(3) limits the cards to the first three items, so a list of five shows only items 0 to
    // 2; a null widget or null carousel list becomes an empty list rather than failing.
    val carouselList = list?.carouselWidgetList?.take(3) ?: emptyList()

    // The heading is drawn whatever the list holds, even when the card row below is skipped.
    contentHeadingViewMore(list, onWidgetClicked)

    // With no items the row is not composed at all, so the three empty slots are never drawn on
    // their own.
    if (carouselList.isNotEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Always three slots; missing items become transparent placeholders
            repeat(3) { index ->
                val item = carouselList.getOrNull(index)
                // weight(1f) gives each of the three slots an equal third of the width left after
                // the 16dp side padding and the two 8dp gaps.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            color = if (item != null) Color.White else Color.Transparent,
                            shape = RoundedCornerShape(dimen(15))
                        )
                        .padding(dimen(8))
                        .semantics {
                            contentDescription =
                                "lifestyle_omno_faith_${item?.deeplinkIdentifier}"
                        }
                        .customClickable {
                            onCarouselItemClick(item, index)
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    if (item != null) {
                        Image(
                            painter = item.mainImage.customAsyncImagePainter(),
                            contentDescription = null,
                            modifier = Modifier.size(dimen(45)),
                            contentScale = ContentScale.Fit
                        )

                        CustomSpacer(heightValue = 4)

                        // A null title is shown as empty text, and the title wraps to at most two
                        // lines.
                        normalText(
                            modifier = Modifier.padding(horizontal = 10.dp),
                            textData = item.title.orEmpty(),
                            color(10),
                            Color.Black,
                            maxLine = 2,
                            fontsize = 13.sp
                        )
                    } else {
                        // The 45-unit spacer matches the image size, so an empty slot takes up the
                        // same space as a card's image.
                        Spacer(modifier = Modifier.size(dimen(45)))
                    }
                }
            }
        }
    }
}
