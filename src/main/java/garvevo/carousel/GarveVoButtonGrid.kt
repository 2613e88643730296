/*
 * Renders a widget section on a vertical gradient: an optional heading, then a horizontal pager
 * that lays out the carousel entries three per page, then dot indicators driven by the same pager
 * state. Each entry is drawn by SpecialSaleSingleItem with the widget's formatted type and the
 * shared click callback, so item clicks reach the caller unchanged.
 */
package garvevo.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.ui.common.ceilDivideInt
import app.ui.theme.ColorPalette
import app.util.decodeUnicodeTags
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.semiMediumText
import app.ui.liveupdates.CircularDotsIndicators
import dimens.dimen

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

@Composable
fun GarveVoButtonGrid(
    list: WidgetMainResponseList?,
    onCarousalClick: (String?, CarouselWidgetList?) -> Unit
) {
    // Null whenever list is null or has no carousel list, and in that case the whole pager and
    // indicator block below is skipped.
    val carousalList: List<CarouselWidgetList>? = list?.carouselWidgetList

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        ColorPalette.gradientStartColor(),
                        Color.White
                    )
                ),
                shape = RoundedCornerShape(0.dp)
            )
            .padding(horizontal = dimen(25)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Heading
        list?.widgetHeading.nonEmptyOrNull()?.let { heading ->
            semiMediumText(
                text = heading.decodeUnicodeTags(),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                testTag = "widgetHeading"
            )
            // This spacer is only added when a heading was shown, so a widget without a heading
            // starts directly with the pager.
            CustomSpacer(verticalSize = 12)
        }

        // Carousel pager, three items per page
        list?.let { safeList ->
            carousalList?.let { carousalList ->
                val pageCount = ceilDivideInt(carousalList.size, 3)
                // The pager state is remembered across recompositions. With an empty carousel list
                // pageCount is 0, so the pager falls back to a single page that renders no items.
                val pagerState = rememberPagerState(
                    // the pager always shows at least one page
                    pageCount = { if (pageCount != 0) pageCount else 1 }
                )
                HorizontalPager(
                    state = pagerState,
                    pageSpacing = dimen(10),
                    verticalAlignment = Alignment.Top
                ) { page ->
                    for (i in (page + 1) * 3 - 3 until (page + 1) * 3) {
                        // Page p covers indexes 3p to 3p+2, so page 1 covers 3, 4 and 5. This
                        // bound check drops the missing slots on the last page: with 7 items, page
                        // 2 draws only index 6.
                        if (i < carousalList.size) {
                            SpecialSaleSingleItem(
                                safeList.widgetTypeFormated,
                                carousalList[i],
                                onCarousalClick
                            )
                        }
                    }
                }
                // The indicators share pagerState, so the highlighted dot follows the user's
                // swipes.
                CircularDotsIndicators(pageCount, pagerState)
            }
        }
        // Always added, even when neither the heading nor the pager is drawn.
        CustomSpacer(verticalSize = 8)
    }
}
