/*
 * Shows a bottom dialog that pages through a list of tiles six at a time, with each page laid out
 * as a grid of icons and one-line names. ExplorePopup works out the page count from the list size,
 * and HorizontalPager slices the list for each page. Each slice goes to ItemsInCard, which places
 * every tile with ExploreItem. Tapping a tile icon calls onItemClick. Tapping outside the card or
 * on the cross button calls onDismissRequest, and taps elsewhere on the card are swallowed.
 */
package com.galbenia.jazzworld.presentation.ui.screens.explore

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.components.widgets.CustomBottomDialog
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.utils.ceilDiv
import com.galbenia.jazzworld.presentation.utils.onClickAction
import com.galbenia.jazzworld.presentation.utils.toImagePainter

import dimens.scaledDp
import dimens.scaledSp

/**
 * onDismissRequest defaults to a no-op, so without it the outer tap and the cross button do
 * nothing. The outer Box fills the dialog, so any tap that no inner layer consumes dismisses the
 * popup.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ExplorePopup(
    onDismissRequest: () -> Unit = {},
    exploreList: List<TilesListItem>,
    onItemClick: (TilesListItem) -> Unit,
) {

    CustomBottomDialog(
        onDismissRequest = onDismissRequest,
        backgroundColor = Color.Transparent,
        itemContent = {

            Box(
                modifier = Modifier
                    .onClickAction { onDismissRequest() }
                    .fillMaxSize()
                    .blur(0.2.dp),
                contentAlignment = Alignment.BottomCenter
            ){

                // Six per page, with ItemsInCard allowing three per row, gives at most two rows on
                // each page.
                val itemsPerPage = 6

                val totalItems = exploreList.size

                // Despite its name, this value is used as the page count, and it is zero for an
                // empty list.
                val rows = totalItems ceilDiv itemsPerPage

                val pagerContentList = mutableListOf<@Composable (() -> Unit)>()

                // This is the bottom layer, a near-opaque black rounded card with no content. All
                // three Columns share the same padding, height and bottom alignment, so they
                // overlap exactly.
                Column(
                    modifier = Modifier
                        .padding(
                            start = 5.scaledDp(),
                            end = 5.scaledDp(),
                            bottom = 24.scaledDp()
                        )
                        .fillMaxWidth()
                        .height(220.scaledDp())
                        .align(alignment = Alignment.BottomCenter)
                        .background(
                            color = Color.Black.copy(alpha = 0.97f),
                            shape = RoundedCornerShape(13.scaledDp())
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                }

                // This is the middle layer: ic_explore_bg is stretched with FillBounds to the
                // card's bounds. Because it is declared after the black layer, it is drawn on top
                // of it.
                Column(
                    modifier = Modifier
                        .padding(
                            start = 5.scaledDp(),
                            end = 5.scaledDp(),
                            bottom = 24.scaledDp()
                        )
                        .fillMaxWidth()
                        .height(220.scaledDp())
                        .align(alignment = Alignment.BottomCenter)
                        .paint(
                            painterResource(id = R.drawable.ic_explore_bg),
                            contentScale = ContentScale.FillBounds
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                }


                // This is the top layer and holds the pager and close button. It has no
                // background, so the two layers below show through.
                Column(
                    modifier = Modifier
                        .padding(
                            start = 5.scaledDp(),
                            end = 5.scaledDp(),
                            bottom = 24.scaledDp()
                        )
                        .fillMaxWidth()
                        .height(220.scaledDp())
                        .align(alignment = Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ){
                    // Consumes taps on the card area
                    Box(modifier = Modifier.onClickAction {}) {
                        // pageCountOf turns zero into one. With an empty list, page 0 gets
                        // startIndex 0 and endIndex 0, so the page shows nothing.
                        val pagerState = rememberPagerState(pageCount = { pageCountOf(rows) })
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier
                                .fillMaxSize(),
                            verticalAlignment = Alignment.CenterVertically,
                            pageContent = { page ->

                                val startIndex = page * itemsPerPage
                                var endIndex = startIndex + itemsPerPage
                                if(endIndex > totalItems) {
                                    // This clamps the last, partial page. With 14 items, page 2
                                    // starts at 12, its end of 18 becomes 14, and it shows two
                                    // tiles.
                                    endIndex = totalItems
                                }

                                if(startIndex < endIndex) {
                                    // subList covers the range from startIndex up to but not
                                    // including endIndex of exploreList, so pages never share a
                                    // tile.
                                    val currentItems = exploreList.subList(startIndex, endIndex)
                                    pagerContentList.add {
                                        ItemsInCard(currentItems, onItemClick)
                                    }
                                    // The lambda that was just added is run at once, so what a
                                    // page shows comes only from its own slice, not from earlier
                                    // entries in the list.
                                    pagerContentList.last().invoke()
                                }
                            }
                        )

                        // The cross button is pinned to the bottom centre of the card and raised
                        // 9dp. It calls the same dismiss callback as a tap outside the card.
                        IconButton(
                            onClick = { onDismissRequest() },
                            modifier = Modifier
                                .size(18.scaledDp())
                                .align(alignment = Alignment.BottomCenter)
                                .offset(y = (-9).dp),
                            content = {
                                Icon(
                                    modifier = Modifier,
                                    painter = painterResource(id = R.drawable.ic_round_cross),
                                    contentDescription = "icon_cross",
                                    tint = Color.White
                                )
                            }
                        )
                    }
                }

            }

        }
    )
}

// At least one page, so the pager is never empty
private fun pageCountOf(rows: Int): Int = if (rows == 0) 1 else rows

/**
 * Lays out one page's slice in a FlowRow of at most three per row, starting at the left. Six tiles
 * give two full rows, and four tiles give a row of three and a row of one.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ItemsInCard(itemCardsList: List<TilesListItem>, onItemClick: (item: TilesListItem) -> Unit) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        FlowRow(
            modifier = Modifier.padding(bottom = 12.scaledDp()),
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = 3
        ) {

            // The index is ignored. Each tile is padded 20 horizontally and 5 vertically, which
            // sets the spacing between grid cells.
            itemCardsList.forEachIndexed { _, item ->
                ExploreItem(modifier = Modifier.padding(horizontal = 20.scaledDp(), vertical = 5.scaledDp()), item = item, onItemClick =  onItemClick)
            }
        }
    }
}

/**
 * Draws one tile as an icon square with its name beneath, centred in a transparent column.
 */
@Composable
private fun ExploreItem(
    modifier: Modifier = Modifier,
    item: TilesListItem,
    onItemClick: (TilesListItem) -> Unit
) {

    Column(
        modifier = modifier
            .background(color = Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // Only this 55-unit square calls onItemClick. Taps on the name fall through to the card's
        // empty click handler and do nothing.
        Column(
            modifier = Modifier
                .size(55.scaledDp())
                .onClickAction { onItemClick(item) },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The icon is loaded through toImagePainter with ic_placeholder as the fallback. The
            // result is nullable and checked below.
            val painter = item.tileIcon.toImagePainter(R.drawable.ic_placeholder)

            // When there is no painter, the square still takes up its space and still responds to
            // taps, so grid alignment and the click target stay the same.
            if (painter != null) {
                Image(
                    painter = painter,
                    modifier = Modifier.fillMaxSize(),
                    contentDescription = null
                )
            }
        }

        CustomSpacer(spaceHeight = 6)

        // A null tileName shows as blank text. The width of 54 keeps the label inside the icon's
        // width, and maxLines of 1 cuts long names to a single line.
        CustomMediumText(
            modifier = Modifier.width(54.scaledDp()),
            text = item.tileName ?: "",
            fontSize = 10.scaledSp(),
            color = Color.White,
            maxLines = 1
        )
    }
}
