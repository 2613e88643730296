package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.createAudioCircle.ui.AudioCircleDetailsScreen
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleUiState
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel

/**
 * Navigation entry for AudioCircleDetailsScreen.
 * This class contains the composable function for the AudioCircleDetailsScreen route.
 */
internal class AuthNavGraphCreateAudioCircleDetailsDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Scope the ViewModel to the schedule route's back stack entry
        val scheduleBackStackEntry = remember(backStackEntry) {
            // Throws IllegalArgumentException if the schedule route is not on the back stack, so
            // this screen must only be reached from that flow.
            navController.getBackStackEntry<CreateAudioCircleScheduleRoute>()
        }
        // Shares the schedule screen's ViewModel instance, so edits made here are visible there
        // and survive until that entry is popped.
        val viewModel: CreateAudioCircleViewModel = hiltViewModel(scheduleBackStackEntry)

        val onBack = remember(navController) {
            {
                val previousBackStackEntry = navController.previousBackStackEntry
                // Sets a fresh timestamp rather than a flag, so each return is a new value that an
                // observer of this key can react to even after a previous edit.
                previousBackStackEntry?.savedStateHandle?.set("audio_circle_edited", System.currentTimeMillis())
                // Inclusive pop removes the schedule entry too, which also clears the shared
                // ViewModel.
                navController.popBackStack<CreateAudioCircleScheduleRoute>(inclusive = true)
                Unit
            }
        }
        val onSave = remember(viewModel, navController) {
            {
                val uiState: CreateAudioCircleUiState = viewModel.uiState.value

                // Only a new circle started outside the community profile returns one step; edits
                // and community-profile flows leave the whole schedule flow.
                if (!uiState.fromCommunityProfile && uiState.editCircleId == null) {
                    safePopBackStack(navController)
                } else {
                    navController.popBackStack<CreateAudioCircleScheduleRoute>(inclusive = true)
                }
                Unit
            }
        }
        val onInvite = remember(navController) {
            {
                safeNavigate(navController, CreateAudioCircleInviteRoute)
                Unit
            }
        }
        val onDateTime = remember(navController) {
            {
                // Returns to an existing date/time entry if one is on the stack; otherwise pushes
                // a new one with the flag set.
                val popped = navController.popBackStack<CreateAudioCircleDateTimeRoute>(inclusive = false)
                if (!popped) {
                    safeNavigate(navController, CreateAudioCircleDateTimeRoute(true))
                }
                Unit
            }
        }
        AudioCircleDetailsScreen(
            viewModel,
            onSave,
            onInvite,
            onDateTime,
            onBack
        )
    }
}
