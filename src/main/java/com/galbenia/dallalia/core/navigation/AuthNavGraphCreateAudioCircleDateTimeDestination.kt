package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.dallalia.features.createAudioCircle.ui.DateTimePickerScreen
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel

/**
 * Date and time picker destination; it relies on the schedule route still being on the back stack.
 */
internal class AuthNavGraphCreateAudioCircleDateTimeDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Share the view model scoped to the schedule route's entry
        val scheduleEntry =
            remember(backStackEntry) {
                // Throws if no schedule entry is on the back stack; remembered per entry so the
                // lookup is not repeated on every recomposition.
                navController.getBackStackEntry<CreateAudioCircleScheduleRoute>()
            }

        // Using the schedule entry as owner makes picked date and time survive leaving this screen
        // and reach the details step.
        val dateTimePickerViewModel = hiltViewModel<CreateAudioCircleViewModel>(scheduleEntry)
        val createAudioCircleUiState by dateTimePickerViewModel.uiState.collectAsState()

        val selectedDate = createAudioCircleUiState.selectedDate
        val selectedHour = createAudioCircleUiState.selectedHour
        val selectedMinute = createAudioCircleUiState.selectedMinute
        val isAmSelected = createAudioCircleUiState.isAm

        DateTimePickerScreen(
            selectedDate,
            selectedHour,
            selectedMinute,
            isAmSelected,
            { date: Long ->
                dateTimePickerViewModel.setDate(date)
            },
            { hour: Int, minute: Int, am: Boolean ->
                dateTimePickerViewModel.setTime(hour, minute, am)
            },
            { navController.safePopBackStack() },
            {
                // Returns to an existing details entry; otherwise details is pushed on top, so the
                // picker and schedule entries, and their shared view model, stay alive.
                if (!navController.popBackStack<CreateAudioCircleDetailsRoute>(inclusive = false)) {
                    navController.safeNavigate(CreateAudioCircleDetailsRoute)
                }
            },
        )
    }
}
