/*
 * Drives the communities onboarding screen: on creation it fetches recommended communities, seeds
 * the joined set from entries already followed, and publishes everything through one immutable UI
 * state stream. Joining takes two steps: onJoinClick opens a confirmation dialog holding the
 * chosen community, and confirmJoin sends the join request for that held community, then closes
 * the dialog whether the request succeeds or fails. Error and success messages stay in state until
 * the screen calls clearError or clearSuccessMessage. completeOnboarding removes a stored key and
 * emits a one-shot navigation event.
 */
package com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community
import com.galbenia.dallalia.features.communities_onboarding.domain.JoinGroupUseCase
import com.galbenia.dallalia.features.communities_onboarding.domain.RecommendedCommunitiesRequestUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CommunitiesOnboardingViewModel @Inject constructor(
    private val recommendedCommunitiesRequestUseCase: RecommendedCommunitiesRequestUseCase,
    private val joinGroupUseCase: JoinGroupUseCase,
    private val secureStorage: SecureStorage
) : ViewModel() {

    /**
     * Every change copies the whole state, so collectors always see one consistent snapshot.
     */
    private val _uiState = MutableStateFlow(CommunitiesOnboardingUiState())
    val uiState: StateFlow<CommunitiesOnboardingUiState> = _uiState.asStateFlow()

    /**
     * Replay is zero, so an event emitted while nothing collects is dropped; the one-slot buffer
     * keeps emit from suspending on a slow collector.
     */
    private val _navigateToMain = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val navigateToMain: SharedFlow<Boolean> = _navigateToMain.asSharedFlow()

    init {
        // Runs once per ViewModel instance, so a configuration change that keeps the ViewModel
        // does not refetch.
        loadInitialData()
    }

    private fun loadInitialData() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                when (val result = recommendedCommunitiesRequestUseCase()) {

                    is ApiResult.Success -> {

                        val response = result.data

                        // A null list is treated as empty, which leaves no communities and
                        // canProceed false.
                        val communities = response.communities ?: emptyList()

                        // For example, if three communities arrive and two have isAlreadyFollowing
                        // set, the set holds those two ids and canProceed becomes true.
                        val joinedCommunityIds = communities
                            .filter { it.isAlreadyFollowing }
                            .map { it.id }
                            .toSet()

                        _uiState.update { state ->
                            state.copy(
                                interests = response.selectedInterests,
                                communities = communities,
                                joinedCommunityIds = joinedCommunityIds,
                                isLoading = false,
                                canProceed = joinedCommunityIds.isNotEmpty()
                            )
                        }
                    }

                    is ApiResult.Error -> {
                        // Previously loaded communities are kept; only the loading flag and the
                        // message change.
                        _uiState.update { state ->
                            state.copy(
                                isLoading = false, error = result.message
                            )
                        }

                    }
                }
            } catch (e: Exception) {
                // Covers exceptions thrown by the use case; the stored error is the exception
                // message, which can be null, leaving no error to show.
                _uiState.value = _uiState.value.copy(
                    isLoading = false, error = e.message
                )
            }
        }
    }

    /**
     * Show join confirmation dialog
     */
    fun onJoinClick(community: Community) {
        val currentJoinedIds = _uiState.value.joinedCommunityIds
        // Communities already in the joined set are ignored, so no dialog opens for them.
        if (!currentJoinedIds.contains(community.id)) {
            _uiState.update {
                it.copy(
                    showJoinDialog = true, selectedCommunityForJoin = community
                )
            }
        }
    }

    /**
     * Confirm joining community
     */
    fun confirmJoin() {
        // With no held community, because the dialog was dismissed or never opened, no request is
        // sent.
        val community = _uiState.value.selectedCommunityForJoin ?: return

        viewModelScope.launch {

            _uiState.update {
                it.copy(isJoining = true)
            }

            when (val result = joinGroupUseCase(
                community.id,
                "JOIN"
            )) {
                is ApiResult.Success -> {

                    // Read from state at response time, so ids added by markCommunityAsJoined
                    // while the request was running are kept.
                    val updatedJoinedIds =
                        _uiState.value.joinedCommunityIds + community.id

                    _uiState.update { state ->

                        state.copy(
                            communities = state.communities.map {

                                // Only the joined card changes; for example, a followersCount of
                                // 41 becomes 42 and the card is marked as followed.
                                if (it.id == community.id)
                                    it.copy(
                                        followersCount = it.followersCount + 1,
                                        isAlreadyFollowing = true
                                    )
                                else it

                            },
                            joinedCommunityIds = updatedJoinedIds,
                            isJoining = false,
                            canProceed = updatedJoinedIds.isNotEmpty(),
                            showJoinDialog = false,
                            selectedCommunityForJoin = null,
                            joinSuccessMessage = result.data.message  // Success message from API
                        )
                    }
                }
                is ApiResult.Error -> {

                    // The dialog closes and the selection is cleared on failure too, so a retry
                    // needs a new tap on join.
                    _uiState.update { state ->

                        state.copy(
                            isJoining = false,
                            error = result.message,
                            showJoinDialog = false,
                            selectedCommunityForJoin = null
                        )

                    }

                }
            }
        }
    }

    /**
     * Dismiss join confirmation dialog
     */
    fun dismissJoinDialog() {
        _uiState.update {
            it.copy(
                showJoinDialog = false, selectedCommunityForJoin = null
            )
        }
    }

    /**
     * Mark a community as joined in local state
     */
    fun markCommunityAsJoined(communityId: Int) {
        // Only the id set changes; follower counts and isAlreadyFollowing in the list stay as they
        // were, and an id already present leaves the set unchanged.
        val updatedJoinedIds = _uiState.value.joinedCommunityIds + communityId
        _uiState.update {
            it.copy(
                joinedCommunityIds = updatedJoinedIds, canProceed = updatedJoinedIds.isNotEmpty()
            )
        }
    }

    /**
     * Clear cached interests and navigate to main screens
     */
    fun completeOnboarding() {
        // The key is removed before the event is emitted, even if nothing is collecting
        // navigation.
        secureStorage.remove("cachedInterestIds")
        viewModelScope.launch {
            // Launched in a coroutine because emit is a suspend function.
            _navigateToMain.emit(true)
        }
    }

    /**
     * Clear any error message
     */
    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }

    /**
     * Clear the success message
     */
    fun clearSuccessMessage() {
        _uiState.update { it.copy(joinSuccessMessage = null) }
    }
}
