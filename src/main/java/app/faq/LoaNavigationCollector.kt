/*
 * Flow collector for dashboard tiles. It logs each tile's loa value, then opens the tile through
 * the view model only when loa passes the emptiness check and equals the level-two value from
 * AppConstants.
 */
package app.faq

import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import android.content.Context
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import kotlinx.coroutines.flow.FlowCollector

internal class LoaNavigationCollector(
    private val viewModel: DashboardViewModel,
    private val context: Context
) : FlowCollector<TilesListItem> {
    override suspend fun emit(value: TilesListItem) {
        handleTile(value)
    }

    private fun handleTile(item: TilesListItem) {
        AppLogger.logDebug(
            "ananan",
            "screenNavigate in loa active observer: ${item.loa}"
        )

        // The null-safe equals compared with true makes a null loa fail this check.
        if (AppUtils.isNotEmptyString(item.loa) && item.loa?.equals(AppConstants.loaLevelTwo()) == true) {
            viewModel.openTile(context, item)
        }
    }
}
