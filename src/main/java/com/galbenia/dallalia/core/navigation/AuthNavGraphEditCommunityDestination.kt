package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.commuity.edit_community.ui.EditCommunityRoute

/**
 * Destination content for editing a community, which only needs a back action from navigation.
 */
internal class AuthNavGraphEditCommunityDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        currentEntry: NavBackStackEntry
    ) {
        // The back lambda is remembered per controller so recomposition keeps the same callback.
        EditCommunityRoute(
            onBackClick = remember(navController) { { safePopBackStack(navController) } },
        )
    }
}
