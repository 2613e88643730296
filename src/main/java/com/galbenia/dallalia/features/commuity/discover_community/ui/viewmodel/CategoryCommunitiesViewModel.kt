/*
 * Backs a screen that lists communities, optionally scoped to one category whose id and name come
 * from the saved navigation state. All screen data lives in one state flow that the functions
 * below update by copying. Startup loads recent searches, the user's moderated community ids and
 * the first page of communities, in that order. Paging and the join/leave requests are launched in
 * the view model scope as separate task objects that receive this view model. Joining goes through
 * joinCommunity, which either opens a dialog for confirmJoin or joins at once; leaving goes
 * through confirmLeave.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.data.domain.CommunitySearchUseCase
import com.galbenia.dallalia.data.domain.JoinCommunityUseCase
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.commuity.discover_community.data.SearchHistoryManager
import com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase
import com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import javax.inject.Inject

class CategoryCommunitiesViewModel @Inject constructor(
    internal val communitySearchUseCase: CommunitySearchUseCase,
    internal val joinCommunityUseCase: JoinCommunityUseCase,
    private val getCommunityByIdUseCase: GetCommunityByIdUseCase,
    private val getJoinedCommunitiesUseCase: GetJoinedCommunitiesUseCase,
    private val searchHistoryManager: SearchHistoryManager,
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    userSession: UserSession,
    guestPromptEventBus: GuestPromptEventBus
) : BaseViewModel(connectivityObserver, userSession, guestPromptEventBus) {

    companion object {
        private const val PAGE_SIZE = 10
        private const val MODERATED_PAGE_SIZE = 100
    }

    /**
     * A missing id falls back to 0, and any value of 0 or below means "no category".
     */
    private val categoryId: Int = savedStateHandle.get<Int>("categoryId") ?: 0
    /**
     * For example, categoryId 7 gives interestId 7 and isCategorySpecific true, while a missing id
     * gives 0, so interestId is null.
     */
    internal val interestId: Int? = if (categoryId > 0) categoryId else null
    private val _categoryName: String = savedStateHandle.get<String>("categoryName") ?: ""
    internal val relevance: String? = savedStateHandle.get<String>("relevance")
    val isCategorySpecific: Boolean = categoryId > 0

    internal val _uiState = MutableStateFlow(CategoryCommunitiesUiState(
        categoryName = _categoryName
    ))
    val uiState: StateFlow<CategoryCommunitiesUiState> = _uiState

    /**
     * Set of community IDs where the current user is a moderator or creator.
     * Fetched once on init and used to enrich search results with role data.
     */
    private var moderatedCommunityIds: Set<Int> = emptySet()

    /**
     * The last two calls each launch a coroutine, so the community list and the moderated ids can
     * arrive in either order. That is why fetchModeratedCommunityIds re-enriches whatever list is
     * already loaded.
     */
    init {
        loadSearchHistory()
        fetchModeratedCommunityIds()
        fetchCommunities()
    }

    // ─── Role Enrichment ──────────────────────────────────────────────────

    /**
     * If the given community is in [moderatedCommunityIds] but does not already carry a
     * MODERATOR role from the API, returns a copy with userMemberRole = "MODERATOR".
     */
    internal fun enrichWithRole(community: Community): Community {
        // For example, a community with id 5 and isModerator false, when 5 is in the set, comes
        // back as a copy with the role set to MODERATOR. If the API already flags it, or the id is
        // absent, the same instance is returned.
        return if (community.id in moderatedCommunityIds && !community.isModerator) {
            community.copy(currentUserRole = "MODERATOR")
        } else community
    }

    /**
     * Fetches the current user's joined communities (up to [MODERATED_PAGE_SIZE]) and extracts
     * the community IDs where the user is a moderator or creator.
     */
    private fun fetchModeratedCommunityIds() {
        // Without a signed-in user no request is made, the set stays empty, and enrichWithRole
        // returns every community unchanged.
        val userId = userSession.currentUser?.id ?: return
        viewModelScope.launch {
            // Only one page of up to MODERATED_PAGE_SIZE entries is requested, with a null cursor.
            // Communities beyond that page never enter the set.
            when (val result = getJoinedCommunitiesUseCase(userId, MODERATED_PAGE_SIZE, null)) {
                is ApiResult.Success -> {
                    // The set is replaced as a whole, and the update below then re-maps the loaded
                    // list. On error the previous set, empty at startup, is kept.
                    moderatedCommunityIds = result.data.resolveList()
                        .filter { it.isModeratorOrCreator }
                        .map { it.id }
                        .toSet()
                    // Re-enrich currently loaded communities with the newly fetched data
                    _uiState.update { state ->
                        state.copy(communities = state.communities.map { enrichWithRole(it) })
                    }
                }
                is ApiResult.Error -> { /* Ignored silently */ }
            }
        }
    }

    private fun loadSearchHistory() {
        _uiState.update { it.copy(recentSearches = searchHistoryManager.getRecentSearches()) }
    }

    /**
     * After each change the whole list is re-read from the manager, so the state shows exactly
     * what the manager stored.
     */
    fun addSearchToHistory(query: String) {
        searchHistoryManager.addSearch(query)
        loadSearchHistory()
    }

    fun removeSearchFromHistory(query: String) {
        searchHistoryManager.removeSearch(query)
        loadSearchHistory()
    }

    fun clearErrorMessage() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    fun dismissJoinDialog() {
        _uiState.update { it.copy(showJoinDialog = false, selectedCommunityForJoin = null, communityGuidelineSource = null) }
    }

    fun dismissRequestSubmittedDialog() {
        _uiState.update { it.copy(showRequestSubmittedDialog = false) }
    }

    fun dismissLeaveDialog() {
        _uiState.update { it.copy(showLeaveDialog = false, selectedCommunityForLeave = null) }
    }

    fun fetchCommunities(loadMore: Boolean = false, searchQuery: String = "") {
        val currentState = _uiState.value
        if (loadMore) {
            // A load-more is skipped while one is running, when no pages remain, or when nothing
            // has been loaded yet.
            if (currentState.isLoadingMore || !currentState.hasMorePages || currentState.communities.isEmpty()) return
            _uiState.update { it.copy(isLoadingMore = true, errorMessage = null) }
        } else {
            // A fresh load clears the list and resets the paging fields, so a new search query
            // starts from the beginning.
            _uiState.update { it.copy(isLoading = true, errorMessage = null, communities = emptyList(), hasMorePages = true, currentPage = 0, cursor = null) }
        }
        // The cursor and page come from the snapshot taken before the update above. For example,
        // if currentPage is 2, a load-more asks for page 3 with the stored cursor, while a fresh
        // load asks for page 1 with a null cursor. That same snapshot is passed on to the task.
        val cursor = if (loadMore) currentState.cursor else null
        val page = if (loadMore) currentState.currentPage + 1 else 1
        viewModelScope.launch(block = CategoryCommunitiesFetchTask(searchQuery, this, page, cursor, currentState, loadMore))
    }

    fun joinCommunity(community: Community) {
        // Guests are sent to the sign-in prompt before any other check.
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        // Moderators cannot join or leave from here; the tap is ignored.
        if (community.isModerator) return
        // A community the user already follows opens the leave confirmation instead of joining.
        if (community.isAlreadyFollowing) { _uiState.update { it.copy(showLeaveDialog = true, selectedCommunityForLeave = community) }; return }
        viewModelScope.launch {
            // Full details are fetched to read the guidelines, preferring guidelineSource over
            // guidelinePolicy. If the fetch fails, the same decision is made from the fields of
            // the community that was passed in.
            when (val result = getCommunityByIdUseCase(community.id)) {
                is ApiResult.Success -> {
                    val guidelineContent = result.data.guidelineSource ?: result.data.guidelinePolicy
                    // A private community, or one with non-blank guidelines, needs confirmation
                    // through the join dialog. Any other community is joined immediately.
                    if (result.data.isPrivateCommunity() || !guidelineContent.isNullOrBlank()) _uiState.update { it.copy(showJoinDialog = true, selectedCommunityForJoin = community, communityGuidelineSource = guidelineContent) } else performJoinOrLeave(community)
                }
                is ApiResult.Error -> { if (community.isPrivate || !community.guidelineSource.isNullOrBlank()) _uiState.update { it.copy(showJoinDialog = true, selectedCommunityForJoin = community, communityGuidelineSource = community.guidelineSource) } else performJoinOrLeave(community) }
            }
        }
    }

    fun confirmJoin() {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        // Without a community selected by joinCommunity there is nothing to join, so the call
        // returns with no change.
        val community = _uiState.value.selectedCommunityForJoin ?: return
        _uiState.update { it.copy(isJoining = true) }
        viewModelScope.launch(block = CategoryCommunitiesConfirmJoinTask(community, this))
    }

    fun confirmLeave() {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        val community = _uiState.value.selectedCommunityForLeave ?: return
        // The leave dialog is closed and the selection cleared before the request is launched.
        _uiState.update { it.copy(showLeaveDialog = false, selectedCommunityForLeave = null) }
        performJoinOrLeave(community)
    }

    private fun performJoinOrLeave(community: Community) {
        // This path is reached from joinCommunity's direct-join branch and from confirmLeave.
        viewModelScope.launch(block = CategoryCommunitiesViewModelPerformJoinOrLeaveClosure(community, this))
    }
}
