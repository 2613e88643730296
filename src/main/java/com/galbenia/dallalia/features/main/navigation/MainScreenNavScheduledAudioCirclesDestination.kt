package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

import com.galbenia.dallalia.core.navigation.AudioCircleJoinRequestsRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.core.navigation.safeNavigate
import com.galbenia.dallalia.features.audioCircle.ui.ScheduledAudioCirclesScreen
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel

/**
 * Content for the scheduled audio circles destination; guest state and the edit callback are fixed
 * when the closure is built, so a change needs a new closure instance.
 */
internal class MainScreenNavScheduledAudioCirclesDestination(
    private val navController: NavHostController,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val onEditAudioCircle: (Int, Int?) -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Reads the typed route arguments from this entry; the entry must belong to a
        // ScheduledAudioCirclesRoute destination or decoding fails.
        val route = backStackEntry.toRoute<AudioRoomDestinations.ScheduledAudioCirclesRoute>()
        // Scoped to this back stack entry, so the view model lives as long as the entry and is
        // shared by anything else keyed on it.
        val viewModel = hiltViewModel<AudioCircleViewModel>(backStackEntry)
        // Null until another screen writes a Long under "audio_circle_edited" into this entry's
        // saved state; the key must match the writer exactly.
        val audioCircleEdited = backStackEntry.savedStateHandle
            .getStateFlow<Long?>("audio_circle_edited", null)
            .collectAsState()
        val context = LocalContext.current
        // Re-runs whenever a new edit result is posted to this entry's saved state
        LaunchedEffect(
            audioCircleEdited.value,
            MainScreenNavScheduledAudioCirclesEditedEffect(viewModel, context, backStackEntry, audioCircleEdited)
        )
        // Passed through unchanged so the screen can tell where it was opened from.
        val source = route.source
        ScheduledAudioCirclesScreen(
            { popIfCurrent(navController, backStackEntry) },
            source,
            { id: Int, token: String, livekitUrl: String, isPrivate: Boolean, isRecorded: Boolean, hostName: String, hostProfilePic: String, circleName: String, lastModeratorLeftAt: String, coHostCount: Int, speakerCount: Int ->
                // Guests get the guest action instead of joining the circle
                if (isGuest) onGuestAction.invoke() else navController.navigate(
                    LiveAudioCircleRoute(
                        id,
                        token,
                        livekitUrl,
                        isPrivate,
                        isRecorded,
                        hostName,
                        hostProfilePic,
                        circleName,
                        lastModeratorLeftAt,
                        coHostCount,
                        speakerCount
                    )
                )
            },
            {
                // Uses safeNavigate here while joining a circle uses plain navigate, so the two
                // paths may differ on repeated taps.
                navController.safeNavigate(
                    AudioCircleJoinRequestsRoute(
                        it
                    )
                )
            },
            { onEditAudioCircle.invoke(it, null) }
        )
    }
}
