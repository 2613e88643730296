/*
 * Renders a contact-us card: a rounded column with a radial gradient and a heading. When the
 * response has a carousel list, it adds a horizontal pager showing that list three items per page,
 * and a dots indicator bound to the same pager state. Each slot reads from the list sorted by
 * CarouselSortComparator, so items appear in descending numeric sortOrder. A click on an item goes
 * first to the caller's onNext and then to widgetAnalytics, with fields from the clicked item and
 * the widget response.
 */
package contactus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import app.analytics.AppConfig
import app.resources.SupportKeys
import app.ui.common.ceilDivideInt
import app.ui.liveupdates.CircularDotsIndicators
import app.ui.theme.gradientEndColor
import app.ui.theme.gradientStartColor
import app.util.nonZeroOrDefault
import app.widgets.customBoldText
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dashboard.navgraph.widgetAnalytics
import dimens.scaledDp
import dimens.scaledSp

/**
 * ctaErrorMessage is not used for display; it is only forwarded to the analytics call as
 * isFullScreenBannerShown.
 */
@Composable
fun ContactUsCardUi(
    widgetMainResponseList: WidgetMainResponseList, widgetType: String, onNext: (url: String, CarouselList: CarouselWidgetList?) -> Unit, ctaErrorMessage: Int
) {

    Column(modifier = Modifier
        .fillMaxWidth()
        .height(scaledDp(180))
        .background(
            brush = Brush.radialGradient(
                colors = listOf(
                    gradientStartColor().copy(alpha = 0.6f), gradientEndColor().copy(alpha = 0.7f)
                ), center = Offset(100f, 100f), radius = 900f
            ), shape = RoundedCornerShape(scaledDp(15))
        )
    ) {
        // A null widgetHeading shows as an empty heading, and the content description appends a
        // support subtitle key to that same text.
        customBoldText(
            modifier = Modifier
                .align(Alignment.Start)
                .padding(
                    start = scaledDp(17),
                    top = scaledDp(10),
                    bottom = scaledDp(20)
                ),
            text = widgetMainResponseList.widgetHeading ?: "",
            fontSize = scaledSp(14),
            textAlign = TextAlign.Start,
            contentDescription = (widgetMainResponseList.widgetHeading ?: "") + SupportKeys.supportTextComplaintAndServicesSubtitle
        )

        // A null carouselWidgetList composes neither the pager nor the dots indicator, so only the
        // heading shows.
        widgetMainResponseList.carouselWidgetList?.let {
            // The analytics call and the dots indicator use this raw value, while the pager gets
            // it through nonZeroOrDefault.
            val pageCount: Int = ceilDivideInt(it.size, 3)
            val pagerState: PagerState = rememberPagerState {
                pageCount.nonZeroOrDefault()
            }

            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(horizontal = scaledDp(10)),
                verticalAlignment = Alignment.Top
            ) { subIndex ->
                //Sub-Index calculation to display 3 items per page
                Row(
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // Page subIndex walks indices 3*subIndex through 3*subIndex+2, so page 1
                    // covers 3, 4 and 5.
                    for (index in (((subIndex + 1).times(3)) - 3) until (subIndex + 1).times(
                        3
                    )
                    ) {
                        // The size check leaves trailing slots empty on a last page that is not
                        // full; with seven items, page 2 shows only index 6.
                        if (it.isNotEmpty() && index < it.size) {
                            // The index applies to a sorted copy of the list, made again for each
                            // slot, not to the original order, and non-numeric sortOrder values
                            // rank as 0.
                            val modelItem = it.sortedWith(CarouselSortComparator()).getOrNull(index)
                            // Inside the click lambda, the widgetType parameter is shadowed by the
                            // response's widgetTypeFormated, and null item fields are logged as
                            // empty strings.
                            get_data_here(
                                modelItem,
                                widgetType,
                                onCarouselItemClick = { url, modelData ->
                                    onNext(url, modelData)
                                    //Analytics
                                    val widgetTypeName = modelData?.title ?: ""
                                    val id = modelData?.widgetId ?: ""
                                    val widgetType = widgetMainResponseList.widgetTypeFormated ?: ""
                                    val widgetLocation = widgetMainResponseList.widgetHeading ?: ""
                                    val redirectionType =
                                        modelData?.redirectionType ?: ""
                                    val widgetV2 = AppConfig.enableDynamicWidgetsV2()
                                    widgetAnalytics(
                                        widgetTypeName = widgetTypeName,
                                        id = id,
                                        widgetType = widgetType,
                                        widgetLocation = widgetLocation,
                                        redirectionUrl = redirectionType,
                                        type = widgetV2,
                                        isFullScreenBannerShown = ctaErrorMessage,
                                        isBannerPinned = pageCount
                                    )
                                })
                        }
                    }
                }
            }
            // Sharing pagerState with the pager makes the dots follow the page that is currently
            // shown.
            CircularDotsIndicators(
                totalSize = pageCount, pagerState = pagerState
            )
        }
    }
}
