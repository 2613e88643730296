/*
 * Renders a lifestyle carousel section: a heading with a view-more action, then a horizontal row
 * of image cards when the widget has carousel items. LifeStyleCarousel works out one image height
 * from the screen width and hands it, with the row's LazyListScope, to addCarouselItems, which
 * adds one clickable card per item. Heading clicks go to onWidgetClicked, and card clicks report
 * the item and its index to onCarouselItemClick.
 */
package app.dashboard.widgets

import app.dashboard.widgetfortabs.contentHeadingViewMore
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.util.AppUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dimens.dimensionDp

@Composable
fun LifeStyleCarousel(
    list: WidgetMainResponseList?,
    onWidgetClicked: (Any?) -> Unit, onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit
) {
    // The context is only needed to read the screen width; if getScreenWidthDp returned 360, the
    // height would be 0.33 * 345 ≈ 113.85 dp.
    val context = LocalContext.current
    // Card image height is a third of the usable screen width
    val imageHeightFraction = 0.33 * (AppUtils.getScreenWidthDp(context = context, padding = 100f) - 15)

    // The heading is drawn whether or not there are carousel items, and it receives the nullable
    // list as is.
    contentHeadingViewMore(
        list = list,
        onWidgetClicked = onWidgetClicked
    )
    val carouselList = list?.carouselWidgetList
    // The explicit list != null check lets Kotlin smart-cast list to non-null for
    // addCarouselItems, which isNullOrEmpty on carouselList alone would not do.
    if (list != null && !carouselList.isNullOrEmpty()) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(
                dimensionDp(8),
                Alignment.Start
            ),
            contentPadding = PaddingValues(horizontal = dimensionDp(15))
        ) {
            // The row's own scope is passed in so the helper can register lazy items from outside
            // the LazyRow lambda.
            addCarouselItems(
                list, onCarouselItemClick,
                imageHeightFraction = imageHeightFraction, this
            )
        }
    }
}

private fun addCarouselItems(
    list: WidgetMainResponseList,
    onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit,
    imageHeightFraction: Double, scope: LazyListScope
) {

    // A null list falls back to empty and adds no items, though the caller has already ruled that
    // out.
    val carouselList = list.carouselWidgetList ?: emptyList()
    // Elements may be null, hence the safe calls below; index is the item's position in
    // carouselList and is what the click reports.
    scope.itemsIndexed(carouselList) { index, item ->
        Card(
            modifier = Modifier
                .customClickable(onClick = {
                    onCarouselItemClick(item, index)
                }
                )
                .semantics {
                    // A null deeplinkIdentifier makes Kotlin string concatenation append the text
                    // "null".
                    contentDescription =
                        "lifestyle_omno_radio_" + item?.deeplinkIdentifier
                },
            shape = RoundedCornerShape(dimensionDp(12)),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            // FillBounds stretches the image to the fixed 105-wide box and the computed height,
            // without keeping its aspect ratio.
            Image(
                painter = customAsyncImagePainter(item?.mainImage),
                contentDescription = null,
                modifier = Modifier
                    .width(dimensionDp(105))
                    .height(imageHeightFraction.dp),
                contentScale = ContentScale.FillBounds
            )
        }
    }


}
