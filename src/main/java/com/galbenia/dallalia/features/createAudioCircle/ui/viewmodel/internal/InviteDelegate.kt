package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.internal

import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.CircleParticipant
import com.galbenia.dallalia.features.createAudioCircle.domain.GetGroupFollowersUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.SearchParticipantsUseCase
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.AudioCircleType
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleUiState
import com.galbenia.dallalia.features.user.domain.GetFollowersUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Handles invite-user selection flows: the dropdown followers list, the participant search
 * and the selected invite users.
 *
 * Owns two pagination cursors for the dropdown's paginated list: [dropdownFollowersPage]
 * and [lastSeenDropdownFollowerId].
 */
internal class InviteDelegate(
    private val getFollowersUseCase: GetFollowersUseCase,
    private val getGroupFollowersUseCase: GetGroupFollowersUseCase,
    private val searchParticipantsUseCase: SearchParticipantsUseCase,
    private val secureStorage: SecureStorage,
    private val mutator: CreateAudioCircleStateMutator,
) {

    companion object {
        private const val FOLLOWERS_PAGE_SIZE = 20
        private const val TAG = "InviteDelegate"
    }

    // MARK: - Cursor State

    /**
     * Cursor for the dropdown followers pagination. Reset to 1 on clear and whenever
     * [fetchFollowers] is called with [loadMore] = false.
     */
    private var dropdownFollowersPage = 1

    /**
     * Cursor sent with each dropdown followers request. Updated from [CircleParticipant.userId]
     * of the last participant after each page loads. Reset to null on clear and on a fresh fetch.
     */
    private var lastSeenDropdownFollowerId: Int? = null

    /** Tracks the in-flight dropdown search so a new query can cancel the previous one. */
    private var dropdownSearchJob: Job? = null

    /** Tracks the in-flight dropdown followers request so a fresh fetch or clear can cancel it. */
    private var dropdownFollowersJob: Job? = null

    // MARK: - Dropdown Followers

    /** Fetches (or appends) the next page of followers shown in the invite dropdown. */
    fun fetchFollowers(loadMore: Boolean = false) {
        // The state is captured before the loading flags change; the circle type and community
        // read later come from this snapshot, not from state at the time the request runs.
        val current = mutator.current

        if (!loadMore) {
            dropdownFollowersJob?.cancel()
            lastSeenDropdownFollowerId = null
            dropdownFollowersPage = 1
            mutator.update {
                it.copy(isDropdownFollowersLoading = true)
            }
        } else {
            // A load-more request is dropped while another page is still loading or once the last
            // response reported no more data, so rapid scroll events cannot fetch the same cursor
            // twice.
            if (current.isDropdownFollowersLoading || current.isDropdownFollowersLoadingMore || !current.hasMoreDropdownFollowers) return
            mutator.update {
                it.copy(isDropdownFollowersLoadingMore = true)
            }
        }

        dropdownFollowersJob = mutator.scope.launch {
            // A missing or non-numeric stored id becomes -1, which only serves to filter the
            // current user out of the list; the personal-followers branch below stops the fetch
            // instead.
            val currentUserId = secureStorage.get("userId")?.toIntOrNull() ?: -1
            val result = if (current.circleType == AudioCircleType.COMMUNITY) {
                // A community circle with no community chosen ends the fetch and clears both
                // loading flags, leaving the list and cursors untouched.
                val community = current.selectedCommunity ?: return@launch mutator.update {
                    it.copy(isDropdownFollowersLoading = false, isDropdownFollowersLoadingMore = false)
                }
                getGroupFollowersUseCase(community.id, FOLLOWERS_PAGE_SIZE, lastSeenDropdownFollowerId)
            } else {
                // Followers of the user require a stored user id; without one the fetch stops.
                val userId = secureStorage.get("userId")?.toIntOrNull() ?: return@launch mutator.update {
                    it.copy(isDropdownFollowersLoading = false, isDropdownFollowersLoadingMore = false)
                }
                getFollowersUseCase.asParticipants(userId, FOLLOWERS_PAGE_SIZE, lastSeenDropdownFollowerId, dropdownFollowersPage)
            }
            when (result) {
                is ApiResult.Success -> {
                    val envelope = result.data
                    val participants = envelope.participants.orEmpty()
                    // Cursors advance only on a non-empty page, computed from the unfiltered list,
                    // so removing the current user never shifts the cursor. For example, page 1
                    // ending at user 57 makes the next request send 57 and page 2.
                    if (participants.isNotEmpty()) {
                        lastSeenDropdownFollowerId = participants.last().userId
                        dropdownFollowersPage += 1
                    }
                    val filtered = participants.filter { p -> p.userId != currentUserId }
                    mutator.update { state ->
                        val existing = if (loadMore) state.dropdownFollowers else emptyList()
                        val existingIds = existing.map { it.userId }.toSet()
                        val newItems = filtered.filter { it.userId !in existingIds }
                        state.copy(
                            isDropdownFollowersLoading = false,
                            isDropdownFollowersLoadingMore = false,
                            dropdownFollowers = existing + newItems,
                            hasMoreDropdownFollowers = envelope.hasMoreData,
                        )
                    }
                }
                is ApiResult.Error -> {
                    // On error the cursors and existing list stay as they were, so the same page
                    // can be requested again.
                    mutator.update { it.copy(isDropdownFollowersLoading = false, isDropdownFollowersLoadingMore = false) }
                }
            }
        }
    }

    // MARK: - Search

    /** Updates the query string and starts a new participant search, cancelling the previous one. */
    fun onSearchQueryChange(query: String) {
        mutator.update { it.copy(dropdownSearchQuery = query) }
        // Cancelling before the blank check means clearing the query also stops a slower earlier
        // search from overwriting the emptied results.
        dropdownSearchJob?.cancel()
        if (query.isBlank()) {
            mutator.update { it.copy(isDropdownSearching = false, dropdownSearchResults = emptyList()) }
            return
        }
        dropdownSearchJob = mutator.scope.launch {
            mutator.update { it.copy(isDropdownSearching = true) }
            // State is read inside the coroutine, so the search uses the circle type and community
            // current when it starts, after the query update above.
            val current = mutator.current
            val communityId = if (current.circleType == AudioCircleType.COMMUNITY) {
                current.selectedCommunity?.id
            } else null
            val currentUserId = secureStorage.get("userId")?.toIntOrNull() ?: -1
            when (val result = searchParticipantsUseCase(query, communityId)) {
                is ApiResult.Success -> mutator.update {
                    it.copy(
                        isDropdownSearching = false,
                        dropdownSearchResults = result.data.filter { p -> p.userId != currentUserId },
                    )
                }
                is ApiResult.Error -> {
                    mutator.update { it.copy(isDropdownSearching = false, dropdownSearchResults = emptyList()) }
                }
            }
        }
    }

    // MARK: - Dropdown Visibility

    fun openDropdown() {
        mutator.update { it.copy(isInviteDropdownOpen = true) }
        // Followers are fetched only when the list is empty, so reopening the dropdown keeps the
        // loaded pages and pagination position.
        if (mutator.current.dropdownFollowers.isEmpty()) fetchFollowers(loadMore = false)
    }

    fun closeDropdown() {
        dropdownSearchJob?.cancel()
        mutator.update { it.copy(isInviteDropdownOpen = false, dropdownSearchQuery = "", isDropdownSearching = false, dropdownSearchResults = emptyList()) }
    }

    // MARK: - Selection

    fun select(user: CircleParticipant) {
        val current = mutator.current
        // Selection toggles by user id: picking an already selected user removes it, otherwise it
        // is appended at the end.
        val updated = if (current.selectedInviteUsers.any { it.userId == user.userId }) {
            current.selectedInviteUsers.filter { it.userId != user.userId }
        } else {
            current.selectedInviteUsers + user
        }
        mutator.update { it.copy(selectedInviteUsers = updated) }
    }

    fun remove(userId: Int) {
        val updated = mutator.current.selectedInviteUsers.filter { p -> p.userId != userId }
        mutator.update { it.copy(selectedInviteUsers = updated) }
    }

    fun clearSelected() = mutator.update { it.copy(selectedInviteUsers = emptyList()) }

    // MARK: - Lifecycle

    /** Cancels any in-flight dropdown search and followers request, resets cursors, and clears displayed invite-user lists. */
    fun clear() {
        lastSeenDropdownFollowerId = null
        dropdownFollowersPage = 1
        dropdownSearchJob?.cancel()
        dropdownFollowersJob?.cancel()
        // The has-more flag is reset to true so the first load-more after a clear is not blocked
        // by the previous list having reached its end.
        mutator.update { it.copy(dropdownFollowers = emptyList(), isDropdownFollowersLoading = false, isDropdownFollowersLoadingMore = false, hasMoreDropdownFollowers = true, dropdownSearchQuery = "", dropdownSearchResults = emptyList(), isInviteDropdownOpen = false, isDropdownSearching = false, selectedInviteUsers = emptyList()) }
    }
}
