/*
 * Supplies the composable content for the second new-SIM step of the welcome flow. It resolves a
 * WelcomeViewModel and a GetNewSimViewModel, then passes both to GetNewSimStep2Route along with
 * continue and back actions. When the destination sits in a nested graph, both view models belong
 * to that graph's back stack entry, so any destination resolving them the same way gets the same
 * instances. Otherwise the current LocalViewModelStoreOwner owns them.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.welcome.WelcomeViewModel
import com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim.GetNewSimStep2Route
import com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim.GetNewSimViewModel

/**
 * Implements the composable lambda type expected by a navigation destination, so an instance can
 * be passed directly as that destination's content.
 */
internal class WelcomeNewSimStep2Destination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        contentScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // View models are scoped to the parent graph's back stack entry when there is one
        val welcomeViewModel: WelcomeViewModel = run {
            val nav = navController
            val parentId = entry.destination.parent?.route
            // A null parent route means no owning graph entry to share, so the composition's owner
            // is used, and an error is thrown if none was provided.
            if (parentId == null) {
                val owner = LocalViewModelStoreOwner.current
                    ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                hiltViewModel<WelcomeViewModel>(owner)
            } else {
                // Keyed on entry so the back stack lookup runs once per entry instead of on every
                // recomposition, and getBackStackEntry throws if the parent route is not on the
                // back stack.
                val parentEntry = remember(entry) { nav.getBackStackEntry(parentId) }
                hiltViewModel<WelcomeViewModel>(parentEntry)
            }
        }
        // Resolved exactly like the model above, so both always share the same owner.
        val getNewSimViewModel: GetNewSimViewModel = run {
            val nav = navController
            val parentId = entry.destination.parent?.route
            if (parentId == null) {
                val owner = LocalViewModelStoreOwner.current
                    ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                hiltViewModel<GetNewSimViewModel>(owner)
            } else {
                val parentEntry = remember(entry) { nav.getBackStackEntry(parentId) }
                hiltViewModel<GetNewSimViewModel>(parentEntry)
            }
        }
        // The continue action receives both models and the controller, while the back action needs
        // only the controller.
        GetNewSimStep2Route(
            welcomeViewModel = welcomeViewModel,
            getNewSimViewModel = getNewSimViewModel,
            onNewSimStep2ContinueClicked = WelcomeNewSimStep2ContinueAction(
                welcomeViewModel,
                navController,
                getNewSimViewModel,
            ),
            onBack = WelcomeNewSimStep2BackAction(navController),
        )
    }
}
