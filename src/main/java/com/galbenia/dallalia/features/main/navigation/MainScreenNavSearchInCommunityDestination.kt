package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.PostScreenRoute
import com.galbenia.dallalia.core.navigation.SearchInCommunityRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.data.model.SearchPostResult
import com.galbenia.dallalia.features.commuity.search_in_community.ui.SearchInCommunityScreen

/**
 * Hosts search inside one community and opens a tapped result on the post screen.
 */
internal class MainScreenNavSearchInCommunityDestination(
    private val navController: NavHostController,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * The click lambda is remembered on isGuest, onGuestAction and navController, so a change to
     * any of them rebuilds it with the new values.
     */
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Community id, name and picture all come from the SearchInCommunityRoute that opened this
        // entry.
        val searchArgs = navBackStackEntry.toRoute<SearchInCommunityRoute>()
        SearchInCommunityScreen(
            communityId = searchArgs.communityId,
            communityName = searchArgs.communityName,
            communityProfilePic = searchArgs.communityProfilePic,
            onBack = remember(navController, navBackStackEntry) {
                { navController.popIfCurrent(navBackStackEntry) }
            },
            onPostClick = remember(isGuest, onGuestAction, navController) {
                { post: SearchPostResult ->
                    if (isGuest) onGuestAction()
                    else navController.navigate(PostScreenRoute(feedId = post.id))
                }
            }
        )
    }
}
