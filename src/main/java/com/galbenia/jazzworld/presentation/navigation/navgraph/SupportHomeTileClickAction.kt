/*
 * Routes a tapped support-home tile to the support view model, which navigates using the tile's
 * own deeplink identifier.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.ui.screens.support.SupportViewModel

internal class SupportHomeTileClickAction(
    private val supportViewModel: SupportViewModel,
    private val navController: NavHostController
) : (TilesListItem) -> Unit {
    override fun invoke(tileListItem: TilesListItem) {
        // Passes the whole tile along with its identifier; resolving the identifier to a
        // destination is left to SupportViewModel.navigateToDeeplink.
        supportViewModel.navigateToDeeplink(
            navController,
            tileListItem.deeplinkIdentifier,
            tileListItem
        )
    }
}
