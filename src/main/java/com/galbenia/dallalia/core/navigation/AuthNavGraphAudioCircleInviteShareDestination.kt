package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.features.audioCircleSuccess.ui.InviteShareScreen
import com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel.AudioCircleSuccessViewModel

internal class AuthNavGraphAudioCircleInviteShareDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val route: AudioCircleInviteShareRoute = backStackEntry.toRoute()
        // Share the view model of the success screen that opened this one
        val parentEntry = remember(backStackEntry) {
            // Throws if no success entry is on the back stack, so this screen must only be reached
            // from the success screen.
            navController.getBackStackEntry<AudioCircleSuccessRoute>()
        }
        // Scoping the view model to the parent entry means startRoom here drives the same state
        // the success screen observes.
        val viewModel: AudioCircleSuccessViewModel = hiltViewModel(parentEntry)

        LaunchedEffect(Unit) {
            // Only this screen collects the live-circle event, so starting a room from here is
            // what leads to the hand-off below.
            viewModel.navigateToLiveCircle.collect { liveCircleData ->
                navController.navigate(MainScreenRoute()) {
                    popUpTo(0) { inclusive = true }
                    launchSingleTop = true
                }
                // Hand the join details to the main screen so it joins the live circle
                navController.currentBackStackEntry?.savedStateHandle?.let { handle ->
                    handle["autoJoinCircleId"] = liveCircleData.audioCircleId
                    // These keys are written after navigate, so they land on the new main screen
                    // entry and must match the names it reads.
                    handle["autoJoinToken"] = liveCircleData.token
                    handle["autoJoinLivekitUrl"] = liveCircleData.livekitUrl
                    handle["autoJoinIsModerator"] = liveCircleData.isModerator
                    handle["autoJoinHostName"] = liveCircleData.hostName
                    handle["autoJoinHostProfilePic"] = liveCircleData.hostProfilePic
                    handle["autoJoinCircleName"] = liveCircleData.circleName
                }
            }
        }

        InviteShareScreen(
            audioCircleId = route.audioCircleId,
            circleName = route.circleName,
            onBackClick = {
                navController.safePopBackStack()
            },
            onDismiss = {
                if (route.scheduledTime != null) {
                    navController.safeNavigate(
                        MainScreenRoute(
                            navigateToAudioCircleId = route.audioCircleId,
                            audioCircleName = route.circleName
                        )
                    ) {
                        // Resets to a single main screen entry, the same as the success screen's
                        // scheduled path.
                        popUpTo(0) { inclusive = true }
                        launchSingleTop = true
                    }
                } else {
                    viewModel.startRoom()
                }
            }
        )
    }
}
