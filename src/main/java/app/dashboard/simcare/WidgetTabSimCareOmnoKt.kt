/*
 * Draws a list of dashboard widgets on the SIM care tab by first grouping them into keyed lists,
 * in the order each key first appears. Each group goes to one of three composables, picked by key
 * prefix: top-up banners, the global plan widget or the trending offers banner. When a tracker is
 * given, each group is preceded by a zero-height marker that records its position. After a known
 * group renders, an impression is logged with its 1-based rank.
 */
package app.dashboard.simcare

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.analytics.AppConfig
import app.dashboard.carousel.WidgetPositionTracker
import app.dashboard.carousel.logEventsOfWidget
import app.dashboard.carousel.trackPositionForKey
import app.gtm.DashboardGtmEventsHelper

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.DashboardOffersResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

/**
 * Callbacks go straight to the child composables. Only the trending banner's carousel click is
 * wrapped, to add analytics. An empty input list renders nothing.
 */
@Composable
fun renderOmnoWidgets(
    widgetMainResponseList: List<WidgetMainResponseList>,
    response: DashboardOffersResponse?,
    tracker: WidgetPositionTracker? = null,
    onWidgetClicked: (Any?) -> Unit,
    onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit,
    onTopUpClicked: (Any?, ExclusiveSimCareOmnoData?) -> Unit,
    onOmnoItemClicked: (Any?, ExclusiveSimCareOmnoData?) -> Unit,
    onPackageItemOrSubscribeClicked: (Int?, Any?, ExclusiveSimCareOmnoData?, IntroductoryPack?) -> Unit,
) {
    // Top-up banners share one group per widget type; all other widgets are grouped per type and id
    val groupedWidgets = widgetMainResponseList
        .groupBy {
            // A type holding the banner marker keeps its full type as key, so all banners of that
            // type share one list. Any other widget gets a key such as
            // "Specific_Widget_For_OMNO_GlobalPlan-7" for id 7, or "null-7" when its type is
            // missing.
            if (it.widgetTypeFormated?.contains("Specific Widget Exlusive_MobileTopUp_Banner_") == true) {
                it.widgetTypeFormated ?: "unknown"
            } else {
                "${it.widgetTypeFormated}-${it.widgetId}"
            }
        }
    if (groupedWidgets.isNotEmpty()) {
        // groupBy keeps keys in first-appearance order, so index is the group's rank on screen,
        // counted from 0.
        groupedWidgets.entries.forEachIndexed { index, (widgetType, mainResponse) ->
            println("Index: $index | Key: $widgetType | Value size: ${mainResponse.size}")

            val mainResponseValue = groupedWidgets[widgetType] ?: emptyList()
            if (mainResponseValue.isNotEmpty()) {
                if (tracker != null) {
                    // Full width and zero height, so the marker takes no space but still gets a
                    // layout position. The tracker keys it by the group's first widget type.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.dp)
                            .trackPositionForKey(
                                tracker = tracker,
                                widgetType = mainResponseValue.firstOrNull()?.widgetTypeFormated,
                            )
                    )
                }

                // Matching is by prefix because non-banner keys end in a "-id" suffix. A key that
                // matches none of the three prefixes still gets its tracker marker but renders and
                // logs nothing.
                if (widgetType.startsWith("Specific Widget Exlusive_MobileTopUp_Banner_")) {
                    RenderSimCareOmno(
                        widgetMainResponseList = mainResponseValue,
                        response = response,
                        onWidgetClicked = onWidgetClicked,
                        onTopUpClicked = onTopUpClicked,
                        onOmnoItemClicked = onOmnoItemClicked,
                        onPackageItemOrSubscribeClicked = onPackageItemOrSubscribeClicked,
                    )
                    // The rank passed here is 1-based, so the third group logs index 3.
                    logEventsOfWidget(
                        widgetType = widgetType,
                        index = index + 1,
                        widgetItem = mainResponseValue,
                        screenName = AppConfig.currentScreenName(),
                    )
                } else if (widgetType.startsWith("Specific_Widget_For_OMNO_GlobalPlan")) {
                    WidgetGlobalSimCareOmno(
                        list = mainResponseValue,
                        onWidgetClicked = onWidgetClicked)
                    logEventsOfWidget(
                        widgetType = widgetType,
                        index = index + 1,
                        widgetItem = mainResponseValue,
                        screenName = AppConfig.currentScreenName(),
                    )
                } else if (widgetType.startsWith("Specific_Widget_For_OMNO_TrendingsOffers")) {
                    // The wrapped click calls the caller's handler first, then sends a simcare
                    // click event. That event carries the item's 1-based position and the group's
                    // 0-based rank, so the second item of the first group reports position 2, rank
                    // 0.
                    TrendingBanner(
                        widgetMainResponseList = mainResponseValue,
                        onWidgetClicked = onWidgetClicked,
                        onCarouselItemClick = { item, position ->
                            onCarouselItemClick(item, position)
                            DashboardGtmEventsHelper.widgetClick(
                                tabName = "simcare",
                                widgetName = item?.title ?: "",
                                widgetId = item?.widgetId.orEmpty(),
                                widgetType = "Specific_Widget_For_OMNO_TrendingsOffers",
                                linkFromAPI = mainResponseValue.firstOrNull()?.widgetHeading,
                                redirectionType = item?.redirectionType,
                                screenName = AppConfig.currentScreenName(),
                                positionInWidget = position + 1,
                                widgetRank = index,
                                deeplinkUrl = item?.title,
                            )
                        }
                    )
                    logEventsOfWidget(
                        widgetType = widgetType,
                        index = index + 1,
                        widgetItem = mainResponseValue,
                        screenName = AppConfig.currentScreenName(),
                    )
                }
            }
        }
    }

}
