/*
 * Connects DashboardViewModel flows and stored flags to one-off dashboard actions from Compose:
 * daily reward claims and popups, LOA active tiles, the rate-us dialog, in-app update events and
 * logout. HandleDashboardRouteStateObservers runs four of these observers in a single call, and
 * HandleObserveLogout is used on its own. Each observer uses LaunchedEffect, so its work restarts
 * only when its key changes and is cancelled when it leaves composition.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.utils.AppPreferences
import app.util.RootValues

@Composable
fun InappUpdateStateObserver(
    dashboardViewModel: DashboardViewModel, onInAppUpdate: (Int) -> Unit
) {
    val context = LocalContext.current
    // The effect is keyed on the flow object, so collection restarts only if a different flow
    // instance is exposed.
    LaunchedEffect(dashboardViewModel.inAppUpdateFlow) {
        dashboardViewModel.inAppUpdateFlow.collect(InappUpdateStateCollector(onInAppUpdate, context))
    }
}

@Composable
private fun DashboardRefreshDailyRewardClaim(model: DashboardViewModel) {
    // Handle a pending daily reward claim or popup once on composition
    LaunchedEffect(Unit) {
        val appStateHolder = AppPreferences.instance
        if (appStateHolder.isDailyRewardClaimPending()) {
            // The flag is cleared before the claim, so entering composition again does not claim a
            // second time.
            appStateHolder.setDailyRewardClaimPending(false)
            model.claimDailyReward()
        }
        if (appStateHolder.isDailyRewardPopupPending()) {
            model.showDailyRewardPopup()
            appStateHolder.setDailyRewardPopupPending(false)
        }
    }

    // Observe daily reward availability and show popup if available
    val isDailyRewardAvailable by model.dailyRewardAvailableFlow.collectAsStateWithLifecycle()
    // The effect is keyed on the boolean, so the popup is requested on first composition if the
    // value is already true and again each time it turns true.
    LaunchedEffect(isDailyRewardAvailable) {
        if (isDailyRewardAvailable) {
            model.showDailyRewardPopup()
        }
    }
}

@Composable
private fun LoaActiveTilesObserver(model: DashboardViewModel) {
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        // The refresh is requested before collection starts.
        model.refreshLoaActiveTiles()
        model.loaActiveTilesFlow.collect(LoaActiveTilesCollector(model, context))
    }
}

@Composable
private fun ShowRateUsSateObserver(model: DashboardViewModel) {
    // The value is read from a singleton rather than Compose state, so changing it does not by
    // itself cause a recomposition.
    val isRateUsRequired =
        RootValues.getInstance().rateUsReady
    // The effect runs on first composition and again whenever a recomposition reads a different
    // value, whether true or false.
    LaunchedEffect(isRateUsRequired) {
        model.showRateUsDialog()
    }
}
@Composable
fun HandleObserveLogout(dashboardViewModel: DashboardViewModel, onLogout: () -> Unit) {
    // remember keeps the same flow reference across recompositions, so collection is not
    // restarted.
    val isUserLogout by remember {
        dashboardViewModel.userLogoutFlow
    }.collectAsStateWithLifecycle()

    // While the value stays true, recomposing does not call onLogout again; it is called once each
    // time the value changes to true.
    LaunchedEffect(isUserLogout) {
        if (isUserLogout) {
            onLogout()
        }
    }
}
@Composable
fun HandleDashboardRouteStateObservers(
    dashboardViewModel: DashboardViewModel,
    onInAppUpdate: (Int) -> Unit
) {
    DashboardRefreshDailyRewardClaim(dashboardViewModel)
    LoaActiveTilesObserver(dashboardViewModel)
    ShowRateUsSateObserver(dashboardViewModel)
    InappUpdateStateObserver(dashboardViewModel, onInAppUpdate)
}
