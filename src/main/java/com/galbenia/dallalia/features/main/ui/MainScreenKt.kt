/*
 * Builds the app's main shell: a Scaffold whose bottom bar holds an optional live audio circle
 * mini player above a four-tab navigation bar, and whose body hosts the tab navigation graph with
 * success and failure banners over it. MainScreen turns its parameters and the view model's flows
 * into navigation calls and dialog flags through a set of LaunchedEffect blocks, most of which
 * hand a flow to a collector object along with the NavHostController or a dialog's MutableState.
 * The highlighted tab is worked out from substrings of the current route string and is saved
 * across recreation as a class name. Each bottom-bar tap goes through resolveBottomTabAction and
 * isAtTabRoot, which decide between doing nothing, showing a prompt, resetting the tab and
 * switching tabs. The top-level helpers are pure functions of their arguments, so they can be
 * tested without composition.
 */
package com.galbenia.dallalia.features.main.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute

import com.galbenia.dallalia.LocalNotificationRouter
import com.galbenia.dallalia.R
import com.galbenia.dallalia.DallaLiaActivity
import com.galbenia.dallalia.common.components.AlertDialog
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.common.media.LocalPlaybackManager
import com.galbenia.dallalia.common.navigation.LocalFullscreenVideoNavigator
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.core.navigation.FullscreenVideoRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.LocalBackPressDebouncer
import com.galbenia.dallalia.core.network.NetworkStatus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.MiniPlayerInfo
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.AudioCircleConfirmDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.AudioCircleMiniPlayer
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinAudioCircleDialog
import com.galbenia.dallalia.features.commuity.discover_community.ui.CommunityDiscoverRoute
import com.galbenia.dallalia.features.createPost.data.PostUploadStatus
import com.galbenia.dallalia.features.main.bottomnav.ui.BottomNavItem
import com.galbenia.dallalia.features.main.bottomnav.ui.BottomNavigationBar
import com.galbenia.dallalia.features.main.navigation.MainScreenGraphs

import kotlinx.coroutines.flow.first

/**
 * Every parameter has a default, so the screen composes with no view model and no session. In that
 * case each view-model-driven effect, dialog and banner simply stays idle, and connectivity counts
 * as online. An ID argument of zero or less, such as the default -1, means there is nowhere to
 * navigate.
 */
@Composable
fun MainScreen(
    modifier: Modifier = Modifier,
    userSession: UserSession? = null,
    isGuest: Boolean = false,
    onHomeClick: () -> Unit = {},
    onProfileClick: () -> Unit = {},
    showPostSuccessBanner: Boolean = false,
    navigateToCommunityId: Int = -1,
    navigateToAudioCircleId: Int = -1,
    audioCircleName: String = "",
    onLogout: () -> Unit = {},
    onAccountDeleted: () -> Unit = {},
    onCenterActionClick: () -> Unit = {},
    onCreatePostForCommunity: (Int) -> Unit = {},
    onCreateCommunityClick: () -> Unit = {},
    onCreateAudioCircleClick: () -> Unit = {},
    onSocialIconClick: () -> Unit = {},
    onCreateAudioCircleFromCommunity: (Int) -> Unit = {},
    onEditAudioCircle: (Int, Int?) -> Unit = { _, _ -> },
    onNavigateToModeratorTools: (Int) -> Unit = {},
    miniPlayerInfo: MiniPlayerInfo? = null,
    isMiniPlayerMuted: Boolean = true,
    miniPlayerElapsedSeconds: Int = 0,
    isMiniPlayerReconnecting: Boolean = false,
    autoJoinLiveCircleRoute: LiveAudioCircleRoute? = null,
    mainScreenViewModel: MainScreenViewModel? = null,
    navController: NavHostController = rememberNavController()
) {
    // Success banner flag. It is set both by an upload Success status and by the
    // showPostSuccessBanner argument, and it is cleared by the popup's onDismiss.
    var showBanner by remember { mutableStateOf(false) }
    // The dialog flags are kept as MutableState objects and not only as delegated vars, so that
    // the collectors further down can be handed the state and set it themselves. The delegated var
    // reads and writes that same state.
    val showRemovedFromCircleDialogState = remember { mutableStateOf(false) }
    var showRemovedFromCircleDialog by showRemovedFromCircleDialogState
    val showCircleEndedDialogState = remember { mutableStateOf(false) }
    var showCircleEndedDialog by showCircleEndedDialogState
    val showCoHostPromotedPopupState = remember { mutableStateOf(false) }
    var showCoHostPromotedPopup by showCoHostPromotedPopupState
    // Null means no failure banner. A non-null value is the upload error message shown inside the
    // banner text.
    var showUploadFailedBanner by remember { mutableStateOf<String?>(null) }

    // Live network connectivity; an unknown status counts as online.
    val networkStatus = mainScreenViewModel?.networkStatus?.collectAsState()
    // The result is true only when the view model is missing or when the status equals
    // NetworkStatus.Available. Any other status value makes isOnline false, and bottom-tab re-taps
    // then resolve to ShowNoInternet.
    val isOnline = networkStatus?.value?.let { it == NetworkStatus.Available } ?: true

    // Shown when the user taps the currently-selected tab while offline.
    val showNoInternetDialog = remember { mutableStateOf(false) }

    // On standalone builds, ask a guest user for the startup permissions when
    // this MainScreen is first composed.
    val context = LocalContext.current
    // Keyed on Unit, so the block runs once each time MainScreen enters composition and not on
    // recompositions. The guest check reads the view model's userSession, not the userSession
    // parameter.
    LaunchedEffect(Unit) {
        if (!SdkBuildFlags.isStandaloneApp) return@LaunchedEffect
        // A safe cast: when the context is not a DallaLiaActivity, activity is null and the
        // permission request is skipped.
        val activity = context as? DallaLiaActivity
        val user = mainScreenViewModel?.userSession
        if (user != null && user.isGuestUser) {
            activity?.requestStartupPermissionsIfNeeded()
        }
    }

    // Show top banner when post upload succeeds, or a failure message.
    val uploadStatus by (mainScreenViewModel?.postUploadManager?.uploadStatus?.collectAsState()
        ?: remember { mutableStateOf<PostUploadStatus>(PostUploadStatus.Idle) })
    // Re-runs each time uploadStatus changes. Only the Success and Failed statuses cause any
    // action, and each of them calls consumeStatus once its banner state has been set.
    LaunchedEffect(uploadStatus) {
        when (val status = uploadStatus) {
            is PostUploadStatus.Success -> {
                showBanner = true
                // Writes postCreated = true into the savedStateHandle of whichever back stack
                // entry is current at this moment. Nothing is written when there is no current
                // entry.
                navController.currentBackStackEntry
                    ?.savedStateHandle
                    ?.set("postCreated", true)
                mainScreenViewModel?.postUploadManager?.consumeStatus()
            }
            is PostUploadStatus.Failed -> {
                showUploadFailedBanner = status.message
                mainScreenViewModel?.postUploadManager?.consumeStatus()
            }
            is PostUploadStatus.Compressing,
            is PostUploadStatus.Uploading,
            is PostUploadStatus.Idle -> Unit
        }
    }

    // System back: pop the back stack, or fall through to onSocialIconClick() when
    // there is nothing left to pop. Debounced via BackPressDebouncer so rapid repeated
    // presses are ignored.
    val debouncer = LocalBackPressDebouncer.current
    // The handler has no enabled flag, so it takes every system back press while MainScreen is in
    // composition.
    BackHandler {
        // A press the debouncer rejects is still consumed here, but it causes no navigation and no
        // callback.
        if (!debouncer.accept()) return@BackHandler
        // popBackStack returns false when there is nothing to pop, and only in that case is
        // onSocialIconClick called.
        val popped = navController.popBackStack()
        if (!popped) {
            onSocialIconClick()
        }
    }

    // Show banner when navigated here after a post was created
    LaunchedEffect(showPostSuccessBanner) {
        // Only a true value acts. A later change back to false re-runs the effect without hiding a
        // banner that is already showing.
        if (showPostSuccessBanner) {
            showBanner = true
            navController.currentBackStackEntry
                ?.savedStateHandle
                ?.set("postCreated", true)
        }
    }

    // Auto-navigate to the live circle when an auto-join route is passed in.
    LaunchedEffect(autoJoinLiveCircleRoute) {
        // The effect re-runs only when the route value changes, so recomposing with the same
        // non-null route does not push the live circle a second time.
        if (autoJoinLiveCircleRoute != null) {
            navController.navigate(autoJoinLiveCircleRoute)
        }
    }

    // Auto-navigate to CommunityProfileRoute after community creation
    // Only navigate once per creation
    var hasNavigatedToCommunity by rememberSaveable { mutableStateOf(false) }

    // The guard is saveable, so it outlives recreation. Once it is set, any later ID is ignored
    // too: for example, ID 12 navigates, and a later ID 15 is skipped because the flag is already
    // true.
    LaunchedEffect(navigateToCommunityId) {
        if (navigateToCommunityId > 0 && !hasNavigatedToCommunity) {
            hasNavigatedToCommunity = true
            // First switches to the People tab with the same save and restore options a tab switch
            // uses, then pushes the community profile on top. This leaves that profile inside the
            // People tab's stack.
            navController.navigate(MainScreenGraphs.PeopleGraphRoute) {
                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
            navController.navigate(CommunityProfileRoute(communityId = navigateToCommunityId))
        }
    }

    // Auto-navigate to LiveAudioCircleRoute after audio circle creation.
    var hasNavigatedToAudioCircle by rememberSaveable { mutableStateOf(false) }
    // Same one-time guard as for communities, with its own saveable flag. The circle is opened
    // with isModerator = true and the audioCircleName argument, which defaults to an empty string.
    LaunchedEffect(navigateToAudioCircleId) {
        if (navigateToAudioCircleId > 0 && !hasNavigatedToAudioCircle) {
            hasNavigatedToAudioCircle = true
            navController.navigate(MainScreenGraphs.AudioGraphRoute) {
                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
            navController.navigate(
                LiveAudioCircleRoute(
                    audioCircleId = navigateToAudioCircleId,
                    isModerator = true,
                    circleName = audioCircleName
                )
            )
        }
    }

    // Handle in-app notification tap navigation
    val notificationRouter = LocalNotificationRouter.current
    // When a view model exists, first suspends until homeReady emits a value that the predicate
    // accepts, and only then starts collecting notification taps. With a null router nothing is
    // collected. The collection runs until the router key changes or MainScreen leaves
    // composition.
    LaunchedEffect(notificationRouter) {
        // Wait until the home screen is ready before handling notifications
        mainScreenViewModel?.homeReady?.first(MainScreenHomeReadyPredicate())
        notificationRouter?.notifications?.collect(
            MainScreenNotificationTapCollector(navController, mainScreenViewModel, userSession, notificationRouter)
        )
    }

    // Handle foreground notification events
    LaunchedEffect(notificationRouter, mainScreenViewModel) {
        // Restarts whenever the router or the view model instance changes, and passes every
        // foreground event to a collector built around the view model.
        notificationRouter?.foregroundEvents?.collect(MainScreenForegroundEventCollector(mainScreenViewModel))
    }

    // Handle audio circle navigation events
    LaunchedEffect(mainScreenViewModel) {
        // The reopen collector receives only the NavHostController, so any navigation it does goes
        // through the same controller as the tabs.
        mainScreenViewModel?.audioCircleNavEvent?.collect(MainScreenLiveCircleReopenCollector(navController))
    }

    // Show toast events from the view model
    LaunchedEffect(mainScreenViewModel) {
        // The toast collector is built with the current Context taken from LocalContext.
        mainScreenViewModel?.toastEvent?.collect(MainScreenToastCollector(context))
    }

    // Observe the removedFromCircle flag on the current back stack entry's savedStateHandle
    val navBackStackEntry = navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry.value?.destination?.route

    // Keyed on the back stack entry, so each new entry gets its own removedFromCircle StateFlow.
    // An IllegalStateException while reading the entry's handle yields null, and that falls back
    // to a constant false state.
    val removedFromCircle = remember(navBackStackEntry.value) {
        try {
            navBackStackEntry.value?.savedStateHandle?.getStateFlow("removedFromCircle", false)
        } catch (e: IllegalStateException) {
            null
        }
    }?.collectAsState() ?: remember { mutableStateOf(false) }

    // Observe removedFromCircle — show dialog only
    LaunchedEffect(removedFromCircle.value) {
        // After the dialog is raised, the flag is written back to false so the same entry does not
        // raise it again. That write re-runs this effect with false, which does nothing.
        if (removedFromCircle.value) {
            showRemovedFromCircleDialog = true
            try {
                // A failed write is ignored here, because the dialog flag has already been set by
                // this point.
                navBackStackEntry.value?.savedStateHandle?.set("removedFromCircle", false)
            } catch (e: IllegalStateException) { }
        }
    }

    // Handle being kicked from a circle
    LaunchedEffect(mainScreenViewModel) {
        // Receives the dialog's MutableState itself and not its current value, so the collector
        // can show the removed-from-circle dialog together with any navigation it does.
        mainScreenViewModel?.kickedFromCircle?.collect(
            MainScreenRemovedFromCircleCollector(navController, showRemovedFromCircleDialogState)
        )
    }

    // Handle the circle ending
    LaunchedEffect(mainScreenViewModel) {
        // Follows the same pattern as the kicked collector, but for the circle-ended dialog state.
        mainScreenViewModel?.circleEnded?.collect(
            MainScreenCircleEndedCollector(navController, showCircleEndedDialogState)
        )
    }

    // Show congrats dialog when user is promoted to co-host
    LaunchedEffect(mainScreenViewModel) {
        // Follows the same pattern again, for the co-host promotion dialog state.
        mainScreenViewModel?.coHostPromoted?.collect(
            MainScreenCoHostPromotedCollector(navController, showCoHostPromotedPopupState)
        )
    }

    // Pause active playback whenever the destination changes
    val playbackManager = LocalPlaybackManager.current
    // Effects also run on first composition, so pauseActive is called once on entry and again
    // every time the route string changes.
    LaunchedEffect(currentDestination) {
        playbackManager.pauseActive()
    }

    // Bottom navigation tabs
    val homeIcon = painterResource(R.drawable.sp_ic_home)
    val homeLabel = stringResource(R.string.home)

    val discoverRoute = MainScreenGraphs.DiscoverGraphRoute
    val peopleIcon = painterResource(R.drawable.ic_people)
    val peopleLabel = stringResource(R.string.people)
    val peopleRoute = MainScreenGraphs.PeopleGraphRoute

    val audioIcon = painterResource(R.drawable.ic_mic)
    val audioLabel = stringResource(R.string.audio)
    val audioRoute = MainScreenGraphs.AudioGraphRoute

    val profileIcon = painterResource(R.drawable.sp_ic_profile)
    val profileLabel = stringResource(R.string.profile)
    val profileRoute = MainScreenGraphs.ProfileGraphRoute
    // Only the Profile item gets a picture URL. It is null when there is no session or no current
    // user.
    val profilePic: String? = userSession?.currentUser?.profilePic

    val bottomNavItems = listOf(
        BottomNavItem(homeIcon, homeLabel, discoverRoute),
        BottomNavItem(peopleIcon, peopleLabel, peopleRoute),
        BottomNavItem(audioIcon, audioLabel, audioRoute),
        BottomNavItem(profileIcon, profileLabel, profileRoute, profilePic)
    )

    // Derive the highlighted tab from the current route; null when the route
    // belongs to none of the tabs.
    val currentRoute = navBackStackEntry.value?.destination?.route
    // Matching is by substring of the route string, and the first branch that matches wins. For
    // example, a route containing "AudioCirclesByCategoryRoute" highlights Audio, one containing
    // "NotificationsRoute" highlights Home (Discover), and one containing "FullscreenVideoRoute"
    // gives null.
    val selectedTabForHighlight: Any? = when {
        currentRoute?.contains("AudioGraphRoute") == true ||
                currentRoute?.contains("AudioMainRoute") == true -> audioRoute
        currentRoute?.contains("PastAudioCirclesRoute") == true ||
                currentRoute?.contains("HappeningRightNowRoute") == true ||
                currentRoute?.contains("CirclesNearYouRoute") == true ||
                currentRoute?.contains("AudioCirclesByCategoryRoute") == true ||
                currentRoute?.contains("AudioAllCategoriesRoute") == true -> audioRoute

        currentRoute?.contains("DiscoverGraphRoute") == true ||
                currentRoute?.contains("DiscoverFeedRoute") == true ||
                currentRoute?.contains("TopPostFeedRoute") == true ||
                currentRoute?.contains("TopCategoriesRoute") == true ||
                currentRoute?.contains("TopCommunitiesRoute") == true ||
                currentRoute?.contains("NotificationsRoute") == true -> discoverRoute

        currentRoute?.contains("PeopleGraphRoute") == true ||
                currentRoute?.contains("PeopleListRoute") == true ||
                currentRoute?.contains("SearchCommunitiesRoute") == true ||
                currentRoute?.contains("CommunityMembersRoute") == true -> peopleRoute

        currentRoute?.contains("ProfileGraphRoute") == true ||
                currentRoute?.contains("ProfileMainRoute") == true ||
                currentRoute?.contains("AccountSettingsRoute") == true ||
                currentRoute?.contains("EditProfileRoute") == true -> profileRoute

        else -> null
    }
    // Uses the same route string, so a route such as AccountSettingsRoute both selects the Profile
    // tab and hides the bar.
    val hideBottomNav = shouldHideBottomNav(currentRoute)

    // The last selected tab survives process death; when the current route belongs to
    // no tab, the highlight falls back to it.
    val lastSelectedTab = rememberSaveable {
        mutableStateOf(
            if (navigateToCommunityId > 0) MainScreenGraphs.PeopleGraphRoute::class.qualifiedName ?: ""
            else MainScreenGraphs.DiscoverGraphRoute::class.qualifiedName ?: ""
        )
    }
    // When the route maps to a tab, that tab is returned and also written into the saved state
    // during composition. Otherwise the stored name is mapped back to a route object. An unmatched
    // name, including the empty string, gives Discover; for example, while a fullscreen video is
    // open, the previously stored tab stays highlighted.
    val lastSelectedTabRoute = selectedTabForHighlight?.also {
        lastSelectedTab.value = it::class.qualifiedName ?: ""
    } ?: when (lastSelectedTab.value) {
        MainScreenGraphs.AudioGraphRoute::class.qualifiedName -> audioRoute
        MainScreenGraphs.PeopleGraphRoute::class.qualifiedName -> peopleRoute
        MainScreenGraphs.ProfileGraphRoute::class.qualifiedName -> profileRoute
        else -> discoverRoute
    }

    val bgLightPurple = Color.bgPurple
    // The inset value is zero, so the Scaffold adds no system insets itself. The body adds only
    // the status bar padding, below.
    Scaffold(
        bottomBar = {
            if (!hideBottomNav) {
                // The mini player is stacked above the tab bar, and both are left out entirely
                // while hideBottomNav is true.
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    if (miniPlayerInfo != null) {
                        // Shown only while miniPlayerInfo is non-null. The isLive flag is the
                        // inverse of the muted flag. Its click first tries to pop back to an
                        // existing LiveAudioCircleRoute entry, keeping that entry on the stack.
                        AudioCircleMiniPlayer(
                            circleName = miniPlayerInfo.circleName,
                            avatarUrl = miniPlayerInfo.hostProfilePic,
                            isLive = !isMiniPlayerMuted,
                            seconds = miniPlayerElapsedSeconds,
                            isReconnecting = isMiniPlayerReconnecting,
                            onClick = {
                                val popped = navController.popBackStack<LiveAudioCircleRoute>(inclusive = false)
                                if (!popped) {
                                    // Reached only when no live circle entry was on the back
                                    // stack. A new route is then built from the mini player data,
                                    // with a null host picture passed as an empty string.
                                    navController.navigate(
                                        LiveAudioCircleRoute(
                                            audioCircleId = miniPlayerInfo.audioCircleId,
                                            token = miniPlayerInfo.token,
                                            livekitUrl = miniPlayerInfo.livekitUrl,
                                            isModerator = miniPlayerInfo.isModerator,
                                            hostName = miniPlayerInfo.hostName,
                                            hostProfilePic = miniPlayerInfo.hostProfilePic ?: "",
                                            circleName = miniPlayerInfo.circleName
                                        )
                                    )
                                }
                            },
                            modifier = Modifier.padding(bottom = 8.dp)
                        )
                    }

                    // The tab bar gets lastSelectedTabRoute and not the raw match, so a route that
                    // belongs to no tab still leaves one tab highlighted.
                    BottomNavigationBar(
                        items = bottomNavItems,
                        selectedRoute = lastSelectedTabRoute,
                        onItemSelected = { route ->
                            // Outcome driven by resolveBottomTabAction's truth table.
                            val action = resolveBottomTabAction(
                                tapped = route,
                                selected = lastSelectedTabRoute,
                                isGuest = isGuest,
                                alreadyAtTabRoot = isAtTabRoot(
                                    currentRoute = currentRoute,
                                    selected = lastSelectedTabRoute,
                                ),
                                isOnline = isOnline,
                            )
                            when (action) {
                                // Also reached while offline, because the at-root rule comes
                                // before the offline rule in resolveBottomTabAction.
                                BottomTabAction.NoOp -> {
                                    // Tab is selected and already at its root — nothing to do.
                                }
                                // Only re-taps of the active tab that are not at its root reach
                                // this branch. Switching to another tab while offline still
                                // resolves to SwitchTab.
                                BottomTabAction.ShowNoInternet -> {
                                    // Tab is selected but we're offline: show the no-internet dialog.
                                    showNoInternetDialog.value = true
                                }
                                // The guest prompt is reached only when Profile is not already the
                                // selected tab, because a re-tap matches one of the earlier rules
                                // first.
                                BottomTabAction.ShowGuestPrompt -> {
                                    // Guest tried ProfileGraphRoute: ask for login.
                                    mainScreenViewModel?.requestLoginPrompt()
                                }
                                // popUpTo the tapped graph with inclusive removes that graph and
                                // everything above it before it is navigated to again. This leaves
                                // the tab at its start screen.
                                BottomTabAction.ResetToRoot -> {
                                    // Re-tap of the active tab: pop back to its graph root.
                                    lastSelectedTab.value = route::class.qualifiedName ?: ""
                                    navController.navigate(route) {
                                        popUpTo(route) { inclusive = true }
                                        launchSingleTop = true
                                    }
                                }
                                // The stored tab is updated before navigate, so the highlight
                                // follows the tap even before the new route has been matched.
                                BottomTabAction.SwitchTab -> {
                                    // Switch to another tab, saving and restoring per-tab state.
                                    lastSelectedTab.value = route::class.qualifiedName ?: ""
                                    navController.navigate(route) {
                                        // Pops everything above the graph's start destination and
                                        // keeps the start destination itself, saving the popped
                                        // stack. restoreState then brings back the tapped tab's
                                        // saved stack, if it has one.
                                        popUpTo(navController.graph.findStartDestination().id) {
                                            inclusive = false
                                            saveState = true
                                        }
                                        launchSingleTop = true
                                        restoreState = true
                                    }
                                }
                            }
                        },
                        onCenterActionClick = {
                            if (isGuest) {
                                // Guest tapping the post CTA: ask for login.
                                mainScreenViewModel?.requestLoginPrompt()
                            } else {
                                // Reads the back stack entry captured during the latest
                                // composition.
                                val entry = navBackStackEntry.value
                                val entryRoute = entry?.destination?.route
                                // When the current route is a community profile, its communityId
                                // is read from the route's arguments so the post can be created
                                // for that community.
                                if (entry != null && entryRoute?.contains("CommunityProfileRoute") == true) {
                                    try {
                                        // If toRoute throws for any reason, the generic center
                                        // action is used, just as on any other route.
                                        onCreatePostForCommunity(entry.toRoute<CommunityProfileRoute>().communityId)
                                    } catch (e: Exception) {
                                        onCenterActionClick()
                                    }
                                } else {
                                    onCenterActionClick()
                                }
                            }
                        }
                    )
                }
            }
        },
        containerColor = bgLightPurple,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { paddingValues ->
        // Top safe-area padding so the status bar does not overlap tab screens.
        Box(
            modifier = modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(paddingValues)
        ) {
        // The weighted Box gives the navigation host all the height the Column has.
        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.weight(1f)) {
                // Screens inside the host that read LocalFullscreenVideoNavigator get a lambda
                // that pushes FullscreenVideoRoute with the given URL and start position. That
                // route also hides the bottom bar.
                CompositionLocalProvider(
                    LocalFullscreenVideoNavigator provides { videoUrl, startPositionMs ->
                        navController.navigate(
                            FullscreenVideoRoute(
                                videoUrl = videoUrl,
                                startPositionMs = startPositionMs
                            )
                        )
                    }
                ) {
                    // MainScreenNavHostContent is called with positional arguments, and the value
                    // it returns is invoked at once by the trailing parentheses. Keep the argument
                    // order in line with its parameter list.
                    MainScreenNavHostContent(
                        navController,
                        onLogout,
                        onAccountDeleted,
                        onSocialIconClick,
                        onCreateCommunityClick,
                        onCreateAudioCircleClick,
                        onCreateAudioCircleFromCommunity,
                        onEditAudioCircle,
                        onNavigateToModeratorTools,
                        onCreatePostForCommunity,
                        userSession,
                        isGuest,
                        mainScreenViewModel
                    )()
                }
            }
        }

        // Declared after the Column in the same Box, so the banner is drawn over the tab content,
        // aligned to the top center.
        if (showBanner) {
            AutoDismissPopup(
                message = "Your post has been successfully published!",
                type = PopupType.SUCCESS,
                onDismiss = { showBanner = false },
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding(),
                iconRes = R.drawable.ic_success_check
            )
        }

        // Failure banner, anchored to the top like the success banner.
        val failedMessage = showUploadFailedBanner
        // The value is copied to a local so that it is smart-cast to a non-null String inside the
        // block.
        if (failedMessage != null) {
            AutoDismissPopup(
                message = "Failed to publish post: $failedMessage",
                type = PopupType.ERROR,
                onDismiss = { showUploadFailedBanner = null },
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding(),
                iconRes = R.drawable.ic_alert_triangle
            )
        }

        } // end Box
    }

    // The dialogs are composed outside the Scaffold. For each one, both confirm and dismiss only
    // clear its flag, and none of them navigates.
    if (showRemovedFromCircleDialog) {
        AudioCircleConfirmDialog(
            title = stringResource(R.string.removed_from_circle_title),
            description = stringResource(R.string.removed_from_circle_description),
            confirmButtonText = stringResource(R.string.ok),
            onConfirm = { showRemovedFromCircleDialog = false },
            onDismiss = { showRemovedFromCircleDialog = false },
            showCancelButton = false,
        )
    }

    if (showCircleEndedDialog) {
        AudioCircleConfirmDialog(
            title = stringResource(R.string.circle_ended_title),
            description = stringResource(R.string.circle_ended_description),
            confirmButtonText = stringResource(R.string.ok),
            onConfirm = {
                showCircleEndedDialog = false
            },
            onDismiss = { showCircleEndedDialog = false },
            showCancelButton = false,
        )
    }

    if (showCoHostPromotedPopup) {
        AudioCircleConfirmDialog(
            title = stringResource(R.string.promoted_to_co_host),
            description = stringResource(R.string.promoted_to_co_host_description),
            confirmButtonText = stringResource(R.string.ok),
            onConfirm = { showCoHostPromotedPopup = false },
            onDismiss = { showCoHostPromotedPopup = false },
            showCancelButton = false,
        )
    }

    // Join banner dialog driven by the view model's join banner state
    val joinBannerState by (mainScreenViewModel?.joinBanner?.collectAsState()
        ?: remember { mutableStateOf(MainScreenViewModel.JoinBannerState()) })
    // When there is no view model, the fallback is a default JoinBannerState, and its show flag
    // decides whether the dialog appears. Joining and dismissing are both left to the view model.
    if (joinBannerState.show) {
        JoinAudioCircleDialog(
            circleName = joinBannerState.circleName,
            isJoining = joinBannerState.isJoining,
            errorMessage = joinBannerState.error,
            memberAvatars = joinBannerState.memberAvatars,
            hostProfilePic = joinBannerState.hostProfilePic,
            communityProfilePic = joinBannerState.communityProfilePic,
            onJoin = { mainScreenViewModel?.confirmJoinFromBanner() },
            onDismiss = { mainScreenViewModel?.dismissJoinBanner() }
        )
    }

    // The MutableState object itself is passed in, and the last lambda sets it back to false.
    AlertDialog(
        showNoInternetDialog,
        stringResource(R.string.error_title),
        stringResource(R.string.no_internet_check_network),
        R.drawable.ic_alert_triangle,
        { showNoInternetDialog.value = false }
    )
}

/**
 * Shows the community discover screen through CommunityDiscoverRoute, passing on the modifier and
 * the guest flag. It maps onSearchCommunities to search, onAddCommunityClick to community
 * creation, onCommunityClick to opening a community, and onCategoryClick to the filter callback.
 */
@Composable
fun PeopleScreen(
    modifier: Modifier = Modifier,
    isGuest: Boolean = false,
    onBack: () -> Unit = {},
    onSearchCommunities: () -> Unit = {},
    onViewAllCategories: () -> Unit = {},
    onViewMemberList: () -> Unit = {},
    onCommunityClick: (Community) -> Unit = {},
    onAddCommunityClick: () -> Unit = {},
    onFindAudioCircleClick: () -> Unit = {},
    onFollowingClick: () -> Unit = {},
    onCategoryClick: (Category) -> Unit = {}
) {
    CommunityDiscoverRoute(
        modifier = modifier,
        isGuestUser = isGuest,
        onNavigateToSearch = onSearchCommunities,
        onNavigateToCommunityCreation = onAddCommunityClick,
        onNavigateToCommunity = onCommunityClick,
        onNavigateToFilter = onCategoryClick
    )
}

/**
 * Decides how a live circle should be reopened: ignored when already on the live
 * circle screen, revealed when it is still on the back stack, otherwise navigated to anew.
 */
internal fun decideLiveCircleReopen(
    isOnLiveCircleScreen: Boolean,
    hasLiveCircleOnBackStack: Boolean,
): LiveCircleReopenAction = when {
    // Order matters here, because the on-screen check comes first. For example, (true, true) gives
    // IGNORE, (false, true) gives REVEAL_EXISTING, and (false, false) gives NAVIGATE_NEW.
    isOnLiveCircleScreen -> LiveCircleReopenAction.IGNORE
    hasLiveCircleOnBackStack -> LiveCircleReopenAction.REVEAL_EXISTING
    else -> LiveCircleReopenAction.NAVIGATE_NEW
}

/**
 * Pure predicate pinning which routes should hide the bottom navigation bar:
 * any route containing one of the listed route names hides it; anything else
 * (including null) keeps it visible.
 */
fun shouldHideBottomNav(currentRoute: String?): Boolean =
    currentRoute?.contains("LiveAudioCircleRoute") == true ||
        currentRoute?.contains("PostScreenRoute") == true ||
        currentRoute?.contains("FullscreenVideoRoute") == true ||
        currentRoute?.contains("AccountSettingsRoute") == true ||
        currentRoute?.contains("DocumentRoute") == true ||
        currentRoute?.contains("ContactUsRoute") == true ||
        currentRoute?.contains("AudioCircleInviteShareRoute") == true

/**
 * Pure truth-table for the bottom-nav tap handler, for a tap on [tapped] while
 * [selected] is the active tab.
 *
 * Rules, in order:
 *
 * • `NoOp` — the active tab is re-tapped while already at its root.
 * • `ShowNoInternet` — the active tab is re-tapped while offline.
 * • `ResetToRoot` — the active tab is re-tapped from deeper in its stack.
 * • `ShowGuestPrompt` — a guest taps Profile.
 * • `SwitchTab` — any other tap.
 */
internal fun resolveBottomTabAction(
    tapped: Any,
    selected: Any,
    isGuest: Boolean,
    alreadyAtTabRoot: Boolean,
    isOnline: Boolean = true,
): BottomTabAction = when {
    // The rules are checked top to bottom, and the first match wins. For example, re-tapping
    // People at PeopleListRoute gives NoOp, the same re-tap offline at a deeper screen gives
    // ShowNoInternet, and the same re-tap online gives ResetToRoot. Tapping Audio while People is
    // selected gives SwitchTab, even when offline.
    tapped == selected && alreadyAtTabRoot -> BottomTabAction.NoOp
    tapped == selected && !isOnline -> BottomTabAction.ShowNoInternet
    tapped == selected -> BottomTabAction.ResetToRoot
    // A guest re-tapping Profile never gets here, because tapped == selected has already matched
    // one of the rules above.
    isGuest && tapped is MainScreenGraphs.ProfileGraphRoute -> BottomTabAction.ShowGuestPrompt
    else -> BottomTabAction.SwitchTab
}

/**
 * Pure predicate deciding whether the user is already at the root screen of the
 * [selected] tab, by matching the tab's root route name in [currentRoute].
 * An unknown tab is never at its root.
 */
fun isAtTabRoot(
    currentRoute: String?,
    selected: Any,
): Boolean = when (selected) {
    // The subject is compared by equality with each graph route object. For example, selected
    // People with a route containing "PeopleListRoute" gives true, while a null route gives false
    // for every tab.
    MainScreenGraphs.DiscoverGraphRoute ->
        currentRoute?.contains("DiscoverFeedRoute") == true
    MainScreenGraphs.PeopleGraphRoute ->
        currentRoute?.contains("PeopleListRoute") == true
    MainScreenGraphs.AudioGraphRoute ->
        currentRoute?.contains("AudioMainRoute") == true
    MainScreenGraphs.ProfileGraphRoute ->
        currentRoute?.contains("ProfileMainRoute") == true
    else -> false
}

/**
 * Returns `true` when the minimized co-host popup may show, i.e. the current route
 * is not the live audio circle screen. A `null` route counts as not on that screen.
 */
fun shouldShowMinimizedCoHostPopup(currentRoute: String?): Boolean =
    currentRoute?.contains("LiveAudioCircleRoute") != true
