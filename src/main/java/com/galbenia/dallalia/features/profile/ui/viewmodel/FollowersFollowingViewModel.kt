/*
 * ViewModel for a two-tab screen listing one user's followers (tab 0) and the accounts they follow
 * (any other tab), with paging and search. Navigation arguments from SavedStateHandle seed the
 * state, and init loads the selected tab at once. Each load runs through loadTab, which calls the
 * use case for that tab, replaces or appends the list and moves that tab's page counter forward.
 * Refresh, search and tab change all clear the tab's paging before a fresh load, while loadMore
 * only goes ahead when no load is running and more data is expected. Follow toggling is handed to
 * a task object, and updateFollowState patches both lists in place.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.core.event.FeedEventBus
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.User
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class FollowersFollowingViewModel @Inject constructor(
    private val getFollowersUseCase: com.galbenia.dallalia.features.user.domain.GetFollowersUseCase,
    internal val followUserUseCase: com.galbenia.dallalia.data.domain.FollowUserUseCase,
    private val secureStorage: com.galbenia.dallalia.core.security.SecureStorage,
    internal val feedEventBus: FeedEventBus,
    savedStateHandle: SavedStateHandle,
    connectivityObserver: com.galbenia.dallalia.core.network.ConnectivityObserver,
    userSession: com.galbenia.dallalia.core.session.UserSession,
    guestPromptEventBus: com.galbenia.dallalia.core.network.GuestPromptEventBus
) : BaseViewModel(connectivityObserver, userSession, guestPromptEventBus) {

    // Navigation arguments
    internal val userId: Int = savedStateHandle.get<Int>("userId") ?: 0
    val userName: String = savedStateHandle.get<String>("userName") ?: ""
    /**
     * loadTab and loadMore treat 0 as the followers tab and any other value as the following tab,
     * so a missing argument opens on followers.
     */
    val initialTab: Int = savedStateHandle.get<Int>("initialTab") ?: 0

    // Current logged-in user's ID, from the session or else from secure storage
    val currentUserId: Int? by lazy {
        // Lazy, so it is worked out on first read and then fixed; the session user wins, and a
        // stored value that does not parse as an Int gives null.
        userSession.currentUser?.id
            ?: secureStorage.get("userId")?.toIntOrNull()
    }

    /**
     * The counts come from the navigation arguments and default to 0 when they are absent.
     */
    internal val _uiState = MutableStateFlow(
        FollowersFollowingUiState(
            followersCount = savedStateHandle.get<Int>("followersCount") ?: 0,
            followingCount = savedStateHandle.get<Int>("followingCount") ?: 0,
            selectedTab = initialTab
        )
    )
    val uiState: StateFlow<FollowersFollowingUiState> = _uiState.asStateFlow()

    /**
     * Null means no message; the screen calls clearToast once it has shown one.
     */
    internal val _toastMessage = MutableStateFlow<String?>(null)
    val toastMessage: StateFlow<String?> = _toastMessage.asStateFlow()

    /**
     * Holds the coroutine of the latest loadTab call of any kind, not only searches, so it can be
     * cancelled before the next load starts.
     */
    private var searchJob: Job? = null
    /**
     * Next 1-based page to request for each tab; it only advances after a page that returned
     * users.
     */
    private var followersPage = 1
    private var followingPage = 1

    companion object {
        private const val PAGE_SIZE = 20
        private const val TAG = "FollowPagination"
    }

    init {
        // Loads the initial tab as soon as the ViewModel is created, before the screen asks for
        // anything.
        loadCurrentTab()
    }

    private fun loadCurrentTab() {
        loadTab(_uiState.value.selectedTab)
    }

    /**
     * isLoading is only raised for fresh loads; loadMore raises isLoadingMore itself before
     * calling here, so the two flags tell the screen which spinner to show.
     */
    private fun loadTab(tab: Int, isLoadMore: Boolean = false) {
        searchJob = viewModelScope.launch {
            val tabName = if (tab == 0) "followers" else "following"
            val nextPage = if (tab == 0) followersPage else followingPage
            android.util.Log.d(TAG, "loadTab() START → tab=$tabName, isLoadMore=$isLoadMore, page=$nextPage")

            if (!isLoadMore) {
                _uiState.update { it.copy(isLoading = true, error = null) }
            }

            // A blank or whitespace-only query is sent as null, so it gives the unfiltered list.
            val query = _uiState.value.searchQuery.takeIf { it.isNotBlank() }

            if (tab == 0) {
                when (val result = getFollowersUseCase(
                    userId = userId,
                    pageSize = PAGE_SIZE,
                    page = followersPage,
                    search = query
                )) {
                    is ApiResult.Success -> {
                        val newUsers = result.data.users
                        // For example, page 1 returning 20 users makes followersPage 2; an empty
                        // page leaves it unchanged, so the next request asks for the same page
                        // again.
                        if (newUsers.isNotEmpty()) followersPage++
                        // More data is only reported when this page had items,
                        // whatever the server's hasMoreData says.
                        val effectiveHasMore = result.data.hasMoreData && newUsers.isNotEmpty()
                        android.util.Log.d(TAG, "loadTab() followers SUCCESS → newCount=${newUsers.size}, serverHasMoreData=${result.data.hasMoreData}, effectiveHasMore=$effectiveHasMore, nextPage=$followersPage")

                        // A load-more appends to the list already shown, while any other load
                        // replaces it; both paths clear every loading flag.
                        _uiState.update { state ->
                            state.copy(
                                followers = if (isLoadMore) state.followers + newUsers else newUsers,
                                isLoading = false,
                                isLoadingMore = false,
                                hasMoreFollowers = effectiveHasMore,
                                isRefreshing = false
                            )
                        }
                    }
                    is ApiResult.Error -> {
                        // The repository turns a cancellation into an error, so a load cancelled
                        // by a newer one ends here without touching the state.
                        ensureActive()
                        // On error the list already loaded is kept and only the error message and
                        // loading flags change.
                        android.util.Log.w(TAG, "loadTab() followers ERROR → code=${result.code}, msg=${result.message}")
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                isLoadingMore = false,
                                error = result.message,
                                isRefreshing = false
                            )
                        }
                    }
                }
            } else {
                // Same flow as the followers branch, using getFollowing and the followingPage
                // counter.
                when (val result = getFollowersUseCase.getFollowing(
                    userId = userId,
                    pageSize = PAGE_SIZE,
                    page = followingPage,
                    search = query
                )) {
                    is ApiResult.Success -> {
                        val newUsers = result.data.users
                        if (newUsers.isNotEmpty()) followingPage++
                        val effectiveHasMore = result.data.hasMoreData && newUsers.isNotEmpty()
                        android.util.Log.d(TAG, "loadTab() following SUCCESS → newCount=${newUsers.size}, serverHasMoreData=${result.data.hasMoreData}, effectiveHasMore=$effectiveHasMore, nextPage=$followingPage")

                        _uiState.update { state ->
                            state.copy(
                                following = if (isLoadMore) state.following + newUsers else newUsers,
                                isLoading = false,
                                isLoadingMore = false,
                                hasMoreFollowing = effectiveHasMore,
                                isRefreshing = false
                            )
                        }
                    }
                    is ApiResult.Error -> {
                        // Stops here if this load was cancelled by a newer one, as in the
                        // followers branch.
                        ensureActive()
                        android.util.Log.w(TAG, "loadTab() following ERROR → code=${result.code}, msg=${result.message}")
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                isLoadingMore = false,
                                error = result.message,
                                isRefreshing = false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads the "Following" tab from the first page.
     */
    internal fun refreshFollowingTab() {
        // 1. Reset page to 1
        followingPage = 1
        
        // 2. Clear the list and reset hasMore state to enable pagination
        _uiState.update { 
            // This always reloads tab 1, whatever tab is selected, and loadTab raises isLoading
            // again for the fresh load.
            it.copy(
                following = emptyList(),
                hasMoreFollowing = true
            )
        }
        
        // 3. Trigger a fresh load
        loadTab(1) 
    }

    /**
     * Only the given tab's list and page counter are reset; the other tab keeps what it has
     * loaded.
     */
    private fun resetPagination(tab: Int) {
        if (tab == 0) {
            followersPage = 1
            _uiState.update { it.copy(followers = emptyList(), hasMoreFollowers = true) }
        } else {
            followingPage = 1
            _uiState.update { it.copy(following = emptyList(), hasMoreFollowing = true) }
        }
    }

    fun clearToast() {
        _toastMessage.value = null
    }

    /**
     * Called as the list nears its end, and may fire many times; the checks below make repeated
     * calls harmless.
     */
    fun loadMore() {
        val state = _uiState.value
        val tabName = if (state.selectedTab == 0) "followers" else "following"
        val hasMore = if (state.selectedTab == 0) state.hasMoreFollowers else state.hasMoreFollowing
        val nextPage = if (state.selectedTab == 0) followersPage else followingPage
        android.util.Log.d(TAG, "loadMore() called → tab=$tabName, isLoading=${state.isLoading}, isLoadingMore=${state.isLoadingMore}, hasMore=$hasMore, nextPage=$nextPage, listSize=${if (state.selectedTab == 0) state.followers.size else state.following.size}")

        // Only one load runs at a time; a fresh load holds isLoading and a page load holds
        // isLoadingMore until loadTab clears them.
        if (state.isLoading || state.isLoadingMore) {
            android.util.Log.d(TAG, "loadMore() SKIPPED — already loading")
            return
        }

        if (state.selectedTab == 0 && !state.hasMoreFollowers) {
            android.util.Log.d(TAG, "loadMore() SKIPPED — no more followers")
            return
        }
        // A tab value other than 0 or 1 passes both checks, and loadTab then treats it as the
        // following tab.
        if (state.selectedTab == 1 && !state.hasMoreFollowing) {
            android.util.Log.d(TAG, "loadMore() SKIPPED — no more following")
            return
        }

        android.util.Log.d(TAG, "loadMore() PROCEED → will fetch next page for tab=$tabName")
        // The flag is set before the coroutine starts, so a second scroll event in between is
        // skipped by the check above.
        _uiState.update { it.copy(isLoadingMore = true) }
        loadTab(state.selectedTab, isLoadMore = true)
    }

    fun onRefresh() {
        // loadTab clears isRefreshing on both success and error, so the pull-to-refresh indicator
        // always ends.
        _uiState.update { it.copy(isRefreshing = true) }
        val currentTab = _uiState.value.selectedTab
        resetPagination(currentTab)
        loadTab(currentTab)
    }

    fun onSearchQueryChange(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
        // The latest load launched by loadTab is held in searchJob and cancelled here, so its
        // results cannot land after the new query's.
        searchJob?.cancel()

        val currentTab = _uiState.value.selectedTab
        // A new query starts the list over from page 1 instead of appending to results for the old
        // query.
        resetPagination(currentTab)
        loadTab(currentTab)
    }

    fun onTabChange(tab: Int) {
        // Selecting the tab already shown does nothing, so its list and search are kept.
        if (_uiState.value.selectedTab == tab) return
        // The search is cleared on switch, so the new tab loads unfiltered from page 1.
        _uiState.update { it.copy(selectedTab = tab, searchQuery = "") }
        searchJob?.cancel()

        resetPagination(tab)
        loadTab(tab)
    }

    /**
     * Toggle follow/unfollow for any user in the list.
     * Guest users get the guest prompt instead.
     */
    fun toggleFollow(targetUser: User) {
        // Guests cannot follow anyone; they get the guest prompt and no request is made.
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        // The task object serves as the coroutine body and is handed this ViewModel.
        viewModelScope.launch(block = FollowersFollowingToggleFollowTask(targetUser, this))
    }

    /**
     * Update follow state for a user in both lists after a change made on a profile.
     * Does not emit to FeedEventBus.
     */
    fun updateFollowStatusFromProfile(userId: Int, isFollowed: Boolean) {
        updateFollowState(userId, isFollowed)
    }

    /**
     * Directly update follow state for a user in both lists.
     */
    internal fun updateFollowState(targetUserId: Int, isFollowed: Boolean) {
        // A user is matched by id in both lists, since the same account can appear in each; users
        // not in either list are left alone and nothing is fetched.
        _uiState.update { state ->
            state.copy(
                followers = state.followers.map { user ->
                    if (user.id == targetUserId) user.copy(isFollowing = isFollowed) else user
                },
                following = state.following.map { user ->
                    if (user.id == targetUserId) user.copy(isFollowing = isFollowed) else user
                }
            )
        }
    }
}
