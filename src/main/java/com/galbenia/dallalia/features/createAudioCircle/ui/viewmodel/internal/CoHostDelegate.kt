/*
 * Keeps the co-host picker of the audio circle creation flow in step with a shared UI state,
 * reading and writing that state through the mutator and running its network work in the mutator's
 * coroutine scope. Followers load in pages of 20, tracked by a last-seen user id and a page number
 * held in this delegate, not in the state. A fresh load resets that cursor, and load-more extends
 * it. Search waits 500 ms, and each keystroke cancels the previous pending search. Enabling
 * co-hosts starts a load, disabling wipes all picker state, and selection is capped at two with a
 * toast that hides itself.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.internal

import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.CircleParticipant
import com.galbenia.dallalia.features.createAudioCircle.domain.GetGroupFollowersUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.SearchParticipantsUseCase
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.AudioCircleType
import com.galbenia.dallalia.features.user.domain.GetFollowersUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Handles all co-host picker interactions for the audio circle creation sheet.
 *
 * Responsibilities:
 *  - Toggling co-host selection on/off
 *  - Loading followers for the picker (paginated, excluding the current user)
 *  - Selecting / de-selecting co-hosts (2-host cap)
 *  - Search-as-you-type across participants
 *  - Pagination / load-more with server cursor tracking
 *
 * All state reads/writes go exclusively through [CreateAudioCircleStateMutator].
 */
internal class CoHostDelegate(
    private val getFollowersUseCase: GetFollowersUseCase,
    private val getGroupFollowersUseCase: GetGroupFollowersUseCase,
    private val searchParticipantsUseCase: SearchParticipantsUseCase,
    private val secureStorage: SecureStorage,
    private val mutator: CreateAudioCircleStateMutator
) {

    /**
     * These references let a newer request cancel the one still running before it starts.
     */
    private var coHostSearchJob: Job? = null
    private var coHostFollowersJob: Job? = null

    // ── Pagination state (local to this delegate — not in UiState) ───────────
    private var lastSeenCoHostFollowerId: Int? = null
    /**
     * Starts at 1 and goes up only when a page comes back non-empty; only the personal-followers
     * request sends it.
     */
    private var coHostFollowersPage: Int = 1

    // ── Toggle ───────────────────────────────────────────────────────────────

    fun toggle() {
        // The flag is read before the update, so the new value is its inverse; disabling goes
        // through clear(), which also drops selected co-hosts and loaded followers.
        val nowEnabled = !mutator.current.addCoHost
        mutator.update { s ->
            s.copy(
                addCoHost             = nowEnabled
            )
        }
        if (nowEnabled) fetchFollowers()
        else clear()
    }

    // ── Dropdown open/close ──────────────────────────────────────────────────

    fun openDropdown() {
        mutator.update { it.copy(isCoHostDropdownOpen = true) }
        // Loads only when the list is empty, so reopening the dropdown keeps the pages and cursor
        // already loaded.
        if (mutator.current.coHostFollowers.isEmpty()) fetchFollowers()
    }

    fun closeDropdown() {
        // Cancelling here stops a debounced search still waiting from filling the results after
        // they are cleared.
        coHostSearchJob?.cancel()
        mutator.update {
            it.copy(
                isCoHostDropdownOpen  = false,
                coHostSearchQuery   = "",
                coHostSearchResults = emptyList(),
                isCoHostSearching   = false
            )
        }
    }

    // ── Selection ────────────────────────────────────────────────────────────

    fun select(user: CircleParticipant) {
        val current = mutator.current.selectedCoHosts.toMutableList()
        // Deselection is checked before the cap, so a selected user can be removed even when two
        // are already chosen.
        if (current.any { it.userId == user.userId }) {
            current.removeAll { it.userId == user.userId }
        } else if (current.size >= MAX_CO_HOSTS) {
            // With two co-hosts chosen, picking a third shows the toast, schedules it to hide
            // after 3 seconds and returns without changing the selection.
            mutator.update { it.copy(showCoHostLimitToast = true) }
            mutator.scope.launch {
                delay(3_000)
                mutator.update { it.copy(showCoHostLimitToast = false) }
            }
            return
        } else {
            current.add(user)
        }
        // Writes the copied list, so the previous state's list is never mutated in place.
        mutator.update { it.copy(selectedCoHosts = current) }
    }

    fun remove(userId: Int) {
        val updated = mutator.current.selectedCoHosts.toMutableList()
            .apply { removeAll { it.userId == userId } }
        // An update is issued even when no selected co-host has that id.
        mutator.update { it.copy(selectedCoHosts = updated) }
    }

    fun dismissCoHostLimitToast() = mutator.update { it.copy(showCoHostLimitToast = false) }

    // ── Follower loading (paginated) ─────────────────────────────────────────

    fun fetchFollowers(loadMore: Boolean = false) {
        // This snapshot is taken before the loading flags change, and the coroutine reads
        // circleType and selectedCommunity from it rather than from later state.
        val state = mutator.current
        if (loadMore) {
            // This guard keeps load-more calls from overlapping each other or a fresh load, and
            // keeps them from running after the server reports no more data.
            if (state.isCoHostFollowersLoading || state.isCoHostFollowersLoadingMore || !state.hasMoreCoHostFollowers) return
            mutator.update { it.copy(isCoHostFollowersLoadingMore = true) }
        } else {
            // A fresh load restarts from the first page, so an earlier request is cancelled and
            // the cursor and page number are reset before the request is built.
            coHostFollowersJob?.cancel()
            lastSeenCoHostFollowerId = null
            coHostFollowersPage = 1
            mutator.update { it.copy(isCoHostFollowersLoading = true) }
        }

        // Both modes store their job here, so a later fresh load cancels whichever request was
        // started last.
        coHostFollowersJob = mutator.scope.launch {
            // Falls back to -1 when the stored id is missing or not numeric, so the filter below
            // removes nobody.
            val currentUserId = secureStorage.get("userId")?.toIntOrNull() ?: -1

            val result = if (state.circleType == AudioCircleType.COMMUNITY) {
                val community = state.selectedCommunity
                // A community circle with no community chosen clears both loading flags and stops,
                // leaving the list and hasMore as they were.
                if (community == null) {
                    mutator.update { it.copy(isCoHostFollowersLoading = false, isCoHostFollowersLoadingMore = false) }
                    return@launch
                }
                // The group request is paged only by the cursor and gets no page number.
                getGroupFollowersUseCase(
                    groupId  = community.id,
                    pageSize = FOLLOWERS_PAGE_SIZE,
                    lastSeenId = lastSeenCoHostFollowerId
                )
            } else {
                // Personal followers need the user's own id, so a missing id ends the load with
                // the flags cleared.
                val currentUserIdInt = secureStorage.get("userId")?.toIntOrNull() ?: run {
                    mutator.update { it.copy(isCoHostFollowersLoading = false, isCoHostFollowersLoadingMore = false) }
                    return@launch
                }
                getFollowersUseCase.asParticipants(
                    userId   = currentUserIdInt,
                    pageSize = FOLLOWERS_PAGE_SIZE,
                    lastSeenId = lastSeenCoHostFollowerId,
                    page     = coHostFollowersPage
                )
            }

            when (result) {
                is ApiResult.Success -> {
                    val incoming = result.data.participants.orEmpty()
                    val hasMore  = result.data.hasMoreData
                    // The cursor takes the last raw element even if it is the current user. For
                    // example, a page of 20 ending with user 57 gives lastSeenId 57 and page 2. An
                    // empty page changes neither, and hasMore decides whether load-more may run
                    // again.
                    if (incoming.isNotEmpty()) {
                        lastSeenCoHostFollowerId = incoming.last().userId
                        coHostFollowersPage++
                    }
                    val filtered = incoming
                        .filterNot { it.userId == currentUserId }
                        .distinctBy { it.userId }
                    // Load-more appends to the existing list while a fresh load replaces it;
                    // distinctBy runs again across pages, so a user repeated at a page boundary
                    // keeps its first position.
                    mutator.update { s ->
                        s.copy(
                            isCoHostFollowersLoading          = false,
                            isCoHostFollowersLoadingMore = false,
                            hasMoreCoHostFollowers      = hasMore,
                            coHostFollowers             = (if (loadMore) s.coHostFollowers else emptyList())
                                    .plus(filtered)
                                    .distinctBy { it.userId }
                        )
                    }
                }
                is ApiResult.Error -> {
                    // On error the list and hasMore stay unchanged, so a later load-more can retry
                    // from the same cursor.
                    mutator.update {
                        it.copy(
                            isCoHostFollowersLoading          = false,
                            isCoHostFollowersLoadingMore = false
                        )
                    }
                }
            }
        }
    }

    // ── Search ───────────────────────────────────────────────────────────────

    fun onSearchQueryChange(query: String) {
        // For example, typing "ab" quickly cancels the "a" job during its delay, so only a query
        // left unchanged for 500 ms reaches the server.
        coHostSearchJob?.cancel()
        mutator.update { it.copy(coHostSearchQuery = query) }
        // A blank or whitespace-only query clears results without a request, while the query
        // itself stays stored as typed.
        if (query.isBlank()) {
            mutator.update { it.copy(coHostSearchResults = emptyList(), isCoHostSearching = false) }
            return
        }
        mutator.update { it.copy(isCoHostSearching = true) }
        coHostSearchJob = mutator.scope.launch {
            delay(500) // debounce
            // State is read after the debounce, so a community chosen during the wait is used;
            // non-community circles search with a null community id.
            val state = mutator.current
            val communityId = if (state.circleType == AudioCircleType.COMMUNITY)
                state.selectedCommunity?.id else null

            when (val result = searchParticipantsUseCase(query, communityId)) {
                is ApiResult.Success -> {
                    val currentUserId = secureStorage.get("userId")?.toIntOrNull() ?: -1
                    // searchParticipantsUseCase returns List<CircleParticipant> — never null
                    val filtered = result.data.filterNot { it.userId == currentUserId }
                    mutator.update { s ->
                        s.copy(isCoHostSearching = false, coHostSearchResults = filtered)
                    }
                }
                is ApiResult.Error -> {
                    // On failure the results are emptied, not kept from the previous query.
                    mutator.update { it.copy(isCoHostSearching = false, coHostSearchResults = emptyList()) }
                }
            }
        }
    }

    // ── Clear ────────────────────────────────────────────────────────────────

    fun clear() {
        // The cursor and page are reset and both jobs cancelled before the state reset, so the
        // next enable starts from page one.
        lastSeenCoHostFollowerId = null
        coHostFollowersPage = 1
        coHostSearchJob?.cancel()
        coHostFollowersJob?.cancel()
        // hasMoreCoHostFollowers goes back to true so that load-more is not blocked after a later
        // fresh load.
        mutator.update {
            it.copy(
                addCoHost                   = false,
                selectedCoHosts             = emptyList(),
                isCoHostDropdownOpen          = false,
                showCoHostLimitToast        = false,
                coHostFollowers             = emptyList(),
                coHostSearchResults         = emptyList(),
                coHostSearchQuery           = "",
                isCoHostSearching           = false,
                isCoHostFollowersLoading          = false,
                isCoHostFollowersLoadingMore = false,
                hasMoreCoHostFollowers      = true
            )
        }
    }

    companion object {
        private const val TAG               = "CoHostDelegate"
        /**
         * Checked in select(); reaching it triggers the timed toast instead of adding a third
         * co-host.
         */
        private const val MAX_CO_HOSTS      = 2
        /**
         * Sent as pageSize to both the group and personal follower requests.
         */
        private const val FOLLOWERS_PAGE_SIZE = 20
    }
}
