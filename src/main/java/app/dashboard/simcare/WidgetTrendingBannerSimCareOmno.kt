/*
 * Renders a swipeable banner carousel from the first widget in the list, and shows nothing when
 * that widget is missing or has no carousel items. The widget's heading row comes first, then a
 * horizontal pager of fixed-height image cards, then a dots indicator driven by the same pager
 * state. Heading taps go to onWidgetClicked, and banner taps go to onCarouselItemClick with the
 * item and its page index.
 */
package app.dashboard.simcare

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.dashboard.widgetfortabs.contentHeadingViewMore
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import dimens.DimensionResources
import app.ui.dotsindicator.DotsIndicatorRevampOmno
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

/**
 * Banner carousel of the first widget with a page indicator; each banner is
 * 60% of (screen width - 10) dp high.
 */
@Composable
fun WidgetTrendingBannerSimCareOmno(list: List<WidgetMainResponseList>?,
                   onWidgetClicked: (WidgetMainResponseList) -> Unit,
                   onCarouselItemClick: (carouselWidgetList: CarouselWidgetList?,index: Int) -> Unit) {

    // Returns with no UI when list is null or empty; only the first entry is used, and any later
    // entries are ignored.
    val model = list?.getOrNull(0)?:return

    // show title heading from data class if available
    model.carouselWidgetList?.takeIf { it.isNotEmpty() }?.let {

        val context = LocalContext.current

        // Every page gets the same height. For example, a returned width of 360 gives (360 - 10) *
        // 0.6 = 210, which is later converted to dp.
        val itemHeight = (AppUtils.getScreenWidthDp(context, 100f) - 10) * 0.6

        contentHeadingViewMore(list = model, onWidgetClicked = onWidgetClicked)

        // The page count lambda reads the carousel list size, so there is exactly one page per
        // carousel item.
        val pagerState = rememberPagerState(pageCount = { it.size })

        Column(modifier = Modifier.fillMaxWidth(), Arrangement.Top, Alignment.CenterHorizontally) {
            HorizontalPager(
                state = pagerState, contentPadding = PaddingValues(
                    horizontal = DimensionResources.dimen(
                        15
                    )
                ),
                pageSpacing = DimensionResources.dimen(15)
            ) { index ->

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .customClickable {
                            // getOrNull yields null instead of throwing when the index is past the
                            // list end, and the callback then receives null together with that
                            // index.
                            onCarouselItemClick(it.getOrNull(index), index)
                        }
                        .semantics {
                            // The string template renders a null item or identifier as the text
                            // "null" at the end of the label.
                            contentDescription =
                                "sim_care_omno_banner_${it.getOrNull(index)?.deeplinkIdentifier}"
                        }
                        .height(itemHeight.toFloat().dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(DimensionResources.dimen(15))
                    ) {
                        // FillBounds stretches the image to the card's bounds without keeping its
                        // aspect ratio. The image has no description of its own, so the Box
                        // semantics label the banner.
                        Image(
                            painter = customAsyncImagePainter(it.getOrNull(index)?.mainImage),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }
            }

            CustomSpacer(height = 5)

            // selectedDot reads pagerState.currentPage, so the highlighted dot moves as the user
            // swipes. The dot count matches the page count.
            DotsIndicatorRevampOmno(
                modifier = Modifier.padding(
                    top = DimensionResources.dimen(1),
                    bottom = DimensionResources.dimen(6)
                ),
                count = it.size,
                selectedDot = pagerState.currentPage,
                selectedColor = ColorPalette.activeColor(),
                defaultColor =  ColorPalette.inactiveColor(),
                selectedRadius = DimensionResources.dimen(5)
            )
            // Mirrors the 5-unit spacer above the indicator, so the dots sit between equal gaps.
            CustomSpacer(height = 5)
        }
    }
}
