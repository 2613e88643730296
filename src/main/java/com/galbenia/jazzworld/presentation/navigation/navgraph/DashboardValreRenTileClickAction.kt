package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.navigation.enableBottomNavColorChange
import com.galbenia.jazzworld.presentation.navigation.isBottomBarRoute
import com.galbenia.jazzworld.presentation.navigation.updateBottomBarRoute
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.shared.utils.UserTypes

/**
 * A dashboard or manage-account tile: opens it as a deeplink tile, switches the bottom bar colour
 * for a zero-rated tile and records the bar route, as a carousel item does.
 */
internal class DashboardValreRenTileClickAction(
    private val context: Context,
    private val dashboardViewModel: DashboardViewModel,
    private val navController: NavHostController,
    private val isBottomNavColorChange: MutableState<Boolean>,
    private val currentBottonBarRoute: MutableState<String>,
) : (TilesListItem) -> Unit {
    override fun invoke(tileItem: TilesListItem) {
        dashboardViewModel.redirectionScreen(
            navController,
            context as Activity,
            isAnyTile = isBottomBarRoute(tileItem.deeplinkIdentifier),
            tilesListItem = tileItem
        )
        if (tileItem.redirectionType == UserTypes.EventTags.redirectionTypeZeroRated()) {
            enableBottomNavColorChange(isBottomNavColorChange)
        }
        updateBottomBarRoute(tileItem.deeplinkIdentifier, currentBottonBarRoute)
    }
}
