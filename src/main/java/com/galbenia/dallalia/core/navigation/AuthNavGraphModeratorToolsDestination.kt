package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.R
import com.galbenia.dallalia.features.commuity.ui.ModeratorToolsScreenRoute

/**
 * Destination content for moderator tools, reading the community id from the typed route
 * arguments.
 */
internal class AuthNavGraphModeratorToolsDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        currentEntry: NavBackStackEntry
    ) {
        // Throws if the entry's arguments do not match ModeratorToolsRoute.
        val route = currentEntry.toRoute<ModeratorToolsRoute>()
        // The edit tool is recognised by its localized title, so the comparison uses the same
        // string resource the screen shows.
        val editCommunityTitle = stringResource(id = R.string.edit_community)
        ModeratorToolsScreenRoute(
            onBack = remember(navController) { { safePopBackStack(navController) } },
            onItemClick = remember(
                editCommunityTitle,
                navController,
                route
            ) {
                { toolTitle: String ->
                    if (toolTitle == editCommunityTitle) {
                        // Editing needs the community id, which comes from this destination's
                        // route.
                        navController.safeNavigate(
                            EditCommunityRoute(communityId = route.communityId)
                        )
                    } else {
                        // Every other tool opens the generic detail screen, keyed only by its
                        // title.
                        navController.safeNavigate(
                            ModeratorToolDetailRoute(toolTitle = toolTitle)
                        )
                    }
                }
            },
            onJoinRequestsClick = remember(navController, route) {
                { navController.safeNavigate(JoinRequestsRoute(communityId = route.communityId)) }
            },
        )
    }
}
