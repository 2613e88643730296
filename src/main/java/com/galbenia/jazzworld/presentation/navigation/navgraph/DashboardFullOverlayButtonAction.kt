/*
 * Handles a tap on a full-overlay list item through one of two DashboardViewModel paths. Items
 * whose deeplink identifier contains the deeplink keyword open offer details. Every other item, a
 * null one included, is logged, mapped to a tile and passed to redirectionScreen along with the
 * context cast to an Activity.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Activity
import android.content.Context
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import com.galbenia.jazzworld.presentation.navigation.isBottomBarRoute
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.util.AppLogger
import navigation.NavRoutes

internal class DashboardFullOverlayButtonAction(
    private val dashboardViewModel: DashboardViewModel,
    private val context: Context,
    private val navController: NavHostController
) : (FullOverlayListItem?) -> Unit {
    override fun invoke(item: FullOverlayListItem?) {
        // The keyword match ignores case, and a null item or identifier yields null, which fails
        // the == true check and takes the else branch.
        if (item?.deeplinkIdentifier?.contains(NavRoutes.deeplinkKeyword(), true) == true) {
            // The part after the first underscore identifies the target.
            item?.deeplinkIdentifier?.substringAfter("_")?.let { id ->
                dashboardViewModel.openOfferDetails(
                    navController,
                    context,
                    id,
                    NavRoutes.deeplinkRoute(),
                    item.deeplinkIdentifier.orEmpty()
                )
            }
        } else {
            AppLogger.log(
                "TAG_LOA_ACTIVE",
                "onCarousalItemClicked: deeplinkIdentifier= ${item?.deeplinkIdentifier}, redirectionType= ${item?.redirectionType}"
            )
            val tile = dashboardViewModel.mapFullOverlayToTile(item)
            val activity = context as Activity
            // A tile whose deeplink identifier is a bottom-bar route is redirected with isAnyTile
            // set.
            val mIsFromBottomNav = isBottomBarRoute(tile.deeplinkIdentifier)
            dashboardViewModel.redirectionScreen(
                navController,
                activity,
                isAnyTile = mIsFromBottomNav,
                tilesListItem = tile
            )
        }
    }
}
