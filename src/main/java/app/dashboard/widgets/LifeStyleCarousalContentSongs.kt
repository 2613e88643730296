/*
 * Renders a lifestyle section made of a heading, followed by a horizontally scrolling row of tiles
 * when the widget has carousel entries. Each tile shows a circular image, a one-line bold title
 * and a one-line description. A click on a tile reports its entry and position. The public
 * composable lays out the row and hands item creation to a private LazyListScope extension, which
 * emits one tile per carousel entry.
 */
package app.dashboard.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.shape.CircleShape

import app.dashboard.widgetfortabs.contentHeadingViewMore
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

import dimens.DimensionResources

@Composable
fun LifeStyleCarousalContentSongs(list: WidgetMainResponseList?, onWidgetClicked: (WidgetMainResponseList) -> Unit, onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit) {
    // The heading is requested before the null and empty check, so it is composed even when the
    // row below is skipped.
    contentHeadingViewMore(list, onWidgetClicked)
    // Both a null widget and a null or empty carousel list skip the LazyRow entirely, so no empty
    // scrolling row is laid out.
    if (list != null && !list.carouselWidgetList.isNullOrEmpty()){
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(DimensionResources.dimension(7), Alignment.Start),
            contentPadding = PaddingValues(horizontal = DimensionResources.dimension(15)),
        ) {
            buildCarouselItems(list, onCarouselItemClick)
        }
    }
}

/**
 * Reached only after the caller has confirmed a non-empty carousel list.
 */
private fun LazyListScope.buildCarouselItems(list: WidgetMainResponseList, onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit) {
    // orEmpty turns a null list into zero items instead of throwing.
    val items = list.carouselWidgetList.orEmpty()

    // itemsIndexed gives each entry its zero-based position, and that same index goes to
    // onCarouselItemClick, so the third tile reports index 2. Entries are treated as nullable, and
    // a null entry is passed through to the callback as null.
    itemsIndexed(items){ index, carouselItem ->

        Column(
            modifier = Modifier
                .widthIn(max = DimensionResources.dimension(75))
                .customClickable { onCarouselItemClick(carouselItem, index) }
                .semantics {
                    // A null item or identifier is interpolated by Kotlin as the text null, giving
                    // "lifestyle_omno_songs_null", so several such tiles can share one
                    // description.
                    contentDescription = "lifestyle_omno_songs_${carouselItem?.deeplinkIdentifier}"
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Show Logo
            Image(
                painter =  customAsyncImagePainter(carouselItem?.mainImage),
                contentDescription = null,
                modifier = Modifier
                    .size(DimensionResources.dimension(75))
                    .clip(CircleShape)
                    .background(Color.White),
                contentScale = ContentScale.Fit
            )
            // Separates the circular image from the two text lines below it.
            CustomSpacer(height = 10)

            // Show Title
            customBoldText(
                text = carouselItem?.title.orEmpty(),
                fontSize = DimensionResources.textSize(10),
                color = Color.Black,
                maxLines = 1,
            )
            // Like the title, a null description becomes an empty string, so the text line is
            // still composed and is capped at one line.
            normalText(
                text = carouselItem?.description.orEmpty(),
                fontSize = DimensionResources.textSize(10),
                color = Color.Black,
                maxLines = 1,
            )
        }
    }
}
