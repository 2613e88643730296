/*
 * Renders the shop screen as a vertical lazy list built from a map of widget groups, choosing a
 * section type for each map key by substring match: a packages carousel, a discount-categories
 * carousel or a banner ad. A carousel click is first passed up through onCarousalClick with a
 * one-based position, then reported to analytics on a background coroutine. Impressions are logged
 * through LogEventsOfWidget, which hands a widget and its position to WidgetTrackingLambda. The
 * iteration order of the map's keys sets both the order of the sections and the section numbers
 * used in tracking.
 */
package app.mainscreen

import ads.BannerAdViewDashboard
import app.analytics.AdEventKeys
import app.analytics.AnalyticsLogger
import dimens.jdp
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.parseAdConfig
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galbenia.jazzworld.data.appmodels.shop.CarouselWidget
import com.galbenia.jazzworld.data.appmodels.shop.WidgetMainResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts impression tracking for one widget once while this call stays in composition. The effect
 * key is Unit, so recomposing with a different widgetModel or position does not relaunch it. The
 * block runs on Dispatchers.Default in a new scope that is not tied to the composition, so leaving
 * the screen does not cancel it.
 */
@Composable
fun LogEventsOfWidget(widgetModel: WidgetMainResponse, position: Int) {
    LaunchedEffect(Unit) {
        try {
            CoroutineScope(Dispatchers.Default).launch(
                block = WidgetTrackingLambda(widgetModel, position)
            )
        } catch (e: Exception) {
            // tracking failures are ignored
        }
    }
}

/**
 * When widgetMap is null, the list has no items and shows only its background and bottom padding.
 */
@Composable
fun ShopMainUi(
    onCarousalClick: ((widget: CarouselWidget, widgetHeading: String, widgetKey: String, position: Int) -> Unit),
    widgetMap: Map<String, List<WidgetMainResponse>>?
) {
    AppLogger.debug("TAG_CRASH_SHOP", "LazyColumn: here")
    // The 60.jdp bottom content padding adds space after the last item.
    LazyColumn(
        modifier = Modifier.fillMaxWidth().fillMaxHeight()
            .background(color = ColorPalette.backgroundColor()),
        horizontalAlignment = Alignment.CenterHorizontally,
        contentPadding = PaddingValues(bottom = 60.jdp)
    ) {
        // The index counts every key, including keys skipped for an empty list or an unmatched
        // name, so section numbers can have gaps. For example, keys [x,
        // generic_carousel_widget_shop_a] give the shop section the number 2.
        widgetMap?.keys?.forEachIndexed { index, key ->
            AppLogger.debug("index && key", "$index && $key")

            // A missing or null group is treated as an empty list, and an empty group renders no
            // item.
            val widgetList = widgetMap[key.toString()] ?: emptyList()
            if (widgetList.isNotEmpty()) {
                // Matching uses contains, so any key holding this substring takes this branch. The
                // checks run in order, so a key that matches several takes the first one, and a
                // key that matches none adds nothing.
                if (key.contains("generic_carousel_widget_shop")) {
                    //shop widget
                    item {
                        widgetList?.let {
                            // The callback's position is treated as zero-based. It goes to the
                            // caller and to analytics as position + 1, and it goes raw to
                            // analytics as the index.
                            ShopPackagesView(widgetList, index + 1) { widget, position ->

                                val widgetHeading = widgetList?.firstOrNull()?.widgetHeading ?: ""
                                val displayDesign = widgetList?.firstOrNull()?.widgetType.toString()
                                onCarousalClick(widget, widgetHeading, displayDesign, position + 1)

                                val logIndex = position.toString()

                                // The widget key is built as widgetTypeFormated + "_" +
                                // displayDesign of the first widget, and absent parts appear as
                                // "null" in the string.
                                sendWidgetClickEvent(
                                    widget.title,
                                    widget.widgetId,
                                    widgetList?.firstOrNull()?.widgetTypeFormated + "_" + widgetList?.firstOrNull()?.displayDesign,
                                    widgetList?.firstOrNull()?.widgetHeading,
                                    widget.redirectionType,
                                    AdEventKeys.shopScreenValue, position + 1, position
                                )
                            }
                        }
                        // Logs one impression for the whole group, using its first widget and the
                        // section number.
                        LogEventsOfWidget(widgetList.firstOrNull()!!, index + 1)
                    }
                } else if (
                    key.contains("generic_carousel_widget_feature_discounts")
                ) {
                    item {
                        //discount categories widget
                        widgetList?.let {
                            // Both click handlers passed here forward the same data to the caller
                            // and report it through sendFeatureDiscountEvent.
                            showShopCarouselSections(
                                widgetList, index + 1,
                                { widget, position ->

                                    val widgetHeading = widgetList?.firstOrNull()?.widgetHeading ?: ""
                                    val displayDesign =
                                        widgetList?.firstOrNull()?.widgetType.toString()
                                    val widgetType =
                                        widgetList?.firstOrNull()?.widgetTypeFormated + "_" + widgetList?.firstOrNull()?.displayDesign
                                    onCarousalClick(widget, widgetHeading, displayDesign, position + 1)

                                    val logIndex = position.toString()

                                    sendFeatureDiscountEvent(
                                        widget.title,
                                        widget.widgetId,
                                        widgetType,
                                        widgetList?.firstOrNull()?.widgetHeading,
                                        widget.redirectionType,
                                        AdEventKeys.shopScreenValue,
                                        position + 1,
                                        position
                                    )

                                },
                                { widget, position ->

                                    val widgetHeading = widgetList?.firstOrNull()?.widgetHeading ?: ""
                                    val displayDesign =
                                        widgetList?.firstOrNull()?.widgetType.toString()
                                    val widgetType =
                                        widgetList?.firstOrNull()?.widgetTypeFormated + "_" + widgetList?.firstOrNull()?.displayDesign
                                    onCarousalClick(widget, widgetHeading, displayDesign, position + 1)

                                    val logIndex = position.toString()

                                    sendFeatureDiscountEvent(
                                        widget.title,
                                        widget.widgetId,
                                        widgetType,
                                        widgetList?.firstOrNull()?.widgetHeading,
                                        widget.redirectionType,
                                        AdEventKeys.shopScreenValue,
                                        position + 1,
                                        position
                                    )

                                })

                            // Unlike the shop branch, this logs an impression per widget, using
                            // the widget's one-based index inside the group instead of the section
                            // number.
                            widgetList?.forEachIndexed { _idx, widget ->
                                LogEventsOfWidget(widget, _idx + 1)
                            }
                        }
                    }
                } else if (key.contains("generic_carousel_widget_garvevo")) {
                    //Banner Ad Unit
                    item {
                        // Only the first widget's requestPacket is parsed for ad configuration.
                        // This outer parse feeds only the debug log below, and the inner block
                        // parses it again.
                        widgetList?.firstOrNull().let { widget ->
                            val requestPacketGoogleModel = widget?.requestPacket.parseAdConfig()

                            AppLogger.debug(
                                "androidGoogleAdKeys_shop",
                                "out Side -> " + requestPacketGoogleModel?.androidGoogleAdKeys.toString()
                            )
                            widgetList?.firstOrNull().let { widgetItem ->
                                val requestPacketGoogleModel = widgetItem?.requestPacket.parseAdConfig()
                                val androidGoogleAdKeys = requestPacketGoogleModel?.androidGoogleAdKeys
                                
                                // A banner appears only when the parsed config has ad keys and the
                                // bottom banner unit below is non-null. Otherwise the item renders
                                // nothing.
                                if (androidGoogleAdKeys != null) {
                                    AppLogger.debug(
                                        "androidGoogleAdKeys_shop",
                                        "androidGoogleAdKeys_shop " + androidGoogleAdKeys
                                    )

                                    androidGoogleAdKeys.PK_Jazz_SIMOSA_Android_Packages_Banner_Bottom_320x100?.let { adUnit ->
                                        BannerAdViewDashboard(
                                            adUnitId = adUnit,
                                            screenType = AdEventKeys.shopScreenValue,
                                            backgroundColor = ColorPalette.adBackgroundColor(),
                                            innerPadding = 10,
                                            outerPadding = 10
                                        )
                                    }

                                }
                            }
                        }

                        // The impression is logged whether or not a banner was shown.
                        LogEventsOfWidget(widgetList.firstOrNull()!!, index + 1)
                    }
                }
            }
        }
    }
}
/**
 * Fire-and-forget: the call returns at once and the event is logged on Dispatchers.Default in a
 * fresh scope. Unlike sendWidgetClickEvent, it passes an empty string ahead of title. As called
 * from ShopMainUi, position is one-based and index is zero-based.
 */
fun sendFeatureDiscountEvent(
    title: String?,
    widgetId: String?,
    widgetKey: String?,
    widgetHeading: String?,
    redirectionType: String?,
    userCase: String,
    position: Int,
    index: Int
) {
    CoroutineScope(Dispatchers.Default).launch {
        try {
            AnalyticsLogger.logFeatureDiscountEvent(
                "",
                title,
                widgetId,
                widgetKey,
                widgetHeading,
                redirectionType,
                userCase,
                position,
                index
            )
        } catch (e: Exception) {
            // A failure is logged with its message, or with an empty string when the message is
            // null, and is not rethrown to the caller.
            AppLogger.error("Exception", e.message ?: "")
        }
    }
}

/**
 * Reports a shop packages carousel click in the background and returns immediately. It passes all
 * of its arguments unchanged to AnalyticsLogger.logWidgetClickEvent.
 */
fun sendWidgetClickEvent(
    title: String?,
    widgetId: String?,
    widgetKey: String?,
    widgetHeading: String?,
    redirectionType: String?,
    userCase: String,
    position: Int,
    index: Int
) {
    CoroutineScope(Dispatchers.Default).launch {
        try {
            AnalyticsLogger.logWidgetClickEvent(
                title,
                widgetId,
                widgetKey,
                widgetHeading,
                redirectionType,
                userCase,
                position,
                index
            )
        } catch (e: Exception) {
            // As in sendFeatureDiscountEvent, errors are only logged, so a failed click event has
            // no effect on the UI.
            AppLogger.error("Exception", e.message ?: "")
        }
    }
}
