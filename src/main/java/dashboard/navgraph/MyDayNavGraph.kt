/*
 * Registers a nested navigation graph for the MyDay screen under the MYDAY destination route,
 * whose single composable takes three path arguments: from_bottom_nav, open_horoscope_dialog and
 * horoscope_item_title. The arguments are declared with typed defaults and read back from the back
 * stack entry before the screen is drawn inside showCustomSnack. The title and dialog flag go to
 * the screen, while from_bottom_nav only decides what a back press does. A horoscope click pushes
 * the horoscope route.
 */
package dashboard.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import navigation.NavRoutes
import app.destinations.AppDestinations
import app.util.popBackStackIfPossible
import app.widgets.showCustomSnack
import unnamed.MyDayScreenRoute

/**
 * MyDay graph builder
 */
fun NavGraphBuilder.addMyDayGraph(
    navController: NavHostController,
    onBottomBackNavBackPress: (Boolean) -> Unit
) {
    // This start destination must equal the route registered in addMyDayRoutes, placeholders
    // included, or the graph cannot resolve its start.
    navigation(
        startDestination = NavRoutes.myDayRoute() + "/{from_bottom_nav}/{open_horoscope_dialog}/{horoscope_item_title}",
        route = AppDestinations.MYDAY.route(),
    ) {
        addMyDayRoutes(onBottomBackNavBackPress, navController, this)
    }
}

/**
 * Adds MyDay composable routes
 */
private fun addMyDayRoutes(
    onBack: (Boolean) -> Unit,
    navController: NavHostController,
    graph: NavGraphBuilder
) {
    // Placeholder names in the route must match the navArgument names below so the values are
    // parsed into the entry's arguments.
    graph.composable(
        route = NavRoutes.myDayRoute() + "/{from_bottom_nav}/{open_horoscope_dialog}/{horoscope_item_title}",
        arguments = listOf(
            navArgument("from_bottom_nav") { configureBoolArgument(this) },
            navArgument("open_horoscope_dialog") { configureHoroscopeDialogArgument(this) },
            navArgument("horoscope_item_title") { configureStringArgument(this) }
        )
    ) { backStackEntry ->
        showMyDayScreen(onBack, navController, this, backStackEntry)
    }
}

/**
 * Configures boolean argument
 */
private fun configureBoolArgument(argument: androidx.navigation.NavArgumentBuilder) {
    // A missing from_bottom_nav reads as false, which selects the pop-then-notify branch in
    // handleHoroscopeBack.
    argument.type = NavType.BoolType
    argument.defaultValue = false
}

/**
 * Configures horoscope dialog argument
 */
private fun configureHoroscopeDialogArgument(argument: androidx.navigation.NavArgumentBuilder) {
    argument.type = NavType.BoolType
    argument.defaultValue = false
}

/**
 * Configures string argument
 */
private fun configureStringArgument(argument: androidx.navigation.NavArgumentBuilder) {
    argument.type = NavType.StringType
    argument.defaultValue = ""
}

/**
 * Shows the MyDay screen with proper configuration
 */
@Composable
private fun showMyDayScreen(
    onBack: (Boolean) -> Unit,
    navController: NavHostController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry
) {
    // The arguments bundle may be null, so each read falls back to the same default its
    // navArgument declares.
    val args = entry.arguments
    val isFromBottomNavigation = args?.getBoolean("from_bottom_nav") ?: false
    val openHoroscopeDialog = args?.getBoolean("open_horoscope_dialog") ?: false
    val horoscopeItemTitle = args?.getString("horoscope_item_title") ?: ""
    
    showCustomSnack(content = {
        renderMyDayView(horoscopeItemTitle, openHoroscopeDialog, isFromBottomNavigation, onBack, navController)
    })
}

/**
 * Renders the MyDay view content
 */
@Composable
private fun renderMyDayView(
    title: String,
    showHoroscopeDialog: Boolean,
    fromBottomNav: Boolean,
    onBack: (Boolean) -> Unit,
    navController: NavHostController
) {
    // fromBottomNav is not passed to the screen; it is captured only for the back handler.
    MyDayScreenRoute(
        horoscopeItemTitle = title,
        openHoroscopeDialog = showHoroscopeDialog,
        onMyDayBackPress = {
            handleHoroscopeBack(fromBottomNav, onBack, navController)
        },
        onHoroscopeClickListener = {
            navigateToHoroscope(navController)
        }
    )
}

/**
 * Handles the horoscope back button navigation
 */
private fun handleHoroscopeBack(
    fromBottomNav: Boolean,
    onBack: (Boolean) -> Unit,
    navController: NavHostController
) {
    // Example: opened from the bottom bar (true), the callback receives true and the back stack is
    // untouched; otherwise the entry is popped first and the callback then receives false.
    if (fromBottomNav) {
        onBack.invoke(true)
    } else {
        navController.popBackStackIfPossible()
        onBack.invoke(false)
    }
}

/**
 * Navigate to horoscope screen
 */
private fun navigateToHoroscope(navController: NavHostController) {
    // Navigating without options pushes the horoscope route, so this MyDay entry stays on the back
    // stack beneath it.
    navController.navigate(route = NavRoutes.horoscopeRoute())
}
