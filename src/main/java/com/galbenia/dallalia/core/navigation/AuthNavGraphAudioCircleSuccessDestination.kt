package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.features.audioCircleSuccess.ui.AudioCircleSuccessScreen
import com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel.AudioCircleSuccessViewModel

/**
 * Destination content for the success screen shown after an audio circle is created or edited.
 */
internal class AuthNavGraphAudioCircleSuccessDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val route: AudioCircleSuccessRoute = backStackEntry.toRoute()
        val viewModel: AudioCircleSuccessViewModel = hiltViewModel()
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        val context = LocalContext.current

        // Keyed on Unit so the effect starts once per composition entry and is not restarted on
        // recomposition.
        LaunchedEffect(Unit, AuthNavGraphLiveCircleNavigationEffect(viewModel, navController))

        AudioCircleSuccessScreen(
            circleName = route.circleName,
            hostName = viewModel.communityProfilePic,
            members = viewModel.allMemberAvatars,
            scheduledTitle = route.scheduledTime,
            isCommunity = route.isCommunityCircle,
            isConnecting = state.isJoining,
            scheduleInfo = state.joinError,
            isEdit = route.isEditUpdate,
            onPrimaryAction = {
                if (route.scheduledTime != null) {
                    // Opened from a community profile or as an edit, the user goes back to where
                    // they came from instead of restarting at the main screen.
                    if (route.fromCommunityProfile || route.isEditUpdate) {
                        navController.popBackStack()
                    } else {
                        // Without a circle id there is nothing to report as joined, so the tap
                        // does nothing.
                        route.audioCircleId?.let { audioCircleId ->
                            navController.safeNavigate(
                                MainScreenRoute(
                                    navigateToAudioCircleId = audioCircleId,
                                    audioCircleName = route.circleName
                                )
                            ) {
                                // Clearing the whole back stack makes the main screen the only
                                // entry, so back cannot return to the creation flow.
                                popUpTo(0) { inclusive = true }
                                launchSingleTop = true
                            }
                        }
                    }
                } else {
                    // No scheduled time means the circle is meant to go live now, so continuing
                    // starts the room instead of navigating.
                    viewModel.startRoom()
                }
            },
            onSecondaryAction = {
                navController.popBackStack()
            },
            onTertiaryAction = {
                route.audioCircleId?.let { audioCircleId ->
                    navController.safeNavigate(
                        AudioCircleInviteShareRoute(
                            audioCircleId = audioCircleId,
                            circleName = route.circleName,
                            scheduledTime = route.scheduledTime
                        )
                    )
                }
            }
        )
    }
}
