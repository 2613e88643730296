/*
 * Opens each collected dashboard tile through the view model when its loa equals the value from
 * UserTypes.loaType(); every other tile is ignored.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import android.content.Context
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes
import kotlinx.coroutines.flow.FlowCollector

internal class LoaActiveTilesCollector(
    private val viewModel: DashboardViewModel,
    private val context: Context,
) : FlowCollector<TilesListItem> {
    override suspend fun emit(value: TilesListItem) {
        if (Tools.hasValue(value.loa)) {
            // The == true comparison makes a null loa count as no match rather than throwing.
            if (value.loa?.equals(UserTypes.loaType()) == true) viewModel.openTile(context,value)
        }
    }
}
