/*
 * Builds a dashboard section of recommended items as a two-column staggered grid.
 * RecommendedForYou finds each carousel entry whose widgetId matches, writes the heading and sizes
 * the grid from the screen width. It hands every list item, with its index and the grid height, to
 * RecommendedContent. RecommendedContent picks a tall or short height from the index, and
 * RecommendedItem draws the card that passes its model to the click callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.recommended

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.presentation.components.widgets.CustomSemiMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.utils.clickableItem
import com.galbenia.jazzworld.presentation.utils.toImagePainter
import com.galbenia.jazzworld.shared.utils.Tools

import dimens.Dimens

@Composable
fun RecommendedContent(
    index: Int,
    height: Double,
    item: WidgetCarousalModel,
    onRecommendedItemClicked: (WidgetCarousalModel) -> Unit
) {
    // Only the first four items are shown; items 0 and 2 are taller than 1 and 3
    if (index < 4) {
        if (index == 0 || index == 2) {
            // Tall items take 60% of the grid height and short ones 40%. If height is 400, items 0
            // and 2 get 240dp and items 1 and 3 get 160dp. The staggered grid puts item 2 in the
            // shorter column, under item 1, so each column adds up to 400dp and fills the grid.
            RecommendedItem(item, (((height / 100) * 60).toFloat()).dp, onRecommendedItemClicked)
        } else {
            RecommendedItem(item, (((height / 100) * 40).toFloat()).dp, onRecommendedItemClicked)
        }
    }
}

@Composable
fun RecommendedForYou(
    recommendedCarousalList: List<CarousalWidgetIdList>,
    widgetId: String,
    widgetHeading: String,
    onRecommendedItemClicked: (WidgetCarousalModel) -> Unit
) {
    // Every matching entry is drawn, so two entries with the same widgetId give two sections.
    if (recommendedCarousalList.isNotEmpty()) {
        for (data in recommendedCarousalList) {

            // An entry with a null widgetId never matches, even when the widgetId argument is set.
            if (data.widgetId != null && data.widgetId == widgetId) {
                // An entry whose list is null or empty draws nothing, not even its spacer or
                // heading.
                if (!data.widgetList.isNullOrEmpty()) {
                    CustomSpacer(spaceHeight = 20)
                    Column(
                        modifier = Modifier
                            .padding(horizontal = Dimens.dimen(20)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        CustomSemiMediumText(
                            modifier = Modifier
                                .padding(horizontal = Dimens.dimen(5)),
                            txtContent = widgetHeading,
                            tag = "dashboardtextrecommendationssubTitle"
                        )

                        CustomSpacer(
                            spaceHeight = 5
                        )

                        val context = LocalContext.current
                        // The 50 is taken off whatever the shared screen-width helper returns. The
                        // result sets the whole grid height, not the height of a single card.
                        val carousalHeight =
                            Tools.getScreenWidthDp(context, 300.0f) - 50
                        // A carousalHeight of 300 gives a 399dp grid, split into 239.4dp tall
                        // cards and 159.6dp short cards.
                        val recommendedItemHeight = (carousalHeight * 1.33)
                        LazyVerticalStaggeredGrid(
                            columns = StaggeredGridCells.Fixed(2),
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(recommendedItemHeight.dp),
                        ) {
                            // The assertion holds only because of the isNullOrEmpty check made
                            // before the Column.
                            val widgetList = data.widgetList!!
                            // Items after index 3 still go to RecommendedContent, but they draw no
                            // content.
                            itemsIndexed(widgetList) { index, item ->
                                RecommendedContent(
                                    index,
                                    recommendedItemHeight,
                                    item,
                                    onRecommendedItemClicked
                                )
                            }
                        }
                    }

                }
            }
        }

    }
}

@Composable
private fun RecommendedItem(
    model: WidgetCarousalModel,
    height: Dp,
    onRecommendedItemClicked: (WidgetCarousalModel) -> Unit
) {
    // The padding comes after height, so the 5-unit inset sits inside the given height and shrinks
    // the visible card.
    Card(
        modifier = Modifier
            .height(height)
            .fillMaxWidth()
            .padding(Dimens.dimen(5))
            .clickableItem {
                onRecommendedItemClicked(model)
            }
            .semantics {
                // The accessibility label comes from the deeplink identifier, while the image
                // below uses the title.
                contentDescription = model.deeplinkIdentifier.toString()
            },
        shape = RoundedCornerShape(Dimens.dimen(15)),
        colors = CardDefaults.cardColors()
    ) {
        // A missing mainImage is passed on as an empty string. If no painter comes back, the card
        // keeps only its shape and default colors.
        val painter = (model.mainImage ?: "").toImagePainter()
        if (painter != null) {
            Image(
                painter,
                contentDescription = model.title,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
