/*
 * Lays out the main support screen as one vertically scrolling lazy list, turning each widget
 * group in the map into rows according to the group's key string. Empty groups and unmatched keys
 * produce no rows. A single remembered set goes to every row builder and view effect, so each
 * widget's analytics view is logged at most once while this composable stays in composition.
 * Callbacks are passed through unchanged to the rows that raise them.
 */
package app.widgets2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import app.myworld.carousel.KnowledgeBaseCard
import app.util.AppLogger

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

import dimens.scaledDp

import simosa.render

@Composable
fun MainScreenWidgets(
    supportMainResponse: Map<String, List<WidgetMainResponseList>>,
    onNext: (String, String) -> Unit,
    onContactUsClick: (String, String) -> Unit,
    onCarouselClick: (String, CarouselWidgetList) -> Unit = { _, _ -> },
    onViewMoreClick: (String) -> Unit,
    onVideoClick: (String) -> Unit
) {
    // remember keeps this set across recompositions, but it is a plain set rather than snapshot
    // state, so adding to it never triggers recomposition. It starts empty again if the composable
    // leaves composition, and membership relies on the widget objects' equality.
    val trackedWidgetIds = remember { mutableSetOf<WidgetMainResponseList>() }

    // The list is inset 20 scaled units on each side and separates items by 20, while content
    // padding adds 20 above and 60 below the scrolled items.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = scaledDp(20),
                end = scaledDp(20),
                top = scaledDp(4)
            ),
        contentPadding = PaddingValues(
            top = scaledDp(20),
            bottom = scaledDp(60)
        ),
        verticalArrangement = Arrangement.spacedBy(scaledDp(20)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // index is the group's position in the map's key iteration order, and it is passed down to
        // each group's rows. The chat group logs it as sequence index + 1, so the third key gives
        // sequence 3.
        supportMainResponse.keys.forEachIndexed { index, it ->
            AppLogger.logInfo("Special_service ","supportMainResponse $it")
            val widgetList = supportMainResponse[it] ?: emptyList()
            // Groups with no widgets are skipped before any row is emitted.
            if (widgetList.isNotEmpty()) {
                when (it) {
                    "specific_widget_for_social" -> {
                        // Emits one lazy item per widget with no stable key, so rows are
                        // identified by their position in the list.
                        items(
                            count = widgetList.size,
                            key = null,
                            contentType = ItemKeyMapper({ _: WidgetMainResponseList -> null }, widgetList),
                            itemContent = TypedItemContent(widgetList, index, onCarouselClick, trackedWidgetIds)
                        )
                    }

                    "specific_widget_for_simosa_chat" -> {
                        // Only the first widget in this group is shown.
                        val simosaWidget = widgetList.firstOrNull()
                        // A carousel list that is null or empty, or whose first entry is null,
                        // yields false, and then no row is emitted.
                        val hasValidCarouselList =
                            simosaWidget?.carouselWidgetList?.firstOrNull() != null

                        if (hasValidCarouselList) {
                            item {
                                render(simosaWidget, index + 1, onNext)
                                // Keyed on Unit, so the effect runs each time the row enters
                                // composition, including after scrolling back into view. The set
                                // check stops those reruns from logging again.
                                LaunchedEffect(Unit) {
                                    if (!trackedWidgetIds.contains(simosaWidget)) {
                                        // The widget is marked before logging, so later runs, here
                                        // or in other trackers sharing the set, see it as already
                                        // reported.
                                        simosaWidget?.let { trackedWidgetIds.add(it) }
                                        // The tracking source is read twice and passed as the
                                        // fourth and fifth positional arguments.
                                        AnalyticsLogger.logWidgetView(
                                            widgetId = simosaWidget?.widgetId,
                                            widgetType = simosaWidget?.widgetTypeFormated,
                                            widgetHeading = simosaWidget?.widgetHeading,
                                            AppConfig.trackingSource(),
                                            AppConfig.trackingSource(),
                                            sequence = index + 1
                                        )
                                    }
                                }
                            }
                        }
                    }

                    "specific_widget_for_contact" -> {
                        items(
                            count = widgetList.size,
                            key = null,
                            contentType = ItemSpanMapper({ _: WidgetMainResponseList -> null }, widgetList),
                            itemContent = BannerItemContent(widgetList, onContactUsClick, index, trackedWidgetIds)
                        )
                    }

                    "specific_widget_for_complain" -> {
                        items(
                            count = widgetList.size,
                            key = null,
                            contentType = ItemTypeMapper({ _: WidgetMainResponseList -> null }, widgetList),
                            itemContent = CategoryItemContent(widgetList, onNext, trackedWidgetIds, index)
                        )
                    }

                    else -> {
                        // Case-insensitive substring match, so a key such as
                        // "Specific_Widget_For_KnowledgeBase_2" still gets a card.
                        if (it.contains("specific_widget_for_knowledgebase",true)) {
                            item{
                                // The whole group goes into one card, with onNext reused as the
                                // view-less callback.
                                KnowledgeBaseCard(
                                    widgetList=widgetList,
                                    onViewMoreClick=onViewMoreClick,
                                    onViewLess=onNext,
                                    onVideoClick=onVideoClick
                                )
                                // The object built from the shared set, the group's widgets and
                                // index serves as the effect's block.
                                LaunchedEffect(Unit, AddFirstWidgetEffect(trackedWidgetIds, widgetList, index))
                            }
                        }
                    }
                }
            }
        }
    }
}
