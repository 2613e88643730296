/*
 * Shows a heading above a horizontally paged row of tappable tiles, three tiles per page, and
 * shows nothing when the list is empty. MyDayCarousalContent adds top spacing and hands off to
 * FaithUI. FaithUI works out the page count and picks each page's slice of the list. FaithUiItem
 * draws one card with a label and an optional image that overhangs the card's top edge. Every tap
 * returns the tapped item through the caller's callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.faith

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.components.widgets.CustomSemiMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.utils.ceilDiv
import com.galbenia.jazzworld.presentation.utils.onClickNoRipple
import app.ui.theme.ThemeColors

import dimens.dpSwAdjusted
import dimens.spSwAdjusted

@Composable
private fun FaithUI(
    widgetList: List<TilesListItem>,
    widgetHeading: String,
    onFaithMenuClick: (TilesListItem) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CustomSemiMediumText(
            modifier = Modifier.padding(start = 25.dpSwAdjusted()),
            text = widgetHeading
        )
        CustomSpacer(height = 23)
        if (widgetList.isNotEmpty()) {
            val size = widgetList.size
            // Each page holds three consecutive tiles, so the page count comes from the list size
            // divided by 3 using ceilDiv.
            val pageCount = size.ceilDiv(3)
            // The count is passed through safePageCount, so a zero result still gives the pager
            // one page.
            val pagerState =
                rememberPagerState(pageCount = { safePageCount(pageCount) })

            HorizontalPager(
                state = pagerState,
                modifier = Modifier.padding(horizontal = 23.dpSwAdjusted()),
                pageSpacing = 20.dpSwAdjusted()
            ) { page ->
                // Each page shows up to three tiles
                val start = page * 3
                val end = start + 3
                for (index in start until end) {
                    // The index check drops slots past the end of the list on the last page. For
                    // example, with 7 tiles, page 2 covers indices 6 to 8, but only index 6 is
                    // drawn.
                    if (widgetList.isNotEmpty() && index < size) {
                        FaithUiItem(widgetList[index], onFaithMenuClick)
                    }
                }
            }
        }
    }
}

@Composable
private fun FaithUiItem(
    faithData: TilesListItem,
    onFaithMenuClick: (TilesListItem) -> Unit
) {
    // The click handler is on the outer Box, which contains both the card and the overlapping
    // image, so the tile's callback is wired once for both. The end padding sets the gap between
    // neighbouring tiles.
    Box(
        modifier = Modifier
            .onClickNoRipple {
                onFaithMenuClick.invoke(faithData)
            }
            .padding(
                end = 14.dpSwAdjusted()
            ),

        contentAlignment = Alignment.TopStart
    ) {

        Card(
            modifier = Modifier
                .height(95.dpSwAdjusted())
                .width(74.dpSwAdjusted()),
            shape = RoundedCornerShape(12.dpSwAdjusted()),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.30.dp,
            )
        ) {

            // Bottom arrangement puts the label at the foot of the card and leaves its upper part
            // free for the overhanging image.
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null tileName is shown as an empty label rather than skipped.
                CustomSemiMediumText(
                    modifier = Modifier.padding(
                        start = 10.dp,
                        end = 10.dpSwAdjusted(),
                        bottom = 10.dpSwAdjusted()
                    ),
                    text = faithData.tileName ?: "",
                    fontSize = 9.spSwAdjusted(),
                    color = ThemeColors.primaryText(),
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        // Copying the value into a local val lets the null check smart-cast it. The image is drawn
        // only when an icon is present.
        val tileIcon = faithData.tileIcon
        if (tileIcon != null) {
            // The image is 70 units tall and shifted up by 30, so it rises above the 95-unit card
            // while its lower part overlaps the card's top area.
            AsyncImage(
                model = tileIcon,
                contentDescription = faithData.tileName,
                modifier = Modifier
                    .height(70.dpSwAdjusted())
                    .width(70.dpSwAdjusted())
                    .align(Alignment.TopCenter)
                    .offset(2.dpSwAdjusted(), (-30).dpSwAdjusted())
            )
        }
    }
}

@Composable
fun MyDayCarousalContent(
    gridFaithWidgetList: List<TilesListItem>,
    widgetHeading: String,
    onFaithMenuClick: (TilesListItem) -> Unit
) {
    // For an empty list, neither the spacer, the heading nor the pager is emitted.
    if (gridFaithWidgetList.isNotEmpty()) {
        CustomSpacer(height = 30)
        FaithUI(gridFaithWidgetList, widgetHeading, onFaithMenuClick)
    }
}

/**
 * Only zero is changed, to 1. All other counts are returned as given.
 */
private fun safePageCount(count: Int): Int = if (count == 0) 1 else count
