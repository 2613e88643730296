package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.content.Context
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

/** A tile that carries a disclaimer: the view model shows the disclaimer dialog before opening it. */
internal class DashboardNavGraphDynamicDashboardComposableClosure1x19(
    private val context: Context,
    private val dashboardViewModel: DashboardViewModel,
    private val navController: NavHostController
) : (TilesListItem) -> Unit {
    override fun invoke(tileItem: TilesListItem) {
        dashboardViewModel.showDialogIfShowDisclaimer(tileItem)
    }
}
