/*
 * Shows the dashboard's hamburger menu dialog only while showHamburgerDialog is true and connects
 * its callbacks to the caller's state. Dismissing the dialog clears that flag. When the count
 * passed in is not "0", dismissing also blanks the count through onNotificationCountChange and
 * asks the view model to mark notifications read. A menu click either goes to onClickedValreRen
 * or, for a non-Jazz login whose item has a known deeplink identifier, goes to the view model's
 * restriction handler. Invite-friend and feedback items also toggle their popup flags.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext

import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.dialog.hum_burger_dialog.HumBurgerDialog
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.utils.isKnownIdentifier

import navigation.NavRoutes

@Composable
fun DashboardScreenPopupsHandler(
    dashboardViewModel: DashboardViewModel,
    showInviterFriendPopup: MutableState<Boolean>,
    isOpenFeedBackPopup: MutableState<Boolean>,
    showHamburgerDialog: MutableState<Boolean>,
    sideMenuList: List<TilesListItem>,
    onClickedValreRen: (TilesListItem) -> Unit,
    onLanguageSwitch: () -> Unit,
    notificationCount: String,
    onNotificationCountChange: (String) -> Unit
) {
    // The context is read here, during composition, because LocalContext.current cannot be read
    // inside the click lambda. The lambda captures it for the restriction handler.
    val context = LocalContext.current

    if (showHamburgerDialog.value) {
        HumBurgerDialog(
            onDisMiss = {
                showHamburgerDialog.value = false
                if (notificationCount != "0") {
                    onNotificationCountChange("")
                    dashboardViewModel.markNotificationsRead()
                }
            },
            sideMenuList = sideMenuList,
            onMenuItemClick = { itemMenu ->
                // Handle non-Jazz user restriction
                if (DataManager.getInstance().isNonJazzLogin()) {
                    // An item whose deeplink identifier is null is treated as unknown;
                    // known identifiers are blocked and the others navigate.
                    if (itemMenu.deeplinkIdentifier?.isKnownIdentifier() == true) {
                        dashboardViewModel.handleNonJazzUserRestriction(context)
                    } else {
                        onClickedValreRen(itemMenu)
                    }
                } else {
                    onClickedValreRen(itemMenu)
                }
                // Handle specific menu overlays
                if (itemMenu.deeplinkIdentifier == NavRoutes.inviteFriendDeeplink()) {
                    showInviterFriendPopup.value = !showInviterFriendPopup.value
                }
                if (itemMenu.deeplinkIdentifier == NavRoutes.feedbackDeeplink()) {
                    isOpenFeedBackPopup.value = !isOpenFeedBackPopup.value
                }
            },
            onLanguageSwitch = onLanguageSwitch,
            notificationCount = notificationCount
        )
    }
}
