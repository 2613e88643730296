/*
 * Shows menu tiles as a paged grid: the tile list is split into chunks of eight, each chunk
 * becomes one page of a horizontal pager laid out as a four-column grid, and a dots indicator
 * under the pager marks the current page. A tile click flows from the single tile through the grid
 * builder to the caller's callback, carrying the tile and its index within its page. Nothing is
 * drawn when the tile list is null or empty.
 */
package app.valreren

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

import app.color.ColorListParser
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.common.logDebug
import dimens.DimensionResources
import app.ui.dotsindicator.DotsIndicatorRevamp
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText

/**
 * Pages equal chunks, so 19 tiles chunked by eight give 3 pages holding 8, 8 and 3 tiles.
 */
private fun pageCount(list: List<List<TilesListItem?>?>) = list.size

@Composable
fun WidgetValreRenCarousalOmno(
    mFeaturedMenu: WidgetMainResponseList?,
    mSelCareMenuList: MutableList<TilesListItem?>?,
    onMenuClicked: (itemOptions: TilesListItem, position: Int) -> Unit,
) {
    logDebug(mSelCareMenuList?.size.toString(), "aaa.mSelCareMenuList")
    // Eight tiles per pager page
    val mWidgetList = remember(mSelCareMenuList) { mSelCareMenuList?.chunked(8) ?: emptyList() }
    logDebug(mSelCareMenuList?.size.toString(), "aaa.mWidgetList")
    // The page count is read through a lambda, so it follows mWidgetList whenever the chunks are
    // recomputed.
    val pagerState = rememberPagerState(
        pageCount = { pageCount(mWidgetList) }
    )

    // The pager state above is created even when this check fails and nothing is shown.
    if (!mSelCareMenuList.isNullOrEmpty()) {
        Column(
            modifier = Modifier
                .background(Brush.linearGradient(listOf(ColorPalette.gradientStartColor, Color(0x4DF3F5F7))))
                .padding(vertical = DimensionResources.dimenDp(10)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Horizontal content padding leaves room at each side, so parts of neighbouring pages
            // can show next to the current one.
            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(horizontal = DimensionResources.dimenDp(15)),
                pageSpacing = DimensionResources.dimenDp(15),
                verticalAlignment = Alignment.Top,
            ) { page ->
                SelfCarePage(mWidgetList, onMenuClicked, this@HorizontalPager, page)
            }

            CustomSpacer(height = 5)

            val dotsModifier = Modifier.padding(top = DimensionResources.dimenDp(5))

            // The dot count comes from the same chunk list as pageCount, so dots and pages stay
            // equal; currentPage picks the highlighted dot.
            DotsIndicatorRevamp(
                dotsModifier,
                mWidgetList.size,
                pagerState.currentPage,
                ColorPalette.dotPrimaryColor,
                ColorPalette.dotSecondaryColor,
                DimensionResources.dimenDp(5)
            )

        }
    }
}

/**
 * Draws one page: a four-column grid, so a full eight-tile chunk fills two rows, with its height
 * capped at 150 scaled units.
 */
@Composable
private fun SelfCarePage(
    mWidgetList: List<List<TilesListItem?>?>,
    onMenuClicked: (itemOptions: TilesListItem, position: Int) -> Unit,
    pagerScope: PagerScope,
    page: Int,
) {
    // An out-of-range page gives null, which populateGrid turns into an empty grid.
    val items = mWidgetList.getOrNull(page)
    logDebug(items?.size.toString(), "aaa.items")
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier.fillMaxWidth()
            .heightIn(max = DimensionResources.dimenDp(150)),
        verticalArrangement = Arrangement.spacedBy(DimensionResources.dimenDp(8)),
        horizontalArrangement = Arrangement.spacedBy(DimensionResources.dimenDp(10)),
    ) {
        populateGrid(items, onMenuClicked, this)
    }
}

/**
 * Each index is counted within its page's chunk, so the first tile on the second page reports
 * position 1, not 9.
 */
private fun populateGrid(
    list: List<TilesListItem?>?,
    function: (itemOptions: TilesListItem, position: Int) -> Unit,
    lazyGridScope: LazyGridScope
) {
    val items = list ?: emptyList()
    // Null entries still get a grid cell and are drawn with fallbacks, but clicking them does
    // nothing.
    lazyGridScope.itemsIndexed(items) { index, item ->
        // Positions reported to the click callback are 1-based
        SelfCareSingleItemOmno(item, onMenuClicked = { function(it, index + 1) })
    }
}

/**
 * Draws one tile: a rounded, gradient-filled column with an icon and a name, inside a Box so a
 * badge can sit over its top-right corner.
 */
@Composable
fun SelfCareSingleItemOmno(
    item: TilesListItem?,
    onMenuClicked: (itemOptions: TilesListItem) -> Unit
) {
    Box(
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .customClickable {
                    // The callback needs a non-null tile, so a click on a null entry is dropped.
                    item?.let { onMenuClicked(it) }
                }
                .semantics {
                    // Kotlin string concatenation turns a null identifier into "selfcare_null".
                    contentDescription = "selfcare_" + item?.deeplinkIdentifier
                }
                .background(
                    brush = Brush.linearGradient(
                        colors = ColorListParser.parseColors(
                            if (AppUtils.isNotEmptyString(item?.featureDescriptionTextColor)) item?.featureDescriptionTextColor else null,
                            Color(0xFFE6E9F2), Color(0xFFE6E9F2)
                        )
                    ),
                    shape = RoundedCornerShape(DimensionResources.dimenDp(8)),
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            CustomSpacer(height = 7)

            // The last argument is built from the tile's fields, so identifier "abc" with option
            // "2" gives "widgetmenu/abc_2.svg".
            val painter = customAsyncImagePainter(
                item?.tileIcon,
                R.drawable.ic_placeholder,
                "widgetmenu/${item?.deeplinkIdentifier}_${item?.showingOption}.svg"
            )
            // With no painter, the icon is skipped and the tile is shorter by the icon's 33 units.
            if (painter != null) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(DimensionResources.dimenDp(33))
                )
            }

            CustomSpacer(height = 4)

            // Minimum and maximum height are both 22 units, so every label takes the same space
            // whether the name uses one line or two; a null name shows as empty text.
            normalText(
                modifier = Modifier.heightIn(DimensionResources.dimenDp(22), DimensionResources.dimenDp(22))
                    .semantics {
                        contentDescription = "selfCare_" + item?.tileName
                    },
                text = item?.tileName ?: "",
                fontSize = DimensionResources.dimenSp(9),
                fontColor = Color.Black,
                lineHeight = DimensionResources.dimenSp(10),
                maxLine = 2
            )

        }
        // The badge shows only when isNew is exactly the string "1". It is declared after the
        // column, so it draws on top of it, moved 11 units left and 3 down from the top-end
        // corner.
        if(item?.isNew == "1"){
            customBoldText(
                modifier = Modifier
                    .offset(DimensionResources.dimenDp(-11), DimensionResources.dimenDp(3))
                    .align(Alignment.TopEnd)
                    .border(
                        0.dp,
                        ColorPalette.badgeBorderColor,
                        RoundedCornerShape(10.dp)
                    )
                    .background(
                        color = Color(0xFFEC4B4B),
                        shape = RoundedCornerShape(10.dp),
                    )
                    .padding(horizontal = 4.dp, vertical = 0.dp),
                text = "HOT",
                fontSize = DimensionResources.dimenSp(6),
                fontColor = Color.White
            )
        }
    }
}
