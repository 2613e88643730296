package util

import androidx.navigation.NavHostController
import app.util.AppUtils

/** Navigates to [route] unless it is already the current destination. */
fun navigateIfNotCurrent(navController: NavHostController, route: String) {
    if (navController.currentDestination?.route != route) navController.navigate(route)
}

/** The text when it parses as JSON, else null. */
fun safeJsonString(json: String?): String? = json?.takeIf { AppUtils.isValidJson(it) }
