package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.analytics.ScreenNames2
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.overlay.InAppPopupListItem
import com.galbenia.jazzworld.presentation.navigation.isBottomBarRoute
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import navigation.NavRoutes
import app.util.RootValues
import com.galbenia.jazzworld.appmodels.overlay.Data
import com.galbenia.jazzworld.data.network.genericapis.fulloverlay.FullOverlayRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.fulloverlay.OnFullOverlayListeners
import ui.popup.inapp.showInAppPopup

/**
 * Composed next to the dashboard, with the graph's controller: the home screen's campaigns are
 * tracked once it shows (MainViewModel2.trackRedirection, on the overlay configuration RootValues holds,
 * fetched from the overlay endpoint when the host has none yet),
 * and the in-app campaign pop-up that puts in fullBottomOverlayState is shown. Its button opens what the
 * campaign names (the button's deep link, or the banner's for a banner tap), as a tile would.
 */
@Composable
internal fun DashboardHostEvents(dashboardViewModel: DashboardViewModel, navController: NavHostController) {
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        // The campaigns come with the overlay configuration; a host that has it already tracks at once. They are
        // tracked once a run (RootValues.overlayShown), not on every return to the home screen.
        val roots = RootValues.getInstance()
        if (!roots.overlayShown) {
            roots.overlayShown = true
            if (roots.overlayData != null) {
                dashboardViewModel.trackRedirection(context, NavRoutes.dashboardRoute())
            } else {
                FullOverlayRemoteDataSource(context).callingToGetFullBottomOverlay(object : OnFullOverlayListeners {
                    override fun onFullOverlaySuccess(overlayResponse: Data?) {
                        roots.overlayData = overlayResponse
                        dashboardViewModel.trackRedirection(context, NavRoutes.dashboardRoute())
                    }

                    override fun onFullOverlayFailed(errorText: String?, errorCode: String) {}
                })
            }
        }
    }

    val overlay by dashboardViewModel.fullBottomOverlayState.collectAsStateWithLifecycle()
    if (overlay.isShowInAppPopup) {
        val close = { dashboardViewModel.setFullBottomOverlayState(overlay.copy(isShowInAppPopup = false)) }
        val open = { deeplink: String?, redirectionType: String?, item: InAppPopupListItem ->
            close()
            val tile = TilesListItem(deeplinkIdentifier = deeplink, redirectionType = redirectionType, webUrl = item.webUrl)
            (context as? Activity)?.let {
                dashboardViewModel.redirectionScreen(navController, it, isAnyTile = isBottomBarRoute(deeplink), tilesListItem = tile)
            }
        }
        showInAppPopup(
            item = overlay.inAppPopupListItem,
            onDismiss = close,
            onItemClick = { open(it.deeplinkIdentifier, it.redirectionType, it) },
            onItemSelect = { open(it.deeplinkIdentifierBanner, it.redirectionTypeBanner, it) },
            sourceScreen = ScreenNames2.dashboardScreenValue
        )
    }
}
