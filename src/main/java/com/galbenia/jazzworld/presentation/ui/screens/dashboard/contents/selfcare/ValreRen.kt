/*
 * Renders the self care menu as a grid of tappable tiles, one per TilesListItem, and passes the
 * tapped item back through onMenuClicked. ValreRenContent picks the column count and asks
 * VerticalCustomGrid to build a SelfCareSingleItem for each index. Each tile shows an icon card, a
 * caption and, when the item is flagged, a badge drawn over its top end corner.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.selfcare

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.components.customgrid.CustomGridConfig
import com.galbenia.jazzworld.presentation.components.customgrid.VerticalCustomGrid
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.clickableNoRipple
import com.galbenia.jazzworld.presentation.utils.loadTileIconPainter
import app.util.AppLogger
import app.ui.theme.ThemeColors
import dimens.dp
import dimens.sp

/**
 * Self care menu
 *
 * @param selCareMenuList menu list
 * @param onMenuClicked click event
 */
@Composable
fun ValreRenContent(
    selCareMenuList: List<TilesListItem>,
    onMenuClicked: (TilesListItem) -> Unit
){
    VerticalCustomGrid(
        modifier = Modifier.padding(
            start = 18.dp(),
            end = 18.dp()
        ),
        gridCells = if (selCareMenuList.size<=3) CustomGridConfig.Fixed(selCareMenuList.size) else CustomGridConfig.Fixed(4),
        totalItems = selCareMenuList.size,
        contentPadding = PaddingValues(1.dp(),2.dp())
    ) { index ->
        SelfCareSingleItem(
            selfCareData = selCareMenuList[index],
            onMenuClicked = onMenuClicked
        )
    }
}

/**
 * Self Care single menu item
 *
 * @param selfCareData menu data
 * @param modifier modifier
 * @param onMenuClicked click event
 */
@Composable
fun SelfCareSingleItem(
    selfCareData: TilesListItem,
    modifier: Modifier = Modifier,
    onMenuClicked : (TilesListItem) -> Unit
){
    // The Box lets the badge below be aligned and offset against the whole tile, on top of the
    // column, without changing the column's layout.
    Box {

        // The caller's modifier applies to this column only, not to the badge.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only this 54 by 54 card responds to taps; the caption under it does not.
            Card(
                modifier = Modifier
                    .size(54.dp())
                    .clickableNoRipple(onClick = {
                        onMenuClicked(selfCareData)
                    })
                    .semantics { contentDescription = selfCareData.identifier?:selfCareData.deeplinkIdentifier.toString() },
                shape = RoundedCornerShape(12.dp()),
                colors = CardDefaults.cardColors(
                    containerColor = Color.White,
                ),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 3.dp() ),
            ) {
                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    // This log runs on every composition of the tile, not only on the first
                    // display.
                    AppLogger.debug("TAG_SELF_CARE", "SelfCareSingleItem: selfCareData.tileIcon= ${selfCareData.tileIcon}")
                    // The painter may be null, and in that case the card stays as an empty white
                    // square.
                    val selfCareImageNetwork = selfCareData.tileIcon.loadTileIconPainter()

                    selfCareImageNetwork?.let {
                        Image(
                            painter = it,
                            contentDescription = null,
                            modifier = Modifier.size(38.dp())
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(7.dp()))
            // A null tileName shows empty text, and longer names wrap within the 65 wide box for
            // up to three lines.
            customNormalText(
                modifier = Modifier.width(65.dp()),
                text =  selfCareData.tileName ?: "",
                fontSize = 9.sp(),
                color = ThemeColors.textPrimary(),
                lineHeight = 10.sp(),
                maxLines = 3
            )
        }

        // The badge shows only when isNew is exactly the string "1"; null or any other value hides
        // it.
        if (selfCareData.isNew == "1") {
            CustomBoldText(
                modifier = Modifier
                    .offset(8.dp, (-4).dp)
                    .align(Alignment.TopEnd)
                    .border(
                        width = 2.dp,
                        color = ThemeColors.saleBorder(),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .background(
                        color = ThemeColors.saleBackground(),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .padding(horizontal = 6.dp, vertical = 1.dp),
                text = "SALE!",
                fontSize = 10.sp,
                color = Color.White
            )
        }
    }
}
