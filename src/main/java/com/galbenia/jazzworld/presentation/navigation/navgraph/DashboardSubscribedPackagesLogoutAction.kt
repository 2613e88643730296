/*
 * Logout handler: clears the stored logged-in flag, then pops back to the auth home route.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.utils.AppPreferences
import navigation.NavRoutes

class DashboardSubscribedPackagesLogoutAction(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        AppPreferences.getInstance().setLoggedIn(false)
        // Passing false as the inclusive flag keeps that home entry itself on the stack.
        navController.popBackStack(NavRoutes.Auth.homeRoute(), false)
    }
}
