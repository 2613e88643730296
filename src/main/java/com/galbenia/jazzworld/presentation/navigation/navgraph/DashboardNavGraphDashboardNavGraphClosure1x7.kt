package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.myob.ByobViewModel
import com.galbenia.jazzworld.presentation.ui.screens.myob.MyobMainRoute
import com.galbenia.jazzworld.presentation.utils.ThrottleFirst

/**
 * Destination content for the MYOB screen; reads the bottom-nav flag from the back stack entry and
 * wires back handling.
 */
class DashboardNavGraphDashboardNavGraphClosure1x7(
    private val showBottomBarEvents: (Boolean) -> Unit,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
    private val navController: NavHostController,
) : (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit) {

    @Composable
    override fun invoke(
        animScope: AnimatedContentScope,
        navEntry: NavBackStackEntry,
    ) {

        val args = navEntry.arguments
        // A missing bundle or a missing "from_bottom_nav" key both yield false, so a route reached
        // without the argument behaves as a non-bottom-nav entry.
        val isFromBottomNav = args?.getBoolean("from_bottom_nav") ?: false
        val viewModel: ByobViewModel = hiltViewModel()
        // Remembered so the throttle state survives recomposition; a new instance per
        // recomposition would reset the 300 window on every frame.
        val isClickAllowed = remember { ThrottleFirst(300) }
        val scope = rememberCoroutineScope()
        val onBackHandler = DashboardNavGraphDashboardNavGraphClosure1x7x1(
            isClickAllowed,
            scope,
            showBottomBarEvents,
            isFromBottomNav,
            onBottomBackNavBackPress,
            navController
        )

        MyobMainRoute(
            viewModel = viewModel,
            onBackNavPress = onBackHandler,
            showBottomBarEvents = remember(showBottomBarEvents) {
                // Keyed on showBottomBarEvents so the wrapper is rebuilt only when the callback
                // identity changes, keeping the argument stable across recompositions.
                DashboardNavGraphDashboardNavGraphClosure1x7x2x1(showBottomBarEvents)
            }
        )
    }
}
