/*
 * Shows the dashboard's side-menu dialog only while showPopups is true, and keeps the dialog's
 * notification badge count in remembered state. The count starts from the value stored in
 * RootValues. The view model may fetch a fresh count once, and each Success emitted by
 * yearListFlow then replaces the badge. Menu taps go either to handleNonJazzLogin or to
 * onClickedValreRen. Invite-friend and feedback tiles also flip popup flags owned by the caller.
 */
package app.dashboard2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import navigation.NavRoutes
import app.dialog.humburger.humBurgerDialog
import app.ui.common.ComplaintFormUtils
import app.util.RootValues
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.notificationscount.NotificationsCountResponse
import com.galbenia.jazzworld.data.manager.DataManager
import kotlinx.coroutines.flow.collectLatest

@Composable
fun showDashboardPopups(
    dashboardViewModel: DashboardViewModel,
    showInviterFriendPopup: MutableState<Boolean>,
    isOpenFeedBackPopup: MutableState<Boolean>,
    showPopups: Boolean,
    sideMenuList: List<TilesListItem>,
    onClickedValreRen: (TilesListItem) -> Unit,
    onLanguageSwitch: () -> Unit
) {
    val context = LocalContext.current

    if (showPopups) {

        val notificationCountState = remember {
            mutableStateOf(RootValues.instance.getNotificationCount())
        }

        // Keyed on Unit, so the fetch and the collection start once when this branch enters
        // composition and are cancelled when showPopups becomes false.
        LaunchedEffect(Unit) {
            if (RootValues.instance.shouldFetchNotificationCount()) {
                dashboardViewModel.fetchNotificationCount()
            }
            dashboardViewModel.yearListFlow.collectLatest { dataState ->
                when (dataState) {
                    is DataState.Success -> {
                        val response = dataState.data as NotificationsCountResponse
                        // A missing count becomes an empty string rather than "0", so the check in
                        // onEdgeStripAction still treats it as having notifications.
                        val count = response.data?.notificationCount ?: ""
                        notificationCountState.value = count
                    }

                    else -> Unit
                }
            }
        }

        // Visibility is toggled on every strip action. Initial events are emitted only when the
        // badge is not exactly "0".
        val onEdgeStripAction: () -> Unit = {
            dashboardViewModel.toggleVisibility()
            if (notificationCountState.value != "0") {
                dashboardViewModel.emitInitialEvents()
            }
        }


        humBurgerDialog(
            onEdgeStripAction,
            sideMenuList,
            onClickedTileMenu = { itemMenu ->
                if (DataManager.instance.isNonJazzLogin) {
                    // For non-Jazz logins, tiles whose deeplink is a known complaint type go to
                    // handleNonJazzLogin instead of the normal click handler.
                    if (ComplaintFormUtils.isKnownType(itemMenu.deeplinkIdentifier!!)) {
                        dashboardViewModel.handleNonJazzLogin(context)
                    } else {
                        onClickedValreRen(itemMenu)
                    }
                } else {
                    onClickedValreRen(itemMenu)
                }
                if (itemMenu.deeplinkIdentifier ==  NavRoutes.Instance.inviteFriendDeeplink()) {
                    showInviterFriendPopup.value = !showInviterFriendPopup.value
                }
                if (itemMenu.deeplinkIdentifier ==  NavRoutes.Instance.feedbackDeeplink()) {
                    isOpenFeedBackPopup.value = !isOpenFeedBackPopup.value
                }
            },
            onLanguageSwitch, notificationCountState.value
        )
    }
}
