/*
 * Keeps one immutable UI state in a state flow, changed only through copy-based updates, and sends
 * one-off navigation events through a buffered channel exposed as a flow. Community lists load in
 * pages: a fresh fetch clears the list and paging fields, while a load-more call reuses the stored
 * page number and cursor, and a job object launched in the view model scope does the loading.
 * Joining first fetches the community's details to decide whether a guideline dialog must be
 * confirmed. Followed communities get a leave dialog instead, and both confirm paths end in one
 * join-or-leave request that updates the matching list entry.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.data.domain.CommunitySearchUseCase
import com.galbenia.dallalia.data.domain.JoinCommunityUseCase
import com.galbenia.dallalia.data.model.JoinCommunityRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TopCommunitiesViewModel @Inject constructor(
    internal val communitySearchUseCase: CommunitySearchUseCase,
    internal val joinCommunityUseCase: JoinCommunityUseCase,
    private val getCommunityByIdUseCase: GetCommunityByIdUseCase,
    private val savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    userSession: UserSession,
    guestPromptEventBus: GuestPromptEventBus
    ) : BaseViewModel(connectivityObserver, userSession, guestPromptEventBus) {

    /**
     * Internal rather than private, so code elsewhere in the same module that is handed this view
     * model can write the state directly.
     */
    internal val _communitiesUIFlow = MutableStateFlow(TopCommunityUIFlow())
    val communitiesUIFlow: StateFlow<TopCommunityUIFlow> = _communitiesUIFlow

    /**
     * Each event goes to a single collector and is not replayed to later collectors, unlike the
     * state flow.
     */
    private val _navigationEvent = Channel<TopCommunitiesNavigationEvent>(Channel.BUFFERED)
    val navigationEvent: Flow<TopCommunitiesNavigationEvent> =
        _navigationEvent.receiveAsFlow()

    // Check if we're in category-specific mode
    val categoryId: Int? = savedStateHandle.get<Int>("categoryId")
    val categoryName: String = savedStateHandle.get<String>("categoryName") ?: ""
    /**
     * Category mode needs both a positive id and a non-empty name, so id 5 with no saved name
     * counts as not category-specific.
     */
    val isCategorySpecific: Boolean = categoryId != null && categoryId > 0 && categoryName.isNotEmpty()

    /**
     * The first page loads as soon as the view model is created, without the screen asking for it.
     */
    init {
        fetchCommunities()
    }

    fun fetchCommunities(loadMore: Boolean = false, searchQuery: String = "") {
        val currentState = _communitiesUIFlow.value

        // Prevent multiple simultaneous requests for load more
        if (loadMore && (currentState.isLoadingMore || !currentState.hasMorePages || currentState.communities.isEmpty())) {
            // Load-more is ignored while a page is already loading, after the last page, or before
            // any first page has arrived.
            return
        }

        if (loadMore) {
            _communitiesUIFlow.update { it.copy(isLoadingMore = true, errorMessage = null) }
        } else {
            // A fresh fetch drops the current list and paging progress, so results from a new
            // query never mix with older pages.
            _communitiesUIFlow.update {
                it.copy(
                    isLoading = true,
                    errorMessage = null,
                    communities = emptyList(),
                    currentPage = 0,
                    hasMorePages = true,
                    cursor = null
                )
            }
        }

        // Determine the page/cursor to request
        val pageToFetch = if (loadMore) currentState.currentPage + 1 else 1
        // Both values come from the snapshot taken before the update, so with currentPage 2 a
        // load-more asks for page 3 with the stored cursor, and a fresh fetch asks for page 1 with
        // no cursor.
        val cursorToUse = if (loadMore) currentState.cursor else null

        // The job receives the pre-update snapshot, not the state holding the loading flags set
        // just above.
        viewModelScope.launch(
            block = TopCommunitiesViewModelFetchCommunitiesJob(
                searchQuery,
                this,
                pageToFetch,
                cursorToUse,
                currentState,
                loadMore
            )
        )
    }

    fun dismissJoinDialog() {
        _communitiesUIFlow.update {
            it.copy(
                showJoinDialog = false,
                selectedCommunityForJoin = null,
                communityGuidelineSource = null,
            )
        }
    }

    /**
     * Guests get the sign-in prompt instead of any join request.
     */
    fun confirmJoin() {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        // With no community selected for joining there is nothing to confirm, so the call does
        // nothing.
        val community = _communitiesUIFlow.value.selectedCommunityForJoin ?: return
        // The joining flag is raised before the coroutine starts, so the join dialog shows its
        // accepted state and can be neither dismissed nor confirmed again while the join request
        // runs.
        _communitiesUIFlow.update { it.copy(isJoining = true) }
        viewModelScope.launch(block = TopCommunitiesViewModelJoinCommunityJob(community, this))
    }

    fun dismissRequestSubmittedDialog() {
        _communitiesUIFlow.update { it.copy(showRequestSubmittedDialog = false) }
    }

    fun clearErrorMessage() {
        _communitiesUIFlow.update { it.copy(errorMessage = null) }
    }

    /**
     * Decides between the leave dialog, the guideline dialog and an immediate join request for the
     * tapped community.
     */
    fun joinCommunity(community: Community) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        // A community already followed opens the leave confirmation instead of sending a request.
        if (community.isAlreadyFollowing) {
            _communitiesUIFlow.update { it.copy(showLeaveDialog = true, selectedCommunityForLeave = community) }
            return
        }
        viewModelScope.launch {
            when (val result = getCommunityByIdUseCase(community.id)) {
                is ApiResult.Success -> {
                    val detailed = result.data
                    // When guidelineSource is null, guidelinePolicy is used as the guideline text.
                    val guidelineSource = detailed.guidelineSource ?: detailed.guidelinePolicy
                    // A public community with blank guideline text joins at once, while a private
                    // one always shows the dialog, even with no text.
                    val shouldShowGuidelines = detailed.isPrivateCommunity() || !guidelineSource.isNullOrBlank()

                    if (shouldShowGuidelines) {
                        _communitiesUIFlow.update { state ->
                            state.copy(
                                showJoinDialog = true,
                                selectedCommunityForJoin = community,
                                communityGuidelineSource = guidelineSource,
                            )
                        }
                    } else {
                        performJoinOrLeave(community)
                    }
                }
                is ApiResult.Error -> {
                    // If the detail lookup fails, the same rule is applied to the fields of the
                    // list item itself.
                    val shouldShowGuidelines = community.isPrivate || !community.guidelineSource.isNullOrBlank()
                    if (shouldShowGuidelines) {
                        _communitiesUIFlow.update { state ->
                            state.copy(
                                showJoinDialog = true,
                                selectedCommunityForJoin = community,
                                communityGuidelineSource = community.guidelineSource,
                            )
                        }
                    } else {
                        performJoinOrLeave(community)
                    }
                }
            }
        }
    }

    fun dismissLeaveDialog() {
        _communitiesUIFlow.update { it.copy(showLeaveDialog = false, selectedCommunityForLeave = null) }
    }

    /**
     * Confirms community unfollow and proceeds with leaving the community.
     */
    fun confirmLeave() {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        val community = _communitiesUIFlow.value.selectedCommunityForLeave
            ?: return

        // The dialog closes before the request starts, so it is not shown while the request runs.
        _communitiesUIFlow.update { it.copy(showLeaveDialog = false, selectedCommunityForLeave = null) }
        performJoinOrLeave(community)
    }

    private fun performJoinOrLeave(community: Community) {
        viewModelScope.launch {
            _communitiesUIFlow.update { it.copy(isLoading = true, errorMessage = null) }
            // The action comes from the community as it was when selected, not from the latest
            // list state.
            val action = if (community.isAlreadyFollowing) "LEAVE" else "JOIN"
            val joinRequest = JoinCommunityRequest(groupId = community.id, state = action)

            when (val result = joinCommunityUseCase(joinRequest)) {
                is ApiResult.Success -> {
                    _communitiesUIFlow.update { currentState ->
                    val updatedCommunities = currentState.communities.map { item ->
                        if (item.id == community.id) {
                            // Every list entry with the same id is flipped, and the follower count
                            // can't drop below zero, so leaving an entry showing 0 followers
                            // leaves it at 0.
                            val newFollowingState = !item.isAlreadyFollowing
                            item.copy(
                                followersCount = (if (item.isAlreadyFollowing) item.followersCount - 1 else item.followersCount + 1).coerceAtLeast(0),
                                isAlreadyFollowing = newFollowingState
                            )
                        } else item
                    }
                    currentState.copy(communities = updatedCommunities, isLoading = false) }
                }
                is ApiResult.Error -> _communitiesUIFlow.update {
                    // On failure the list is left as it was and only the error message is shown.
                    it.copy(isLoading = false, errorMessage = result.message)
                }
            }
        }
    }

    /**
     * Sending runs in a coroutine because a send on a full buffer suspends.
     */
    fun onNavigationEvent(navigationEvent: TopCommunitiesNavigationEvent) {
        viewModelScope.launch {
            _navigationEvent.send(navigationEvent)
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
