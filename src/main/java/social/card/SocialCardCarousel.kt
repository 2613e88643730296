/*
 * Renders one card: a heading over a horizontally scrolling row of icon buttons built from a
 * widget response. Carousel items are sorted so that the highest numeric sort order comes first,
 * and only items with a non-blank image are drawn. Tapping an icon first hands the section key and
 * item to the caller's callback. It then logs a click event carrying the card's position and the
 * item's 1-based index in the sorted list.
 */
package social.card

import app.ui.theme.cardBackgroundColor
import app.widgets.customBoldText
import app.resources.SupportKeys
import app.analytics.AppConfig
import dashboard.navgraph.logWidgetClickEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dimens.scaledDp
import dimens.scaledSp
import app.images.mainImage

/**
 * sectionKey is passed to onSocialIconClick unchanged, and position is used only as the card
 * position in the click analytics.
 */
@Composable
fun SocialCard(sectionKey: String?, widgetMainResponseList: WidgetMainResponseList, position: Int,
               onSocialIconClick: (String?, CarouselWidgetList) -> Unit){

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(110.scaledDp())
            .background(
                cardBackgroundColor().copy(.4f),
                shape = RoundedCornerShape(15.scaledDp())
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // A missing heading shows as empty text, both on screen and in the content description
        // below.
        val widgetHeading = widgetMainResponseList.widgetHeading ?: ""

        // The spoken description appends the support subtitle text to the heading, so screen
        // readers hear more than the visible text.
        customBoldText(
            modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 17.scaledDp(), top = 10.scaledDp(), bottom = 10.scaledDp()),
            text = widgetHeading,
            fontSize = 14.scaledSp(),
            textAlign = TextAlign.Start,
            contentDescription = widgetHeading + SupportKeys.getSupportTextComplaintAndServicesSubtitle()
        )

        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Center
        ) {
            // A null carousel list leaves the row empty; the card still shows its heading.
            widgetMainResponseList.carouselWidgetList?.let {
                // The list is sorted on every recomposition, for example sort orders "2", "abc",
                // "5" give the order 5, 2, then the "abc" item, which counts as 0.
                val sortedItem = it.sortedWith(SortOrderComparator())
                // index counts positions in the sorted list, including null or imageless items
                // that are skipped. Logged indices can therefore have gaps.
                itemsIndexed(sortedItem) { index, item ->
                    // Only items with an image get an icon
                    if (item != null && !item.mainImage.isNullOrBlank()) {

                        // The callback runs before the analytics call, and index + 1 makes the
                        // logged item position 1-based.
                        IconButton(
                            modifier = Modifier.padding(top = 7.scaledDp()),
                            onClick = {

                                onSocialIconClick(sectionKey, item)

                                logWidgetClickEvent(null, item.title ?: "", item.widgetId ?: "",
                                    widgetMainResponseList.widgetTypeFormated ?: "", widgetMainResponseList.widgetHeading ?: "",
                                    item.redirectionType,
                                    AppConfig.analyticsSource(),
                                    position,
                                    index + 1)
                            }
                        ) {
                            mainImage(
                                image = item.mainImage,
                                contentDescription = SupportKeys.getSupportSocialIcon() + index,
                                modifier = Modifier
                                    .semantics {
                                        // This sets the same description as the mainImage
                                        // argument, so the semantics node carries it either way.
                                        contentDescription = SupportKeys.getSupportSocialIcon() + index
                                    }
                                    .size(30.scaledDp())
                            )
                        }

                    }
                }
            }
        }
    }
}

// Orders items by their numeric sort order, highest first
private class SortOrderComparator : Comparator<CarouselWidgetList?> {
    /**
     * Comparing second to first reverses the natural order, which gives a descending sort. Null
     * items and missing or non-numeric orders all count as 0. Because sortedWith is stable, ties
     * keep their incoming order.
     */
    override fun compare(o1: CarouselWidgetList?, o2: CarouselWidgetList?): Int {
        val firstOrder = o1?.sortOrder?.toIntOrNull() ?: 0
        val secondOrder = o2?.sortOrder?.toIntOrNull() ?: 0
        return secondOrder.compareTo(firstOrder)
    }
}
