/*
 * Passes a dashboard tile to the view model's tile-click handler only when the tile's loa value is
 * non-empty and equals AppConstants.supportedDomain. It runs as a flow collector, so each emitted
 * tile is logged and checked on its own.
 */
package app.dashboard2

import android.content.Context
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import kotlinx.coroutines.flow.FlowCollector

internal class LoaNavigationCollector  (private val viewModel: DashboardViewModel, private val context: Context): FlowCollector<TilesListItem> {
    override suspend fun emit(value: TilesListItem) {
        AppLogger.log("ananan", "screenNavigate in loa active observer: ${value.loa}")
        if (AppUtils.isNotEmptyString(value.loa)) {
            val loa = value.loa
            // Only an exact match with the supported domain leads to navigation; any other value
            // is logged and then dropped.
            if (loa != null && loa == AppConstants.supportedDomain) {
                viewModel.onTileClick(context, value)
            }
        }
    }
  }
