package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.PostScreenRoute
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.HomeScreen
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * The many constructor values are the callbacks and state HomeScreen needs from the enclosing nav
 * host.
 */
@Suppress("LongParameterList")
internal class MainScreenNavDiscoverFeedDestination(
    private val onLogout: () -> Unit,
    private val onSocialIconClick: () -> Unit,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val navController: NavHostController,
    private val navigateToUserProfile: (Int) -> Unit,
    private val commentBottomSheetFeedState: MutableState<Feed?>,
) : @Composable (
    AnimatedContentScope,
    NavBackStackEntry,
) -> Unit {
    /**
     * Builds the home destination's callbacks inside remember so HomeScreen receives stable
     * lambdas and is not recomposed with new instances on every pass.
     */
    @Composable
    @Suppress("LongMethod")
    override fun invoke(
        @Suppress("UnusedParameter") animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Share the view model with the discover graph when it is on the back stack, else use this entry.
        val discoverGraphEntry = remember(backStackEntry) {
            // getBackStackEntry throws IllegalArgumentException when the discover graph is not on
            // the back stack, which is why that exception falls back to this entry.
            try {
                navController.getBackStackEntry<MainScreenGraphs.DiscoverGraphRoute>()
            } catch (_: IllegalArgumentException) {
                backStackEntry
            }
        }
        // Scoping to the graph entry gives every destination inside the discover graph the same
        // HomeViewModel instance, so feed state survives moving between them.
        val homeViewModel = hiltViewModel<HomeViewModel>(viewModelStoreOwner = discoverGraphEntry)

        val onNotificationsClick =
            remember(isGuest, onGuestAction, navController) {
                {
                    // Guests are sent to onGuestAction instead of notifications, so they never
                    // reach that route from here.
                    if (isGuest) {
                        onGuestAction()
                    } else {
                        // launchSingleTop stops repeated taps from stacking several notification
                        // screens on top of each other.
                        navController.navigate(DiscoverDestinations.NotificationsRoute) {
                            launchSingleTop = true
                        }
                    }
                }
            }
        val onTopPostFeedClick =
            remember(navController) {
                {
                    navController.navigate(DiscoverDestinations.TopPostFeedRoute)
                }
            }
        val onTopCategoriesClick =
            remember(navController) {
                {
                    navController.navigate(DiscoverDestinations.TopCategoriesRoute)
                }
            }
        val onFeedClick =
            remember(navController) {
                { feed: Feed ->
                    navController.navigate(
                        PostScreenRoute(
                            feedId = feed.id,
                            isGroupModerator = feed.isGroupModerator,
                        ),
                    )
                }
            }
        val onCategoryClick =
            remember(navController) {
                { categoryId: Int?, categoryName: String ->
                    navController.navigate(DiscoverDestinations.TopCommunitiesRoute(categoryId, categoryName))
                }
            }
        // Keyed on nothing, so this lambda keeps the state object captured on first composition
        // even if a different one is passed later.
        val onCommentBottomSheetOpen =
            remember {
                { feed: Feed ->
                    commentBottomSheetFeedState.value = feed
                }
            }
        val onProfileClick =
            remember(navController) {
                { userId: Int ->
                    navController.navigate(
                        CommunityProfileRoute(communityId = userId),
                    )
                }
            }
        // Keyed on navigateToUserProfile so a new callback from the caller replaces the remembered
        // wrapper.
        val onUserProfileClick =
            remember(navigateToUserProfile) {
                { userId: Int ->
                    navigateToUserProfile(userId)
                }
            }
        val onDiscoverSearchClick =
            remember(navController) {
                {
                    // Single-top for the same reason as notifications: a second tap reuses the
                    // search screen already on top.
                    navController.navigate(DiscoverDestinations.DiscoverSearchRoute) {
                        launchSingleTop = true
                    }
                }
            }
        // Every argument is passed straight into LiveAudioCircleRoute, so the connection token and
        // server URL travel inside the route itself.
        val onLiveAudioCircleClick =
            remember(navController) {
                { circleId: Int,
                    token: String,
                    livekitUrl: String,
                    isModerator: Boolean,
                    isHost: Boolean,
                    hostName: String,
                    hostProfilePic: String,
                    circleName: String,
                    lastModeratorLeftAt: String,
                    hostId: Int,
                    remainingTime: Int,
                    ->
                    navController.navigate(
                        LiveAudioCircleRoute(
                            audioCircleId = circleId,
                            token = token,
                            livekitUrl = livekitUrl,
                            isModerator = isModerator,
                            isCoHost = isHost,
                            hostName = hostName,
                            hostProfilePic = hostProfilePic,
                            circleName = circleName,
                            lastModeratorLeftAt = lastModeratorLeftAt,
                            hostId = hostId,
                            remainingTime = remainingTime,
                        ),
                    )
                }
            }

        HomeScreen(
            onLogout = onLogout,
            onBackClick = onSocialIconClick,
            onFeedAction = onNotificationsClick,
            navigateToTopPost = onTopPostFeedClick,
            navigateToTopCategories = onTopCategoriesClick,
            navigateToPostScreen = onFeedClick,
            navigateToTopCommunities = onCategoryClick,
            navigateToCommentsScreen = onCommentBottomSheetOpen,
            navigateToCommunityProfile = onProfileClick,
            navigateToUserProfile = onUserProfileClick,
            navigateToSearch = onDiscoverSearchClick,
            onNavigateToLiveCircle = onLiveAudioCircleClick,
            viewModel = homeViewModel,
            navController = navController,
        )
    }
}
