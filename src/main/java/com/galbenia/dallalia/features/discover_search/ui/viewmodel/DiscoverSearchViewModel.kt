package com.galbenia.dallalia.features.discover_search.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.common.constants.PostType
import com.galbenia.dallalia.common.constants.RepostType
import com.galbenia.dallalia.core.event.AudioCircleStatusEvent
import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus
import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.core.event.FeedEventBus
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.common.constants.AudioCircleStatus
import com.galbenia.dallalia.data.domain.DeletePostUseCase
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase
import com.galbenia.dallalia.data.domain.FeedRepostUseCase
import com.galbenia.dallalia.data.domain.FollowUserUseCase
import com.galbenia.dallalia.data.domain.JoinCommunityUseCase
import com.galbenia.dallalia.data.domain.PostReactionUseCase
import com.galbenia.dallalia.data.domain.ReportPostUseCase
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.MembershipStatus
import com.galbenia.dallalia.entity.ReactionPayload
import com.galbenia.dallalia.entity.Repost
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase
import com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase
import com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase
import com.galbenia.dallalia.features.discover_search.data.DiscoverSearchHistoryManager
import com.galbenia.dallalia.features.discover_search.data.PaginatedSearchResult
import com.galbenia.dallalia.features.discover_search.data.SearchType
import com.galbenia.dallalia.features.discover_search.domain.DiscoverSearchUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Discover search: one query searched across people, communities, audio circles and posts, shown
 * in five tabs (All, People, Communities, Circles, Posts). Results of each tab are cached for the
 * current query, the recent searches come from [DiscoverSearchHistoryManager], and the post,
 * follow, community-join and circle-join actions of the result lists run here.
 */
@HiltViewModel
class DiscoverSearchViewModel @Inject constructor(
    internal val searchUseCase: DiscoverSearchUseCase,
    private val searchHistoryManager: DiscoverSearchHistoryManager,
    private val joinAudioCircleUseCase: JoinAudioCircleUseCase,
    private val getAudioCircleDetailUseCase: GetAudioCircleDetailUseCase,
    private val rsvpAudioCircleUseCase: RsvpAudioCircleUseCase,
    private val liveKitRoomManager: LiveKitRoomManager,
    private val audioCircleStatusEventBus: AudioCircleStatusEventBus,
    internal val reactionUseCase: PostReactionUseCase,
    private val deleteReactionUseCase: DeleteReactionUseCase,
    internal val followUserUseCase: FollowUserUseCase,
    internal val joinCommunityUseCase: JoinCommunityUseCase,
    private val getCommunityByIdUseCase: GetCommunityByIdUseCase,
    private val feedRepostUseCase: FeedRepostUseCase,
    internal val reportPostUseCase: ReportPostUseCase,
    internal val deletePostUseCase: DeletePostUseCase,
    private val getJoinedCommunitiesUseCase: GetJoinedCommunitiesUseCase,
    userSession: UserSession,
    internal val feedEventBus: FeedEventBus,
    connectivityObserver: ConnectivityObserver,
    guestPromptEventBus: GuestPromptEventBus,
) : BaseViewModel(connectivityObserver, userSession, guestPromptEventBus) {

    internal val _uiState = MutableStateFlow(DiscoverSearchUiState())
    val uiState: StateFlow<DiscoverSearchUiState> = _uiState.asStateFlow()

    internal val _joinFlowState = MutableStateFlow(SearchJoinFlowState())
    val joinFlowState: StateFlow<SearchJoinFlowState> = _joinFlowState.asStateFlow()

    internal val _communityDialogState = MutableStateFlow(CommunityDialogState())
    val communityDialogState: StateFlow<CommunityDialogState> = _communityDialogState.asStateFlow()

    internal val _toastMessage = MutableStateFlow<String?>(null)
    val toastMessage: StateFlow<String?> = _toastMessage.asStateFlow()

    internal val _showDeletePostSuccess = MutableStateFlow(false)
    val showDeletePostSuccess: StateFlow<Boolean> = _showDeletePostSuccess.asStateFlow()

    private val _showRsvpToast = MutableStateFlow(false)
    val showRsvpToast: StateFlow<Boolean> = _showRsvpToast.asStateFlow()

    internal val _showRepostBanner = MutableStateFlow(false)
    val showRepostBanner: StateFlow<Boolean> = _showRepostBanner.asStateFlow()
    private val _repostBannerIsUnrepost = MutableStateFlow(false)
    val repostBannerIsUnrepost: StateFlow<Boolean> = _repostBannerIsUnrepost.asStateFlow()

    /** Buffered, so an event sent before the screen collects is held, not dropped. */
    private val _navigationEvent = Channel<NavigateToLiveCircleEvent>(Channel.BUFFERED)
    val navigationEvent: Flow<NavigateToLiveCircleEvent> = _navigationEvent.receiveAsFlow()

    /** -1 stands for no signed-in user. */
    val currentUserId: Int get() = userSession.currentUser?.id ?: -1

    /** Results of each tab for the current query, keyed by tab index. */
    private val tabCache = mutableMapOf<Int, TabCache>()

    /** Follow changes made here (user id to following), kept over later pages and reloads. */
    private val followMutations = mutableMapOf<Int, Boolean>()

    /** Community joins made here (community id to joined), kept over later pages and reloads. */
    private val communityJoinMutations = mutableMapOf<Int, Boolean>()

    private var searchJob: Job? = null

    init {
        _uiState.update { it.copy(recentSearches = searchHistoryManager.getRecentSearches()) }
        observeFeedEvents()
    }

    private fun observeFeedEvents() {
        viewModelScope.launch {
            feedEventBus.events.collect(DiscoverSearchFeedEventCollector(this@DiscoverSearchViewModel))
        }
    }

    // ─── Search ───────────────────────────────────────────────────────────

    /**
     * Runs [query] on the selected tab from its first page. A blank query clears the results, so
     * the screen shows the recent searches again.
     */
    fun performSearch(query: String) {
        searchJob?.cancel()
        tabCache.clear()
        if (query.isBlank()) {
            _uiState.update {
                DiscoverSearchUiState(recentSearches = it.recentSearches, selectedTab = it.selectedTab)
            }
            return
        }
        _uiState.update {
            it.copy(searchQuery = query, isLoading = true, hasSearched = true, errorMessage = null)
        }
        searchJob = viewModelScope.launch { searchFirstPage(query, _uiState.value.selectedTab) }
    }

    /** Reloads the first page of the selected tab for the current query. */
    fun refresh() {
        val state = _uiState.value
        if (state.searchQuery.isBlank()) return
        searchJob?.cancel()
        _uiState.update { it.copy(isRefreshing = true, errorMessage = null) }
        searchJob = viewModelScope.launch { searchFirstPage(state.searchQuery, state.selectedTab) }
    }

    private suspend fun searchFirstPage(query: String, tab: Int) {
        when (val result = searchUseCase(
            query = query,
            type = apiTypeForTab(tab).value,
            page = 1,
            pageSize = pageSizeForTab(tab),
        )) {
            is ApiResult.Success -> {
                applyFirstPage(result.data)
                saveCurrentTabToCache()
            }
            is ApiResult.Error -> _uiState.update {
                it.copy(isLoading = false, isRefreshing = false, errorMessage = result.message)
            }
        }
    }

    private fun applyFirstPage(data: PaginatedSearchResult) {
        _uiState.update {
            it.copy(
                isLoading = false,
                isRefreshing = false,
                isLoadingMore = false,
                hasMore = data.hasMore,
                hasMorePeople = data.hasMorePeople,
                hasMoreCommunities = data.hasMoreCommunities,
                hasMorePosts = data.hasMorePosts,
                hasMoreCirclesLive = data.hasMoreCirclesLive,
                hasMoreCirclesScheduled = data.hasMoreCirclesScheduled,
                hasMoreCirclesPast = data.hasMoreCirclesPast,
                currentPage = data.page,
                posts = data.data.posts,
                people = mergeRecentFollowMutations(data.data.people),
                communities = mergeRecentCommunityJoinMutations(data.data.communities),
                circles = data.data.circles,
                errorMessage = null,
            )
        }
    }

    /** Load more results for the current tab (pagination). */
    fun loadMore() {
        val state = _uiState.value
        if (state.searchQuery.isBlank() || state.isLoading || state.isLoadingMore) return
        if (!hasMoreForTab(state)) return
        _uiState.update { it.copy(isLoadingMore = true) }
        viewModelScope.launch(block = DiscoverSearchLoadMoreTask(_uiState.value, this))
    }

    private fun hasMoreForTab(state: DiscoverSearchUiState): Boolean = when (state.selectedTab) {
        1 -> state.hasMorePeople
        2 -> state.hasMoreCommunities
        3 -> state.hasMoreCirclesLive || state.hasMoreCirclesScheduled || state.hasMoreCirclesPast
        4 -> state.hasMorePosts
        else -> state.hasMore
    }

    /**
     * Shows tab [index]: from the cache when this query already loaded it, otherwise by searching
     * the tab's type from the first page.
     */
    fun onTabSelected(index: Int) {
        val state = _uiState.value
        if (state.selectedTab == index) return
        _uiState.update { it.copy(selectedTab = index) }
        if (state.searchQuery.isBlank()) return
        val cached = tabCache[index]
        if (cached != null) {
            _uiState.update {
                it.copy(
                    posts = cached.posts,
                    people = mergeRecentFollowMutations(cached.people),
                    communities = mergeRecentCommunityJoinMutations(cached.communities),
                    circles = cached.circles,
                    currentPage = cached.currentPage,
                    hasMore = cached.hasMore,
                    hasMorePeople = cached.hasMorePeople,
                    hasMoreCommunities = cached.hasMoreCommunities,
                    hasMorePosts = cached.hasMorePosts,
                    hasMoreCirclesLive = cached.hasMoreCirclesLive,
                    hasMoreCirclesScheduled = cached.hasMoreCirclesScheduled,
                    hasMoreCirclesPast = cached.hasMoreCirclesPast,
                )
            }
            return
        }
        searchJob?.cancel()
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        searchJob = viewModelScope.launch { searchFirstPage(state.searchQuery, index) }
    }

    internal fun apiTypeForTab(tab: Int): SearchType = SearchType.fromTabIndex(tab)

    /** Every tab pages by the search API's default size. */
    internal fun pageSizeForTab(@Suppress("UNUSED_PARAMETER") tab: Int): Int = PAGE_SIZE

    internal fun saveCurrentTabToCache() {
        val s = _uiState.value
        tabCache[s.selectedTab] = TabCache(
            posts = s.posts,
            people = s.people,
            communities = s.communities,
            circles = s.circles,
            currentPage = s.currentPage,
            hasMore = s.hasMore,
            hasMorePeople = s.hasMorePeople,
            hasMoreCommunities = s.hasMoreCommunities,
            hasMorePosts = s.hasMorePosts,
            hasMoreCirclesLive = s.hasMoreCirclesLive,
            hasMoreCirclesScheduled = s.hasMoreCirclesScheduled,
            hasMoreCirclesPast = s.hasMoreCirclesPast,
        )
    }

    fun addSearchToHistory(query: String) {
        if (query.isBlank()) return
        searchHistoryManager.addSearch(query)
        _uiState.update { it.copy(recentSearches = searchHistoryManager.getRecentSearches()) }
    }

    fun removeRecentSearch(query: String) {
        searchHistoryManager.removeSearch(query)
        _uiState.update { it.copy(recentSearches = searchHistoryManager.getRecentSearches()) }
    }

    fun clearToast() {
        _toastMessage.value = null
    }

    fun dismissDeletePostSuccess() {
        _showDeletePostSuccess.value = false
    }

    // ─── People ───────────────────────────────────────────────────────────

    /** Toggles follow on user [userId] of the results; the change shows at once. */
    fun followUser(userId: Int) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        val target = _uiState.value.people.firstOrNull { it.id == userId }
            ?: _uiState.value.posts.firstOrNull { it.userId == userId }?.user
            ?: return
        val newFollowing = !target.isFollowing
        applyFollowState(userId, newFollowing)
        viewModelScope.launch(block = DiscoverSearchFollowUserTask(userId, target, this, newFollowing))
    }

    /** Toggles follow on the author of [feed]. */
    fun followFeedUser(feed: Feed) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        viewModelScope.launch(block = DiscoverSearchFollowFeedUserTask(feed, this))
    }

    /** Sets the follow state of [userId] in the people list and on the authors of the posts. */
    internal fun applyFollowState(userId: Int, isFollowing: Boolean) {
        _uiState.update { s ->
            s.copy(
                people = s.people.map { if (it.id == userId) it.copy(isFollowing = isFollowing) else it },
                posts = s.posts.map {
                    if (it.userId == userId) it.copy(user = it.user.copy(isFollowed = isFollowing)) else it
                },
            )
        }
        saveCurrentTabToCache()
    }

    internal fun updateFollowStateForUser(userId: Int, isFollowing: Boolean) {
        applyFollowState(userId, isFollowing)
        followMutations[userId] = isFollowing
    }

    internal fun rememberFollowMutation(userId: Int, isFollowing: Boolean, @Suppress("UNUSED_PARAMETER") wasFollowed: Boolean) {
        followMutations[userId] = isFollowing
    }

    internal fun mergeRecentFollowMutations(people: List<User>): List<User> =
        people.map { user -> followMutations[user.id]?.let { user.copy(isFollowing = it) } ?: user }

    // ─── Communities ──────────────────────────────────────────────────────

    /**
     * Join or leave [community]: a joined community asks to confirm leaving; a private community
     * or one with guidelines opens the join dialog first; any other is joined at once.
     */
    fun joinCommunity(community: Community) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        if (community.isAlreadyFollowing) {
            _communityDialogState.update { CommunityDialogState(showLeaveDialog = true, selectedCommunity = community) }
            return
        }
        viewModelScope.launch {
            // The community's details say whether it is private and which guidelines it has; when
            // they cannot be loaded, the list item's values are used.
            val (isPrivate, guidelineSource) = when (val result = getCommunityByIdUseCase(community.id)) {
                is ApiResult.Success -> result.data.isPrivateCommunity() to
                    (result.data.guidelineSource ?: result.data.guidelinePolicy)
                is ApiResult.Error -> community.isPrivate to community.guidelineSource
            }
            if (isPrivate || !guidelineSource.isNullOrBlank()) {
                _communityDialogState.update {
                    CommunityDialogState(
                        showJoinDialog = true,
                        selectedCommunity = community,
                        communityGuidelineSource = guidelineSource,
                    )
                }
            } else {
                executeJoinCommunity(community, isLeaving = false)
            }
        }
    }

    fun confirmJoinCommunity() {
        val community = _communityDialogState.value.selectedCommunity ?: return
        _communityDialogState.update { it.copy(isJoining = true) }
        executeJoinCommunity(community, isLeaving = false)
    }

    fun confirmLeaveCommunity() {
        val community = _communityDialogState.value.selectedCommunity ?: return
        _communityDialogState.update { CommunityDialogState() }
        executeJoinCommunity(community, isLeaving = true)
    }

    /** An OPEN community changes at once; a private join waits for approval (PENDING). */
    private fun executeJoinCommunity(community: Community, isLeaving: Boolean) {
        val isPrivateJoin = !isLeaving && community.isPrivate
        if (!isPrivateJoin) {
            applyCommunityJoinState(community.id, !isLeaving, if (isLeaving) -1 else 1)
        }
        viewModelScope.launch(
            block = DiscoverSearchViewModelExecuteJoinCommunityClosure(community, isLeaving, this, isPrivateJoin),
        )
    }

    fun dismissCommunityDialog() {
        _communityDialogState.update { CommunityDialogState() }
    }

    fun dismissRequestSubmittedDialog() {
        _communityDialogState.update { it.copy(showRequestSubmittedDialog = false) }
    }

    /** Sets the joined flag of community [communityId] and moves its follower count by [delta]. */
    internal fun applyCommunityJoinState(communityId: Int, joined: Boolean, delta: Int) {
        _uiState.update { s ->
            s.copy(communities = s.communities.map {
                if (it.id == communityId) {
                    it.copy(
                        isAlreadyFollowing = joined,
                        followersCount = (it.followersCount + delta).coerceAtLeast(0),
                    )
                } else it
            })
        }
        saveCurrentTabToCache()
    }

    internal fun applyCommunityMembershipStatus(communityId: Int, status: MembershipStatus) {
        _uiState.update { s ->
            s.copy(communities = s.communities.map {
                if (it.id == communityId) it.copy(membershipStatus = status) else it
            })
        }
        saveCurrentTabToCache()
    }

    internal fun rememberCommunityJoinMutation(communityId: Int) {
        val community = _uiState.value.communities.firstOrNull { it.id == communityId } ?: return
        communityJoinMutations[communityId] = community.isAlreadyFollowing
    }

    internal fun mergeRecentCommunityJoinMutations(communities: List<Community>): List<Community> =
        communities.map { c -> communityJoinMutations[c.id]?.let { c.copy(isAlreadyFollowing = it) } ?: c }

    // ─── Audio circles ────────────────────────────────────────────────────

    /**
     * Opens [circle]: the circle already playing is reopened, a second circle is refused, an
     * ended one is reported, hosts and moderators join at once, and everyone else gets the
     * public or private join dialog.
     */
    fun onCircleTapped(circle: AudioCircle) {
        val miniPlayer = liveKitRoomManager.miniPlayerInfo.value
        if (miniPlayer != null && miniPlayer.audioCircleId == circle.id) {
            viewModelScope.launch {
                _navigationEvent.send(
                    NavigateToLiveCircleEvent(
                        audioCircleId = miniPlayer.audioCircleId,
                        token = miniPlayer.token,
                        livekitUrl = miniPlayer.livekitUrl,
                        isModerator = miniPlayer.isModerator,
                        hostName = miniPlayer.hostName,
                        hostProfilePic = miniPlayer.hostProfilePic ?: "",
                        circleName = miniPlayer.circleName,
                    ),
                )
            }
            return
        }
        if (miniPlayer != null) {
            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.AlreadyInCircle)
            return
        }
        if (circle.status == AudioCircleStatus.ENDED) {
            _joinFlowState.update { SearchJoinFlowState() }
            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
            return
        }
        val selected = SearchJoinFlowState(
            selectedCircleId = circle.id,
            selectedCircleName = circle.name,
            selectedCircleAvatars = circle.memberAvatars,
            selectedCircleHostPic = circle.hostProfilePic,
            selectedCircleHostName = circle.hostName,
            selectedCircleCurrentUserRole = circle.currentUserRole,
            selectedCircleCommunityProfilePic = circle.communityProfilePic,
        )
        val isHost = circle.hostId != null && circle.hostId == currentUserId
        when {
            circle.isModerator || isHost -> {
                _joinFlowState.value = selected
                joinCircle()
            }
            circle.isPrivate -> _joinFlowState.value = selected.copy(
                showPrivateJoinDialog = true,
                isRequestPending = circle.isPendingApproval,
            )
            else -> _joinFlowState.value = selected.copy(showJoinDialog = true)
        }
    }

    /** Joins the selected circle and, once the room's token and URL arrive, opens it. */
    fun joinCircle() {
        val circleId = _joinFlowState.value.selectedCircleId ?: return
        viewModelScope.launch {
            _joinFlowState.update { it.copy(isJoining = true, joinError = null) }
            when (val result = joinAudioCircleUseCase(circleId)) {
                is ApiResult.Success -> {
                    val response = result.data
                    val token = response.token
                    val livekitUrl = response.livekitUrl
                    if (!token.isNullOrBlank() && !livekitUrl.isNullOrBlank()) {
                        // A failed detail fetch does not stop the join; the tapped values are used.
                        val detail = (getAudioCircleDetailUseCase(circleId) as? ApiResult.Success)?.data
                        val flow = _joinFlowState.value
                        _joinFlowState.value = SearchJoinFlowState()
                        _navigationEvent.send(
                            NavigateToLiveCircleEvent(
                                audioCircleId = circleId,
                                token = token,
                                livekitUrl = livekitUrl,
                                isModerator = flow.selectedCircleCurrentUserRole.equals("Moderator", ignoreCase = true),
                                hostName = detail?.hostName ?: flow.selectedCircleHostName ?: "",
                                hostProfilePic = detail?.hostProfilePic ?: flow.selectedCircleHostPic ?: "",
                                circleName = detail?.name ?: flow.selectedCircleName ?: "",
                                lastModeratorLeftAt = response.lastModeratorLeftAt ?: "",
                                hostId = detail?.hostId ?: 0,
                                remainingTime = response.remainingTime ?: 0,
                            ),
                        )
                    } else if (response.status.contains("pending", ignoreCase = true) ||
                        response.status.contains("request", ignoreCase = true)
                    ) {
                        // A private circle's request is waiting for the host's approval.
                        _joinFlowState.update { it.copy(isJoining = false, isRequestPending = true) }
                    } else {
                        _joinFlowState.update { it.copy(isJoining = false, joinError = "Failed to get connection details") }
                    }
                }
                is ApiResult.Error -> {
                    if (AudioCircleStatusEventBus.isEndedStatusMessage(result.message)) {
                        _joinFlowState.value = SearchJoinFlowState()
                        audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                    } else {
                        _joinFlowState.update { it.copy(isJoining = false, joinError = result.message) }
                    }
                }
            }
        }
    }

    fun dismissJoinDialog() {
        _joinFlowState.value = SearchJoinFlowState()
    }

    /** Toggles the RSVP on scheduled circle [circleId]; a new RSVP shows the request-sent toast. */
    fun rsvpCircle(circleId: Int) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        val circle = _uiState.value.circles.firstOrNull { it.id == circleId } ?: return
        val rsvp = !circle.rsvp
        viewModelScope.launch {
            when (val result = rsvpAudioCircleUseCase(circleId, rsvp)) {
                is ApiResult.Success -> {
                    _uiState.update { s ->
                        s.copy(circles = s.circles.map {
                            if (it.id == circleId) {
                                it.copy(rsvp = rsvp, rsvpCount = (it.rsvpCount + if (rsvp) 1 else -1).coerceAtLeast(0))
                            } else it
                        })
                    }
                    saveCurrentTabToCache()
                    if (rsvp) {
                        _showRsvpToast.value = true
                        delay(RSVP_TOAST_MS)
                        _showRsvpToast.value = false
                    }
                }
                is ApiResult.Error -> _toastMessage.value = result.message
            }
        }
    }

    // ─── Posts ────────────────────────────────────────────────────────────

    fun reactToFeed(feedId: Int, reaction: ReactionType) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        viewModelScope.launch(block = DiscoverSearchReactToFeedTask(reaction, this, feedId))
    }

    fun deleteReaction(feedId: Int) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        viewModelScope.launch {
            when (val result = deleteReactionUseCase(feedId)) {
                is ApiResult.Success -> updatePostReaction(feedId, null)
                is ApiResult.Error -> _toastMessage.value = result.message
            }
        }
    }

    /** Counts the reaction once, sets or clears this user's payload, and tells the other screens. */
    internal fun updatePostReaction(feedId: Int, reactionType: String?) {
        val post = _uiState.value.posts.firstOrNull { it.id == feedId } ?: return
        val wasReacted = post.reactionPayload?.reacted == true
        val isReacting = !reactionType.isNullOrBlank()
        val newCount = when {
            !wasReacted && isReacting -> post.reactions + 1
            wasReacted && !isReacting -> (post.reactions - 1).coerceAtLeast(0)
            else -> post.reactions
        }
        val payload = if (isReacting) ReactionPayload(reactionDate = null, reacted = true, reactionType = reactionType) else null
        updatePostInState(feedId) { it.copy(reactions = newCount, reactionPayload = payload) }
        feedEventBus.emit(FeedEvent.ReactionUpdated(feedId, newCount, payload))
    }

    fun repostFeed(feed: Feed) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        val user = userSession.currentUser ?: return
        val repostType = when {
            feed.hasUserReposted -> RepostType.UNREPOST
            feed.repost?.repostedById == user.id -> RepostType.UNREPOST
            else -> RepostType.REPOST
        }
        viewModelScope.launch {
            when (val result = feedRepostUseCase(feed.id, repostType)) {
                is ApiResult.Success -> {
                    val isRepost = repostType == RepostType.REPOST
                    val newCount = if (isRepost) feed.repostCount + 1 else feed.repostCount - 1
                    val newRepost = when {
                        isRepost && feed.repost == null -> Repost(user.fullName, user.id, user.profilePic, result.data.createdAt)
                        !isRepost && feed.repost?.repostedById == user.id -> null
                        else -> feed.repost
                    }
                    updatePostInState(feed.id) {
                        it.copy(postKind = PostType.STANDARD, repost = newRepost, repostCount = newCount, hasUserReposted = isRepost)
                    }
                    feedEventBus.emit(FeedEvent.RepostUpdated(feed.id, newRepost, newCount, isRepost))
                    _repostBannerIsUnrepost.value = !isRepost
                    _showRepostBanner.value = true
                    launch(block = DiscoverSearchRepostBannerHider(this@DiscoverSearchViewModel))
                }
                is ApiResult.Error -> _toastMessage.value = result.message
            }
        }
    }

    fun reportPost(postId: Int, reason: String, description: String) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        viewModelScope.launch(block = DiscoverSearchReportPostTask(reason, description, this, postId))
    }

    fun deletePost(feed: Feed) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        viewModelScope.launch(block = DiscoverSearchViewModelDeletePostClosure(feed, this))
    }

    internal fun updatePostInState(feedId: Int, transform: (Feed) -> Feed) {
        _uiState.update { s -> s.copy(posts = s.posts.map { if (it.id == feedId) transform(it) else it }) }
        tabCache.replaceAll { _, cache -> cache.copy(posts = cache.posts.map { if (it.id == feedId) transform(it) else it }) }
    }

    internal fun removePostFromState(feedId: Int) {
        _uiState.update { s -> s.copy(posts = s.posts.filter { it.id != feedId }) }
        tabCache.replaceAll { _, cache -> cache.copy(posts = cache.posts.filter { it.id != feedId }) }
    }

    companion object {
        private const val PAGE_SIZE = 10
        private const val RSVP_TOAST_MS = 2500L
    }
}
