/*
 * Renders the bill details destination, giving BillDetailsScreenRoute a MyAccountViewModel and a
 * back action built from the navigation controller.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.myaccount.MyAccountViewModel
import app.otp.BillDetailsScreenRoute

/**
 * Implements the composable destination-content function type, so an instance can be passed
 * directly as a route's content; both constructor values are only forwarded to the back action.
 */
internal class MyAccountBillDetailsDestination(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {

        // Share the view model with the parent navigation graph's entry when there is one.
        val parentRoute = navBackStackEntry.destination.parent?.route
        val myAccountViewModel: MyAccountViewModel = if (parentRoute == null) {
            // With no parent graph, the model is scoped to this entry alone and is not shared.
            hiltViewModel()
        } else {
            // Keyed on the entry so the lookup is not repeated on recomposition; getBackStackEntry
            // throws if the parent route is absent.
            val parentEntry = remember(navBackStackEntry) {
                navController.getBackStackEntry(parentRoute)
            }
            hiltViewModel(parentEntry)
        }

        BillDetailsScreenRoute(
            accountViewModel = myAccountViewModel,
            onBackPressed = MyAccountBillDetailsBackAction(navController, onBottomBackNavBackPress),
        )
    }
}
