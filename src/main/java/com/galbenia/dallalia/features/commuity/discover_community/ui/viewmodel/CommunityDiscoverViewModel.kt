/*
 * Backs the community discover screen by loading four sections (categories, trending, near-you and
 * the user's joined communities) in parallel into one CommunityDiscoverUiState flow, each with its
 * own loading flag. A separate isInitialLoad flag drives a full-screen loader and stays true until
 * CommunityDiscoverInitialLoadWait finishes or eight seconds pass. Joined communities page by
 * cursor and are split into plain and moderated lists. Membership events from the bus trigger a
 * silent first-page reload of the joined lists, which also cancels any pending load-more.
 * Pull-to-refresh runs CommunityDiscoverRefreshAllSections, and both helper classes receive this
 * view model instance.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.core.event.CommunityMembershipEventBus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.data.domain.CommunitySearchUseCase
import com.galbenia.dallalia.data.model.CommunitySearchRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.createPost.data.model.JoinedCommunityResponse
import com.galbenia.dallalia.features.createPost.data.model.toCommunity
import com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase
import com.galbenia.dallalia.features.home.domain.CategoryUseCase
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class CommunityDiscoverViewModel @Inject constructor(
    internal val categoryUseCase: CategoryUseCase,
    internal val communitySearchUseCase: CommunitySearchUseCase,
    internal val getJoinedCommunitiesUseCase: GetJoinedCommunitiesUseCase,
    private val communityMembershipEventBus: CommunityMembershipEventBus,
    internal val userSession: UserSession
) : ViewModel() {

    companion object {
        private const val TAG = "CommunityDiscoverVM"
        /**
         * The same page size is used for the first joined page, for each load-more page and for
         * the silent refresh after a membership event.
         */
        private const val JOINED_PAGE_SIZE = 100
        // Upper bound on how long the initial loader waits before it is
        // dismissed regardless of outstanding fetches.
        private const val INITIAL_LOAD_TIMEOUT_MS = 8_000L
    }

    /**
     * Every writer goes through update, an atomic read-modify-write, so parallel section
     * coroutines each change only their own fields without overwriting one another's.
     */
    internal val _uiState = MutableStateFlow(CommunityDiscoverUiState())
    val uiState: StateFlow<CommunityDiscoverUiState> = _uiState.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    // Full-screen loader shown on first screen entry; cleared once the
    // initial wait finishes or times out.
    private val _isInitialLoad = MutableStateFlow(true)
    val isInitialLoad: StateFlow<Boolean> = _isInitialLoad.asStateFlow()

    /**
     * Both calls only start coroutines in viewModelScope, so construction returns at once and the
     * work stops when the view model is cleared.
     */
    init {
        loadInitial()
        observeMembershipChanges()
    }

    private fun loadInitial() {
        // All four flags are raised synchronously, so the first state the UI collects already
        // shows every section loading, before any launched fetch has run.
        _uiState.update {
            it.copy(
                isCategoriesLoading = true,
                isTrendingLoading = true,
                isNearYouLoading = true,
                isJoinedLoading = true
            )
        }

        // Fire all fetches in parallel. Each one sets its own per-section
        // is*Loading flag so the UI can shimmer just the section that isn't
        // ready yet.
        fetchCategories()
        fetchTrendingCommunities()
        fetchNearYouCommunities()
        fetchJoinedCommunities(loadMore = false)

        // The wait runs in its own coroutine so the section fetches are not blocked by it.
        viewModelScope.launch {
            try {
                withTimeout(INITIAL_LOAD_TIMEOUT_MS, CommunityDiscoverInitialLoadWait(this@CommunityDiscoverViewModel))
            } catch (e: TimeoutCancellationException) {
                Log.w(TAG, "Initial load timed out after ${INITIAL_LOAD_TIMEOUT_MS}ms, dismissing loader regardless")
            } finally {
                // Because this is in finally, the loader is dismissed whether the wait completes,
                // times out or the coroutine is cancelled.
                _isInitialLoad.value = false
            }
        }
    }

    // ── Membership-change observer ────────────────────────────────────────────
    // Reacts to join/leave events published on the membership event bus.
    private fun observeMembershipChanges() {
        // The collect call suspends for the life of viewModelScope, passing each event to the
        // collector together with this view model.
        viewModelScope.launch {
            communityMembershipEventBus.events.collect(
                CommunityDiscoverMembershipEventCollector(this@CommunityDiscoverViewModel)
            )
        }
    }

    /**
     * Silent version of [fetchJoinedCommunities] used after a join/leave
     * event. It cancels any pending load-more job and does not set
     * isJoinedLoading; the lists are swapped in place once the response lands.
     */
    internal fun refreshJoinedSilently() {
        // With no signed-in user this returns without touching state.
        val userId = userSession.currentUser?.id ?: return
        // The pending load-more is cancelled because its page was requested with the old cursor
        // and would otherwise be appended onto the freshly replaced list.
        joinedLoadMoreJob?.cancel()
        joinedLoadMoreJob = null
        viewModelScope.launch {
            // A null cursor asks for the first page only, so the lists shrink back to at most one
            // page and the cursor and hasMore flag restart from this response.
            when (val result = getJoinedCommunitiesUseCase(userId, JOINED_PAGE_SIZE, null)) {
                is ApiResult.Success -> {
                    val response = result.data
                    val (all, moderated) = splitByRole(response.resolveList())
                    _uiState.update {
                        it.copy(
                            joinedCommunities = all,
                            moderatedCommunities = moderated,
                            isJoinedLoadingMore = false,
                            joinedHasMore = response.hasMoreData,
                            joinedNextCursor = response.nextCursor
                        )
                    }
                }
                is ApiResult.Error -> {
                    // Existing lists are kept on failure, and isJoinedLoadingMore is cleared
                    // because the cancelled load-more job can no longer clear it.
                    _uiState.update { it.copy(isJoinedLoadingMore = false) }
                    Log.e(TAG, "Membership-triggered joined refresh failed: ${result.message}")
                }
            }
        }
    }

    /** Split a flat list of joined communities into (non-moderated, moderated),
     *  where moderated covers moderator and creator roles. */
    internal fun splitByRole(
        items: List<JoinedCommunityResponse>
    ): Pair<List<Community>, List<Community>> {
        // Each pass keeps the input order; for items A (member), B (creator), C (member) the
        // result is all = [A, C] and moderated = [B].
        val moderated = items.filter { it.isModeratorOrCreator }.map(JoinedCommunityResponse::toCommunity)
        val all = items.filterNot { it.isModeratorOrCreator }.map(JoinedCommunityResponse::toCommunity)
        return all to moderated
    }

    // ── Dedicated joined-list pagination job (cancellable) ──────────────
    private var joinedLoadMoreJob: Job? = null

    fun clearError() {
        // Sections share one error field, so clearing it dismisses whichever message was written
        // last.
        _uiState.update { it.copy(error = null) }
    }

    fun fetchCategories() {
        viewModelScope.launch {
            _uiState.update { it.copy(isCategoriesLoading = true) }
            when (val result = categoryUseCase()) {
                is ApiResult.Success -> {
                    _uiState.update { it.copy(categories = result.data, isCategoriesLoading = false) }
                }
                is ApiResult.Error -> {
                    // A failure keeps the previous categories and overwrites any error from
                    // another section.
                    _uiState.update { it.copy(isCategoriesLoading = false, error = result.message) }
                }
            }
        }
    }

    /**
     * One-shot fetch of the current user's joined communities.
     *
     * @param loadMore When true, fetch the next page using [joinedNextCursor]
     *                 and append. When false, replaces the current list.
     */
    fun fetchJoinedCommunities(loadMore: Boolean = false) {
        // Without a user id nothing is fetched and isJoinedLoading is cleared, so the section
        // does not stay in its loading state.
        val userId = userSession.currentUser?.id ?: run {
            _uiState.update { it.copy(isJoinedLoading = false) }
            return
        }
        // One snapshot feeds both the guard and the cursor, so they agree with each other.
        val currentState = _uiState.value
        // Load-more is dropped while one is in flight or when the last response reported no more
        // data; first-page loads are never blocked here.
        if (loadMore && (currentState.isJoinedLoadingMore || !currentState.joinedHasMore)) return

        // The flag is set before launching, so a second load-more call right after this one
        // already sees isJoinedLoadingMore and returns.
        _uiState.update {
            if (loadMore) it.copy(isJoinedLoadingMore = true)
            else it.copy(isJoinedLoading = true)
        }

        // The cursor is fixed now, not when the request runs, so state changes in between do not
        // affect which page is asked for.
        val cursor = if (loadMore) currentState.joinedNextCursor else null
        val job = viewModelScope.launch {
            when (val result = getJoinedCommunitiesUseCase(
                userId = userId,
                pageSize = JOINED_PAGE_SIZE,
                cursor = cursor
            )) {
                is ApiResult.Success -> {
                    val response = result.data

                    // Split the flat list into non-moderator communities and
                    // moderated (creator / moderator) communities.
                    val (newAllCommunities, newModeratedCommunities) =
                        splitByRole(response.resolveList())

                    // On load-more, pages are concatenated as received; existing [A, B] plus a
                    // page [C] gives [A, B, C], and each list grows separately.
                    _uiState.update {
                        it.copy(
                            joinedCommunities = if (loadMore) it.joinedCommunities + newAllCommunities else newAllCommunities,
                            moderatedCommunities = if (loadMore) it.moderatedCommunities + newModeratedCommunities else newModeratedCommunities,
                            isJoinedLoading = false,
                            isJoinedLoadingMore = false,
                            joinedHasMore = response.hasMoreData,
                            joinedNextCursor = response.nextCursor
                        )
                    }
                }
                is ApiResult.Error -> {
                    // Lists, cursor and hasMore are left unchanged, so a later load-more retries
                    // the same page.
                    _uiState.update {
                        it.copy(isJoinedLoading = false, isJoinedLoadingMore = false, error = result.message)
                    }
                }
            }
        }
        // Keeping the job lets refreshJoinedSilently cancel it if a membership event arrives while
        // the page is loading.
        if (loadMore) joinedLoadMoreJob = job
    }

    /**
     * "Near You" carousel, fetched from the community search with
     * type="near_you".
     */
    fun fetchNearYouCommunities() {
        // Both carousels use the same search call and differ only in the keyword passed in the
        // request.
        val request = CommunitySearchRequest(
            keyword = "near_you",
            limit = 5
        )
        viewModelScope.launch {
            _uiState.update { it.copy(isNearYouLoading = true) }
            when (val result = communitySearchUseCase(request)) {
                is ApiResult.Success -> {
                    _uiState.update {
                        // A null communities list in a successful response shows as an empty
                        // carousel rather than keeping the old one.
                        it.copy(
                            isNearYouLoading = false,
                            nearYouCommunities = result.data.communities ?: emptyList()
                        )
                    }
                }
                is ApiResult.Error -> {
                    _uiState.update { it.copy(isNearYouLoading = false, error = result.message) }
                }
            }
        }
    }

    fun fetchTrendingCommunities() {
        // Same flow as the near-you fetch, with the keyword "hot" and its own loading flag and
        // list.
        val request = CommunitySearchRequest(
            keyword = "hot",
            limit = 5
        )
        viewModelScope.launch {
            _uiState.update { it.copy(isTrendingLoading = true) }
            when (val result = communitySearchUseCase(request)) {
                is ApiResult.Success -> {
                    _uiState.update {
                        it.copy(
                            isTrendingLoading = false,
                            trendingCommunities = result.data.communities ?: emptyList()
                        )
                    }
                }
                is ApiResult.Error -> {
                    // As with the other sections, the previous trending list is kept and the
                    // shared error field is overwritten.
                    _uiState.update { it.copy(isTrendingLoading = false, error = result.message) }
                }
            }
        }
    }

    /**
     * Any shown error is cleared before the sections reload, so only failures from this refresh
     * remain.
     */
    fun onRefresh() {
        viewModelScope.launch {
            _isRefreshing.value = true
            _uiState.update { it.copy(error = null) }
            // coroutineScope returns only after its block and every coroutine launched in that
            // scope have finished, which keeps isRefreshing true until then.
            coroutineScope(CommunityDiscoverRefreshAllSections(this@CommunityDiscoverViewModel))
            _isRefreshing.value = false
        }
    }
}
