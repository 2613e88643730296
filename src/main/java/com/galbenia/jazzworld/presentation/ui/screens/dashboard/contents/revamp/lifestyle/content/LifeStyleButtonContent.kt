/*
 * Renders a carousel widget list as a fixed four-column grid of tappable tiles, each showing an
 * image above a short label. LifeStyleButtonContent sorts the entries and draws each one through
 * LifeStyleButtonItem. It wraps each tile's click so the caller gets both the entry and its
 * position. The buttonsForLifestyle flag is passed down unchanged, and its only effect is on the
 * tile background tint.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.revamp.lifestyle.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.widgets.CustomSpacer
import app.widgets.normalText

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

import dimens.scaledDp
import dimens.scaledSp

@Composable
fun LifeStyleButtonContent(buttonsForLifestyle:Boolean = true,data:WidgetMainResponseList?,onItemClicked:(CarouselWidgetList?, pos:Int)->Unit){
    Box(contentAlignment = Alignment.Center) {
        // Highest sortOrder first; missing or non-numeric values count as 0
        val sortedCarouselWidgetList = data?.carouselWidgetList?.sortedWith { r1, r2 ->
            val rank1 = r1?.sortOrder?.toIntOrNull() ?: 0
            val rank2 = r2?.sortOrder?.toIntOrNull() ?: 0
            // Reversing the comparison sorts in descending order, and sortedWith keeps equal ranks
            // in their list order. For example, sortOrder values "2", null and "5" give ranks 2, 0
            // and 5, so the tiles appear as "5", "2", then the null one.
            rank2.compareTo(rank1)
        } ?: emptyList()
        // Height is kept between 50 and 160 scaled dp, so rows beyond that height are reached by
        // scrolling inside the lazy grid.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(scaledDp(50), max = scaledDp(160)),
            contentPadding = PaddingValues(horizontal = scaledDp(14), vertical = 0.dp),
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(scaledDp(7)),
            horizontalArrangement = Arrangement.spacedBy(scaledDp(7)),
            content = {
                itemsIndexed(sortedCarouselWidgetList) { i,listItem ->
                    LifeStyleButtonItem(buttonsForLifestyle, listItem){
                        // i is the index in the sorted list, not in data.carouselWidgetList, so
                        // callers that look up the original list must sort it the same way.
                        onItemClicked(it,i)
                    }
                }
            },
        )
    }
}
@Composable
fun LifeStyleButtonItem(buttonsForLifestyle:Boolean = true,item:CarouselWidgetList?,onItemClicked:(CarouselWidgetList?)->Unit){
    // The shadow is applied before the background so it sits behind the rounded fill; lifestyle
    // buttons get a slightly stronger white tint than other tiles.
    Column(verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .shadow(
                elevation = 40.dp,
                ambientColor = Color(0x1a000000),
                spotColor = Color(0x1a000000)
            )
            .background(
                color = if (buttonsForLifestyle) Color(0x14ffffff) else Color(0x0dffffff),
                shape = RoundedCornerShape(scaledDp(8))
            )
            .customClickable {
                // The item is passed back as received, including null. The semantics tag that
                // follows builds its text with a string template, so a null item or
                // deeplinkIdentifier appears as "null" in it.
                onItemClicked(item)
            }.semantics { contentDescription = "lifestyle_sales_${item?.deeplinkIdentifier}" }
    ) {
        val painter = customAsyncImagePainter(item?.mainImage)
        Image(
            painter = painter,
            contentDescription = "image_description",
            modifier = Modifier
                .padding(all = scaledDp(1))
                .padding(top = scaledDp(10))
                .height(scaledDp(26))
                .width(scaledDp(26))
        )

        CustomSpacer(height = 4)

        // A missing title shows empty text, so the tile keeps its image and spacing.
        normalText(
            text = item?.title ?: "",
            fontSize = scaledSp(9),
            fontColor = Color.White
        )
        CustomSpacer(height = 7)

    }
}
