/*
 * Renders the support home screen as a navigation destination. It obtains a SupportViewModel and
 * builds the tile-click, back and chat-bot success actions around that view model and the nav
 * controller. It then passes the view model and all three actions to SupportHomeRoute.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.support.SupportHomeRoute
import com.galbenia.jazzworld.presentation.ui.screens.support.SupportViewModel

internal class SupportHomeDestination(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The view model is shared through the parent graph's back stack entry when there is one.
        val parentRoute = entry.destination.parent?.route
        val vm: SupportViewModel = if (parentRoute == null) {
            hiltViewModel()
        } else {
            // Keying remember on the entry means the parent lookup runs once per entry, not on
            // every recomposition. getBackStackEntry throws if the parent route is not on the back
            // stack.
            val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
            hiltViewModel(parentEntry)
        }
        val onTileSelected = SupportHomeTileClickAction(vm, navController)
        // Only the back action is remembered, and it is rebuilt when the callback changes. The
        // tile and chat-bot actions are new objects on each composition.
        val onBack = remember(onBottomBackNavBackPress) { SupportHomeBackAction(onBottomBackNavBackPress) }
        val navigation = SupportHomeChatBotSuccessAction(vm, navController)
        SupportHomeRoute(vm, onTileSelected, onBack, navigation)
    }
}
