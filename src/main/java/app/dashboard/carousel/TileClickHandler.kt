/*
 * Handles a tap on a dashboard tile by choosing one of four actions from the tile's
 * deeplinkIdentifier and the login state, then reporting the click. Guests tapping a known
 * complaint type get a switch popup. SOS taps may be absorbed when cached personal numbers exist.
 * The games tile goes through an eligibility check, and every other tile goes to onClick with the
 * index as a string.
 */
package app.dashboard.carousel

import android.content.Context
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import navigation.NavRoutes
import app.mainscreen.sendWidgetClickEvent
import app.ui.common.ComplaintFormUtils
import app.util.AppConstants
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.buildParentCacheKey
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

internal class TileClickHandler(private val viewModel: DashboardViewModel, private val context: Context, private val onClick: Function2<TilesListItem?, String?, Unit>, private val widgets: List<WidgetMainResponseList>, private val depth: Int, private val onDeeplinkNavigate: Function1<String?, Unit>) : Function2<TilesListItem, Int, Unit> {
    override fun invoke(
        tileItem: TilesListItem,
        index: Int
    ) {
        // A null deeplinkIdentifier is passed as an empty string; when this branch matches,
        // onClick is not called.
        if (DataManager.getInstance().isNonJazzLogin() && ComplaintFormUtils.isKnownType(tileItem.deeplinkIdentifier ?: "")) {
            viewModel.showGuestSwitchPopup(context)
        } else if (tileItem.deeplinkIdentifier == NavRoutes.sosRoute() && PrefUtils.isSosAlertFromWidget(context = context)) {

            // Cached SOS data decides whether personal numbers are already set up
            val cache = NetworkCacheManager.getCacheData(
                context,
                SosDataResponse::class.java,
                context.buildParentCacheKey("key_sos_data"),
                CacheUtils.CacheTime.TIME_30_MINUTES,
                0L
            )
            // With no cached SOS data, or with an empty or null personal number list, the tap
            // falls through to onClick like an ordinary tile.
            if (cache != null) {
                val personalNumbers = (cache.data as SosDataResponse).sosNumbers?.personalNumbers
                if (!personalNumbers.isNullOrEmpty()) {
                    // Personal numbers already exist, so only the source screen is recorded and
                    // onClick is skipped.
                    viewModel.setSourceScreenState(
                        sourceScreenIsDashboard = true,
                        screenName = "Dashboard Screen"
                    )
                } else {
                    onClick.invoke(tileItem, index.toString())
                }
            } else {
                onClick.invoke(tileItem, index.toString())
            }

        } else if (tileItem.deeplinkIdentifier == NavRoutes.routeGamesTile()) {

            // Navigation to the games route happens only inside the callback that checkEligibility
            // receives.
            viewModel.checkEligibility(context) {
                onDeeplinkNavigate.invoke(NavRoutes.routeGamesTile())
            }
        } else {
            onClick.invoke(tileItem, index.toString())
        }

        // This runs after every branch, including the guest popup. Widget fields come from the
        // first entry of widgets, and itemPosition stays zero-based, so index 2 with depth 0 logs
        // position 2 and tecVersion 1.
        val sessionId = AppConstants.ScreenNames.SessionIdProvider.sessionId()
        sendWidgetClickEvent(
            itemName = tileItem.tileName,
            widgetId = this@TileClickHandler.widgets.firstOrNull()?.widgetId ?: "",
            widgetType = this@TileClickHandler.widgets.firstOrNull()?.widgetTypeFormated,
            widgetHeading = this@TileClickHandler.widgets.firstOrNull()?.widgetHeading,
            deppLink = tileItem.redirectionType,
            sessionId = sessionId,
            tecVersion = depth + 1,
            itemPosition = index
        )

    }
}
