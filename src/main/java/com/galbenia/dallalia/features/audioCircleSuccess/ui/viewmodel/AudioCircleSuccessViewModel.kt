package com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.AudioCircleSuccessRoute
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * ViewModel for AudioCircle Success/Waiting Room screen.
 *
 * Most state is passed via navigation args from the caller.
 */
class AudioCircleSuccessViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val joinAudioCircleUseCase: JoinAudioCircleUseCase,
    private val userSession: UserSession
) : ViewModel() {

    companion object {
        private const val TAG = "AudioCircleSuccessVM"
    }

    // Extract navigation arguments
    private val route: AudioCircleSuccessRoute = savedStateHandle.toRoute()

    val circleName: String = route.circleName
    val scheduledTime: String? = route.scheduledTime
    /**
     * The route values are read once when the ViewModel is created and do not change afterwards.
     */
    val audioCircleId: Int? = route.audioCircleId
    val communityProfilePic: String? = route.communityProfilePic

    // Get current user's profile pic for facepile placeholder
    val currentUserProfilePic: String? = userSession.currentUser?.profilePic

    // Member avatars for facepile: current user, host, then other members, without duplicates
    val allMemberAvatars: List<String> = buildList {
        // Add current user first
        currentUserProfilePic?.takeIf { it.isNotBlank() }?.let { add(it) }
        // Add host
        route.hostProfilePic?.takeIf { it.isNotBlank() }?.let { add(it) }
        // Add other avatars from route (comma-separated)
        route.memberAvatars?.split(",")?.filter { it.isNotBlank() }?.let { addAll(it) }
    }.distinct()

    // UI State
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // Navigation Events - emitted when "Start Room" is clicked
    private val _navigateToLiveCircle = MutableSharedFlow<NavigateToLiveCircle>(extraBufferCapacity = 1)
    /**
     * extraBufferCapacity = 1 lets tryEmit succeed with no collector suspended, but an event
     * emitted while nobody collects is dropped rather than replayed, since replay is 0.
     */
    val navigateToLiveCircle: SharedFlow<NavigateToLiveCircle> = _navigateToLiveCircle.asSharedFlow()

    fun startRoom() {
        // Without an audioCircleId the call does nothing: no loading state, no error and no event.
        val circleId = audioCircleId ?: return

        // Call the join API to get room token
        viewModelScope.launch {
            // Clearing joinError here removes the message from a previous failed attempt while a
            // retry is running.
            _uiState.update { it.copy(isJoining = true, joinError = null) }
            when (val result = joinAudioCircleUseCase(circleId)) {
                is ApiResult.Success -> {
                    val joinResponse = result.data
                    // Uppercasing makes the status check case-insensitive, so "joined" and
                    // "Already_Joined" both pass as JOINED and ALREADY_JOINED.
                    val normalizedStatus = joinResponse.status.uppercase()
                    Log.d(TAG, "Join API response: status=$normalizedStatus")
                    
                    // Only navigate to live circle when status is "JOINED" or "ALREADY_JOINED"
                    if (normalizedStatus == "JOINED" || normalizedStatus == "ALREADY_JOINED") {
                        val token = joinResponse.token
                        val livekitUrl = joinResponse.livekitUrl
                        
                        // Both token and URL must be non-blank to navigate; either one missing or
                        // blank ends in the connection-details error instead.
                        if (!token.isNullOrBlank() && !livekitUrl.isNullOrBlank()) {
                            // Get current user info for the host
                            val currentUser = userSession.currentUser
                            // A missing user or picture gives an empty string, because the event
                            // fields do not accept null.
                            val hostPic = currentUser?.profilePic ?: ""
                            
                            // isJoining is cleared before the event is emitted, so the button is
                            // enabled again by the time the screen reacts to navigation.
                            _uiState.update { it.copy(isJoining = false) }
                            // tryEmit returns false if the single buffer slot is still full from
                            // an earlier uncollected event, and this return value is ignored.
                            _navigateToLiveCircle.tryEmit(
                                NavigateToLiveCircle(
                                    audioCircleId = circleId,
                                    token = token,
                                    livekitUrl = livekitUrl,
                                    isModerator = true,
                                    hostName = currentUser?.displayName ?: "",
                                    hostProfilePic = hostPic,
                                    circleName = circleName
                                )
                            )
                            return@launch
                        } else {
                            _uiState.update { it.copy(isJoining = false, joinError = "Failed to get connection details") }
                            return@launch
                        }
                    } else {
                        // Status is not JOINED - stay on screen and show an error
                        _uiState.update { it.copy(isJoining = false, joinError = "Unable to start room (status: $normalizedStatus)") }
                        return@launch
                    }
                }
                is ApiResult.Error -> {
                    // When the error carries no message, a generic text is shown instead.
                    _uiState.update { it.copy(isJoining = false, joinError = result.message ?: "Failed to start room") }
                    return@launch
                }
            }
        }
    }

    /**
     * UI state for success screen.
     */
    data class UiState(
        val isJoining: Boolean = false,
        val joinError: String? = null
    )

    /**
     * Navigation event to go to live circle screen.
     */
    data class NavigateToLiveCircle(
        val audioCircleId: Int,
        val token: String,
        val livekitUrl: String,
        val isModerator: Boolean,
        val hostName: String,
        val hostProfilePic: String,
        val circleName: String
    )
}
