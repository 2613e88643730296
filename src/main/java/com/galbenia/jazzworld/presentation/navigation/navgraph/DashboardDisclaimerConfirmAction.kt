package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.content.Context
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

/**
 * The disclaimer dialog's confirm (MainViewModel2.showDialogIfShowDisclaimer asked first): the tile opens. The
 * dialog holds only the tile's identifier and disclaimer texts, so the tile the user tapped is taken when it
 * is the one asked about.
 */
internal class DashboardDisclaimerConfirmAction(
    private val context: Context,
    private val dashboardViewModel: DashboardViewModel,
    private val navController: NavHostController
) : (TilesListItem) -> Unit {
    override fun invoke(tileItem: TilesListItem) {
        val tile = dashboardViewModel.getSelectedTile()?.takeIf { it.deeplinkIdentifier == tileItem.deeplinkIdentifier } ?: tileItem
        dashboardViewModel.screenNavigate(navController, tile.deeplinkIdentifier, tile, context = context)
    }
}
