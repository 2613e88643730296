/*
 * Shows an explore menu as a bottom dialog: a rounded card, placed over a full-screen box with a
 * slight blur, holds a horizontal pager of tiles, page dots and a close button. explorePopup
 * splits exploreList into pages of up to nine tiles. Each page passes its slice to itemsInCard,
 * which lays the tiles out three per row through exploreItem. Clicking a tile passes its
 * TilesListItem to onItemClick. circularDotsIndicator reads the pager's own PagerState to mark the
 * current page. Analytics are logged for the popup as a whole and for each page as it composes.
 */
package dashboard.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import com.galbenia.jazzworld.presentation.utils.ceilDiv
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import dimens.scaledDp
import dimens.scaledSp
import app.ui.dotsindicator.DotIndicator
import app.util.AppLogger
import com.galbenia.jazzworld.presentation.components.widgets.CustomBottomDialog
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

@Composable
fun explorePopup(
    onDismiss: () -> Unit = {},
    exploreList: List<TilesListItem>,
    onItemClick: (TilesListItem) -> Unit
) {

    CustomBottomDialog(
        onDismiss = onDismiss,
        containerColor = Color.Transparent
    ) {

        // The full-screen box calls onDismiss when tapped, so a tap anywhere outside the card's
        // own click handling closes the popup; its BottomCenter alignment keeps the card at the
        // bottom.
        Box(
            modifier =
                Modifier
                    .customClickable { onDismiss() }
                    .fillMaxSize()
                    .blur(0.2.dp)
                    .semantics(mergeDescendants = false) {
                        contentDescription = "explore_menu_widget"
                    },
            contentAlignment = Alignment.BottomCenter

        ) {
            val listSize = exploreList.size
            // rowLimit is the number of tiles per page; itemsInCard fits them as up to three rows
            // of three.
            val rowLimit = 9
            val itemCount = exploreList.size
            val pageCount = itemCount.ceilDiv(rowLimit)
            val pageWiseItems = arrayListOf<TilesListItem>()
            // The card height follows how many rows the tiles can need. Fewer than 7 tiles fit in
            // at most two rows of three, giving 230 scaled dp; 7 or more can reach the third row,
            // giving 340.
            val height = if (listSize < 7) 230 else 340
            val paddingHeight = height.scaledDp
            // The pager's page count is never zero. An empty list still shows one page holding an
            // empty card.
            val state = rememberPagerState(pageCount = { if (pageCount == 0) 1 else pageCount })

            // The first three children of the box share the same padding, height and bottom
            // alignment, so they stack on identical bounds. The box draws later children on top:
            // first the black rounded backing, then the background image clipped to the same
            // shape, then the content.
            Column(
                Modifier
                    .padding(start = 5.scaledDp, end = 5.scaledDp, bottom = 24.scaledDp)
                    .fillMaxWidth()
                    .height(paddingHeight)
                    .align(Alignment.BottomCenter)
                    .background(
                        Color.Black.copy(alpha = 0.97f),
                        RoundedCornerShape(20.scaledDp)
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

            }
                Image(
                    modifier = Modifier
                        .padding(start = 5.scaledDp, end = 5.scaledDp, bottom = 24.scaledDp)
                        .fillMaxWidth()
                        .height(paddingHeight)
                        .align(Alignment.BottomCenter)
                        .clip(RoundedCornerShape(20.scaledDp)),
                    painter = painterResource(R.drawable.ic_explore_bg),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )

            Column(
                Modifier
                    .padding(start = 5.scaledDp, end = 5.scaledDp, bottom = 24.scaledDp)
                    .fillMaxWidth()
                    .height(paddingHeight)
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {


                // The card area gets its own empty click handler, separate from the outer box's
                // dismiss handler, and a 20 scaled dp top inset above the tiles.
                Box(
                    modifier =
                        Modifier
                            .customClickable {}
                            .padding(top = 20.scaledDp),
                    contentAlignment = Alignment.TopStart
                ) {

                    HorizontalPager(
                        state = state,
                        modifier = Modifier
                            .fillMaxSize()
                            .align(Alignment.Center)
                            .semantics(mergeDescendants = false) {
                                contentDescription = "explore_menu_widget"
                            },
                        verticalAlignment = Alignment.Top
                    ) { page ->
                        val offset = (page + 1) * rowLimit
                        // Each page builds its own pageWiseItems list when it composes, so one
                        // page never reads the items of another.
                        val pageWiseItems = arrayListOf<TilesListItem>()
                        if (pageWiseItems.isNotEmpty()) pageWiseItems.clear()
                        // With 10 tiles, page 1 loops over indices 9 to 17. Only index 9 is below
                        // itemCount, so that page holds a single tile.
                        for (index in offset - rowLimit until offset) {
                            // An empty list adds nothing, so the single fallback page renders an
                            // empty card.
                            if (exploreList.isEmpty()) continue
                            else if (index < itemCount) {
                                pageWiseItems.add(exploreList[index])
                            }
                        }
                        // Keyed on page, this effect runs each time a page enters composition, for
                        // example when it is scrolled into view. It logs the page as a one-based
                        // string, so page 0 is sent as "1".
                        LaunchedEffect(page) {
                            (page + 1).toString().logScreenEvent()
                        }
                        pageWiseItems.itemsInCard(onItemClick)
                    }
                    Row(
                        modifier =
                            Modifier
                                .height(40.scaledDp)
                                .align(Alignment.BottomCenter)
                                .offset(x = 6.scaledDp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // This gets the raw pageCount rather than the pager's fallback of 1. The
                        // indicator draws nothing for zero or one page.
                        circularDotsIndicator(pageCount, state)
                    }

                    // The close button sits at the bottom centre of the card area, lifted 9 dp, in
                    // the same region as the dots row.
                    IconButton(
                        onClick = { onDismiss() },
                        modifier = Modifier
                            .size(18.scaledDp)
                            .align(Alignment.BottomCenter)
                            .offset(y = (-9).dp)
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null,
                            tint = Color.White
                        )
                    }

                }
            }
        }
    }
    // This call sits in the composable body rather than in an effect, so it runs each time
    // explorePopup composes.
    AppConfig.explorePopupScreenName().logScreenViewEvent()
}

/**
 * Lays out one page's tiles in a FlowRow that wraps after three items. A page of 9 tiles gives
 * three full rows, and a page of 4 gives a row of 3 and a row of 1.
 */
@Composable
private fun List<TilesListItem>.itemsInCard(onItemClick: (TilesListItem) -> Unit) {
    // isLastRow is true only for a page holding one or two tiles. Such a page is aligned to the
    // start; a page with three or more tiles, or none, is centred.
    val isLastRow = this.isNotEmpty() && this.size < 3

    val alignment = if (isLastRow) Alignment.Start else Alignment.CenterHorizontally
    AppLogger.log("EXPLORE_UI", " Item card list size " + this.size)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = alignment
    ) {

        FlowRow(
            modifier = Modifier.padding(bottom = 12.scaledDp),
            horizontalArrangement = Arrangement.Start,
            maxItemsInEachRow = 3
        ) {
            this@itemsInCard.forEach { item ->
                exploreItem(
                    modifier = Modifier.padding(vertical = 5.scaledDp, horizontal = 20.scaledDp),
                    item = item,
                    onItemClick = onItemClick
                )
            }
        }
    }
}

/**
 * Draws one tile: a 55 scaled dp icon above a name capped at two lines and 54 scaled dp wide. A
 * click anywhere in the tile's column sends this item to onItemClick.
 */
@Composable
private fun exploreItem(
    modifier: Modifier = Modifier,
    item: TilesListItem,
    onItemClick: (TilesListItem) -> Unit
) {
    Column(
        modifier = modifier
            .background(Color.Transparent)
            .customClickable { onItemClick(item) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .size(55.scaledDp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The remote icon is requested with a placeholder and a path built from the deeplink
            // identifier and showing option. For example, identifier "a" with option "b" gives
            // "widgetmenu/a_b.svg".
            customAsyncImagePainter(
                item.tileIcon,
                R.drawable.ic_placeholder,
                "widgetmenu/${item.deeplinkIdentifier}_${item.showingOption}.svg"
            )?.let {
                Image(
                    modifier = Modifier
                        .fillMaxSize(),
                    painter = it,
                    contentDescription = null
                )
            }
                ?: run {
                    if (item.iconDrawable != 0) {
                        Image(
                            modifier = Modifier
                                .background(Color.White, RoundedCornerShape(7.scaledDp))
                                .fillMaxSize()
                                .padding(10.scaledDp),
                            painter = painterResource(item.iconDrawable),
                            contentDescription = null
                        )
                    }
                }
        }
        CustomSpacer(height = 6)
        CustomMediumText(
            modifier = Modifier.width(54.scaledDp),
            text = item.tileName ?: "",
            fontSize = 10.scaledSp,
            color = Color.White,
            maxLines = 2
        )
    }
}

/**
 * Draws one dot per page, light grey for pagerState.currentPage and dark grey for the rest. The
 * dots only appear when there is more than one page.
 */
@Composable
fun circularDotsIndicator(numberOfPages: Int, pagerState: PagerState) {
    val activeColor: Color = Color.LightGray
    val inActiveColor: Color = Color.DarkGray
    val spaces: Dp = 5.scaledDp //space between dots
    val size: Dp = 5.scaledDp //Size of circular dots

    if (numberOfPages > 1) {
        Row(
            modifier = Modifier
                .padding(top = 8.scaledDp, end = 10.scaledDp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            repeat(numberOfPages) { iteration ->

                DotIndicator(
                    color = if (pagerState.currentPage == iteration) activeColor
                    else inActiveColor,
                    size = size
                )
                // A spacer follows every dot except the last, so n dots get n − 1 gaps. Three
                // pages give dot, gap, dot, gap, dot.
                if (iteration != numberOfPages - 1) {
                    Spacer(modifier = Modifier.padding(end = spaces))
                }
            }
        }

    }

}

/**
 * Sends the receiver string, here the one-based page number, to AnalyticsLogger.logExitEvent.
 */
private fun String.logScreenEvent() {
    AnalyticsLogger.logExitEvent(this)

}
