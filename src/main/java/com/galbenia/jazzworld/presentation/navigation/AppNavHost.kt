/*
 * Builds the app's root navigation host on one NavHostController, starting at the MAIN top-level
 * route. Each graph builder is registered in order and receives the controller plus only the
 * callbacks and state it uses. The callbacks let screens inside the graphs report bottom-bar
 * visibility, back presses, language switches, explore-dialog requests and in-app update codes to
 * the caller. The two MutableState values are handed down so the graphs can read and write them.
 */
package com.galbenia.jazzworld.presentation.navigation

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.navigation.navgraph.addSupportNavGraph
import com.galbenia.jazzworld.presentation.navigation.navgraph.dashboardNavGraph
import com.galbenia.jazzworld.presentation.navigation.navgraph.mainNavGraph
import com.galbenia.jazzworld.presentation.navigation.navgraph.myDayNavGraph
import com.galbenia.jazzworld.presentation.navigation.navgraph.myaccountNavGraph
import com.galbenia.jazzworld.presentation.navigation.navgraph.shopNavGraph
import com.galbenia.jazzworld.presentation.navigation.navgraph.welcomeNavGraph
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination

import navigation.NavRoutes

/**
 * The caller owns every callback and state passed in. showExploreDialog is a plain Boolean, so the
 * graphs see a new value only when the caller recomposes with it.
 */
@Composable
fun AppNavHost(
    navHostController: NavHostController,
    showBottomBarEvents: (Boolean) -> Unit,
    bottomNavListEvent: (List<TilesListItem>) -> Unit,
    onBottomBackNavBackPress: (Boolean) -> Unit,
    onLanguageSwitched: (LayoutDirection?) -> Unit,
    showExploreDialogEvents: (Boolean) -> Unit,
    showExploreDialog: Boolean,
    isBottomNavColorChange: MutableState<Boolean>,
    onInAppUpdate: (Int) -> Unit,
    currentBottonBarRoute: MutableState<String>,
) {
    // This enter transition applies to every destination that sets none of its own. initialOffsetX
    // = { it } receives the full width, so on a 1080-pixel screen a page starts at x = 1080 and
    // reaches 0 in 500 ms at constant speed. Exit and pop transitions keep the NavHost defaults.
    NavHost(
        navController = navHostController,
        startDestination = TopLevelDestination.MAIN.route,
        enterTransition = {
            slideInHorizontally(
                initialOffsetX = { it },
                animationSpec = tween(
                    durationMillis = 500,
                    easing = LinearEasing
                )
            )
        },builder = {
            mainNavGraph(navHostController, onLanguageSwitched)
            welcomeNavGraph(navHostController, showBottomBarEvents, onInAppUpdate)
            dashboardNavGraph(navHostController, showBottomBarEvents,bottomNavListEvent, onBottomBackNavBackPress, showExploreDialogEvents, showExploreDialog, isBottomNavColorChange, onInAppUpdate, currentBottonBarRoute)
            shopNavGraph(navHostController, onBottomBackNavBackPress)
            addSupportNavGraph(navHostController, onBottomBackNavBackPress, showBottomBarEvents, isBottomNavColorChange)
            myaccountNavGraph(navHostController, onBottomBackNavBackPress)
            myDayNavGraph(navHostController,onBottomBackNavBackPress)
        }
    )
}
