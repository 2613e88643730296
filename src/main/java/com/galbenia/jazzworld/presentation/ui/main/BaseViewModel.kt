package com.galbenia.jazzworld.presentation.ui.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import app.util.AppLogger

/**
 * Base of the declarative screens' view models: shared session actions.
 */
open class BaseViewModel : ViewModel() {

    /**
     * Logs the user out of this app: drops what sign-in stored (the user in the store and in memory,
     * its tokens) and every cached response, then calls [onLogoutDone]. [logoutType] says which
     * sessions the logout is for (this device or all).
     */
    fun performLogout(context: Context, logoutType: String, onLogoutDone: () -> Unit) {
        AppLogger.d("TAG_LOGOUT_TRACK", "performLogout: $logoutType")
        com.galbenia.jazzworld.usecase.Starts.clearSignIn(context)
        onLogoutDone()
    }

    /**
     * Opens [route] on [navController]; with [singleTop] a route already on top is not stacked
     * again. The declarative graphs move between screens through their view models with it.
     */
    fun navigateTo(navController: NavHostController, route: String, singleTop: Boolean = false) {
        navController.navigate(route) { launchSingleTop = singleTop }
    }

    /** [navigateTo] under the name the shop graph's recharge actions call. */
    fun navigateToRoute(navController: NavHostController, route: String) = navigateTo(navController, route)
}
