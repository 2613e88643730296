/*
 * Registers a nested graph under the main route whose start destination is the splash screen. When
 * the splash screen reports where to go, a logged-in user goes to the dashboard route and anyone
 * else goes to login, while the language callback is passed straight through.
 */
package dashboard.navgraph

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import destinations.AppDestinations
import splash.SplashRoute

fun NavGraphBuilder.addNavGraph(
    navController: NavHostController,
    onLanguageSwitched: (Boolean) -> Unit
) {
    navigation(
        startDestination = AppDestinations.SPLASH.route,
        route = AppDestinations.MAIN.route
    ) {
        addSplashDestination(navController, onLanguageSwitched, this)
    }
}

private fun addSplashDestination(
    navController: NavHostController,
    onLanguageSwitched: (Boolean) -> Unit,
    graphBuilder: NavGraphBuilder
) {
    graphBuilder.composable(route = AppDestinations.SPLASH.route) {
        SplashRoute(
            onNavigateNext = { isLoggedIn ->
                navController.navigate(
                    if (isLoggedIn) AppDestinations.DASHBOARD.route else AppDestinations.LOGIN.route
                ) {
                    // Pops up to and including the start destination, so the splash entry leaves
                    // the back stack and Back from dashboard or login does not return to it.
                    popUpTo(navController.graph.findStartDestination().id) { inclusive = true }
                }
            },
            onLanguageSwitched = onLanguageSwitched
        )
    }
}
