/*
 * Renders a titled discounts carousel: the section's carousel widget list is split into pages of
 * three cards in a horizontal pager, with a dot indicator below that follows the current page.
 * DiscountsSectionContent derives the page and dot counts. For each page the pager composes, it
 * copies that page's slice into a buffer, which DiscountsItemCard lays out as a row of
 * DiscountsItem cards. Each card sizes itself from the screen width, shows its image and reports
 * taps through onItemClick with the widget and a 1-based page number.
 */
package app.mainscreen

import android.content.Context
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.shop.CarouselWidget
import com.galbenia.jazzworld.data.appmodels.shop.WidgetMainResponse
import dimens.DimensionResources
import app.ui.common.ceilDivideDouble
import app.ui.common.ceilDivideInt
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.util.AppUtils
import app.ui.theme.ColorPalette
import app.widgets.customBoldText
import paging.totalPages

/**
 * Shows the heading, pager and indicator for one section. A null or empty carouselWidgetList
 * counts as zero records, so every count below is then derived from 0.
 */
@Composable
fun DiscountsSectionContent(
    item: WidgetMainResponse,
    sectionIndex: Int,
    context: Context,
    onItemClick: (CarouselWidget, Int) -> Unit,
) {
    // Cards per page; the slice bounds in pageContent and both the page and dot counts are derived
    // from it.
    val threeCardsPager = 3
    Column(
        modifier = Modifier
            .wrapContentSize()
            .background(Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val dataRecords = item.carouselWidgetList?.size ?: 0
        val totalItemsPerPage = ceilDivideInt(dataRecords, threeCardsPager)
        // One buffer shared by every page. It is not remembered, so each recomposition of this
        // column creates a new one, and it is refilled each time a page is composed.
        val tempDiscountsData = ArrayList<CarouselWidget>()
        // The pager reads its page count lazily through this lambda, from the ceilDivideInt result
        // passed through totalPages rather than from dataRecords itself.
        val pagerState = rememberPagerState(pageCount = { totalItemsPerPage.totalPages })
        // When widgetHeading is null the visible text is empty, but the accessibility description
        // still reads Discounts.
        customBoldText(
            Modifier.padding(start = 25.5.dp, top = 13.dp),
            item.widgetHeading ?: "",
            DimensionResources.dimenSp(12),
            Color.Black,
            FontWeight.ExtraBold,
            contentDescription = item.widgetHeading ?: "Discounts"
        )
        Spacer(Modifier.height(14.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HorizontalPager(
                pagerState,
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .semantics(mergeDescendants = false, properties = { contentDescription = "" }),
                pageContent = {
                    // Refill the shared buffer with the cards that belong to this page
                    val endIndex = (threeCardsPager * (it + 1))
                    val startIndex = endIndex - threeCardsPager
                    if (tempDiscountsData.isNotEmpty()) {
                        // Clearing first keeps cards left from a previously composed page out of
                        // this page's row.
                        tempDiscountsData.clear()

                    }
                    for (i in startIndex..<endIndex) {
                        // Indices at or past dataRecords are skipped, so the last page can hold
                        // fewer than three cards. For example, with 7 records page 2 spans 6..<9
                        // and keeps only index 6.
                        if (item.carouselWidgetList?.isNotEmpty() == true && i < dataRecords) {
                            // The non-null assertion relies on the null check in the condition
                            // just above.
                            tempDiscountsData.add(item.carouselWidgetList!![i])
                        }
                    }

                    DiscountsItemCard(
                        tempDiscountsData,
                        sectionIndex,
                        it,
                        item,
                        onItemClick,
                        context
                    )
                }, verticalAlignment = Alignment.Top
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The dot count comes from ceilDivideDouble and is computed separately from the
            // pager's page count.
            val totalDots = ceilDivideDouble(dataRecords, threeCardsPager.toDouble())
            // selectedIndex follows pagerState.currentPage, so the highlighted dot moves as the
            // user swipes.
            DotsIndicatorRevamp(
                modifier = Modifier,
                totalDots = totalDots,
                selectedIndex = pagerState.currentPage,
                selectedColor = ColorPalette.indicatorSelectedColor(),
                unSelectedColor = ColorPalette.indicatorUnselectedColor(),
                dotRadius = DimensionResources.dimenDp(4),
                borderColor = Color.White
            )
            // The trailing spacer is added only when the dot count is greater than 1.
            if (ceilDivideDouble(dataRecords, threeCardsPager.toDouble()) > 1) {
                Spacer(modifier = Modifier.height(16.dp))
            }

        }
    }
}

/**
 * Lays out one page's cards in a row, reading the buffer the caller filled just before this call;
 * it is the zero-based page index.
 */
@Composable
private fun DiscountsItemCard(
    tempDiscountsData: ArrayList<CarouselWidget>,
    sectionIndex: Int,
    it: Int,
    response: WidgetMainResponse,
    onItemClick: (CarouselWidget, Int) -> Unit,
    context: Context
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = if (tempDiscountsData.isNotEmpty() && tempDiscountsData.size < 3) {
            Alignment.Start
        } else
            Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 25.5.dp)
                .fillMaxSize(), contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.spacedBy(9.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Every card on a page gets the same index, the page number plus one. Clicks and
                // content descriptions therefore identify the page, not the card's position in the
                // list.
                tempDiscountsData.forEach { widget ->
                    DiscountsItem(
                        modifier = Modifier,
                        widget = widget,
                        onItemClick = onItemClick,
                        index = it + 1,
                        context = context
                    )
                }

                // With a single card, the weighted spacer takes the rest of the row width and
                // keeps the card at the start edge.
                if (tempDiscountsData.size == 1) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Draws one fixed-size, clickable image card whose size is derived from the screen width.
 */
@Composable
private fun DiscountsItem(
    modifier: Modifier = Modifier,
    widget: CarouselWidget,
    onItemClick: (CarouselWidget, Int) -> Unit,
    index: Int,
    context: Context
) {
    // Example: if getScreenWidthDp returns 360, scrW is 282, itemWidth is 94 and itemHeight is
    // about 110.07.
    val scrW = (AppUtils.getScreenWidthDp(
        context,
        360f
    ) - 78)
    val itemWidth = scrW / 3
    // Height is width times 1.171, so every card keeps the same proportions whatever the screen
    // width.
    val itemHeight = (itemWidth * 1.171)
    Log.d("width:Discounts", itemWidth.toString())
    Log.d("height:Discounts", itemHeight.toString())
    // Taps call onItemClick with this widget and the page-based index. The test description
    // combines deeplinkIdentifier with that index.
    Column(
        modifier = modifier
            .width(itemWidth.dp)
            .height(itemHeight.toFloat().dp)
            .background(
                Color.Transparent, shape = RoundedCornerShape(
                    DimensionResources.dimenDp(
                        15
                    )
                )
            )
            .customClickable { onItemClick.invoke(widget, index) }
            .semantics(mergeDescendants = false, properties = {
                contentDescription =
                    "shop_discountCard_${widget?.deeplinkIdentifier}_$index"
            }),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // FillBounds stretches the image to the card's box without keeping its aspect ratio. If
        // loading fails, ic_placeholder is passed as the error drawable.
        Image(
            painter = customAsyncImagePainter(
                url = widget.mainImage, errorDrawable = R.drawable.ic_placeholder
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
    }
}
