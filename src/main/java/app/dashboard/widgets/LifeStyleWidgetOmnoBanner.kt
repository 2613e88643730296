/*
 * Shows one rounded, clickable banner card built from the first entry of a carousel list, with a
 * height derived from screen width. The composable computes that height and, for a non-empty list,
 * wraps the card in a padded column. Private helpers handle the click, the fixed accessibility
 * description and the image drawing. Entries after the first are never displayed or reported.
 */
package app.dashboard.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.ColumnScope

import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.util.AppUtils
import app.widgets.CustomSpacer

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

import dimens.DimensionResources

@Composable
fun LifeStyleWidgetOmnoBanner(list: List<CarouselWidgetList>?, onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit) {

    val context = LocalContext.current

    // Takes the value AppUtils.getScreenWidthDp returns for 100f, subtracts 10 and keeps 35% of
    // it; a result of 360 gives (360 - 10) * 0.35 = 122.5, later used as dp. This runs even when
    // the list is empty.
    val height = (AppUtils.getScreenWidthDp(context, 100f) - 10)*0.35


    // A null or empty list emits nothing at all, not even the trailing spacer.
    if (!list.isNullOrEmpty()) {

        Column(
            modifier = Modifier
                .padding(
                    horizontal = DimensionResources.dimension(15),
                    vertical = DimensionResources.dimension(15)
                )
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .customClickable { onBannerClick(onCarouselItemClick, list) }
                    .semantics { describeBanner() },
                shape =  RoundedCornerShape(DimensionResources.dimension(15))
            ) {
                buildBannerImage(list, height)
            }
            CustomSpacer(height = 5)
        }
    }
}

private fun onBannerClick(onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit, list: List<CarouselWidgetList>) {
    // Always reports the first entry with index 0, whichever part of the banner was tapped.
    onCarouselItemClick(list.firstOrNull(), 0)
}

private fun SemanticsPropertyReceiver.describeBanner() {
    contentDescription = "lifestyle_omno_banner"
}

@Composable
private fun ColumnScope.buildBannerImage(list: List<CarouselWidgetList>, height: Double) {
    val bannerItem = list.firstOrNull()
    // height is applied before fillMaxSize, so the fixed height bounds the fill and the width
    // takes the full card. FillBounds stretches the image to that box without keeping its aspect
    // ratio.
    Image(
        painter = customAsyncImagePainter(bannerItem?.mainImage),
        contentDescription = null,
        contentScale = ContentScale.FillBounds,
        modifier = Modifier.height(height.dp).fillMaxSize()
    )
}
