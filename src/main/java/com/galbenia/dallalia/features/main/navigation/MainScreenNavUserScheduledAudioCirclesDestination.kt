package com.galbenia.dallalia.features.main.navigation

import android.widget.Toast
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
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.navigation.AudioCircleJoinRequestsRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.core.navigation.safeNavigate
import com.galbenia.dallalia.features.audioCircle.ui.ScheduledAudioCirclesScreen
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel

/**
 * Destination content for the user's own scheduled audio circles, sharing one view model between
 * the list and the edit refresh.
 */
internal class MainScreenNavUserScheduledAudioCirclesDestination(
    private val navController: NavHostController,
    private val onEditAudioCircle: (circleId: Int, communityId: Int?) -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry) {
        // Scoped to the back stack entry so the refresh below reaches the same view model the
        // screen renders from.
        val audioCircleVm = hiltViewModel<AudioCircleViewModel>(backStackEntry)
        // The edit screen writes a timestamp under "audio_circle_edited"; a new value means a
        // fresh edit even if one was already handled.
        val editedAt by backStackEntry.savedStateHandle
            .getStateFlow<Long?>("audio_circle_edited", null)
            .collectAsState()

        val context = LocalContext.current
        val editVal = editedAt

        // Refresh the list once an edit was reported back, then clear the marker
        LaunchedEffect(editVal) {
            if (editedAt != null) {
                audioCircleVm.fetchScheduledAudioCircles()
                Toast.makeText(
                    context,
                    context.getString(R.string.audio_circle_updated),
                    Toast.LENGTH_SHORT
                ).show()
                // Clearing the marker stops the refresh and toast from repeating when this entry
                // is shown again.
                backStackEntry.savedStateHandle["audio_circle_edited"] = null
            }
        }

        val onBack: () -> Unit = remember(navController, backStackEntry) {
            { navController.popIfCurrent(backStackEntry) }
        }

        val onJoinCircle = remember(navController) {
            { scheduleId: Int, token: String, livekitUrl: String,
              isHost: Boolean, isLive: Boolean, hostName: String, hostProfilePic: String, circleName: String,
              lastModeratorLeftAt: String, liveCount: Int, audienceCount: Int ->
                navController.navigate(
                    route = LiveAudioCircleRoute(
                        scheduleId,
                        token,
                        livekitUrl,
                        isHost,
                        isLive,
                        hostName,
                        hostProfilePic,
                        circleName,
                        lastModeratorLeftAt,
                        liveCount,
                        audienceCount
                    )
                )
            }
        }

        val onViewJoinRequests = remember(navController) {
            { circleId: Int ->
                navController.safeNavigate(AudioCircleJoinRequestsRoute(circleId))
            }
        }

        // Personal circles have no community, so the community id is always null here.
        val onEditCircle = remember(onEditAudioCircle) {
            { scheduleId: Int ->
                onEditAudioCircle(scheduleId, null)
            }
        }

        // The view model is passed in explicitly so the screen does not resolve a different
        // instance than the one refreshed above.
        ScheduledAudioCirclesScreen(
            onBackClick = onBack,
            tab = "your_circles",
            onNavigateToLiveCircle = onJoinCircle,
            onDiscoverRsvp = onViewJoinRequests,
            onDismissItem = onEditCircle,
            viewModel = audioCircleVm
        )
    }
}
