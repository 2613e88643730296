/*
 * Shows the first entry of a tab's item list as a full-width banner card laid over a gradient
 * strip. Nothing is drawn when data or its items are null, or when the list is empty. The banner
 * height comes from the screen width, and the image is loaded through customAsyncImagePainter.
 * Tapping the card hands the first item and index 0 to onCarouselItemClick.
 */
package ecommerce.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.resources.EcommerceIds
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppUtils
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsData
import dimens.DimensionResources

@Composable
fun WidgetSmallBanner(
    data: TabsData?,
    onCarouselItemClick: (Items?, Int?) -> Unit
)  {
    val context = LocalContext.current
    // Height is 22% of the screen width value less 10; if getScreenWidthDp returns 360, (360 - 10)
    // * 0.22 gives 77.0, which is used below as 77.dp.
    val giftsBannerHeight = ((AppUtils.getScreenWidthDp(context, 100f) - 10) * 0.22).toDouble()
    data?.items?.let { it ->
        if (it.isNullOrEmpty()) return
        // Children stack from the top-left: the 90dp gradient, then the divider, then the padded
        // Column, which is drawn over the gradient so the card overlaps it.
        Box(contentAlignment = Alignment.TopStart) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DimensionResources.dp(90))
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                ColorPalette.gradientStartColor(),
                                ColorPalette.gradientEndColor()
                            )
                        )
                    )
            )
            HorizontalDivider(
                thickness = DimensionResources.dp(1),
                color = Color.Black.copy(alpha = 0.05f)
            )

            Column(
                modifier = Modifier.padding(horizontal = DimensionResources.dp(15), vertical = DimensionResources.dp(15)).fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .customClickable {
                            // The list is non-empty here, so firstOrNull yields its first element;
                            // the index is always 0 because only one item is shown.
                            onCarouselItemClick(it.firstOrNull(), 0)
                        }.semantics(mergeDescendants = false) {
                            // The carousel id is appended to the description text, or nothing is
                            // appended when the first item or its id is null.
                            contentDescription = EcommerceIds.Strings.getCarouselDescription()+
                                    (it.firstOrNull()?.carousalId ?: "")
                        },
                    shape = RoundedCornerShape(DimensionResources.dp(15))
                ) {
                    // The height modifier comes before fillMaxSize, so the image keeps
                    // giftsBannerHeight and only fills the card's width; its description is null
                    // because the card's semantics supply one.
                    Image(
                        painter = customAsyncImagePainter(it.firstOrNull()?.carousalImage),
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .height(giftsBannerHeight.dp)
                            .fillMaxSize(),
                        contentDescription = null
                    )
                }
            }
        }
    }
}
