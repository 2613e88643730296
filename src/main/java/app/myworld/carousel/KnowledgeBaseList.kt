/*
 * Renders a vertical stack of knowledge-base widgets, choosing a layout for each from its
 * displayDesign: "menu" and "slider" become horizontal lazy rows of sorted carousel items, and
 * "banner" becomes one clickable card built from the first carousel entry. A widget with a null or
 * empty carousel list, or with any other design value, draws nothing. A banner click first passes
 * the item to the caller's video callback and then logs a click event, and each banner logs a view
 * event when it enters composition. The widget's index in the input list becomes the 1-based
 * position sent to analytics.
 */
package app.myworld.carousel

import app.analytics.Analytics
import app.analytics.AppConfig
import app.color.ColorListParser
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.customMediumText
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dashboard.navgraph.trackCarouselItemClick
import dimens.DimensionResources

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Shows only the first carousel entry: its main image above its right-aligned title, inside a
 * full-width card whose click hands that entry to onVideoClick.
 */
@Composable
fun KnowledgeBaseBanner(
    widget: WidgetMainResponseList,
    onVideoClick: (CarouselWidgetList) -> Unit
) {
    val carouselWidgetList = widget.carouselWidgetList

    // mainImage stays null when the carousel list is null or empty, and that null goes straight to
    // the painter.
    val mainImage = carouselWidgetList?.firstOrNull()?.mainImage
    val painter = customAsyncImagePainter(mainImage)

    val context = LocalContext.current
    val width = AppUtils.getScreenWidthDpFromResources(context = context, padding = 300f)
    // The image height is 0.57 of the screen width less 60. For example, a width of 360 gives (360
    // - 60) * 0.57 = 171 dp.
    val height = ((width - 60) * 0.57).dp

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DimensionResources.dimension(10))
            .customClickable ( {
                // Falls back to a fresh CarouselWidgetList, so the callback always gets a non-null
                // item even if the list is empty. KnowledgeCardInternalUi already skips empty
                // lists before it builds a banner.
                val item =
                    widget.carouselWidgetList?.firstOrNull() ?: CarouselWidgetList()
                onVideoClick(item)
            }),
        shape = RoundedCornerShape(DimensionResources.dimension(15)),
        colors = CardDefaults.cardColors(
            containerColor = ColorPalette.cardContainerColor()
        )
    ) {
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .clip(RoundedCornerShape(DimensionResources.dimension(15))),
            contentScale = ContentScale.FillBounds
        )
        // A missing entry or title shows an empty string.
        val name = widget.carouselWidgetList?.firstOrNull()?.title ?: ""
        customMediumText(
            modifier = Modifier.padding(
                start = DimensionResources.dimension(10),
                top = DimensionResources.dimension(10),
                bottom = DimensionResources.dimension(10)
            ),
            text = name,
            textColor = widget.carouselWidgetList?.firstOrNull()?.title_color?.let {
                // A null title_color skips parsing and uses the default text color. Otherwise the
                // parser gets that same default as its fallback.
                ColorListParser.instance.parseColorOrDefault(
                    it, ColorPalette.defaultTextColor()
                )
            } ?: ColorPalette.defaultTextColor(),
            textAlign = TextAlign.Right,
            contentDescription = "knowledge_description+${widget.carouselWidgetList?.firstOrNull()?.title}"
        )

    }
}

/**
 * Dispatches each widget to a layout by its displayDesign, with the widgets spaced 20 units apart.
 * Menu items report clicks through onMenuClick, and slider and banner items report them through
 * onVideoClick.
 */
@Composable
fun KnowledgeCardInternalUi(
    widgetList: List<WidgetMainResponseList>,
    onMenuClick: (String, SubMenuItem) -> Unit,
    onVideoClick: (CarouselWidgetList) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(top = DimensionResources.dimension(20), bottom = DimensionResources.dimension(20)),
        verticalArrangement = Arrangement.spacedBy(DimensionResources.dimension(20)),
        horizontalAlignment = Alignment.Start
    ) {
        // The index counts every widget, including skipped ones, so the reported positions follow
        // the input list and can have gaps.
        widgetList.forEachIndexed() { index, list ->
            when (list.displayDesign) {
                "menu" -> {
                    val carouselWidgetList = list.carouselWidgetList
                    // return@forEachIndexed ends only this widget's iteration, like continue, so
                    // the later widgets still render.
                    if (carouselWidgetList.isNullOrEmpty()) return@forEachIndexed
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {

                        list.carouselWidgetList?.let {
                            // The same sorted list goes to both the content-type lookup and the
                            // item builder, so index i means the same entry in each.
                            val sortedList = it.sortedWith(CarouselSortOrderComparatorCopy())


                            // With key = null, the lazy row keys items by position, so reordering
                            // the data does not carry item state along with it.
                            items(sortedList.size,
                                key = null,
                                contentType = CarouselIndexLookup(sortedList),
                                itemContent = CarouselItemsWithHeader(sortedList, list, index, onMenuClick)
                            )
                        }
                    }

                }

                "slider" -> {
                    val carouselWidgetList = list.carouselWidgetList
                    if (carouselWidgetList.isNullOrEmpty()) return@forEachIndexed
                    // Unlike the centered menu row, the slider starts at the left edge and adds 10
                    // units of horizontal padding inside the scroll area.
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentPadding = PaddingValues(
                            horizontal = DimensionResources.dimension(
                                10
                            )
                        ),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        list.carouselWidgetList?.let {
                            val sortedList = it.sortedWith(CarouselSortOrderComparator())
                            items(sortedList.size,
                                key = null,
                                contentType = CarouselItemLookup(sortedList),
                                itemContent = CarouselItemsContent(sortedList, onVideoClick, list, index)
                            )
                        }

                    }


                }

                "banner" -> {
                    if (list.carouselWidgetList.isNullOrEmpty()) return@forEachIndexed
                    KnowledgeBaseBanner(
                        widget = list,
                        onVideoClick = {
                            onVideoClick(it)
                            val title = it.title.orEmpty()
                            val widgetId = it.widgetId.orEmpty()
                            val categoryName =
                                "${list.widgetTypeFormated} - ${list.displayDesign.orEmpty()}"
                            val title1 = list.displayDesign.orEmpty()
                            trackCarouselItemClick(
                                name = title,
                                widgetId = widgetId,
                                widgetTypeFormated = categoryName,
                                displayDesign = title1,
                                redirectionType = it.redirectionType,
                                language = AppConfig.getLanguage(),
                                itemPosition = index + 1,
                                tabPosition = 1
                            )
                        }
                    )
                    // Keyed on Unit, so it runs once each time this banner enters composition, not
                    // on every recomposition. A changed widget in the same slot is not logged
                    // again.
                    LaunchedEffect(Unit) {
                        Analytics.logWidgetViewedDetailed(
                            widgetId = list.widgetId ?: "",
                            widgetName = list.widgetTypeFormated + " - " + list.displayDesign,
                            widgetSetting = list.displayDesign,
                            displayLanguage = AppConfig.getLanguage(),
                            contentLanguage = AppConfig.getLanguage(),
                            position = index + 1
                        )
                    }
                }
            }
        }
    }

}
