/*
 * Composable helpers that turn a dashboard view model's flows into side effects: a prepaid check,
 * loading user data and collecting navigation events, a refresh, a force-update popup and a logout
 * callback. The popup's data sits in a remembered MutableState, which the event collector receives
 * and which the dismiss action sets to null.
 */
package app.dashboard2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.forceupdate.ForceUpdate
import app.forceupdate.ForceUpdatePopup
import app.util.AppUtils
import app.util.RootValues

internal fun getUpdateState(updateState: MutableState<ForceUpdate?>): ForceUpdate? {
    return updateState.value
}

internal fun setUpdateState(updateState: MutableState<ForceUpdate?>, value: ForceUpdate?) {
    updateState.value = value
}

@Composable
private fun observeDailyRewardClaim(dashboardViewModel: DashboardViewModel) {
    LaunchedEffect(Unit) {}
    val notificationCountState = dashboardViewModel.getNotificationCountState().collectAsStateWithLifecycle().value
    // Keyed on the boolean, so checkParentPrepaid runs once each time the value changes to true,
    // not on every recomposition.
    LaunchedEffect(notificationCountState) {
        if (notificationCountState) {
            dashboardViewModel.checkParentPrepaid()
        }
    }
}

@Composable
fun handleDashboardRouteStateObservers(
    dashboardViewModel: DashboardViewModel,
    onInAppUpdate: (ActivityResult) -> Unit
) {
    // Called in this fixed order on every composition, so each observer keeps its own remembered
    // state and effects.
    observeDailyRewardClaim(dashboardViewModel)
    observeLoaActiveTiles(dashboardViewModel)
    observeShowRateUsState(dashboardViewModel)
    observeInappUpdateState(dashboardViewModel, onInAppUpdate)
}

@Composable
fun handleObserveLogout(dashboardViewModel: DashboardViewModel, onLogout: () -> Unit) {
    // Remembering the flow keeps the same instance across recompositions, so collection is not
    // restarted.
    val value by remember { dashboardViewModel.getAuthTokenState() }.collectAsStateWithLifecycle()
    // Fires only when the collected value changes and is true.
    LaunchedEffect(value) { if (value) {onLogout() } }
}

@Composable
fun observeInappUpdateState(
    dashboardViewModel: DashboardViewModel,
    onInAppUpdate: (ActivityResult) -> Unit
) {
    val context = LocalContext.current

    // Starts with a default ForceUpdate rather than null; null is written only by onDismiss.
    val updateState = remember { mutableStateOf<ForceUpdate?>(ForceUpdate()) }

    val inAppUpdateEvents = dashboardViewModel.getInAppUpdateEvents()

    // Keyed on the flow instance, so collection restarts only if the view model returns a
    // different flow.
    LaunchedEffect(inAppUpdateEvents) {
        dashboardViewModel.getInAppUpdateEvents().collect(TextFieldEventCollector(onInAppUpdate, updateState))
    }

    val forceUpdate = getUpdateState(updateState)

    val closeApp = remember(context) {
        {
            // Requires the composition's context to be an Activity; any other context throws a
            // ClassCastException here.
            val activity = context as Activity
            AppUtils.openPlayStore(activity)
            activity.finish()
        }
    }

    val onDismiss = remember {
        {
            setUpdateState(updateState, null)
        }
    }

    ForceUpdatePopup(forceUpdate, closeApp, onDismiss)
}

@Composable
private fun observeLoaActiveTiles(dashboardViewModel: DashboardViewModel) {
    val context = LocalContext.current
    // Keyed on Unit, so it runs once while this stays in composition; loadUserData must come first
    // because collect suspends until cancelled.
    LaunchedEffect(Unit) {
        dashboardViewModel.loadUserData()
        dashboardViewModel.getLoaNavigationEvents().collect(LoaNavigationCollector(dashboardViewModel, context))
    }
}

@Composable
private fun observeShowRateUsState(dashboardViewModel: DashboardViewModel) {
    val showRateUs = RootValues.getInstance().showRateUs
    // Reruns the refresh only when a recomposition reads a changed showRateUs value.
    LaunchedEffect(showRateUs) {
        dashboardViewModel.showRefreshIfNeeded()
    }
}
