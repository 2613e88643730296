package com.galbenia.jazzworld.presentation.ui.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.navigation.AppNavHost
import com.galbenia.jazzworld.presentation.navigation.bottomnavigation.DasboardBottomNav
import com.galbenia.jazzworld.presentation.navigation.bottomnavigation.getBottomNavItems
import com.galbenia.jazzworld.presentation.navigation.isBottomBarRoute
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import com.galbenia.jazzworld.presentation.navigation.updateBottomBarRoute
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableStateFlow
import myaccountroutes.MyAccountRoutes
import navigation.NavRoutes

/**
 * The declarative host: the app's navigation graphs (AppNavHost) under the bottom bar. An intent
 * may name a route to open (PARAM_NAV) and the panel state (PARAM_PANNEL_STATE); the bar shows
 * on its four tab routes and hides when a screen asks it to. Online, the splash goes on once the
 * store's in-app update check has answered (updateChecked).
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * True once the store answered the in-app update check with no update, could not be asked, or its
     * update flow came back; online the splash waits for it (SplashScreen).
     */
    val updateChecked = MutableStateFlow(false)

    private val updateFlow = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        updateChecked.value = true
    }

    /** Asks the store whether an update of the app is out: one the store offers runs its update flow first. */
    private fun checkForAppUpdate() {
        val store = AppUpdateManagerFactory.create(this)
        store.appUpdateInfo
            .addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    store.startUpdateFlowForResult(info, updateFlow, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
                } else {
                    updateChecked.value = true
                }
            }
            .addOnFailureListener { updateChecked.value = true }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkForAppUpdate()
        val startRoute = intent?.getStringExtra(PARAM_NAV)
        setContent {
            val navController = rememberNavController()
            val context = LocalContext.current
            val showBottomBar = remember { mutableStateOf(false) }
            val bottomList = remember { mutableStateOf(getBottomNavItems(context) ?: emptyList<TilesListItem>()) }
            val showExploreDialog = remember { mutableStateOf(false) }
            val isBottomNavColorChange = remember { mutableStateOf(false) }
            val currentBottomBarRoute = remember { mutableStateOf(NavRoutes.dashboardRoute()) }
            val backStackEntry = navController.currentBackStackEntryAsState()
            val route = backStackEntry.value?.destination?.route
            updateBottomBarRoute(route, currentBottomBarRoute)

            // the intent's route opens once the splash has gone on (its hand-over clears the back stack), once per
            // intent: the flag is saved, as the splash recreates the host on each pass (after sign-in, logout)
            val startRouteOpened = rememberSaveable { mutableStateOf(false) }
            LaunchedEffect(startRoute, route) {
                if (!startRoute.isNullOrEmpty() && !startRouteOpened.value && route != null && route != TopLevelDestination.SPLASH.route) {
                    startRouteOpened.value = true
                    try {
                        navController.navigate(startRoute)
                    } catch (e: IllegalArgumentException) {
                        // a route no graph holds: stay on the start destination
                    }
                }
            }

            // the tab whose graph start route is showing (home, support and account tabs open routes named otherwise)
            val tab = bottomList.value.firstOrNull { tabRoute(it.identifier) == route }?.identifier
            Scaffold(
                bottomBar = {
                    if (showBottomBar.value && (isBottomBarRoute(route) || tab != null)) {
                        DasboardBottomNav(
                            activateRoute = tab ?: currentBottomBarRoute.value,
                            bottomList = bottomList.value,
                            onActiveRouteChange = { item ->
                                val target = tabRoute(item.identifier)
                                if (item.identifier == NavRoutes.exploreRoute()) showExploreDialog.value = true
                                else if (!target.isNullOrEmpty()) navController.navigate(target)
                            },
                            showBottonNavBg = true,
                            isBottomNavColorChange = isBottomNavColorChange.value
                        )
                    }
                }
            ) { padding ->
                Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                    AppNavHost(
                        navHostController = navController,
                        showBottomBarEvents = { showBottomBar.value = it },
                        bottomNavListEvent = { bottomList.value = it },
                        // true: back from the screen shown; the host pops it unless that screen popped before telling
                        // (the entry then on top is not resumed yet), so a screen that popped itself is not popped again
                        onBottomBackNavBackPress = { if (it && navController.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED && !navController.popBackStack()) finish() },
                        onLanguageSwitched = { _: LayoutDirection? -> recreate() },
                        showExploreDialogEvents = { showExploreDialog.value = it },
                        showExploreDialog = showExploreDialog.value,
                        isBottomNavColorChange = isBottomNavColorChange,
                        onInAppUpdate = {},
                        currentBottonBarRoute = currentBottomBarRoute
                    )
                }
            }
        }
    }

    /** The route a bottom tab opens: the start route of its graph. */
    private fun tabRoute(id: String?): String? = when (id) {
        NavRoutes.homeRoute() -> NavRoutes.dashboardRoute()
        NavRoutes.supportRoute() -> NavRoutes.supportHome
        NavRoutes.accountRoute() -> MyAccountRoutes.graph.homeRoute()
        else -> id
    }

    companion object {
        /** Extra: the route to open once the graphs stand. */
        const val PARAM_NAV = "param_nav"
        /** Extra: the state the panel opens in. */
        const val PARAM_PANNEL_STATE = "param_pannel_state"
        const val PARAM_PANNEL_STATE_DEFAULT = "default"
    }
}
