/*
 * Renders a games widget from a WidgetMainResponseList: a top spacer, an optional bold heading,
 * then a horizontally scrolling row of BrandCard items. WidgetGamesCarousal picks which parts
 * appear from the nullable list, and buildCarouselItems, running inside the row's LazyListScope,
 * emits one card per carousel entry and reports taps through onCarouselItemClick.
 */
package dashboard.games.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import components.BrandCard
import dimens.DimensionResources

/**
 * Games widget: an optional heading followed by a horizontally scrolling row of carousel cards.
 */
@Composable
fun WidgetGamesCarousal(
    list: WidgetMainResponseList?,
    onWidgetClicked: (CarouselWidgetList) -> Unit,
    onCarouselItemClick: (CarouselWidgetList, Int) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(modifier = Modifier, width = 0, height = 15)
        // A null list and a heading that nonEmptyOrNull rejects both give null here, which drops
        // the heading and its trailing spacer together.
        val heading = list?.widgetHeading.nonEmptyOrNull()
        if (heading != null) {
            customBoldText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = DimensionResources.scaledDp(15)
                    ),
                text = heading,
                fontSize = DimensionResources.scaledSp(12),
                color = Color.Black,
                align = TextAlign.Start,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                textDirection = TextDirection.Content
            )
            CustomSpacer(modifier = Modifier, width = 0, height = 15)
        }

        // The row is built only when the list and its carousel entries are present and non-empty;
        // otherwise the widget ends after the heading, or after the top spacer alone.
        if (list != null && !list.carouselWidgetList.isNullOrEmpty()) LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = DimensionResources.scaledDp(10)),
            horizontalArrangement = Arrangement.spacedBy(DimensionResources.scaledDp(7), Alignment.Start)
        ) {
            // The enclosing ColumnScope is handed down because LazyListScope alone does not offer
            // the weight modifier used on each card.
            buildCarouselItems(list, this@Column, onCarouselItemClick)
        }
    }
}

private fun LazyListScope.buildCarouselItems(
    list: WidgetMainResponseList,
    columnScope: ColumnScope,
    onCarouselItemClick: (CarouselWidgetList, Int) -> Unit
) {
    // The property is read again here, so it needs a null fallback; an empty list emits no items.
    val items = list.carouselWidgetList ?: emptyList()
    itemsIndexed(items) { index, item ->
        Box(
            // The weight is taken from the enclosing column
            modifier = with(columnScope) { Modifier.weight(1f) },
            contentAlignment = Alignment.Center
        ) {
            BrandCard(item) {
                // If the card's callback supplies null, the row's own entry is reported instead;
                // index is the entry's zero-based position, so the third card reports 2.
                onCarouselItemClick(it ?: item, index) // Pass both data and index
            }
        }
    }
}
