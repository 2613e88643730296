package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.core.navigation.PostScreenRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.topPost.ui.TopPostsScreen

/** Content of the top posts destination in the main nav host. */
internal class MainScreenNavTopPostFeedDestination(
    private val navController: NavHostController,
    private val navigateToUserProfile: (Int) -> Unit,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val commentBottomSheetFeedDelegate: MutableState<Feed?>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * Hosts the top posts destination; callbacks are remembered so recomposition hands the screen
     * stable lambdas.
     */
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Keyed on the back stack entry so the pop only happens while this entry is still current.
        val onPopBack = remember(navController, backStackEntry) {
            { popIfCurrent(navController, backStackEntry) }
        }
        // Has no keys, so the delegate captured on first composition is kept; a non-null feed
        // opens the comment sheet.
        val onCommentClick = remember {
            { feed: Feed -> commentBottomSheetFeedDelegate.value = feed }
        }
        // Passes the feed's group moderator flag so the post screen opens with moderator rights
        // when they apply.
        val onFeedClick = remember(navController) {
            { feed: Feed ->
                navController.navigate(
                    PostScreenRoute(
                        feedId = feed.id,
                        isGroupModerator = feed.isGroupModerator,
                    ),
                )
            }
        }
        val onCommunityClick = remember(navController) {
            { communityId: Int ->
                navController.navigate(
                    CommunityProfileRoute(
                        communityId = communityId,
                    ),
                )
            }
        }
        val onProfileClick = remember(navigateToUserProfile) {
            { userId: Int -> navigateToUserProfile(userId) }
        }
        // The controller is also passed directly, so the screen may navigate beyond these
        // callbacks.
        TopPostsScreen(
            navigateBackToHome = onPopBack,
            navigateToCommentsScreen = onCommentClick,
            navigateToPostScreen = onFeedClick,
            navigateToCommunityProfile = onCommunityClick,
            navigateToUserProfile = onProfileClick,
            navController = navController,
        )
    }
}
