/*
 * Holds the join-request screen state for one audio circle, whose id comes from the navigation
 * route, and lets the host approve, reject or approve all requests. All state sits in one
 * MutableStateFlow, and loads and actions change it through atomic update calls. The filtered list
 * is derived from that flow, and notification events that pass the room filter trigger a reload.
 * Ids of handled requests are remembered, so a later reload that still returns them keeps them
 * hidden.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.core.navigation.AudioCircleJoinRequestsRoute
import com.galbenia.dallalia.core.notification.ForegroundNotificationEvent
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveAllJoinRequestsUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveRejectJoinRequestUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetJoinRequestsUseCase

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AudioCircleJoinRequestsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getJoinRequestsUseCase: GetJoinRequestsUseCase,
    private val approveRejectJoinRequestUseCase: ApproveRejectJoinRequestUseCase,
    private val approveAllJoinRequestsUseCase: ApproveAllJoinRequestsUseCase,
    private val notificationRouter: DallaLiaNotificationRouter
) : ViewModel() {

    private companion object {
        const val ACTION_APPROVE = "APPROVE"
        const val ACTION_REJECT = "REJECT"
    }

    /**
     * Decoded from the navigation arguments in SavedStateHandle; its audioCircleId is the roomId
     * for every use-case call below.
     */
    private val route: AudioCircleJoinRequestsRoute = savedStateHandle.toRoute<AudioCircleJoinRequestsRoute>()

    val audioCircleId: Int = route.audioCircleId

    private val _uiState = MutableStateFlow(AudioCircleJoinRequestsUiState())
    val uiState: StateFlow<AudioCircleJoinRequestsUiState> = _uiState.asStateFlow()

    /**
     * Eagerly starts collecting in viewModelScope at once and holds an empty list until the
     * derived flow first emits.
     */
    val filteredRequests: StateFlow<List<JoinRequestItem>> =
        @Suppress("UNCHECKED_CAST")
        (FilteredJoinRequestsFlow(_uiState) as Flow<List<JoinRequestItem>>).stateIn(
            viewModelScope, SharingStarted.Eagerly, emptyList()
        )

    /**
     * The first load starts before the notification subscription, so the list is fetched even if
     * no event ever arrives.
     */
    init {
        loadJoinRequests()
        observeIncomingJoinRequestNotifications()
    }

    private fun observeIncomingJoinRequestNotifications() {
        viewModelScope.launch {
            // Only join-request events for this circle's room pass.
            JoinRequestNotificationsForRoomFlow(
                JoinRequestNotificationEventsFlow(
                    notificationRouter.foregroundEvents
                ),
                this@AudioCircleJoinRequestsViewModel,
            )
                .collect {
                    loadJoinRequests()
                }
        }
    }

    fun loadJoinRequests() {
        // Reloads are skipped during approve-all, since a fetch could bring back requests that
        // approve-all is about to clear.
        if (_uiState.value.isApprovingAll) return
        viewModelScope.launch {
            _uiState.update {
                // The loading flag is set only while the list is empty, so refreshes caused by
                // notifications keep the current rows on screen.
                if (it.joinRequests.isEmpty()) it.copy(isLoading = true) else it
            }
            // On success, any id in resolvedRequestIds is dropped: if request "a" was approved but
            // the server still lists it, it stays hidden.
            when (val result = getJoinRequestsUseCase(roomId = audioCircleId)) {
                is ApiResult.Success -> _uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        joinRequests = result.data.filter { it.id !in state.resolvedRequestIds }
                    )
                }
                is ApiResult.Error -> _uiState.update {
                    // On failure the current list is kept; only the spinner stops and an error
                    // popup is queued.
                    it.copy(isLoading = false, popupMessage = result.message, popupType = PopupType.ERROR)
                }
            }
        }
    }

    fun onSearchQueryChanged(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }

    /**
     * Both map to an action string passed unchanged to the same use case.
     */
    fun reject(requestId: String) = handleAction(requestId, ACTION_REJECT)
    fun approve(requestId: String) = handleAction(requestId, ACTION_APPROVE)

    private fun handleAction(requestId: String, action: String) {
        // Set inside the update lambda so the check and the insert into processingRequestIds
        // happen as one step, and a second tap on a pending request sends no call.
        var alreadyProcessing = false
        _uiState.update {
            if (it.processingRequestIds.contains(requestId)) {
                alreadyProcessing = true
                it
            } else it.copy(processingRequestIds = it.processingRequestIds + requestId)
        }
        if (alreadyProcessing) return

        // Success removes the row, clears its processing mark and records it as resolved; failure
        // only clears the mark, so the user can try again.
        viewModelScope.launch {
            when (val result = approveRejectJoinRequestUseCase(
                roomId = audioCircleId, requestId = requestId, action = action
            )) {
                is ApiResult.Success -> _uiState.update { state ->
                    state.copy(
                        joinRequests = state.joinRequests.filter { it.id != requestId },
                        processingRequestIds = state.processingRequestIds - requestId,
                        resolvedRequestIds = state.resolvedRequestIds + requestId
                    )
                }
                is ApiResult.Error -> _uiState.update { state ->
                    state.copy(
                        processingRequestIds = state.processingRequestIds - requestId,
                        popupMessage = result.message, popupType = PopupType.ERROR
                    )
                }
            }
        }
    }

    fun approveAll() {
        var shouldSkip = false
        _uiState.update {
            // Runs only when no approve-all is in flight and there is at least one request, so an
            // empty list never calls the server.
            if (!it.isApprovingAll && it.joinRequests.isNotEmpty()) {
                it.copy(isApprovingAll = true)
            } else {
                shouldSkip = true
                it
            }
        }
        if (shouldSkip) return

        viewModelScope.launch {
            // On success every id in the list at that moment becomes resolved: a list [a, b]
            // empties and adds a and b to resolvedRequestIds.
            when (val result = approveAllJoinRequestsUseCase(audioCircleId)) {
                is ApiResult.Success -> _uiState.update { state ->
                    state.copy(
                        joinRequests = emptyList(),
                        isApprovingAll = false,
                        resolvedRequestIds = state.resolvedRequestIds +
                            state.joinRequests.map { it.id }
                    )
                }
                is ApiResult.Error -> _uiState.update {
                    // The list is left as it was on failure, so the requests stay actionable.
                    it.copy(
                        isApprovingAll = false,
                        popupMessage = result.message,
                        popupType = PopupType.ERROR
                    )
                }
            }
        }
    }

    /**
     * Both popup fields are cleared together, so a type never remains without its message.
     */
    fun dismissPopup() {
        _uiState.update { it.copy(popupMessage = null, popupType = null) }
    }
}
