/*
 * Loads a post's reposters page by page and exposes them as a RepostersUiState flow, with follow
 * toggling on listed users. start records the post id once and runs the first load, and loadMore
 * fetches further pages using the cursor saved from the last successful response. Both go through
 * load, which writes into the same state flow. toggleFollow edits entries of the loaded list
 * through updateFollowState.
 */
package com.galbenia.dallalia.features.reposters.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.common.constants.FollowState
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.data.domain.FollowUserUseCase
import com.galbenia.dallalia.data.domain.GetRepostersUseCase
import com.galbenia.dallalia.data.model.FollowRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

class RepostersViewModel @Inject constructor(
    private val getRepostersUseCase: GetRepostersUseCase,
    private val followUserUseCase: FollowUserUseCase,
    private val secureStorage: SecureStorage,
    connectivityObserver: ConnectivityObserver,
    userSession: UserSession,
    guestPromptEventBus: GuestPromptEventBus,
) : BaseViewModel(connectivityObserver, userSession, guestPromptEventBus) {

    private val _uiState = MutableStateFlow(RepostersUiState())
    val uiState = _uiState.asStateFlow()

    private var postId: Int = 0
    /**
     * Paging cursor from the most recent successful page. It is sent only on load-more requests
     * and is replaced on each success.
     */
    private var lastSeenId: Int? = null
    private var lastSeenDate: String? = null
    /**
     * Makes start run at most once per instance, so later calls, even with another post id, are
     * ignored.
     */
    private var started = false

    /**
     * Computed on first access only. It takes the session user's id when a user is present,
     * otherwise the stored "userId" string parsed to Int, and is null if that is missing or not
     * numeric.
     */
    val currentUserId: Int? by lazy {
        val currentUser = userSession.currentUser
        if (currentUser != null) currentUser.id else secureStorage.get("userId")?.toIntOrNull()
    }

    fun start(postId: Int) {
        if (started) return
        started = true
        this.postId = postId
        load(isLoadMore = false)
    }

    fun loadMore() {
        val state = _uiState.value
        // Ignores the call while any load is in flight or after the last page reported no more
        // data, so pages are not appended twice.
        if (state.isLoading || state.isLoadingMore || !state.hasMore) return
        _uiState.update { it.copy(isLoadingMore = true) }
        load(isLoadMore = true)
    }

    /**
     * Optimistically flips isFollowed on the affected entry, calls the follow/unfollow endpoint,
     * and rolls back on failure, or marks the user as followed on a 409 / "already followed" error.
     */
    fun toggleFollow(target: User) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        viewModelScope.launch {
            val wasFollowed = target.isFollowed
            val targetState = if (wasFollowed) FollowState.UNFOLLOW else FollowState.FOLLOW
            // Applied before the request so the list changes at once; the result below decides
            // whether the change stays.
            updateFollowState(target.id, isFollowed = !wasFollowed)
            when (val result = followUserUseCase(FollowRequest(targetUser = target.id, state = targetState))) {
                is ApiResult.Success -> Unit
                is ApiResult.Error -> {
                    // A 409 or an "already followed" message means the server already holds the
                    // follow. The entry is forced to followed instead of being rolled back; any
                    // other error restores wasFollowed.
                    val isConflict = result.code == 409 ||
                        result.message.contains("already followed", ignoreCase = true)
                    if (isConflict) updateFollowState(target.id, isFollowed = true)
                    else updateFollowState(target.id, isFollowed = wasFollowed)
                }
            }
        }
    }

    private fun load(isLoadMore: Boolean) {
        viewModelScope.launch {
            // Only the initial load clears the error and sets isLoading; for load-more, loadMore
            // has already set isLoadingMore.
            if (!isLoadMore) _uiState.update { it.copy(isLoading = true, error = null) }
            when (
                val result = getRepostersUseCase(
                    postId = postId,
                    pageSize = PAGE_SIZE,
                    lastSeenId = if (isLoadMore) lastSeenId else null,
                    lastSeenDate = if (isLoadMore) lastSeenDate else null,
                )
            ) {
                is ApiResult.Success -> {
                    val paged = result.data
                    lastSeenId = paged.lastSeenId
                    lastSeenDate = paged.lastSeenDate
                    // The first page replaces the list and later pages append to it. hasMore also
                    // turns false on an empty page, so hasMoreData=true with 0 users gives
                    // hasMore=false and loadMore stops.
                    _uiState.update { state ->
                        state.copy(
                            reposters = if (isLoadMore) state.reposters + paged.users else paged.users,
                            totalReposts = paged.totalReposts,
                            isLoading = false,
                            isLoadingMore = false,
                            hasMore = paged.hasMoreData && paged.users.isNotEmpty(),
                        )
                    }
                }
                is ApiResult.Error -> {
                    // The cursor is left unchanged, so a later loadMore asks for the same page
                    // again. The users already shown and hasMore are kept.
                    _uiState.update {
                        it.copy(isLoading = false, isLoadingMore = false, error = result.message)
                    }
                }
            }
        }
    }

    /**
     * Sets the flag on every entry with this id and keeps the order; nothing changes if the id is
     * not in the list.
     */
    private fun updateFollowState(targetUserId: Int, isFollowed: Boolean) {
        _uiState.update { state ->
            state.copy(
                reposters = state.reposters.map { user ->
                    if (user.id == targetUserId) user.copy(isFollowed = isFollowed) else user
                },
            )
        }
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
