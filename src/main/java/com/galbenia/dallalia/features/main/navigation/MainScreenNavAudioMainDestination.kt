package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.AudioCircleJoinRequestsRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.safeNavigate
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.features.audioCircle.ui.AudioCircleHomeScreen
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel

/**
 * Content for the root Audio Circle home route.
 */
internal class MainScreenNavAudioMainDestination(
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val onCreateAudioCircleClick: () -> Unit,
    private val navController: NavHostController,
    private val onEditAudioCircle: (Int, Int?) -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The ViewModel is scoped to this back stack entry, so it survives recomposition and
        // configuration change and is cleared only when this route is popped.
        val audioCircleViewModel: AudioCircleViewModel = hiltViewModel(backStackEntry)
        val mainRoute = backStackEntry.toRoute<AudioRoomDestinations.AudioMainRoute>()
        val openYourCircles = mainRoute.openYourCircles

        // Keyed on Unit, so this runs once per entry in composition; a later change to
        // openYourCircles on the same entry does not rerun it.
        LaunchedEffect(
            Unit,
            MainScreenNavAudioMainInitialTabEffect(audioCircleViewModel, openYourCircles),
        )

        // Reacts to the edit signal stored in this entry's saved state.
        val editedCircleIdState = backStackEntry.savedStateHandle
            .getStateFlow<Long?>("audio_circle_edited", null)
            .collectAsState()
        val editedCircleId by editedCircleIdState
        val context = LocalContext.current
        // Keyed on the edited id, so the effect restarts each time a new value arrives in saved
        // state. The state object is passed whole so the effect can read the current value when it
        // runs.
        LaunchedEffect(
            editedCircleId,
            MainScreenNavAudioMainCircleEditedEffect(
                audioCircleViewModel,
                context,
                backStackEntry,
                editedCircleIdState,
            ),
        )

        // Guests never reach the create flow; the click is turned into the guest prompt instead.
        // The keys rebuild the lambda when guest status or either callback changes, so a stale
        // isGuest is never captured.
        val onCreateAudioCircle = remember(isGuest, onGuestAction, onCreateAudioCircleClick) {
            { if (isGuest) onGuestAction() else onCreateAudioCircleClick() }
        }
        // Each navigation lambda is remembered on navController alone so AudioCircleHomeScreen
        // gets stable callbacks and skips needless recomposition.
        val onNavigateToPastDiscover = remember(navController) {
            { navController.navigate(AudioRoomDestinations.PastAudioCirclesRoute("discover")) }
        }
        val onNavigateToPastYourCircles = remember(navController) {
            { navController.navigate(AudioRoomDestinations.PastAudioCirclesRoute("your_circles")) }
        }
        val onNavigateToScheduledDiscover = remember(navController) {
            { navController.navigate(AudioRoomDestinations.ScheduledAudioCirclesRoute("discover")) }
        }
        val onNavigateToScheduledYourCircles = remember(navController) {
            { navController.navigate(AudioRoomDestinations.ScheduledAudioCirclesRoute("your_circles")) }
        }
        val onNavigateToRsvpds = remember(navController) {
            { navController.navigate(AudioRoomDestinations.RsvpdAudioCirclesRoute) }
        }
        val onNavigateToHappeningRightNow = remember(navController) {
            { navController.navigate(AudioRoomDestinations.HappeningRightNowRoute) }
        }
        val onNavigateToNearYou = remember(navController) {
            { navController.navigate(AudioRoomDestinations.CirclesNearYouRoute) }
        }
        val onNavigateToAllCategories = remember(navController) {
            { navController.navigate(AudioRoomDestinations.AudioAllCategoriesRoute) }
        }
        val onCategoryClick = remember(navController) {
            { category: Category ->
                navController.navigate(
                    AudioRoomDestinations.AudioCirclesByCategoryRoute(
                        category.id,
                        category.name,
                    ),
                )
            }
        }
        // Unlike the other navigation callbacks, this one checks guest status, and launchSingleTop
        // keeps repeated taps from stacking duplicate notification screens.
        val onNotificationsClick = remember(isGuest, onGuestAction, navController) {
            {
                if (isGuest) {
                    onGuestAction()
                } else {
                    navController.navigate(DiscoverDestinations.NotificationsRoute) {
                        launchSingleTop = true
                    }
                }
            }
        }
        val onNavigateToSearch = remember(navController) {
            { navController.navigate(AudioRoomDestinations.AudioCircleSearchRoute) }
        }
        // Hosting a live circle is blocked for guests the same way as joining; only the circle id
        // is passed, so the live route gets its other arguments from its own defaults.
        val onNavigateToHostLive = remember(isGuest, onGuestAction, navController) {
            { liveAudioCircleId: Int ->
                if (isGuest) {
                    onGuestAction()
                } else {
                    navController.navigate(LiveAudioCircleRoute(liveAudioCircleId))
                }
            }
        }
        // The edit callback takes a second, optional argument; from the home screen it is always
        // null.
        val onNavigateToEditCircle = remember(onEditAudioCircle) {
            { editAudioCircleId: Int -> onEditAudioCircle(editAudioCircleId, null) }
        }

        // Join requests go through safeNavigate rather than navigate, unlike every other
        // destination here, and are not gated on guest status.
        val onNavigateToJoinRequests = remember(navController) {
            { joinRequestCircleId: Int ->
                navController.safeNavigate(AudioCircleJoinRequestsRoute(joinRequestCircleId))
            }
        }

        // All eleven values are passed positionally into the route, so their order must match the
        // LiveAudioCircleRoute constructor exactly; swapping two strings such as hostName and
        // circleName would compile yet show wrong data.
        val onNavigateToLive = remember(isGuest, onGuestAction, navController) {
            { joinAudioCircleId: Int, token: String, livekitUrl: String, isAlreadyJoined: Boolean,
              isClosedAudioCircle: Boolean, hostName: String, hostProfilePic: String,
              circleName: String, lastModeratorLeftAt: String, eventId: Int, maxParticipants: Int ->
                if (isGuest) {
                    onGuestAction()
                } else {
                    navController.navigate(
                        LiveAudioCircleRoute(
                            joinAudioCircleId,
                            token,
                            livekitUrl,
                            isAlreadyJoined,
                            isClosedAudioCircle,
                            hostName,
                            hostProfilePic,
                            circleName,
                            lastModeratorLeftAt,
                            eventId,
                            maxParticipants,
                        ),
                    )
                }
            }
        }

        AudioCircleHomeScreen(
            isGuest = isGuest,
            onGuestAction = onGuestAction,
            onCreateAudioCircle = onCreateAudioCircle,
            onNavigateToPastDiscover = onNavigateToPastDiscover,
            onNavigateToPastYourCircles = onNavigateToPastYourCircles,
            onNavigateToScheduledDiscover = onNavigateToScheduledDiscover,
            onNavigateToScheduledYourCircles = onNavigateToScheduledYourCircles,
            onNavigateToRsvpds = onNavigateToRsvpds,
            onNavigateToHappeningRightNow = onNavigateToHappeningRightNow,
            onNavigateToNearYou = onNavigateToNearYou,
            onNavigateToAllCategories = onNavigateToAllCategories,
            onCategoryClick = onCategoryClick,
            onNotificationsClick = onNotificationsClick,
            onNavigateToSearch = onNavigateToSearch,
            onNavigateToHostLive = onNavigateToHostLive,
            onNavigateToEditCircle = onNavigateToEditCircle,
            onNavigateToJoinRequests = onNavigateToJoinRequests,
            onNavigateToLive = onNavigateToLive,
        )
    }
}
