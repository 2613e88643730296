/*
 * Backs the home screen, keeping one StateFlow per section (Discover and For You feeds, top posts,
 * new-on-social, communities, categories, audio circles, videos) plus refresh, initial-load, toast
 * and repost-banner flags. Construction launches the profile check, the feed-event collector and
 * the initial section loads; a timed wait then clears the initial loader and signals the splash.
 * Pagination keeps a cursor in each section's state, and guards on the loadMore paths stop
 * overlapping page requests. Local edits to a post (reaction, comment count, follow, repost,
 * delete) are applied to every list holding it, and some are also broadcast on the feed event bus.
 * Navigation leaves through a buffered channel.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.common.constants.DiscoverType
import com.galbenia.dallalia.common.constants.FeedType
import com.galbenia.dallalia.common.constants.PostType
import com.galbenia.dallalia.common.constants.RepostType
import com.galbenia.dallalia.core.ads.AdConfigStore
import com.galbenia.dallalia.core.ads.FeedAdsManager
import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.core.event.FeedEventBus
import com.galbenia.dallalia.core.event.HomeReadySignal
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.core.session.UserProfileData
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.data.domain.CommunitySearchUseCase
import com.galbenia.dallalia.data.domain.DeletePostUseCase
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase
import com.galbenia.dallalia.data.domain.FeedRepostUseCase
import com.galbenia.dallalia.data.domain.FeedUseCase
import com.galbenia.dallalia.data.domain.FollowUserUseCase
import com.galbenia.dallalia.data.domain.PostReactionUseCase
import com.galbenia.dallalia.data.domain.ReportPostUseCase
import com.galbenia.dallalia.data.model.CommunitySearchRequest
import com.galbenia.dallalia.data.model.FeedRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.ReactionPayload
import com.galbenia.dallalia.entity.Repost
import com.galbenia.dallalia.features.home.domain.AudioCircleUseCase
import com.galbenia.dallalia.features.home.domain.CategoryUseCase
import com.galbenia.dallalia.features.home.domain.NewOnSocialUseCase
import com.galbenia.dallalia.features.home.domain.VideosUseCase
import com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Hilt supplies every dependency. connectivityObserver, userSession and guestPromptEventBus are
 * plain parameters passed on to BaseViewModel, so the uses of userSession and guestPromptEventBus
 * in methods resolve to members inherited from it, not to these parameters.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    internal val feedUseCase: FeedUseCase,
    private val topLevelUseCase: CategoryUseCase,
    private val communityUseCase: CommunitySearchUseCase,
    private val audioCircleUseCase: AudioCircleUseCase,
    private val videoUseCase: VideosUseCase,
    private val newOnSocialUseCase: NewOnSocialUseCase,
    private val secureStorage: SecureStorage,
    internal val reactionUseCase: PostReactionUseCase,
    private val deleteReactionUseCase: DeleteReactionUseCase,
    private val getUserProfileUseCase: GetUserProfileUseCase,
    internal val followUserUseCase: FollowUserUseCase,
    private val feedRepostUseCase: FeedRepostUseCase,
    internal val reportPostUseCase: ReportPostUseCase,
    internal val deletePostUseCase: DeletePostUseCase,
    userSession: UserSession,
    internal val feedEventBus: FeedEventBus,
    private val notificationBadgeManager: DallaLiaNotificationBadgeManager,
    // ── Feed native ads ──────────────────────────────────────────────────────
    private val feedAdsManager: FeedAdsManager,
    private val adConfigStore: AdConfigStore,
    // ── Splash hold-up signal ────────────────────────────────────────────────
    private val homeReadySignal: HomeReadySignal,
    connectivityObserver: ConnectivityObserver,
    guestPromptEventBus: com.galbenia.dallalia.core.network.GuestPromptEventBus,
) : BaseViewModel(connectivityObserver, userSession, guestPromptEventBus) {
    /**
     * INITIAL_LOAD_TIMEOUT_MS caps how long loadInitial waits for its sections, 8000 ms or 8
     * seconds, before it drops the loader anyway.
     */
    companion object {
        private const val INITIAL_LOAD_TIMEOUT_MS = 8000L
        private const val PAGE_SIZE = 20
    }
    // Selected feed type
    private val _uiState = MutableStateFlow(UIStateFlow())
    /**
     * Holds the selected feed type; updateFeedType writes it and onRetry reads it to decide which
     * sections to reload.
     */
    val uiState: StateFlow<UIStateFlow> = _uiState
    // Discover type flows - Most Relevant
    private val _discoverUIState = MutableStateFlow(FeedFlow())
    /**
     * The cursor stored here is what fetchFeedForDiscover sends when loading more; a refresh
     * request sends null instead.
     */
    val discoverUIState: StateFlow<FeedFlow> = _discoverUIState

    // Feed native ads — shared state from FeedAdsManager.
    val feedAds         = feedAdsManager.feedAds
    val topBannerAd     = feedAdsManager.topBanner
    val adsGeneration   = feedAdsManager.generation
    /**
     * stateIn with Eagerly starts collecting at once and reports false until the wrapped config
     * produces a value; init also triggers a background config refresh.
     */
    val isTopBannerEnabled: StateFlow<Boolean> = BannerEnabledFlow(adConfigStore.config)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // For You feed state
    private val _forYouUIState = MutableStateFlow(FeedFlow())
    val forYouUIState: StateFlow<FeedFlow> = _forYouUIState


    /**
     * Internal rather than private, so code elsewhere in the module, including the helper objects
     * this view model passes itself to, can write the flow directly.
     */
    internal val _categoriesUIFlow = MutableStateFlow(CategoriesUIFlow())
    val interestUIFlow: StateFlow<CategoriesUIFlow> = _categoriesUIFlow

    internal val _communitiesUIFlow = MutableStateFlow(CommunitiesUIFlow())
    val communitiesUIFlow: StateFlow<CommunitiesUIFlow> = _communitiesUIFlow

    internal val _audioCircleUIFlow = MutableStateFlow(AudioCircleUIFlow())
    val audioCircleUIFlow: StateFlow<AudioCircleUIFlow> = _audioCircleUIFlow

    private val _topPostsUIState = MutableStateFlow(FeedFlow())
    val topPostsUIState: StateFlow<FeedFlow> = _topPostsUIState

    private val _videoUIFlow = MutableStateFlow(VideosUIFlow())
    val videoUIFlow: StateFlow<VideosUIFlow> = _videoUIFlow

    internal val _newOnSocialUIFlow = MutableStateFlow(NewOnSocialUIFlow())
    val newOnSocialUIFlow: StateFlow<NewOnSocialUIFlow> = _newOnSocialUIFlow

    /**
     * BUFFERED lets events sent before the UI starts collecting wait in the channel, and
     * receiveAsFlow hands each event to only one collector, so a navigation event is consumed
     * once.
     */
    private val _navigationEvent = Channel<HomeNavigationEvent>(Channel.BUFFERED)
    val navigationEvent = _navigationEvent.receiveAsFlow()

    private val _comments = MutableStateFlow<Map<Int, Any>>(emptyMap())
    val comments: StateFlow<Map<Int, Any>> = _comments

    /**
     * A single flag shared by the Discover and For You refreshes; whichever refresh finishes last
     * decides its final value.
     */
    private val _isRefreshing = MutableStateFlow(false)

    /**
     * Public refresh state exposed to the UI.
     */
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()


    // Global initial load state - covers all feeds (Discover, For You, Top Posts, banners, etc.)
    private val _isInitialLoad = MutableStateFlow(true)
    /**
     * Starts true and is set false only in the finally block of loadInitial's wait, so it flips
     * once per view model.
     */
    val isInitialLoad: StateFlow<Boolean> = _isInitialLoad.asStateFlow()

    // Repost success banner
    internal val _showRepostBanner = MutableStateFlow(false)
    /**
     * repostFeed sets this to true after a successful repost or unrepost; a launched job is
     * responsible for hiding it again.
     */
    val showRepostBanner: StateFlow<Boolean> = _showRepostBanner.asStateFlow()
    /** True when the last repost action was an unrepost. */
    private val _repostBannerIsUnrepost = MutableStateFlow(false)
    val repostBannerIsUnrepost: StateFlow<Boolean> = _repostBannerIsUnrepost.asStateFlow()

    /**
     * handleApiError writes this and clearToast sets it back to null. StateFlow skips equal
     * values, so the same message twice in a row without a clearToast between them emits only
     * once.
     */
    internal val _toastMessage = MutableStateFlow<String?>(null)
    val toastMessage: StateFlow<String?> = _toastMessage.asStateFlow()
    // LazyListState for Discover feed scroll position preservation
    val discoverListState = LazyListState()

    // LazyListState for For You feed scroll position preservation
    val forYouListState = LazyListState()
    /**
     * Read fresh from the session on every access; -1 when no user is signed in.
     */
    val userId: Int
        get() = userSession.currentUser?.id ?: -1

    /**
     * Each call only launches coroutines on viewModelScope and returns at once, so these steps run
     * concurrently and none waits for another.
     */
    init {
        ensureUserProfile()
        observeFeedEvents()

        loadInitial()
        // Refresh ad config in background so isTopBannerEnabled is current.
        viewModelScope.launch { adConfigStore.refresh() }
    }

    /**
     * On success the profile id is stored under "userId" as a string, the badge count is seeded (0
     * when the response has none) and the session profile is filled in. On error, a non-guest gets
     * the Logout navigation event; unlike logout(), nothing is removed from storage here.
     */
    private fun ensureUserProfile() {
        viewModelScope.launch {
            when (val result = getUserProfileUseCase()) {
                is ApiResult.Success -> {
                    val data = result.data
                    secureStorage.save("userId", data.id.toString())
                    // Populate the badge count immediately from the response.
                    notificationBadgeManager.setUnreadCount(data.unseenNotificationsCount ?: 0)
                    userSession.setProfile(
                        UserProfileData(
                            id = data.id,
                            fullName = data.fullName,
                            userName = data.userName,
                            profilePic = data.profilePic,
                            email = data.email
                        )
                    )
                }

                is ApiResult.Error -> {
                    // Only log out if it's not a guest user
                    if (!userSession.isGuestUser) {
                        onNavigationEvent(HomeNavigationEvent.Logout)
                    }
                }
            }
        }
    }

    /**
     * collect never returns while the flow stays open, so this coroutine lives as long as
     * viewModelScope.
     */
    private fun observeFeedEvents() {
        viewModelScope.launch {
            // Mutations made on other screens are applied to every list here.
            feedEventBus.events.collect(HomeViewModelFeedEventCollector(this@HomeViewModel))
        }
    }

    /**
     * Clears errors on the two paged feeds only; the other sections keep their errorMessage.
     */
    fun clearErrorMessage() {
        _discoverUIState.update { it.copy(errorMessage = null) }
        _forYouUIState.update { it.copy(errorMessage = null) }
    }

    fun clearToast() {
        _toastMessage.update { null }
    }

    /**
     * Removes the stored tokens and cached keys and clears the session before sending Logout, so
     * the next screen starts with no credentials.
     */
    fun logout() {
        secureStorage.remove("accessToken")
        secureStorage.remove("refreshToken")
        secureStorage.remove("userId")
        secureStorage.remove("pendingSimosaUsername")
        secureStorage.remove("cachedInterestIds")
        userSession.clear()
        onNavigationEvent(HomeNavigationEvent.Logout)
    }

    /**
     * Ads are destroyed before super.onCleared(), while the manager's resources are still
     * reachable from here.
     */
    override fun onCleared() {
        // Release ad resources when ViewModel is destroyed
        feedAdsManager.destroyAll()
        super.onCleared()
    }

    /**
     * send can suspend, so it is launched instead of called directly; with a buffered channel it
     * only suspends when the buffer is full.
     */
    fun onNavigationEvent(navigationEvent: HomeNavigationEvent) {
        viewModelScope.launch {
            _navigationEvent.send(navigationEvent)
        }
    }

    fun loadFeedAd(slotIndex: Int) {
        feedAdsManager.loadAd(slotIndex)
    }

    fun loadTopBanner() {
        feedAdsManager.loadTopBanner()
    }

    /**
     * Fetch Discover feed (Most Relevant).
     *
     * - Cursor-based pagination: uses cursor from last response for next page
     * - On refresh: resets cursor to null, fetches first page
     * - On load more: uses stored cursor to fetch next batch
     */
    fun fetchFeedForDiscover(loadMore: Boolean = false) {
        // The state is read once here; with loadMore the request carries the cursor held at this
        // moment, otherwise null asks for the first page.
        val currentFeedFlow = _discoverUIState.value

        val request = FeedRequest(
            pageSize = 10,
            cursor = if (loadMore) currentFeedFlow.cursor else null,
            type = DiscoverType.MOST_RELEVANT
        )

        // isDiscover is true only for this call; the For You path passes false to the same
        // fetchFeed.
        fetchFeed(_discoverUIState, request, loadMore, isDiscover = true)
    }

    /**
     * Fetch For You feed
     */
    fun fetchFeedForForYou(loadMore: Boolean = false) {
        // Same as Discover, but the request type is NEW and fetchFeed gets isDiscover = false.
        val currentFeedFlow = _forYouUIState.value


        val request = FeedRequest(
            pageSize = 10,
            cursor = if (loadMore) currentFeedFlow.cursor else null,
            type = DiscoverType.NEW
        )
        fetchFeed(_forYouUIState, request, loadMore, false)
    }

    private fun fetchFeed(
        feedFlow: MutableStateFlow<FeedFlow>,
        request: FeedRequest,
        loadMore: Boolean,
        isDiscover: Boolean
    ) {
        // The guard applies only to loadMore. A first-page request always launches, even while
        // another load on the same flow is still running.
        val feedState = feedFlow.value
        // Skip if already loading, loading more, or no more pages (for loadMore)
        if (loadMore && (feedState.isLoading || feedState.isLoadingMore || !feedState.hasMorePages || feedState.feeds.isEmpty())) return
        // Flow, request and flags go to the closure, which runs as the coroutine body; the state
        // updates for the result happen there.
        viewModelScope.launch(block = HomeViewModelFetchFeedClosure(feedFlow, this, request, isDiscover, loadMore))
    }

    /**
     * A null message falls back to the fixed generic text, so the toast is never empty because of
     * a missing server message.
     */
    internal fun handleApiError(message: String?) {
        _toastMessage.update { message ?: "An error occurred. Please try again." }
    }

    /**
     * On For You, a non-empty list makes the retry continue from the stored cursor, and an empty
     * list refetches the first page. Any other feed type reloads communities, categories, top
     * posts and new-on-social.
     */
    fun onRetry() {
        if (_uiState.value.feedType == FeedType.FOR_YOU)
            fetchFeedForForYou(loadMore = forYouUIState.value.feeds.isNotEmpty())
        else {
            // Refresh all home screen data
            fetchCommunities()
            fetchCategories()
            fetchTopPosts()
            fetchNewOnSocial()
        }
    }


    /**
     * The signal is reset before any loading starts and marked ready only in the finally block
     * below, so the splash is held for the whole wait.
     */
    private fun loadInitial() {
        // Reset and start showing initial loader
        homeReadySignal.reset()
        // Loading flags are set before the fetches launch, so these sections start out loading;
        // each fetch clears its own flag on success or error. Top posts sets its own flag inside
        // fetchTopPosts.
        _newOnSocialUIFlow.update { it.copy(isLoading = true) }
        // Load communities, audio circles, categories, top posts, and new on social immediately
        _communitiesUIFlow.update { it.copy(isLoading = true) }
        _audioCircleUIFlow.update {it.copy(isLoading = true) }
        _categoriesUIFlow.update { it.copy(isLoading = true) }
        fetchCommunities()
        fetchAudioCircles()
        fetchCategories()      // Categories List API
        fetchTopPosts()        // Separate API call for Top Posts UIState
        fetchNewOnSocial()     // Fetch New On Social feed

        // Ensure loader is dismissed after timeout even if some requests are slow
        viewModelScope.launch {
            try {
                // withTimeout throws TimeoutCancellationException after 8000 ms, which is caught
                // below. finally runs on success, timeout or scope cancellation, so the loader is
                // always cleared and markReady is called once per loadInitial.
                withTimeout(INITIAL_LOAD_TIMEOUT_MS) {
                    // Waits until the home sections have all finished loading.
                    HomeViewModelInitialSectionsWait(this@HomeViewModel).invoke(this)
                }
            } catch (e: TimeoutCancellationException) {
                Log.w("HomeViewModel", "Initial load timed out after ${INITIAL_LOAD_TIMEOUT_MS}ms, dismissing loader regardless")
            } finally {
                _isInitialLoad.value = false
                homeReadySignal.markReady()
            }
        }
    }

    /**
     * Always asks for the first page of five top-relevance communities. A null list becomes empty.
     * It does not set isLoading itself; callers do that before calling it.
     */
    fun fetchCommunities() {
        val request = CommunitySearchRequest(
            relevance = "top",
            page = 1,
            limit = 5
        )
        viewModelScope.launch {
            when (val result = communityUseCase.invoke(request)) {
                is ApiResult.Success -> _communitiesUIFlow.update { it.copy(data = result.data.communities ?: emptyList(), isLoading = false) }
                is ApiResult.Error -> {
                    _communitiesUIFlow.update { it.copy(isLoading = false, errorMessage = result.message) }
                }
            }
        }
    }

    /**
     * The first copy argument is passed by position; a null list becomes empty. Loading is not set
     * to true here.
     */
    fun fetchTrendingVideos() {
        viewModelScope.launch {
            when (val result = videoUseCase.invoke()) {
                is ApiResult.Success -> _videoUIFlow.update { it.copy(result.data.data ?: emptyList(), isLoading = false) }
                is ApiResult.Error -> {
                    _videoUIFlow.update { it.copy(isLoading = false, errorMessage = result.message) }
                }
            }
        }
    }

    /**
     * Categories are stored as returned; an error keeps the previous interests and records the
     * message.
     */
    fun fetchCategories() {
        viewModelScope.launch {
            when (val result = topLevelUseCase.invoke()) {
                is ApiResult.Success -> _categoriesUIFlow.update { it.copy(interests = result.data, isLoading = false) }
                is ApiResult.Error -> {
                    _categoriesUIFlow.update { it.copy(isLoading = false, errorMessage = result.message) }
                }
            }
        }
    }

    /**
     * Always requests circles with the "LIVE" value; a null list becomes empty.
     */
    fun fetchAudioCircles() {
        viewModelScope.launch {
            when (val result = audioCircleUseCase.invoke("LIVE")) {
                is ApiResult.Success -> _audioCircleUIFlow.update { it.copy(result.data.data ?: emptyList(), isLoading = false) }
                is ApiResult.Error -> {
                    _audioCircleUIFlow.update { it.copy(isLoading = false, errorMessage = result.message) }
                }
            }
        }
    }

    /**
     * Unlike the other section loaders, this one sets its loading flag inside its own coroutine
     * and asks for only two posts of type TOP.
     */
    fun fetchTopPosts() {
        viewModelScope.launch {
            _topPostsUIState.update { it.copy(isLoading = true, errorMessage = null) } // top posts api
            val request = FeedRequest(
                type = DiscoverType.TOP,
                pageSize = 2 // Fetch 2 top posts
            )

            // isDiscover = true here as well, the same flag fetchFeedForDiscover sends.
            when (val result = feedUseCase.execute(request, isDiscover = true)) {
                is ApiResult.Success -> {
                    // Success: Update the async state with the list of feeds
                    _topPostsUIState.update {
                        it.copy(
                            feeds = result.data.safeData,
                            isLoading = false,
                            errorMessage = null // Ensure error is null on success
                        )
                    }
                }
                is ApiResult.Error -> {
                    // Failure: Update the async state with the specific error message
                    _topPostsUIState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = result.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Same guard pattern as fetchFeed: a loadMore call returns while any load runs, when hasMore
     * is false or when nothing is loaded yet. A first-page call always proceeds.
     */
    fun fetchNewOnSocial(loadMore: Boolean = false) {
        val currentFlow = _newOnSocialUIFlow.value
        if (loadMore && (currentFlow.isLoading || currentFlow.isLoadingMore || !currentFlow.hasMore || currentFlow.data.isEmpty())) return
        viewModelScope.launch {
            // A first-page load sets isLoading and a next-page load sets isLoadingMore, so the UI
            // can tell a full reload from a footer spinner.
            _newOnSocialUIFlow.update { it.copy(isLoading = !loadMore, isLoadingMore = loadMore, errorMessage = null) }
            // The cursor comes from the snapshot taken before launching, not from the state at
            // this point.
            val cursor = if (loadMore) currentFlow.cursor else null
            when (val result = newOnSocialUseCase.invoke(cursor)) {
                is ApiResult.Success -> {
                    val data = result.data
                    // Pages are appended only on loadMore: 20 items plus a page of 10 gives 30,
                    // while a first-page call replaces the list. A null cursor keeps the previous
                    // one.
                    _newOnSocialUIFlow.update {
                        it.copy(
                            data = if (loadMore) it.data + data.safeData else data.safeData,
                            isLoading = false,
                            isLoadingMore = false,
                            hasMore = data.hasMoreData,
                            cursor = data.cursor ?: it.cursor,
                            errorMessage = null
                        )
                    }
                }
                is ApiResult.Error -> {
                    // Errors go to both the section's errorMessage and the toast, unlike the other
                    // section loaders, which only set errorMessage.
                    _newOnSocialUIFlow.update { it.copy(isLoading = false, isLoadingMore = false, errorMessage = result.message) }
                    handleApiError(result.message)
                }
            }
        }
    }

    /**
     * Destroys cached ads, resets Discover pagination (the existing feeds stay in place) and
     * clears top posts. It then reloads every home section and keeps the refresh indicator on
     * until they finish or 8000 ms pass.
     */
    fun onRefreshDiscoverFeed() {
        viewModelScope.launch {
            // Start action - activate CircularProgressIndicator
            _isRefreshing.value = true

            // Destroy old cached ads so fresh ads load on next visible slot.
            feedAdsManager.destroyAll()

            // Reset Discover feed state
            _discoverUIState.update {
                it.copy(
                    isLoading = false,
                    hasMorePages = true,
                    currentPage = 0,
                    cursor = null,
                    errorMessage = null
                )
            }

            // hasMore is reset and the cursor cleared, so the fetchNewOnSocial below starts from
            // the first page.
            _newOnSocialUIFlow.update {
                it.copy(isLoading = true, hasMore = true, cursor = null, errorMessage = null)
            }

            _communitiesUIFlow.update { it.copy(isLoading = true) }
            _audioCircleUIFlow.update { it.copy(isLoading = true) }
            _categoriesUIFlow.update { it.copy(isLoading = true) }
            // Top posts are emptied rather than kept, and fetchTopPosts turns loading back on
            // straight after.
            _topPostsUIState.update { it.copy(feeds = emptyList(), isLoading = false, errorMessage = null) }

            fetchTopPosts()
            fetchNewOnSocial()
            fetchCommunities()
            fetchCategories()
            fetchAudioCircles()

            try {
                withTimeout(8000L) {
                    // Waits until every discover section has finished loading.
                    HomeViewModelRefreshSectionsWait(this@HomeViewModel).invoke(this)
                }
            } catch (e: TimeoutCancellationException) {
                Log.w("HomeViewModel", "Discover refresh timed out after 8000ms; clearing refresh flag regardless")
            } finally {
                // Pause / End action - stop CircularProgressIndicator
                _isRefreshing.value = false
            }
        }
    }




    /**
     * isLoading is set before the fetch, so the wait below cannot pass on a stale not-loading
     * state. Unlike the Discover refresh, first() has no timeout, so isRefreshing stays true until
     * the predicate holds.
     */
    fun onRefreshForYouFeed() {
        viewModelScope.launch {
            // Start action - activate CircularProgressIndicator
            _isRefreshing.value = true

            // Reset pagination

            _forYouUIState.update { it.copy( isLoading = true, hasMorePages = true, currentPage = 0, cursor = null, errorMessage = null) }

            // Fetch the first page of the For You feed
            fetchFeedForForYou()

            // Wait for the response and then stop the indicator
            _forYouUIState.first(HomeViewModelForYouNotLoadingPredicate())

            // Pause / End action - stop CircularProgressIndicator
            _isRefreshing.value = false
        }
    }

    // Feed Interactions

    fun reactToFeed(feedId: Int, reaction: ReactionType) {
        // Guests get the sign-in prompt and no request is made; every interaction below uses the
        // same check.
        if (userSession.isGuestUser) { guestPromptEventBus.emit(); return }
        viewModelScope.launch(block = HomeViewModelReactToFeedJob(reaction, this, feedId))
    }

    /**
     * After the server confirms the removal, the local lists are updated through
     * updateFeedReaction with a null type.
     */
    fun deleteReaction(feedId: Int) {
        if (userSession.isGuestUser) { guestPromptEventBus.emit(); return }
        viewModelScope.launch {
            when (val result = deleteReactionUseCase.invoke(feedId)) {
                is ApiResult.Success -> updateFeedReaction(feedId, null)
                is ApiResult.Error -> handleApiError(result.message)
            }
        }
    }

    /**
     * Applies a reaction change to every list holding the post, then broadcasts it so other
     * screens update too.
     */
    internal fun updateFeedReaction(feedId: Int, reactionType: String?) {
        // Find current feed to determine previous reaction state
        val currentFeed = _discoverUIState.value.feeds.find { it.id == feedId }
            ?: _forYouUIState.value.feeds.find { it.id == feedId }
            ?: _topPostsUIState.value.feeds.find { it.id == feedId }
            ?: _newOnSocialUIFlow.value.data.find { it.id == feedId }

        // A post found in no list is ignored, and nothing is broadcast.
        if (currentFeed == null) return
        // A blank reaction type counts as "no reaction"
        val previowasReacted = currentFeed.reactionPayload?.reacted == true
        // previowasReacted comes from the first list where the post was found, searched in the
        // order above.
        val isRemoving = reactionType.isNullOrBlank()

        // With 5 reactions: a new reaction with no earlier one gives 6, and removing an existing
        // one gives 4. Changing from one type to another stays at 5. Removing when none was
        // recorded stays at 5, and maxOf keeps the count at 0 or above.
        val newReactions = when {
            !previowasReacted && !isRemoving -> currentFeed.reactions + 1
            previowasReacted && isRemoving -> maxOf(0, currentFeed.reactions - 1)
            else -> currentFeed.reactions
        }

        // The new payload has no reaction date; a removal leaves the post with no payload at all.
        val newPayload = if (!isRemoving) {
            // If newly reacting, set reacted true and type
            ReactionPayload(
                reactionDate = null,
                reacted = true,
                reactionType = reactionType
            )
        } else {
            // If removing reaction, clear payload
            null
        }



        // Update every feed list that contains the post
        listOf(_discoverUIState, _forYouUIState, _topPostsUIState).forEach { flow ->
            val feeds = flow.value.feeds
            // The index check avoids an update, and a new StateFlow value, for lists that do not
            // hold the post.
            if (feeds.isNotEmpty()) {
                val feedIndex = feeds.indexOfFirst { it.id == feedId }
                if (feedIndex != -1) {
                    // Create new list only when modifying
                    flow.update {
                        val updatedFeeds = it.feeds.map { feed ->
                            if (feed.id == feedId) {
                                feed.copy(reactions = newReactions, reactionPayload = newPayload)
                            } else feed
                        }
                        it.copy(feeds = updatedFeeds)
                    }
                }
            }
        }

        // Update new on social
        val newOnSocialData = _newOnSocialUIFlow.value.data
        // The new-on-social list keeps posts in data rather than feeds, so it is handled
        // separately with the same mapping.
        if (newOnSocialData.any { it.id == feedId }) {
            _newOnSocialUIFlow.update {
                val updatedData = it.data.map { feed ->
                    if (feed.id == feedId) {
                        feed.copy(reactions = newReactions, reactionPayload = newPayload)
                    } else feed
                }
                it.copy(data = updatedData)
            }
        }

        // Broadcast update
        feedEventBus.emit(
            FeedEvent.ReactionUpdated(
                feedId = feedId,
                reactions = newReactions,
                reactionPayload = newPayload
            )
        )
    }

    /**
     * Updates reaction state in the feed lists when navigating back.
     */
    fun updateFeedReactionFromBackStack(feedId: Int, reactionCount: Int, reactionType: String?) {
        // normalize backend value
        val normalizedType = reactionType?.takeIf { it.isNotBlank() }

        // Build payload using normalized type (or null if none)
        val newPayload = normalizedType?.let {
            // The count is taken as given rather than computed. A blank or null type clears the
            // payload. Unlike updateFeedReaction, nothing is broadcast.
            ReactionPayload(
                reactionDate = null,
                reacted = true,
                reactionType = it
            )
        }

        // Every list is mapped; a list without the post still gets a new copy with equal contents.
        listOf(_discoverUIState, _forYouUIState, _topPostsUIState).forEach { flow ->
            flow.update {
                it.copy(feeds = it.feeds.map { f -> if (f.id == feedId) f.copy(reactions = reactionCount, reactionPayload = newPayload) else f })
            }
        }
        _newOnSocialUIFlow.update {
            it.copy(data = it.data.map { f -> if (f.id == feedId) f.copy(reactions = reactionCount, reactionPayload = newPayload) else f })
        }
    }

    /**
     * Updates comment count in feed when navigating back from comments screen.
     */
    fun updateFeedCommentCount(feedId: Int, newCount: Int) {
        // Directly update affected feeds without checking existence first
        listOf(_discoverUIState, _forYouUIState, _topPostsUIState).forEach { flow ->
            flow.update {
                // The count replaces the old value outright, and no event is sent on the bus.
                it.copy(feeds = it.feeds.map { f -> if (f.id == feedId) f.copy(commentsCount = newCount) else f })
            }
        }
        _newOnSocialUIFlow.update {
            it.copy(data = it.data.map { f -> if (f.id == feedId) f.copy(commentsCount = newCount) else f })
        }
    }

    // Post Interactions
    fun deletePost(feed: Feed) {
        if (userSession.isGuestUser) { guestPromptEventBus.emit(); return }
        // The job receives the whole Feed and this view model; removing the post locally goes
        // through removeFeedFromBothLists.
        viewModelScope.launch(block = HomeViewModelDeletePostJob(feed, this))
    }

    /**
     * Removes the given feedId from all feed lists.
     */
    internal fun removeFeedFromBothLists(feedId: Int) {
        // Filters the post out of all four lists, new-on-social included; an absent id leaves a
        // list's contents unchanged.
        listOf(_discoverUIState, _forYouUIState, _topPostsUIState).forEach { flow ->
            flow.update { it.copy(feeds = it.feeds.filter { f -> f.id != feedId }) }
        }
        _newOnSocialUIFlow.update { it.copy(data = it.data.filter { f -> f.id != feedId }) }
    }


    fun reportPost(postId: Int, reason: String, description: String) {
        if (userSession.isGuestUser) { guestPromptEventBus.emit(); return }
        // The post id, reason and description are passed to the job unchecked.
        viewModelScope.launch(block = HomeViewModelReportPostJob(reason, description, this, postId))
    }

    /**
     * Matches on the author's userId rather than the post id, so every post by that author
     * changes. The parameter hides the userId property inside this method.
     */
    internal fun updateFollowStateInAllFeeds(userId: Int, isFollowed: Boolean) {
        listOf(_discoverUIState, _forYouUIState, _topPostsUIState).forEach { flow ->
            flow.update {
                it.copy(feeds = it.feeds.map { feed ->
                    if (feed.userId == userId) feed.copy(user = feed.user.copy(isFollowed = isFollowed)) else feed
                })
            }
        }
        _newOnSocialUIFlow.update {
            it.copy(data = it.data.map { feed ->
                if (feed.userId == userId) feed.copy(user = feed.user.copy(isFollowed = isFollowed)) else feed
            })
        }
    }

    fun followUser(feed: Feed) {
        if (userSession.isGuestUser) { guestPromptEventBus.emit(); return }
        viewModelScope.launch(block = HomeViewModelFollowUserJob(feed, this))
    }

    /**
     * hasUserReposted true always means UNREPOST. Otherwise no existing repost means REPOST, a
     * repost made by the current user means UNREPOST, and a repost by someone else means REPOST.
     */
    fun repostFeed(feed: Feed) {
        if (userSession.isGuestUser) { guestPromptEventBus.emit(); return }
        // With no current user the call returns without a prompt or a request.
        val user = userSession.currentUser ?: return
        val repostType = if (!feed.hasUserReposted) {
            when {
                feed.repost == null -> RepostType.REPOST
                feed.repost?.repostedById == user.id -> RepostType.UNREPOST
                else -> RepostType.REPOST
            }
        } else RepostType.UNREPOST
        viewModelScope.launch {
            when (val result = feedRepostUseCase.invoke(feed.id, repostType)) {
                is ApiResult.Success -> {
                    val isRepost = repostType == RepostType.REPOST
                    // The count moves by exactly one, for example 3 becomes 4 on repost and 2 on
                    // unrepost.
                    val newRepostCount = if (isRepost) feed.repostCount + 1 else feed.repostCount - 1
                    // A new repost by this user is attributed to them, with the server's
                    // createdAt. An existing repost by someone else is kept, and an unrepost of
                    // this user's own repost clears it.
                    val newRepost = when {
                        isRepost && feed.repost == null -> Repost(user.fullName, user.id, user.profilePic, result.data.createdAt)
                        isRepost -> feed.repost
                        !isRepost && feed.repost?.repostedById == user.id -> null
                        else -> feed.repost
                    }
                    // Each matching post across all lists is changed to the standard post kind
                    // with the new repost fields.
                    updateBothFeeds(feed.id) {
                        it.copy(postKind = PostType.STANDARD, repost = newRepost, repostCount = newRepostCount, hasUserReposted = isRepost)
                    }
                    // Broadcast so other screens reflect the change
                    feedEventBus.emit(
                        FeedEvent.RepostUpdated(
                            feedId = feed.id,
                            repost = newRepost,
                            repostCount = newRepostCount,
                            hasUserReposted = isRepost
                        )
                    )
                    // The unrepost flag is written before the banner is shown, so the banner never
                    // appears with the previous mode.
                    _repostBannerIsUnrepost.value = repostType == RepostType.UNREPOST
                    _showRepostBanner.value = true
                    // Auto-dismiss the banner after 5 s
                    launch(block = HomeViewModelRepostBannerHideJob(this@HomeViewModel))
                }
                is ApiResult.Error -> handleApiError(result.message)
            }
        }
    }

    /**
     * Safely updates all feed lists by passing each matching feed through [transform].
     * Using update{} prevents concurrent update loss compared to reading _xxxState.value first and
     * writing back a stale snapshot — which can silently drop changes that arrived in between.
     */
    internal fun updateBothFeeds(feedId: Int, transform: (Feed) -> Feed) {
        // transform runs separately on each list's own copy of the post, once for every list that
        // holds it; fields it does not set keep each copy's own values.
        listOf(_discoverUIState, _forYouUIState, _topPostsUIState).forEach { flow ->
            flow.update { it.copy(feeds = it.feeds.map { feed -> if (feed.id == feedId) transform(feed) else feed }) }
        }
        _newOnSocialUIFlow.update {
            it.copy(data = it.data.map { feed -> if (feed.id == feedId) transform(feed) else feed })
        }
    }

    /**
     * This only changes the selected type; nothing is fetched here.
     */
    fun updateFeedType(feedType: FeedType) {
        _uiState.update { it.copy(feedType = feedType) }
    }
}
