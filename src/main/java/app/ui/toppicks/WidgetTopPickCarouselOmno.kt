/*
 * Renders a widget's carousel as a horizontally scrolling row of top-pick cards under a heading
 * drawn by contentHeadingViewMore. That heading receives the whole response and onWidgetClicked,
 * so taps on the widget as a whole are handled there. Each card tap reaches onCarouselItemClick
 * with the entry and its index. The row is built only when the carousel list is non-null and
 * non-empty.
 */
package app.ui.toppicks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.dashboard.widgetfortabs.contentHeadingViewMore
import app.topPicks.components.TopPickGridCard
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dimens.DimensionResources

@Composable
fun WidgetTopPickCarousalOmno(
    list: WidgetMainResponseList?,
    onWidgetClicked: (WidgetMainResponseList) -> Unit,
    onCarouselItemClick: (CarouselWidgetList, Int) -> Unit,
) {

    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This is called even when list is null, and contentHeadingViewMore decides what it draws
        // in that case.
        contentHeadingViewMore(list = list, onWidgetClicked = onWidgetClicked)

        list?.let {
            // A null or empty carousel list leaves only the heading in the column.
            if (!it.carouselWidgetList.isNullOrEmpty()) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(
                        horizontal = DimensionResources.dimensionDp(15)
                    ),
                    horizontalArrangement = Arrangement.spacedBy(
                        DimensionResources.dimensionDp(7),
                        Alignment.Start
                    ),
                ) {
                    // The LazyRow's own scope is passed so this file's private helper can add
                    // items to it.
                    addCarouselItems(
                        list = it,
                        onItemClick = onCarouselItemClick,
                        lazyListScope = this@LazyRow
                    )
                }

            }
        }

    }

}

/**
 * Adds one card per entry, in list order. Each card's position is its zero-based index in the
 * list, which goes to the click callback, so the first card reports 0.
 */
private fun addCarouselItems(
    list: WidgetMainResponseList,
    onItemClick: (CarouselWidgetList, Int) -> Unit,
    lazyListScope: LazyListScope
) {
    val carouselWidgetList = list.carouselWidgetList ?: emptyList()
    lazyListScope.itemsIndexed(carouselWidgetList) { position, itemCarousel ->
        TopPickGridCard(
            item = itemCarousel,
            onCarouselItemClick = {
                onItemClick.invoke(itemCarousel, position)
            }
        )
    }
}
