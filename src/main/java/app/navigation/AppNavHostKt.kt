/*
 * Builds the app's Compose navigation host and picks the slide animation for each screen change.
 * It also provides small helpers that keep bottom-bar state. AppNavHost starts at the MAIN
 * destination and lets each feature graph register its destinations, passing down callbacks and
 * the shared MutableState holders. Its enter and exit lambdas call getEnterTransition and
 * getExitTransition, which compare the outgoing and incoming routes against the tile deeplink
 * identifiers and the live back stack. The route helpers compare against NavRoutes tab routes, and
 * the colour helpers flip a shared Boolean state.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.destinations.AppDestinations
import app.util.AppLogger
import navigation.NavRoutes
import app.navigation4.ScreenRoute
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import dashboard.navgraph.DashboardNavGraph
import dashboard.navgraph.MainNavGraph
import dashboard.navgraph.MyAccountNavGraph
import dashboard.navgraph.MyDayNavGraph
import dashboard.navgraph.SupportNavGraph
import dashboard.navgraph.addShopNavGraph
import dashboard.navgraph.addWelcomeNavGraph

/**
 * Hosts every feature graph in one NavHost. The MutableState holders are passed by reference, so
 * graphs that receive them can change the selected bottom-bar route or the colour flag for the
 * caller.
 */
@Composable
fun AppNavHost(navHostController: NavHostController,
               showBottomBarEvents : (Boolean)->Unit,
               bottomNavListEvent: (NavDTO?) -> Unit,
               onBottomBackNavBackPress: (NavDTO?) -> Unit,
               onLanguageSwitched:(NavDTO?)->Unit,
               showExploreDialogEvents: (Boolean) -> Unit,
               needToShowBottomBar: Boolean,
               isBottomNavColorChange: MutableState<Boolean>,
               onInAppUpdate:(NavDTO?)->Unit,
               currentBottonBarRoute:MutableState<String?>,
               bottomList: List<TilesListItem>

) {
    NavHost(
        navController = navHostController,
        startDestination = AppDestinations.MAIN.route,
        enterTransition = { getEnterTransition(bottomList, navHostController,this) },
        exitTransition = { getExitTransition(bottomList, navHostController,this) }
    ) {
        // Graphs receive different subsets of callbacks; for example, MyAccountNavGraph and
        // MyDayNavGraph get only the back-press callback, not showBottomBarEvents or
        // isBottomNavColorChange.
        MainNavGraph.addNavGraph(this, navHostController,onLanguageSwitched)
        addWelcomeNavGraph(this,navHostController, showBottomBarEvents,onInAppUpdate)
        DashboardNavGraph.registerDestinations(this,navHostController, showBottomBarEvents,bottomNavListEvent,onBottomBackNavBackPress,showExploreDialogEvents,needToShowBottomBar,isBottomNavColorChange,onInAppUpdate,currentBottonBarRoute)
        addShopNavGraph(this,
            navHostController,onBottomBackNavBackPress,  showBottomBarEvents
            )
        SupportNavGraph.registerSupportNavGraph(this,navHostController,onBottomBackNavBackPress,showBottomBarEvents,isBottomNavColorChange)
        MyAccountNavGraph.addMyAccountNavGraph(this, navHostController,onBottomBackNavBackPress)
        MyDayNavGraph.addMyDayGraph(this, navHostController,onBottomBackNavBackPress)
    }
}

/**
 * Returns the animation for the screen coming in. The tile list is rebuilt on every call, keeping
 * only non-null, non-blank deeplinkIdentifier values as the tile routes.
 */
private fun getEnterTransition(
    tileList: List<TilesListItem>,
    navigationController: NavHostController,
    animatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition {
    // A destination without a route gives null here, and contains(null) on the string list is
    // false, so a null route never matches the tile cases.
    val destinationRoute = animatedContentTransitionScope.targetState.destination.route

    // Extract routes for bottom navigation inner screens
    val innerNavRoutes = tileList
        .mapNotNull { it.deeplinkIdentifier }
        .filter { it.isNotBlank() }

    // toRoute holds the route of the screen being left (initialState), while destinationRoute
    // holds the screen being shown.
    val toRoute = animatedContentTransitionScope.initialState.destination.route

    // Case 1: No animation when both from and to are bottom-nav inner routes
    if (innerNavRoutes.contains(destinationRoute) && innerNavRoutes.contains(toRoute)) {
        AppLogger.debug(
            tag = "Animation_TAG",
            data = "Enter MainMain"
        )

        // Example: switching between two tiles whose identifiers are both in the list shows no
        // slide at all.
        return EnterTransition.None
    }

    // Case 2: Going to a bottom-nav inner route slides in from the right
    if (innerNavRoutes.contains(destinationRoute)) {
        AppLogger.debug(
            tag = "Animation_TAG",
            data = "Enter inner to Main <<<<<< $destinationRoute"
        )
        // Only the target is checked, so entering a tile route from any non-tile screen slides in
        // from the right over 700 ms, the same motion as a pop.
        return animatedContentTransitionScope.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(700)
        )
    }

    // Push slides left, pop slides right
    return try {
        // On a push the new entry is already on the stack and the old one is still below it, so
        // both routes are found. On a pop the left screen is already removed. Example: a stack of
        // main, home, details going home to details gives a push; details back to home leaves
        // main, home, so details is missing and it is treated as a pop.
        val list =
            navigationController.currentBackStack.value
                .mapNotNull { it.destination.route }

        if (list.contains(toRoute) && list.contains(destinationRoute)){
            AppLogger.debug(
                tag = "Animation_TAG",
                data = """
    Enter (PUSH) >>>>>>> toRoute $toRoute destinationRoute $destinationRoute route list  $list
""".trimIndent()
            )
            animatedContentTransitionScope.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(500)
            )
        }else if (toRoute == AppDestinations.SPLASH.route && destinationRoute == ScreenRoute.LoginScreen.route) {
            animatedContentTransitionScope.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(500)
            )
        }
        else{
            AppLogger.debug(
                tag = "Animation_TAG",
                data = """
    Enter (POP) <<<<<< toRoute $toRoute destinationRoute $destinationRoute route list  $list 
""".trimIndent()
            )
            animatedContentTransitionScope.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(700) // Pop is slower than push
            )
        }

    } catch (e: Exception) {
        // Any exception while reading the back stack or building the slide falls back to no
        // animation, so navigation still completes.
        EnterTransition.None
    }
}

/**
 * Mirrors getEnterTransition case by case with the same directions and durations. The outgoing
 * screen therefore moves in step with the incoming one: left over 500 ms on a push, right over 700
 * ms on a pop or when entering a tile.
 */
private fun getExitTransition(
    tileList: List<TilesListItem>,
    navigationController: NavHostController,
    animatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition {
    val destinationRoute = animatedContentTransitionScope.targetState.destination.route

    // Extract routes for bottom navigation inner screens
    val innerNavRoutes = tileList
        .mapNotNull { it.deeplinkIdentifier }
        .filter { it.isNotBlank() }

    val toRoute = animatedContentTransitionScope.initialState.destination.route

    // Case 1: No animation when both from and to are bottom-nav inner routes
    if (innerNavRoutes.contains(destinationRoute) && innerNavRoutes.contains(toRoute)) {
        AppLogger.debug(
            tag = "Animation_TAG",
            data = "Exit  MainMain"
        )

        return ExitTransition.None
    }

    // Case 2: Going to a bottom-nav inner route slides out to the right
    if (innerNavRoutes.contains(destinationRoute)) {
        AppLogger.debug(
            tag = "Animation_TAG",
            data = "Exit inner to Main <<<<<< $destinationRoute"
        )
        return animatedContentTransitionScope.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(700)
        )
    }

    // Push slides left, pop slides right
    return try {
        val list =
            navigationController.currentBackStack.value
                .mapNotNull { it.destination.route }

        if (list.contains(toRoute) && list.contains(destinationRoute)){
            AppLogger.debug(
                tag = "Animation_TAG",
                data = "Exit (PUSH) <<<<<< toRoute $toRoute destinationRoute $destinationRoute route list $list "
            )
            animatedContentTransitionScope.slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(500)
            )
        }else if (toRoute == AppDestinations.SPLASH.route && destinationRoute == ScreenRoute.LoginScreen.route) {
            animatedContentTransitionScope.slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(500)
            )
        }
        else{
            AppLogger.debug(
                tag = "Animation_TAG",
                data = "Exit (POP) >>>>>>> toRoute $toRoute destinationRoute $destinationRoute route list  $list"
            )
            animatedContentTransitionScope.slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(700)
            )
        }

    } catch (e: Exception) {
        ExitTransition.None
    }
}

/**
 * Stores the route only when it equals one of the five NavRoutes tab routes. Null, empty or any
 * other route leaves the previous value unchanged.
 */
fun updateBottomBarRoute(route: String?, currentBottonBarRoute: MutableState<String?>) {
    route?.let {
        if (it.isNotEmpty()) {
            // The tab routes are fetched from NavRoutes on each call and compared by string
            // equality.
            when (route) {
                NavRoutes.firstTabRoute(),
                NavRoutes.secondTabRoute(),
                NavRoutes.thirdTabRoute(),
                NavRoutes.fourthTabRoute(),
                NavRoutes.fifthTabRoute()
                    -> {
                    currentBottonBarRoute.value = route
                }
                else -> {}
            }
        }
    }
}

/**
 * Returns true only for the first, third, fourth and fifth tab routes. The second tab route, null
 * and empty strings return false.
 */
fun isBottomBarRoute(route: String?): Boolean {
    return if (route?.isNotEmpty() == true) {
        return when (route) {
            NavRoutes.firstTabRoute(),
            NavRoutes.thirdTabRoute(),
            NavRoutes.fourthTabRoute(),
            NavRoutes.fifthTabRoute()
                -> true

            else -> false
        }

    } else false
}

/**
 * Sets the shared flag to true. Every holder reader sees the change, because the same MutableState
 * instance is passed through AppNavHost.
 */
fun enableBottomNavColorChange(  isBottomNavColorChange: MutableState<Boolean>) {
    isBottomNavColorChange.value = true
}

/**
 * Resets the same shared flag to false. It is the counterpart of enableBottomNavColorChange.
 */
fun disableBottomNavColorChange(  isBottomNavColorChange: MutableState<Boolean>) {
    isBottomNavColorChange.value = false
}
