package com.galbenia.dallalia.core.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.features.createAudioCircle.ui.ScheduleScreen
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel

/**
 * Composable destination body for the schedule route; it branches on whether the route carries a
 * circle id to edit.
 */
internal class AuthNavGraphCreateAudioCircleScheduleDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val args = backStackEntry.toRoute<CreateAudioCircleScheduleRoute>()
        // Scoped to this back stack entry, so later routes that look up the schedule entry get
        // this same view model instance.
        val scheduleViewModel = hiltViewModel<CreateAudioCircleViewModel>(backStackEntry)

        if (args.editCircleId != null) {
            // Editing an existing circle: only a loading screen is shown here
            val returnToScheduleWhileLoading = rememberSaveable { mutableStateOf(false) }

            // Keyed on Unit, so the effect starts once per entry in composition; the flag is saved
            // across configuration changes.
            LaunchedEffect(
                Unit,
                AuthNavGraphScheduleEditLoadingEffect(navController, returnToScheduleWhileLoading),
            )

            BackHandler {
                // Inclusive pop removes the schedule route itself, leaving nothing behind the
                // loading screen to return to.
                navController.popBackStack<CreateAudioCircleScheduleRoute>(inclusive = true)
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.bgPurple),
                contentAlignment = Alignment.Center,
            ) {
                LoadingIndicator()
            }
        } else {
            // The second callback stores the schedule type before navigating, so the next screen
            // reads it from the shared view model.
            ScheduleScreen(
                { navController.safePopBackStack() },
                { isScheduled ->
                    scheduleViewModel.setScheduleType(isScheduled)
                    if (isScheduled) {
                        // Scheduled circles go through date and time picking first; unscheduled
                        // ones skip straight to details.
                        navController.safeNavigate(CreateAudioCircleDateTimeRoute(true))
                    } else {
                        navController.safeNavigate(CreateAudioCircleDetailsRoute)
                    }
                },
            )
        }
    }
}
