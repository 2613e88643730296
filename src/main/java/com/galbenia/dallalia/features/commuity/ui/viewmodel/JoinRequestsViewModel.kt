/*
 * Holds the screen state for one community's pending join requests, taking the community id from
 * the navigation route stored in the SavedStateHandle. On creation it loads the list and listens
 * for foreground join-request notifications for the same community, reloading on each one. Approve
 * and reject mark a request id as processing in the shared state flow, call the update use case,
 * then drop the request on success or raise an error popup. approveAll does this for every loaded
 * id at once, while the search text only filters the list when it is read.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.core.navigation.JoinRequestsRoute
import com.galbenia.dallalia.core.notification.ForegroundNotificationEvent
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.commuity.data.model.JoinRequest
import com.galbenia.dallalia.features.commuity.data.model.JoinRequestAction
import com.galbenia.dallalia.features.commuity.domain.ApproveAllJoinRequestsUseCase
import com.galbenia.dallalia.features.commuity.domain.GetJoinRequestsUseCase
import com.galbenia.dallalia.features.commuity.domain.UpdateJoinRequestUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class JoinRequestsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getJoinRequestsUseCase: GetJoinRequestsUseCase,
    private val updateJoinRequestUseCase: UpdateJoinRequestUseCase,
    private val approveAllJoinRequestsUseCase: ApproveAllJoinRequestsUseCase,
    private val notificationRouter: DallaLiaNotificationRouter
) : ViewModel() {

    /**
     * The route arguments supply communityId, which every use-case call and the notification
     * filter use.
     */
    private val route = savedStateHandle.toRoute<JoinRequestsRoute>()
    val communityId: Int = route.communityId

    private val _uiState = MutableStateFlow(JoinRequestsUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Both calls launch coroutines in viewModelScope, so neither blocks construction, and the
     * first load starts before the listener is attached.
     */
    init {
        loadJoinRequests()
        observeJoinRequestNotifications()
    }

    private fun observeJoinRequestNotifications() {
        viewModelScope.launch {
            notificationRouter.foregroundEvents
                .filterIsInstance<ForegroundNotificationEvent.GroupJoinRequestReceived>()
                .filter { it.groupId == communityId }
                .collect {
                    Log.d(TAG, "Join request notification received for community $communityId, refreshing...")
                    loadJoinRequests()
                }
        }
    }

    fun loadJoinRequests() {
        viewModelScope.launch {
            // Both result branches reset isLoading. On error the previously loaded joinRequests
            // are kept, not cleared.
            _uiState.update { it.copy(isLoading = true) }
            when (val result = getJoinRequestsUseCase(communityId)) {
                is ApiResult.Success -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            joinRequests = result.data
                        )
                    }
                }
                is ApiResult.Error -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            popupMessage = result.message,
                            popupType = PopupType.ERROR
                        )
                    }
                }
            }
        }
    }

    /**
     * Stores the raw text; trimming and lowercasing happen only in getFilteredRequests.
     */
    fun onSearchQueryChanged(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }

    fun approveRequest(requestId: Int) {
        handleRequestAction(requestId, JoinRequestAction.APPROVE)
    }

    fun rejectRequest(requestId: Int) {
        handleRequestAction(requestId, JoinRequestAction.REJECT)
    }

    fun approveAll() {
        // The guard checks the filtered list, so a query that matches nothing makes this a no-op
        // even when requests are loaded.
        if (getFilteredRequests().isEmpty()) return

        viewModelScope.launch {
            // Every loaded id is marked as processing, not just the filtered ones, because the use
            // case approves at the community level.
            val requestIds = _uiState.value.joinRequests.map { it.id }.toSet()
            _uiState.update { it.copy(processingRequestIds = it.processingRequestIds + requestIds) }

            when (val result = approveAllJoinRequestsUseCase(communityId)) {
                is ApiResult.Success -> {
                    // On success the whole list and the processing set are emptied instead of
                    // removing ids one by one.
                    _uiState.update {
                        it.copy(
                            joinRequests = emptyList(),
                            processingRequestIds = emptySet(),
                            popupMessage = null,
                            popupType = null
                        )
                    }
                }
                is ApiResult.Error -> {
                    // On error the list stays as it was and the processing set is reset to empty.
                    _uiState.update {
                        it.copy(
                            processingRequestIds = emptySet(),
                            popupMessage = result.message,
                            popupType = PopupType.ERROR
                        )
                    }
                }
            }
        }
    }

    fun dismissPopup() {
        _uiState.update { it.copy(popupType = null, popupMessage = null) }
    }

    private fun handleRequestAction(requestId: Int, action: JoinRequestAction) {
        viewModelScope.launch {
            // processingRequestIds is a set, so adding an id that is already present leaves it
            // unchanged.
            _uiState.update { it.copy(processingRequestIds = it.processingRequestIds + requestId) }

            when (val result = updateJoinRequestUseCase(communityId, requestId, action)) {
                is ApiResult.Success -> {
                    // Removes the request by id and clears any earlier popup. The update lambda
                    // reads the latest state, so changes made while the call was running are kept.
                    _uiState.update { state ->
                        state.copy(
                            joinRequests = state.joinRequests.filter { it.id != requestId },
                            processingRequestIds = state.processingRequestIds - requestId,
                            popupMessage = null,
                            popupType = null
                        )
                    }
                }
                is ApiResult.Error -> {
                    // The request stays in the list and only its id leaves the processing set.
                    _uiState.update {
                        it.copy(
                            processingRequestIds = it.processingRequestIds - requestId,
                            popupMessage = result.message,
                            popupType = PopupType.ERROR
                        )
                    }
                }
            }
        }
    }

    /**
     * For example, the query "  Ana " becomes "ana" and matches fullName "Anastasia" or username
     * "banana". A null fullName or username never matches, and a blank query returns the full
     * list.
     */
    fun getFilteredRequests(): List<JoinRequest> {
        val query = _uiState.value.searchQuery.trim().lowercase()
        if (query.isEmpty()) return _uiState.value.joinRequests

        return _uiState.value.joinRequests.filter { request ->
            request.fullName?.lowercase()?.contains(query) == true ||
                    request.username?.lowercase()?.contains(query) == true
        }
    }

    companion object {
        /**
         * Tag used for the Log.d call made on each matching notification.
         */
        private const val TAG = "JoinRequestsVM"
    }
}
