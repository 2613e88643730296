package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.AudioCircleSearchLiveListRoute
import com.galbenia.dallalia.core.navigation.AudioCircleSearchPastListRoute
import com.galbenia.dallalia.core.navigation.AudioCircleSearchScheduledListRoute
import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.PostScreenRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.discover_search.ui.DiscoverSearchScreen

/** Content of the discover search destination in the main nav host. */
internal class MainScreenNavDiscoverSearchDestination(
    private val navController: NavHostController,
    private val navigateToUserProfile: (Int) -> Unit,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val commentBottomSheetFeedDelegate: MutableState<Feed?>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * Runs as the composable content of one nav destination; each callback is remembered so the
     * screen receives the same lambda instances across recompositions.
     */
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Keyed on the back stack entry so the pop only acts while this entry is still the current
        // one, which keeps a repeated back tap from popping a second screen.
        val onPopBack = remember(navController, backStackEntry) {
            { popIfCurrent(navController, backStackEntry) }
        }
        val onCommunityClick = remember(navController) {
            { community: Community ->
                navController.navigate(
                    CommunityProfileRoute(
                        communityId = community.id,
                    ),
                )
            }
        }
        // Used for the joined callback, which passes only an id, so it builds the same community
        // profile route from that id.
        val onCommunityIdClick = remember(navController) {
            { communityId: Int ->
                navController.navigate(
                    CommunityProfileRoute(
                        communityId = communityId,
                    ),
                )
            }
        }
        // Only the post id is passed here; the moderator flag is left at the route's default.
        val onPostClick = remember(navController) {
            { feed: Feed ->
                navController.navigate(
                    PostScreenRoute(
                        feedId = feed.id,
                    ),
                )
            }
        }
        // Remembered without keys, so it keeps the delegate captured on first composition; setting
        // a non-null feed is what opens the comment sheet held outside this screen.
        val onCommentClick = remember {
            { feed: Feed -> commentBottomSheetFeedDelegate.value = feed }
        }
        // Wraps the lambda so it is rebuilt only when the passed-in lambda changes.
        val onUserClick = remember(navigateToUserProfile) {
            { userId: Int -> navigateToUserProfile(userId) }
        }
        val onLiveItemClick = remember(navController) {
            {
                    // Every value is copied into the live circle route unchanged, so the argument
                    // order must match what the screen passes.
                    circleId: Int,
                    token: String,
                    livekitUrl: String,
                    isHost: Boolean,
                    hostName: String,
                    hostProfilePic: String,
                    circleName: String,
                    lastModeratorLeftAt: String,
                    hostId: Int,
                    listenerCount: Int,
                ->
                navController.navigate(
                    route = LiveAudioCircleRoute(
                        audioCircleId = circleId,
                        token = token,
                        livekitUrl = livekitUrl,
                        isModerator = isHost,
                        hostName = hostName,
                        hostProfilePic = hostProfilePic,
                        circleName = circleName,
                        lastModeratorLeftAt = lastModeratorLeftAt,
                        hostId = hostId,
                    ),
                )
            }
        }
        // The query typed on the search screen is carried into the full live list so that list
        // shows the same search.
        val onLiveViewAllClick = remember(navController) {
            { query: String -> navController.navigate(route = AudioCircleSearchLiveListRoute(query)) }
        }
        val onScheduledViewAllClick = remember(navController) {
            { query: String -> navController.navigate(route = AudioCircleSearchScheduledListRoute(query)) }
        }
        // Feeds the completed view-all callback, so ended circles open the past list.
        val onPastViewAllClick = remember(navController) {
            { query: String -> navController.navigate(route = AudioCircleSearchPastListRoute(query)) }
        }
        DiscoverSearchScreen(
            popBack = onPopBack,
            onCommunityClicked = onCommunityClick,
            onCommunityJoined = onCommunityIdClick,
            onPostClicked = onPostClick,
            onCommentClicked = onCommentClick,
            onUserClicked = onUserClick,
            onLiveItemClicked = onLiveItemClick,
            onAudioCircleLiveViewAllClicked = onLiveViewAllClick,
            onAudioCircleScheduledViewAllClicked = onScheduledViewAllClick,
            onAudioCircleCompletedViewAllClicked = onPastViewAllClick,
            isGuest = isGuest,
            onGuestAction = onGuestAction,
        )
    }
}
