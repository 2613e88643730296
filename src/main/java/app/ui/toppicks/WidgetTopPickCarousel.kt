/*
 * Renders a horizontally scrolling row of top-pick cards for one widget response, with an optional
 * bold heading above it. WidgetTopPickCarousal reads the heading and the carousel list from the
 * response, and it builds a LazyRow only when that list has entries. It hands the row's scope to
 * addCarouselItems, which adds one card per entry. Each card tap reaches onCarouselItemClick with
 * that entry and its index. The spacers at the top and bottom are always drawn, so the block keeps
 * some height even when the list is null or empty.
 */
package app.ui.toppicks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import app.topPicks.components.TopPickGridCard
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dimens.DimensionResources

@Composable
fun WidgetTopPickCarousal(
    list: WidgetMainResponseList?,
    onWidgetClicked: (WidgetMainResponseList) -> Unit,
    onCarouselItemClick: (CarouselWidgetList, Int) -> Unit,
) {
    // The heading block is drawn only when this result is non-null, so a null list or a null
    // result from nonEmptyOrNull skips the heading and the spacer under it.
    val contentHeading = list?.widgetHeading.nonEmptyOrNull()
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(verticalSpace = 18)
        // The heading and its 15-unit spacer are inside the same let, so the gap appears only when
        // there is a heading to follow.
        contentHeading?.let {
            customBoldText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = DimensionResources.dimensionDp(15)
                    ),
                text = it,
                fontSize = DimensionResources.dimensionSp(12),
                color = Color.Black,
                textAlign = TextAlign.Start,
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.poppins_bold
                    )
                ),
                textDirection = TextDirection.Content
            )

            CustomSpacer(verticalSpace = 15)
        }
        list?.let {
            // The row is built only for a non-null, non-empty carousel list, so otherwise nothing
            // is drawn between the spacers.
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
                    // this@LazyRow passes the row's LazyListScope explicitly because
                    // addCarouselItems is an ordinary function, not an extension on that scope.
                    addCarouselItems(
                        list = it,
                        onItemClick = onCarouselItemClick,
                        lazyListScope = this@LazyRow
                    )
                }

            }
        }
        CustomSpacer(verticalSpace = 7)
    }

}

/**
 * Adds one TopPickGridCard per carousel entry, in list order, to the given scope. Each card's
 * click calls onItemClick with that entry and its zero-based position, so the third card reports
 * 2.
 */
private fun addCarouselItems(
    list: WidgetMainResponseList,
    onItemClick: (CarouselWidgetList, Int) -> Unit,
    lazyListScope: LazyListScope
) {
    // The caller in this file has already rejected a null or empty list, so the emptyList fallback
    // only satisfies the nullable type.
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
