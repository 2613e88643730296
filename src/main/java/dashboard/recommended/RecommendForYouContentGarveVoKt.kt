/*
 * Renders a recommendations section: a column with a vertical gradient background holds a heading
 * and a two-column staggered grid of clickable image cards. RecommendedForYouGarveVo derives a
 * fixed grid height from the screen width and passes each item with its index to
 * RecommendedContentGarveVo. That function sets each card's height as a share of the grid height,
 * and RecommendedItemGarveVo draws the card and sends its item to the click callback.
 */
package dashboard.recommended

import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.widgets.CustomSpacer
import app.widgets.semiMediumText
import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalContext
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import dimens.scaledDp
import app.ui.theme.recommendedGradientColor
import app.util.AppUtils

@Composable
fun RecommendedForYouGarveVo(
    list: List<CarouselWidgetList>?,
    widgetId: String,
    widgetHeading: String,
    onRecommendedItemClicked: (CarouselWidgetList?) -> Unit,
) {
    // A null or empty list renders nothing at all, not even the heading.
    if (!list.isNullOrEmpty()) {
        Column(
            modifier = Modifier
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            recommendedGradientColor(),
                            Color.White
                        )
                    ),
                    shape = RoundedCornerShape(0.dp)
                )
                .padding(horizontal = scaledDp(25)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            semiMediumText(
                text = widgetHeading.trim(),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                testTag = "dashboardtextrecommendationssubTitle"
            )
            CustomSpacer(height = 12)
            val context = LocalContext.current
            // Grid height scales with the available width
            val cardWidthProportional =
                AppUtils.getScreenWidthDp(context, 300f) - 50
            // Worked example: if the width call returns 350, the card width is 300 and the grid
            // height is 399 dp.
            val cardHeightProportional = cardWidthProportional * 1.33
            // The fixed height and two lanes match the 60/40 split in RecommendedContentGarveVo.
            // The staggered grid places each item in the shorter lane. Item 0 (60%) goes in lane 0
            // and item 1 (40%) in lane 1. Item 2 (60%) then joins lane 1 and item 3 (40%) joins
            // lane 0, so both lanes add up to the full height.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(2), modifier = Modifier
                    .fillMaxWidth()
                    .height(cardHeightProportional.dp)
            ) {
                // Every item is passed on with its index, but only indices below four produce a
                // card.
                itemsIndexed(list) { index, item ->
                    RecommendedContentGarveVo(
                        index, cardHeightProportional, item, onRecommendedItemClicked
                    )
                }
            }
            CustomSpacer(height = 8)
        }
    }
}

@Composable
fun RecommendedContentGarveVo(
    index: Int, cardHeightProportional: Double, item: CarouselWidgetList?, onRecommendedItemClicked: (CarouselWidgetList?) -> Unit
) {
    // Items from index four on emit no content, so at most four cards appear.
    if (index < 4) {
        when (index) {
            0, 2 -> {
                RecommendedItemGarveVo(
                    item = item, Height = (cardHeightProportional / 100 * 60).dp, onRecommendedItemClicked
                )
            }
            else -> {
                RecommendedItemGarveVo(
                    item = item, Height = (cardHeightProportional / 100 * 40).dp, onRecommendedItemClicked
                )
            }
        }
    }
}

@Composable
private fun RecommendedItemGarveVo(
    item: CarouselWidgetList?,
    Height: Dp,
    onRecommendedItemClicked: (CarouselWidgetList?) -> Unit
) {

    // The padding comes after the height in the chain, so the given Height includes the spacing
    // around the card.
    Card(
        modifier = Modifier
            .height(Height)
            .fillMaxWidth()
            .padding(scaledDp(5))
            .customClickable {
                onRecommendedItemClicked(item)
            }.semantics {
                // For a null item or a null deeplinkIdentifier, toString produces the text "null".
                contentDescription = item?.deeplinkIdentifier.toString()
            }, shape = RoundedCornerShape(
            scaledDp(15)
        ), colors = CardDefaults.cardColors()

    ) {
        // A missing mainImage is passed as an empty string, and the image is drawn only when the
        // returned painter is non-null.
        customAsyncImagePainter(
            item?.mainImage ?: ""
        )?.let {
            Image(
                painter = it,
                contentDescription = item?.title,
                contentScale = ContentScale.FillBounds, modifier = Modifier
                    .fillMaxSize()
            )
        }
    }
}
