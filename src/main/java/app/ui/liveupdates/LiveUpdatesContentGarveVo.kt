/*
 * Shows a swipeable carousel of live-update cards under a trimmed heading, with dot indicators
 * underneath, and reports taps back to the caller. LiveUpdatesContentGarveVo creates one
 * PagerState that the pager, the dot indicator and the click handler all read, so a tap is matched
 * to the current page. Each page goes through LiveUpdatesItem into LiveUpdateItemCardContent,
 * which puts text on the left half and an image card on the right. Null items are allowed at every
 * level and render as blank text.
 */
package app.ui.liveupdates

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.util.AppUtils
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.semiMediumText
import app.ui.liveupdates.CircularDotsIndicators
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import dimens.DimensionResources

@Composable
fun LiveUpdatesContentGarveVo(
    list: List<CarouselWidgetList?>?,
    widgetId: String,
    widgetHeading: String,
    onLiveUpdateItemClicked: (CarouselWidgetList?) -> Unit,
) {
    // Returns before any layout when the list is null or empty, so nothing is drawn and the pager
    // never gets zero pages. The smart cast also lets the later code treat list as non-null.
    if (list.isNullOrEmpty()) return

    Column(
        modifier = Modifier
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        ColorPalette.gradientStartColor(),
                        Color.White
                    )
                ),

                shape = RoundedCornerShape(0.dp),
            )
            .padding(horizontal = DimensionResources.dimenDp(25)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        semiMediumText(
            text = widgetHeading.trim(),
            maxLines = 2, // allow wrapping
            overflow = TextOverflow.Ellipsis,
            contentDescription = "dashboardtextlivetvsubtitle"
        )
        CustomSpacer(vertical = 12)

        // pageCount is a lambda that reads list.size, so the pager follows the list passed in on
        // each recomposition. With three items, the pages are 0 to 2.
        val pagerState = rememberPagerState(pageCount = { list.size })
        // The click handler sits on the whole pager rather than on each page. A tap anywhere is
        // resolved through pagerState.currentPage, not through the page composable that was drawn.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .customClickable { onCurrentItemClicked(onLiveUpdateItemClicked, list, pagerState) }
                .semantics(mergeDescendants = false) {
                    contentDescription = "dashboardbannerlivetv"
                },
            pageSpacing = DimensionResources.dimenDp(10),
        ) { page ->
            LiveUpdatesItem(list.getOrNull(page))
        }
        // Gets the same count and PagerState as the pager, so the highlighted dot moves as the
        // user swipes.
        CircularDotsIndicators(list.size, pagerState)
        CustomSpacer(vertical = 8)
    }

}

private fun onCurrentItemClicked(
    onLiveUpdateItemClicked: (CarouselWidgetList?) -> Unit,
    list: List<CarouselWidgetList?>,
    pagerState: PagerState
) {
    // getOrNull hands null to the callback when currentPage is out of range, instead of throwing.
    // A null element in the list is also passed on as null.
    onLiveUpdateItemClicked.invoke(list.getOrNull(pagerState.currentPage))
}


@Composable
private fun LiveUpdatesItem(item: CarouselWidgetList?) {

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false) {
                // Uses the item's deeplinkIdentifier as the accessibility label when there is one.
                // Otherwise it falls back to the same fixed label the pager uses.
                contentDescription = item?.deeplinkIdentifier ?: "dashboardbannerlivetv"
            },
        shape = RoundedCornerShape(DimensionResources.dimenDp(15)),
        colors = CardDefaults.cardColors(containerColor = ColorPalette.cardBackgroundColor())
    ) {
        LiveUpdateItemCardContent(item)

    }
}

@Composable
private fun LiveUpdateItemCardContent(item: CarouselWidgetList?) {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The text column takes half the Box width and a fixed 70dp height. This matches the
        // 70dp-high image card at the opposite end, so both halves share one row height.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .height(DimensionResources.dimenDp(70))
                .padding(horizontal = DimensionResources.dimenDp(20))
                .fillMaxWidth(0.5f)
                .align(Alignment.CenterStart)
        ) {
            customBoldText(
                modifier = Modifier,
                text = item?.title ?: "",
                fontSize = DimensionResources.fontSp(11),
                color = ColorPalette.primaryTextColor(),
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Start,
                maxLines = 1,
            )
            normalText(
                text = item?.description ?: "",
                fontSize = DimensionResources.fontSp(10),
                color = ColorPalette.secondaryTextColor(),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                maxLines = 2,
            )

            // The third text line appears only when AppUtils.isNotEmptyString accepts
            // pageDescription. The non-null assertion below depends on that check rejecting null.
            if (AppUtils.isNotEmptyString(item?.pageDescription)) {
                normalText(
                    text = item?.pageDescription!!,
                    fontSize = DimensionResources.fontSp(10),
                    color = ColorPalette.primaryTextColor(),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    maxLines = 1
                )
            }
        }
        Card(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .height(DimensionResources.dimenDp(70))
                .width(DimensionResources.dimenDp(120)),
            shape = RoundedCornerShape(DimensionResources.dimenDp(15)),
        ) {
            LiveUpdateItemImage(item)
        }
    }
}

@Composable
private fun LiveUpdateItemImage(item: CarouselWidgetList?) {
    // When the painter comes back null, no Image is added and the 120 by 70dp rounded card stays
    // empty.
    val image = customAsyncImagePainter(item?.mainImage)
    image?.let {
        Image(
            painter = it,
            contentDescription = item?.title,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            contentScale = ContentScale.Crop
        )
    }
}
