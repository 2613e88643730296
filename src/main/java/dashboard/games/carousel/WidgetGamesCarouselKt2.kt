/*
 * Renders a games widget as a heading above a horizontally scrolling row of brand cards.
 * WidgetGamesCarousel always draws the heading from the whole widget, then builds the LazyRow only
 * when carousel entries exist. buildCarouselRow fills that row with one centred BrandCard per
 * entry, and each click reports an entry and its position through onCarouselItemClick.
 */
package dashboard.games.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

import components.BrandCard

import app.dashboard.widgetfortabs.contentHeadingViewMore

import dimens.DimensionResources

@Composable
fun WidgetGamesCarousel(
    list: WidgetMainResponseList?,
    onWidgetClicked: (WidgetMainResponseList) -> Unit,
    onCarouselItemClick: (CarouselWidgetList, Int) -> Unit,
) {
    val carouselItemList = list?.carouselWidgetList
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        contentHeadingViewMore(list, onWidgetClicked)
        // A null widget, a null list or an empty list leaves only the heading, so the row never
        // appears empty.
        if (list != null && carouselItemList != null && carouselItemList.isNotEmpty()) {
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    horizontal = DimensionResources.scaledDp(10)
                ),
                horizontalArrangement = Arrangement.spacedBy(
                    DimensionResources.scaledDp(7), Alignment.Start
                ),
            ) {
                // carouselItemList is not passed, so the default rebuilds it from
                // list.carouselWidgetList, which the check above already proved non-empty.
                buildCarouselRow(list, this@Column, onCarouselItemClick = onCarouselItemClick)
            }
        }
    }

}

// Items are weighted within the enclosing column, so its scope is passed in.
private fun LazyListScope.buildCarouselRow(
    list: WidgetMainResponseList,
    columnScope: ColumnScope,
    carouselItemList: List<CarouselWidgetList> = list.carouselWidgetList ?: emptyList(),
    onCarouselItemClick: (CarouselWidgetList, Int) -> Unit
) {
    // The zero-based index goes to the click callback, so the third card reports 2.
    itemsIndexed(carouselItemList) { index, model ->
        Box(modifier = with(columnScope) { Modifier.weight(1f) }, contentAlignment = Alignment.Center) {
            // When the card reports null, the row's own model is sent instead, so the callback
            // never receives a null entry.
            BrandCard(list = model) { carousel ->
                onCarouselItemClick(carousel ?: model, index)
            }
        }

    }
}
