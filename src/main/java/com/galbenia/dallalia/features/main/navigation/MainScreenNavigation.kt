/*
 * Wires the main area of the app into one Compose navigation host: four nested tab graphs plus
 * top-level screens that any tab can push onto the same back stack. Each destination is built by a
 * MainScreenNav...Destination factory that receives only the callbacks and flags it needs, and the
 * returned content is then invoked with the animated-content scope and the back stack entry.
 * Profile taps go through one remembered lambda that asks resolveUserProfileNavAction whether to
 * switch tabs or push a screen. A single nullable feed state is shared by several feed screens and
 * drives the comments bottom sheet composed after the host.
 */
package com.galbenia.dallalia.features.main.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.galbenia.dallalia.common.components.CommentsBottomSheet
import com.galbenia.dallalia.core.navigation.AccountSettingsRoute
import com.galbenia.dallalia.core.navigation.AudioCircleInviteShareRoute
import com.galbenia.dallalia.core.navigation.AudioCircleJoinRequestsRoute
import com.galbenia.dallalia.core.navigation.AudioCircleSearchLiveListRoute
import com.galbenia.dallalia.core.navigation.AudioCircleSearchPastListRoute
import com.galbenia.dallalia.core.navigation.AudioCircleSearchScheduledListRoute
import com.galbenia.dallalia.core.navigation.CommentsScreenRoute
import com.galbenia.dallalia.core.navigation.CommunityHappeningNowRoute
import com.galbenia.dallalia.core.navigation.CommunityMembersRoute
import com.galbenia.dallalia.core.navigation.CommunityPastAudioCirclesRoute
import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.core.navigation.CommunityScheduledAudioCirclesRoute
import com.galbenia.dallalia.core.navigation.ContactUsRoute
import com.galbenia.dallalia.core.navigation.DocumentRoute
import com.galbenia.dallalia.core.navigation.EditProfileRoute
import com.galbenia.dallalia.core.navigation.FollowersFollowingRoute
import com.galbenia.dallalia.core.navigation.FullscreenVideoRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.PostScreenRoute
import com.galbenia.dallalia.core.navigation.SearchInCommunityRoute
import com.galbenia.dallalia.core.navigation.UserProfileRoute
import com.galbenia.dallalia.core.navigation.UserScheduledAudioCirclesRoute
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.Feed

/**
 * Hosts the main tab graphs (Discover, People, Audio, Profile) plus screens reachable from any
 * tab. isGuest and loginPromptAction pass through unchanged to the screens that take them; the
 * other callbacks default to no-ops.
 */
@Composable
fun MainScreenNavHost(
    navController: NavHostController,
    onLogout: () -> Unit,
    onAccountDeleted: () -> Unit = {},
    onSocialIconClick: () -> Unit = {},
    onCreateCommunityClick: () -> Unit = {},
    onCreateAudioCircleClick: () -> Unit = {},
    onCreateAudioCircleFromCommunity: (Int) -> Unit = {},
    onEditAudioCircle: (Int, Int?) -> Unit = { _, _ -> },
    onNavigateToModeratorTools: (Int) -> Unit = {},
    onCreatePostForCommunity: (Int) -> Unit = {},
    session: UserSession? = null,
    isGuest: Boolean = false,
    loginPromptAction: () -> Unit = {},
) {
    // Nullable when the composition provides no software keyboard controller; it is read here so
    // the back stack collector below can be built with whatever value this composition has.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Tapping the logged-in user switches to the profile tab, anyone else gets a pushed profile screen
    val openUserProfile: (Int) -> Unit = remember(session) {
        { tappedUserId ->
            when (val action = resolveUserProfileNavAction(tappedUserId, session?.currentUser?.id)) {
                // Navigates by graph route rather than ProfileMainRoute, so the profile tab opens
                // at its own start destination, or at whatever screen its saved state restores.
                UserProfileNavAction.SwitchToProfileTab -> navController.navigate(MainScreenGraphs.ProfileGraphRoute) {
                    // Pops everything above the host's start destination, the Discover graph
                    // start, so tab switches never stack one tab's history on top of another's;
                    // saveState keeps the popped entries' state so a later return to that tab can
                    // restore it.
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                    // Prevents a second copy of the profile graph when the user is already on it.
                    launchSingleTop = true
                    // Restores the state saved for the profile graph by an earlier tab switch, if
                    // there is any.
                    restoreState = true
                }
                is UserProfileNavAction.PushProfile -> navController.navigate(UserProfileRoute(action.userId))
            }
        }
    }

    // Unlike openUserProfile, this always pushes UserProfileRoute with the three optional strings,
    // even when the id is the logged-in user's, so it never switches to the profile tab; only the
    // live audio circle destination receives it.
    val openUserProfileWithDetails: (Int, String?, String?, String?) -> Unit = remember {
        { userId, first, second, third ->
            navController.navigate(UserProfileRoute(userId, first, second, third))
        }
    }

    // Keyed on navController, so the collection restarts only when a different controller is
    // passed, and it is cancelled when this composable leaves the composition.
    LaunchedEffect(navController) {
        // Each change of the current back stack entry is handed to the collector, which was built
        // with this composition's keyboard controller.
        navController.currentBackStackEntryFlow.collect(
            MainScreenNavKeyboardHidingCollector(keyboardController)
        )
    }

    // Feed whose comments are shown in the bottom sheet, null when the sheet is closed
    val commentFeedState = remember { mutableStateOf<Feed?>(null) }

    // Starts in the Discover graph; routes are type-safe route classes and objects, so arguments
    // travel as their properties rather than as string paths.
    NavHost(
        navController = navController,
        startDestination = MainScreenGraphs.DiscoverGraphRoute,
        modifier = Modifier
    ) {
        // Discover tab graph; its feed, search and top-post screens get commentFeedState, so
        // opening comments there shows the shared sheet.
        navigation<MainScreenGraphs.DiscoverGraphRoute>(startDestination = DiscoverDestinations.DiscoverFeedRoute) {
            // The factory is called each time this content recomposes, and its result is then
            // invoked with the AnimatedContentScope receiver and the NavBackStackEntry; every
            // destination below follows the same pattern.
            composable<DiscoverDestinations.DiscoverFeedRoute>(
                content = { MainScreenNavDiscoverFeedDestination(
                    onLogout, onSocialIconClick, isGuest, loginPromptAction, navController, openUserProfile, commentFeedState
                )(this, it) }
            )
            composable<DiscoverDestinations.DiscoverSearchRoute>(
                content = { MainScreenNavDiscoverSearchDestination(
                    navController, openUserProfile, isGuest, loginPromptAction, commentFeedState
                )(this, it) }
            )
            composable<DiscoverDestinations.TopPostFeedRoute>(
                content = { MainScreenNavTopPostFeedDestination(
                    navController, openUserProfile, isGuest, loginPromptAction, commentFeedState
                )(this, it) }
            )
            // Category and community listings only need the controller, so they get no guest flag
            // or login prompt.
            composable<DiscoverDestinations.TopCategoriesRoute>(
                content = { MainScreenNavTopCategoriesDestination(navController)(this, it) }
            )
            composable<DiscoverDestinations.TopCommunitiesRoute>(
                content = { MainScreenNavTopCommunitiesDestination(navController)(this, it) }
            )
            // Notifications get openUserProfile, so tapping the logged-in user's own avatar there
            // switches tabs instead of pushing a profile.
            composable<DiscoverDestinations.NotificationsRoute>(
                content = { MainScreenNavNotificationsDestination(
                    navController, openUserProfile, isGuest, loginPromptAction
                )(this, it) }
            )
        }

        // People tab graph; only its list screen receives onCreateCommunityClick and the guest
        // flag.
        navigation<MainScreenGraphs.PeopleGraphRoute>(startDestination = PeopleDestinations.PeopleListRoute) {
            composable<PeopleDestinations.PeopleListRoute>(
                content = { MainScreenNavPeopleListDestination(
                    isGuest, loginPromptAction, onCreateCommunityClick, navController
                )(this, it) }
            )
            composable<PeopleDestinations.SearchCommunitiesRoute>(
                content = { MainScreenNavSearchCommunitiesDestination(navController)(this, it) }
            )
            composable<PeopleDestinations.AllCategoriesRoute>(
                content = { MainScreenNavAllCategoriesDestination(navController)(this, it) }
            )
            composable<PeopleDestinations.CategoryCommunitiesRoute>(
                content = { MainScreenNavCategoryCommunitiesDestination(navController)(this, it) }
            )
        }

        // AudioMainRoute is constructed with its default arguments here, so the tab graph starts
        // at that route with its defaults.
        navigation<MainScreenGraphs.AudioGraphRoute>(startDestination = AudioRoomDestinations.AudioMainRoute()) {
            composable<AudioRoomDestinations.AudioMainRoute>(
                content = { MainScreenNavAudioMainDestination(
                    isGuest, loginPromptAction, onCreateAudioCircleClick, navController, onEditAudioCircle
                )(this, it) }
            )
            composable<AudioRoomDestinations.AudioCircleSearchRoute>(
                content = { MainScreenNavAudioCircleSearchDestination(navController, isGuest, loginPromptAction)(this, it) }
            )
            // These three search list routes come from the core navigation package but are
            // registered inside the Audio graph, so they sit in that tab's back stack.
            composable<AudioCircleSearchLiveListRoute>(
                content = { MainScreenNavAudioCircleSearchLiveListDestination(navController, isGuest, loginPromptAction)(this, it) }
            )
            composable<AudioCircleSearchScheduledListRoute>(
                content = { MainScreenNavAudioCircleSearchScheduledListDestination(navController, isGuest, loginPromptAction)(this, it) }
            )
            composable<AudioCircleSearchPastListRoute>(
                content = { MainScreenNavAudioCircleSearchPastListDestination(navController, isGuest, loginPromptAction)(this, it) }
            )
            composable<AudioRoomDestinations.PastAudioCirclesRoute>(
                content = { MainScreenNavPastAudioCirclesDestination(navController)(this, it) }
            )
            // Scheduled lists take onEditAudioCircle, whose second argument may be null.
            composable<AudioRoomDestinations.ScheduledAudioCirclesRoute>(
                content = { MainScreenNavScheduledAudioCirclesDestination(
                    navController, isGuest, loginPromptAction, onEditAudioCircle
                )(this, it) }
            )
            composable<AudioRoomDestinations.HappeningRightNowRoute>(
                content = { MainScreenNavHappeningRightNowDestination(navController, isGuest, loginPromptAction)(this, it) }
            )
            composable<AudioRoomDestinations.CirclesNearYouRoute>(
                content = { MainScreenNavCirclesNearYouDestination(navController, isGuest, loginPromptAction)(this, it) }
            )
            composable<AudioRoomDestinations.AudioCirclesByCategoryRoute>(
                content = { MainScreenNavAudioCirclesByCategoryDestination(navController, isGuest, loginPromptAction)(this, it) }
            )
            composable<AudioRoomDestinations.AudioAllCategoriesRoute>(
                content = { MainScreenNavAudioAllCategoriesDestination(navController)(this, it) }
            )
            composable<AudioRoomDestinations.RsvpdAudioCirclesRoute>(
                content = { MainScreenNavRsvpdAudioCirclesDestination(navController)(this, it) }
            )
        }

        // Live audio circle, invite share and join requests sit outside the Audio graph, at the
        // host's top level, so they can be pushed from any tab.
        composable<LiveAudioCircleRoute>(
            content = { MainScreenNavLiveAudioCircleDestination(navController, openUserProfileWithDetails)(this, it) }
        )
        composable<AudioCircleInviteShareRoute>(
            content = { MainScreenNavAudioCircleInviteShareDestination(navController)(this, it) }
        )
        // Join requests use openUserProfile, unlike the live circle screen above, so a tap on the
        // logged-in user switches to the profile tab.
        composable<AudioCircleJoinRequestsRoute>(
            content = { MainScreenNavAudioCircleJoinRequestsDestination(navController, openUserProfile)(this, it) }
        )

        // Profile tab graph, the target of SwitchToProfileTab; its main screen also receives
        // onLogout and the shared comment state.
        navigation<MainScreenGraphs.ProfileGraphRoute>(startDestination = ProfileDestinations.ProfileMainRoute) {
            composable<ProfileDestinations.ProfileMainRoute>(
                content = { MainScreenNavProfileMainDestination(
                    onLogout, navController, openUserProfile, onEditAudioCircle, isGuest, loginPromptAction, commentFeedState
                )(this, it) }
            )
        }

        // Account settings get both onLogout and onAccountDeleted, the latter being a no-op when
        // the caller passes none.
        composable<AccountSettingsRoute>(
            content = { MainScreenNavAccountSettingsDestination(onLogout, navController, onAccountDeleted)(this, it) }
        )
        composable<ContactUsRoute>(
            content = { MainScreenNavContactUsDestination(navController)(this, it) }
        )
        composable<DocumentRoute>(
            content = { MainScreenNavDocumentDestination(navController)(this, it) }
        )
        // Full comments screen, separate from the bottom sheet driven by commentFeedState; taps on
        // users there also go through openUserProfile.
        composable<CommentsScreenRoute>(
            content = { MainScreenNavCommentsScreenDestination(navController, openUserProfile)(this, it) }
        )
        // Pushed profile of another user, reached through PushProfile or
        // openUserProfileWithDetails; it gets the shared comment state, so its feed opens the same
        // sheet.
        composable<UserProfileRoute>(
            content = { MainScreenNavUserProfileDestination(
                navController, onLogout, isGuest, loginPromptAction, commentFeedState
            )(this, it) }
        )
        composable<FollowersFollowingRoute>(
            content = { MainScreenNavFollowersFollowingDestination(navController)(this, it) }
        )
        // Takes the most arguments of any destination here, forwarding moderator tools, post
        // creation and audio circle creation and editing to the caller's callbacks.
        composable<CommunityProfileRoute>(
            content = { MainScreenNavCommunityProfileDestination(
                navController, onNavigateToModeratorTools, isGuest, loginPromptAction, onCreatePostForCommunity, onCreateAudioCircleFromCommunity, onEditAudioCircle,
                commentFeedState
            )(this, it) }
        )
        composable<CommunityMembersRoute>(
            content = { MainScreenNavCommunityMembersDestination(navController)(this, it) }
        )
        composable<CommunityHappeningNowRoute>(
            content = { MainScreenNavCommunityHappeningNowDestination(navController, isGuest, loginPromptAction)(this, it) }
        )
        composable<CommunityPastAudioCirclesRoute>(
            content = { MainScreenNavCommunityPastAudioCirclesDestination(navController)(this, it) }
        )
        // Same argument set as the Audio tab's ScheduledAudioCirclesRoute, but registered at the
        // top level so it can be reached outside that tab.
        composable<CommunityScheduledAudioCirclesRoute>(
            content = { MainScreenNavCommunityScheduledAudioCirclesDestination(
                navController, isGuest, loginPromptAction, onEditAudioCircle
            )(this, it) }
        )
        composable<UserScheduledAudioCirclesRoute>(
            content = { MainScreenNavUserScheduledAudioCirclesDestination(navController, onEditAudioCircle)(this, it) }
        )
        // The single post screen takes neither openUserProfile nor the comment state.
        composable<PostScreenRoute>(
            content = { MainScreenNavPostScreenDestination(navController, isGuest, loginPromptAction)(this, it) }
        )
        composable<FullscreenVideoRoute>(
            content = { MainScreenNavFullscreenVideoDestination(navController)(this, it) }
        )
        composable<SearchInCommunityRoute>(
            content = { MainScreenNavSearchInCommunityDestination(navController, isGuest, loginPromptAction)(this, it) }
        )
        // Like the other top-level routes, EditProfileRoute can be pushed from any tab graph and
        // shares their back stack.
        composable<EditProfileRoute>(
            content = { MainScreenNavEditProfileDestination(navController)(this, it) }
        )
    }

    // Composed after the NavHost whenever a feed is set; dismissing clears the state, which
    // removes the sheet on the next recomposition, and user taps inside reuse openUserProfile so
    // the tab-switch rule applies there too.
    commentFeedState.value?.let { feed ->
        CommentsBottomSheet(
            feed,
            { commentFeedState.value = null },
            { userId -> openUserProfile(userId) }
        )
    }
}

/**
 * Pure decision with no navigation side effects; the result depends only on the two ids passed in.
 */
fun resolveUserProfileNavAction(tappedUserId: Int, loggedInUserId: Int?): UserProfileNavAction {
    // A null logged-in id, for example when session is null, always falls through to PushProfile.
    // Example: tapped 42 with logged-in 42 gives SwitchToProfileTab; tapped 42 with logged-in 7 or
    // null gives PushProfile(42).
    if (loggedInUserId != null && tappedUserId == loggedInUserId) {
        return UserProfileNavAction.SwitchToProfileTab
    }
    // Also covers a logged-in id that differs from the tapped one, so any other user's profile is
    // pushed as a new screen.
    return UserProfileNavAction.PushProfile(tappedUserId)
}
