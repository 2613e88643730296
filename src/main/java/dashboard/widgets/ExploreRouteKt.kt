/*
 * Builds the Explore screen from the view model's widget list, inside a snackbar wrapper and with
 * system back routed to the same callback as the top bar. The screen collects the cards flow, lays
 * out a top bar over a lazy column and overlays a thin scrollbar that reads the column's shared
 * LazyListState. Each widget with the exact explore-menu type string and a non-empty carousel list
 * becomes one list row. That row is a heading over a gradient strip and a four-column grid of
 * entries sorted by descending sort order. Taps on entries are passed back through onItemClicked,
 * and screen-view and widget events are logged from composition.
 */
package dashboard.widgets

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.analytics.AppConfig
import app.dashboard.carousel.logEventsOfWidget
import app.resources.ShopIds
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.CustomTopBar
import com.galbenia.jazzworld.presentation.components.widgets.ShowCustomSnack
import app.widgets.customBoldText
import app.widgets.normalText

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

@Composable
fun ExploreRoute(exploreViewModel: DashboardRevampViewModel, back: () -> Unit = {}, onItemClicked: (CarouselWidgetList?) -> Unit) {
    ShowCustomSnack {
        ExploreScreen(exploreViewModel, back, onItemClicked)
    }
    // BackHandler is enabled by default, so with the default empty back the system back press is
    // consumed and nothing else happens.
    BackHandler {
        back()
    }
}

@Composable
fun ExploreScreen(exploreViewModel: DashboardRevampViewModel, back: () -> Unit = {}, onItemClicked: (CarouselWidgetList?) -> Unit) {
    // The flow is collected only while the lifecycle is at least STARTED. The State itself is
    // handed down, so its value is read inside the LazyColumn content and a new list rebuilds the
    // rows.
    val data = exploreViewModel.cards.collectAsStateWithLifecycle()
    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {


        CustomTopBar(
            modifier = Modifier.padding(horizontal = DimensionResources.dp(10), vertical = DimensionResources.dp(3)),
            colorFilter = ExploreComposableSingletons.topBarContent,
            nodePainterValue = R.drawable.ic_back_black,
            onClick = {
                back()
            }, nodeShopId = ShopIds.backButton
        )
        // One LazyListState is shared by the list and the scrollbar, and the scrollbar derives
        // both its thumb size and its position from this state's layout info.
        val scrollState = rememberLazyListState()
        Box(
            modifier = Modifier
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ColorPalette.exploreBackgroundColor()),
                state = scrollState,
                verticalArrangement = Arrangement.spacedBy(DimensionResources.dp(0)),
                contentPadding = PaddingValues(bottom = DimensionResources.dp(60))
            ) {
                addCarouselItems(state = data, onItemClicked = {
                    onItemClicked(it)
                }, lazyListScope = this)
            }
            // The scrollbar gets the count of list rows, not the count of widgets. Only some
            // widgets become rows in addCarouselItems, so the two counts can differ.
            VerticalScrollbarLazyColumn(
                modifier = Modifier
                    .padding(horizontal = DimensionResources.dp(10))
                    .padding(top = DimensionResources.dp(10))
                    .align(Alignment.CenterEnd)
                    .fillMaxHeight()
                    .width(DimensionResources.dp(4)),
                listState = scrollState,
                totalItems = scrollState.layoutInfo.totalItemsCount
            )
        }

    }
    // This runs in the composable body after the layout, so it is called again whenever
    // ExploreScreen recomposes.
    logScreenViewEvent(AppConfig.exploreScreenName())
}

/**
 * Thumb length is visible rows over total rows, and its position comes from a fractional
 * first-visible index. Example: 10 rows with 4 visible gives 6 scrollable rows. With first index 3
 * scrolled half way through its row, the fractional index is 3.5 and progress is 3.5 / 6 ≈ 0.583.
 * In a 600 px viewport the thumb is 240 px, the maximum offset is 360 px and the thumb sits at 210
 * px.
 */
@Composable
fun VerticalScrollbarLazyColumn(
    modifier: Modifier,
    listState: LazyListState,
    totalItems: Int
) {
    val visibleItemsCount = listState.layoutInfo.visibleItemsInfo.size
    // Nothing is drawn before the first layout (no visible rows) or when every row already fits,
    // so the fraction below is always below 1 and never divides by zero.
    if (visibleItemsCount == 0 || totalItems <= visibleItemsCount) return

    // After the early return totalItems exceeds the visible count, so this is already at least 1
    // and the division below is always defined.
    val totalScrollableItems = (totalItems - visibleItemsCount).coerceAtLeast(1)
    // The pixel offset into the first row is divided by that row's pixel size to turn it into a
    // fraction of one row. If there is no first row, the offset is divided by 1.
    val scrollPercentage = listState.firstVisibleItemIndex.toFloat() +
            (listState.firstVisibleItemScrollOffset.toFloat() /
                    (listState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 1))
    // Clamping keeps the thumb inside the track when the fractional index passes the scrollable
    // count, for example while the last rows are all in view.
    val progress = (scrollPercentage / totalScrollableItems.toFloat()).coerceIn(0f, 1f)

    Box(modifier = modifier.background(ColorPalette.scrollbarTrackColor(), CircleShape), contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(DimensionResources.dp(1))
                .fillMaxHeight(fraction = visibleItemsCount.toFloat() / totalItems)
                .align(Alignment.TopStart)
                .offset {
                    // The offset lambda runs during placement and reads the viewport height there,
                    // so thumb movement is computed from current layout values.
                    val scrollbarHeight =
                        listState.layoutInfo.viewportEndOffset - listState.layoutInfo.viewportStartOffset
                    val scrollbarItemHeight = (scrollbarHeight * (visibleItemsCount.toFloat() / totalItems)).toInt()
                    // This is the track length left over below the thumb, floored at zero so the
                    // offset never goes negative.
                    val maxScrollOffset = (scrollbarHeight - scrollbarItemHeight).coerceAtLeast(0)

                    val scrollOffset = (progress * maxScrollOffset).toInt()
                    IntOffset(0, scrollOffset)
                }
                .background(Color.White, CircleShape)
        )
    }
}


/**
 * The whole column is the click target, and the same possibly-null entry is passed to the
 * callback. A null entry shows an image painter built from null and an empty title.
 */
@Composable
fun ExploreSingleItem(data: CarouselWidgetList?, onItemClicked: (CarouselWidgetList?) -> Unit) {
    Column(
        modifier = Modifier.customClickable {
            onItemClicked(data)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = customAsyncImagePainter(data?.mainImage),
            contentDescription = "image_description",
            modifier = Modifier
                .shadow(
                    elevation = 4.dp,
                    shape = CircleShape,
                    ambientColor = Color(0x26000000),
                    spotColor = Color(0x26000000)
                )
                .width(64.dp)
                .height(64.dp)
                .background(color = Color(0xFFEEEBEB), shape = CircleShape)
                .padding(DimensionResources.dp(10)),
        )
        CustomSpacer(height = 5)
        normalText(text = data?.title ?: "", color = Color.Black, maxLines = 2)
    }
}

/**
 * The state value is read once, and each matching widget adds exactly one lazy row. Widgets whose
 * carousel list is null or empty are skipped, and so are widgets with any other type string.
 */
private fun addCarouselItems(state: State<List<WidgetMainResponseList>>,onItemClicked: (CarouselWidgetList) -> Unit, lazyListScope: LazyListScope){
    val listData=state.value
    if (listData.isNotEmpty()) {
        // index counts every widget, skipped ones included, so logged positions are 1-based over
        // the whole list. Example: if only the second widget matches, it is the first row but is
        // logged with index 2.
        listData.forEachIndexed { index, item ->
            val carouselData = item.carouselWidgetList
            if(!carouselData.isNullOrEmpty()){
                if(item.widgetTypeFormated=="Generic carousel widget-explore_menu") {
                    lazyListScope.item {
                        ExploreMoreContent(item) {
                            onItemClicked(it)
                        }
                        // This call sits inside the item's content, so it runs each time the row
                        // is composed, including when it scrolls back into view.
                        logEventsOfWidget(screenName = item.widgetTypeFormated + "_" + item.widgetId, index = index + 1, data = listOf(item), eventType = AppConfig.exploreScreenName())
                    }
                }
            }
        }

    }

}
@Composable
fun ExploreMoreContent(item: WidgetMainResponseList?,onItemClicked:(CarouselWidgetList)->Unit){
    // Sorts by descending numeric sortOrder; a null entry, a null value or a non-numeric value
    // counts as 0. Example: "3", null, "x", "10" sorts to "10", "3", null, "x". The last two tie
    // at 0, and because sortedWith is stable they keep their input order. A negative value sorts
    // after all of them.
    val data= item?.carouselWidgetList?.sortedWith(Comparator<CarouselWidgetList?> { a, b ->
        // Safely converting sortOrder to Int with default value of 0 for null or invalid values
        val sortOrderA = a?.sortOrder?.toIntOrNull() ?: 0
        val sortOrderB = b?.sortOrder?.toIntOrNull() ?: 0

        // Compare the values (descending by sort order)
        compareValues(sortOrderB, sortOrderA)
    }) ?: emptyList()
    // Both gradient stops use the same colour, so the strip renders as one flat colour.
    val initialColorSet = listOf(
        ColorPalette.exploreGradientColor(),
        ColorPalette.exploreGradientColor(),
    )

    val col = initialColorSet
    // With a null widget or an empty sorted list the composable emits nothing, though the row
    // itself still exists in the list.
    if(data.isNotEmpty()) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HorizontalDivider(thickness = 1.dp, color = Color.Black.copy(alpha = 0.08f))
            // The gradient strip lies behind the heading and the grid
            Box(modifier = Modifier) {
                // In the Box this 60 dp strip is drawn first, so the heading and the top of the
                // grid are drawn over it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DimensionResources.dp(60))
                        .background(
                            Brush.linearGradient(
                                colors = col
                            )
                        )
                )
                Column(
                    modifier = Modifier.padding(top = DimensionResources.dp(2), bottom = DimensionResources.dp(5)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    customBoldText(
                        modifier = Modifier.padding(horizontal = DimensionResources.dp(25)),
                        text = item?.widgetHeading ?: "",
                        fontSize = DimensionResources.sp(12),
                        color = Color.Black
                    )
                    CustomSpacer(height = 10)

                    // The grid scrolls vertically inside a vertically scrolling list, so it needs
                    // a bounded height; heightIn caps it at 200 dp and more entries scroll inside
                    // the grid.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(4),
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(
                                min = DimensionResources.dp(50),
                                max = DimensionResources.dp(200)
                            ),
                        contentPadding = PaddingValues(
                            horizontal = DimensionResources.dp(15),
                            vertical = 0.dp
                        ),
                        verticalArrangement = Arrangement.spacedBy(DimensionResources.dp(10)),
                        horizontalArrangement = Arrangement.spacedBy(DimensionResources.dp(10))
                    ) {
                        // The sorted list is passed on, so grid cells follow the descending sort
                        // order.
                        addGridItems(data, onItemClicked, item, this)
                    }
                }
            }
        }
    }

}

private fun addGridItems(
    data: List<CarouselWidgetList>,
    onItemClicked: (CarouselWidgetList) -> Unit,
    item: WidgetMainResponseList?,
    scope: LazyGridScope
) {
    // One grid cell is created per sorted entry, with both its content type and its content built
    // from that same sorted list.
    scope.items(
        count = data.size,
        contentType = ListItemGetter(data),
        itemContent = CarouselGridItemContent(data, onItemClicked, item)
    )
}
