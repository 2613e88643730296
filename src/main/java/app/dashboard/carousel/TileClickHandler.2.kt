/*
 * Handles a tap on a dashboard tile in a fixed order. For a non-Jazz login, a restricted deeplink
 * only shows the non-Jazz pop-up. Otherwise the SOS route may show the SOS pop-up from cached
 * personal numbers, the SymeBex route starts an eligibility check whose callback navigates, and
 * any other tile goes to onTileTapped with its index as a string. A widget click event is sent for
 * every tap that gets past the non-Jazz check.
 */
package app.dashboard.carousel

import android.content.Context
import app.analytics.AppConfig
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import navigation.NavRoutes
import app.deeplink.isRestrictedForNonJazz
import app.mainscreen.sendWidgetClickEvent
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.buildParentCacheKey
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

internal class TileClickHandler(
    private val viewModel: DashboardViewModel,
    private val context: Context,
    private val onTileTapped: (TilesListItem?, String?) -> Unit,
    private val widgetList: List<WidgetMainResponseList>,
    private val carouselIndex: Int,
    private val onEligibility: (String?) -> Unit
) : (TilesListItem, Int) -> Unit {

    override fun invoke(tilesListItem: TilesListItem, index: Int) {
        // The early return skips both the navigation and the analytics event below, so blocked
        // taps are never logged.
        if (DataManager.instance.isNonJazzLogin()) {
            // A null deeplink is checked as an empty string.
            if ((tilesListItem.deeplinkIdentifier ?: "").isRestrictedForNonJazz()) {
                viewModel.showNonJazzUserPopup(context)
                return
            }
        }
        if (tilesListItem.deeplinkIdentifier == NavRoutes.sosDeeplink() &&
            PrefUtils.isSosAlertFromWidget(context)
        ) {
            val cacheData = NetworkCacheManager.getCacheData<SosDataResponse>(
                context = context,
                modelClass = SosDataResponse::class.java,
                cacheKey = context.buildParentCacheKey(
                    "key_sos_data"
                ),
                cacheExpiryTime = CacheUtils.CacheTime.TIME_30_MINUTES,
                0L
            )

            // With saved personal SOS numbers the alert is raised directly instead of opening the tile.
            if (cacheData != null) {
                val sosResponse = cacheData.data as SosDataResponse
                val sosNumberList = sosResponse.sosNumbers?.personalNumbers

                if (sosNumberList != null && sosNumberList.isNotEmpty()) {
                    viewModel.showSosPopup(true, "Dashboard Screen")
                } else {
                    onTileTapped.invoke(
                        tilesListItem,
                        index.toString()
                    )
                }
            } else {
                onTileTapped.invoke(
                    tilesListItem,
                    index.toString()
                )
            }
        } else if (tilesListItem.deeplinkIdentifier == NavRoutes.symeBexDeeplink()) {
            // JazzAdvEligibilityCallback passes the route to onEligibility whatever the response
            // is, so onTileTapped is not called for this tile.
            viewModel.checkEligibility(context, JazzAdvEligibilityCallback(onEligibility))
        } else {
            onTileTapped.invoke(
                tilesListItem,
                index.toString()
            )
        }
        // position is the raw zero-based index here, unlike the carousel handlers that add one,
        // while widgetCount is the carousel index plus one. For example, the first tile of the
        // second carousel logs position 0 and widgetCount 2.
        sendWidgetClickEvent(
            assetId = tilesListItem.tileName,
            widgetName = widgetList.firstOrNull()?.widgetId ?: "",
            widgetType = widgetList.firstOrNull()?.widgetTypeFormated,
            assetName = widgetList.firstOrNull()?.widgetHeading,
            redirectionType = tilesListItem.redirectionType,
            sessionId = AppConfig.sessionId(),
            widgetCount = carouselIndex + 1,
            position = index
        )
    }
}
