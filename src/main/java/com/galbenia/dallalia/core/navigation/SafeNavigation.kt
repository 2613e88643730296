package com.galbenia.dallalia.core.navigation

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

/**
 * Executes navigation only when the current back stack entry is resumed.
 */
fun NavController.safeNavigate(
    route: Any,
    builder: NavOptionsBuilder.() -> Unit = {}
) {
    // With no current entry this is null, which fails the check, so nothing navigates.
    val currentLifecycleState = currentBackStackEntry?.lifecycle?.currentState
    // Calls made while the entry is not RESUMED are dropped, not queued.
    if (currentLifecycleState == Lifecycle.State.RESUMED) {
        navigate(route, builder)
    }
}

/**
 * Pops the back stack only when the current back stack entry is resumed.
 */
fun NavController.safePopBackStack(): Boolean {
    val currentLifecycleState = currentBackStackEntry?.lifecycle?.currentState
    return if (currentLifecycleState == Lifecycle.State.RESUMED) {
        popBackStack()
    } else {
        false
    }
}

/**
 * Pops the back stack down to the MainScreen destination, keeping it on the stack.
 * Returns whether anything was popped.
 */
fun NavController.popToHomeIfPresent(): Boolean {
    // saveState = false discards the popped entries' state; returns false when MainScreenRoute()
    // is not on the stack.
    return popBackStack(MainScreenRoute(), inclusive = false, saveState = false)
}

/**
 * Attempts to close the current destination by popping back to home. If nothing could be
 * popped, the provided fallback lambda is executed instead.
 */
fun NavController.closeToHomeOrElse(fallback: () -> Unit) {
    val popped = popToHomeIfPresent()
    if (!popped) {
        fallback.invoke()
    }
}

/**
 * Pops the back stack only when [entry] is the current back stack entry.
 */
fun NavController.popIfCurrent(entry: NavBackStackEntry): Boolean {
    // A repeated call for an entry that is no longer current pops nothing.
    return if (currentBackStackEntry == entry) {
        popBackStack()
    } else {
        false
    }
}

/** The same guards, called with the controller as the first argument. */
@JvmName("safeNavigateOn")
fun safeNavigate(navController: NavController, route: Any, builder: NavOptionsBuilder.() -> Unit = {}) =
    navController.safeNavigate(route, builder)

@JvmName("safePopBackStackOn")
fun safePopBackStack(navController: NavController) {
    navController.safePopBackStack()
}

@JvmName("closeToHomeOrElseOn")
fun closeToHomeOrElse(navController: NavController, fallback: () -> Unit) = navController.closeToHomeOrElse(fallback)

@JvmName("popIfCurrentOn")
fun popIfCurrent(navController: NavController, entry: NavBackStackEntry) {
    navController.popIfCurrent(entry)
}
