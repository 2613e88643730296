/*
 * Shows a social-posts carousel: a heading, a horizontally swipeable row of post images and a dots
 * indicator kept in step with the current page. Nothing is drawn when the widget or its carousel
 * list is null or empty. Taps on an image pass that page's item and index to the caller, and image
 * height is derived from a screen-width value.
 */
package app.ui.social

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.dashboard.widgetfortabs.contentHeadingViewMore
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import dimens.scaledDp
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.ui.dotsindicator.DotsIndicatorRevampOmno
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

@Composable
fun WidgetOmnoSocialPosts(
    list: WidgetMainResponseList?,
    onWidgetClicked: (WidgetMainResponseList) -> Unit,
    onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit,
) {
    val context = LocalContext.current
    // Takes the value returned for the screen width and subtracts 10 from it, then converts it to
    // Double so the height can be scaled by a fraction.
    val adjustedWidth = (AppUtils.getScreenWidthDp(context, 100f) - 10).toDouble()
    // Images are 1.3 times taller than that width, so an adjusted width of 350 gives a height of
    // 455 dp.
    val imageHeight = adjustedWidth * 1.3
    val carouselList = list?.carouselWidgetList
    // This guard means the pager below always has at least one page.
    if (!carouselList.isNullOrEmpty()) {
        // The page count comes from the lambda, and the state is remembered across recompositions
        // so the current page survives redraws.
        val pagerState = rememberPagerState { carouselList.size }
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The heading gets the whole widget and the widget-level callback, not a carousel
            // item.
            contentHeadingViewMore(list, onWidgetClicked)
            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(horizontal = scaledDp(15)),
                pageSpacing = scaledDp(15)
            ) { page ->
                val item = carouselList.getOrNull(page)
                Image(
                    painter = customAsyncImagePainter(item?.mainImage),
                    modifier = Modifier
                        .height(imageHeight.dp)
                        .fillMaxSize()
                        .customClickable {
                            // The item is looked up again by page when tapped, and getOrNull gives
                            // null instead of throwing if the index is out of range.
                            onCarouselItemClick(carouselList.getOrNull(page), page)
                        }
                        .clip(RoundedCornerShape(scaledDp(8)))
                        .semantics { contentDescription = "social_omno_top_post" + item?.deeplinkIdentifier },
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )
            }
            CustomSpacer(height = 5)
            // The dot count matches the page count, and selectedDot reads currentPage, so the
            // highlight moves as the user swipes.
            DotsIndicatorRevampOmno(
                Modifier.padding(top = scaledDp(1), bottom = scaledDp(6)),
                count = carouselList.size, selectedDot = pagerState.currentPage,
                selectedColor = ColorPalette.activeDotColor(),
                defaultColor = ColorPalette.inactiveDotColor(),
                selectedRadius = scaledDp(5)
            )
            CustomSpacer(height = 5)
        }
    }
}
