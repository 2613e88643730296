/*
 * Backs a list of top-ranked posts. It pages through the TOP discover feed by cursor, holds the
 * posts and loading flags in one state flow, and applies reactions, reposts, follows and comment
 * counts to the matching posts in place. fetchTopPost builds the request from the stored cursor,
 * and fetchFeed drops any call made while a load is running; onRefreshFeed clears the list and the
 * ads first. Guest users get the guest prompt instead of any mutating call, and local changes are
 * sent on the feed event bus. Errors reach the UI as one toast message, which clearToast resets.
 */
package com.galbenia.dallalia.features.topPost.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.common.constants.DiscoverType
import com.galbenia.dallalia.common.constants.PostType
import com.galbenia.dallalia.common.constants.RepostType
import com.galbenia.dallalia.core.ads.FeedAdsManager
import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.core.event.FeedEventBus
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.data.domain.DeletePostUseCase
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase
import com.galbenia.dallalia.data.domain.FeedRepostUseCase
import com.galbenia.dallalia.data.domain.FeedUseCase
import com.galbenia.dallalia.data.domain.FollowUserUseCase
import com.galbenia.dallalia.data.domain.PostReactionUseCase
import com.galbenia.dallalia.data.domain.ReportPostUseCase
import com.galbenia.dallalia.data.model.FeedRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.ReactionPayload
import com.galbenia.dallalia.entity.Repost
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TopPostsViewModel @Inject constructor(
    private val feedUseCase: FeedUseCase,
    internal val reactionUseCase: PostReactionUseCase,
    private val deleteReactionUseCase: DeleteReactionUseCase,
    internal val followUserUseCase: FollowUserUseCase,
    private val feedRepostUseCase: FeedRepostUseCase,
    internal val reportPostUseCase: ReportPostUseCase,
    internal val deletePostUseCase: DeletePostUseCase,
    userSession: UserSession,
    internal val feedEventBus: FeedEventBus,
    private val feedAdsManager: FeedAdsManager,
    connectivityObserver: ConnectivityObserver,
    guestPromptEventBus: GuestPromptEventBus
    ): BaseViewModel(
    connectivityObserver,userSession,guestPromptEventBus
) {

    /**
     * A buffered channel lets onNavigationEvent send without waiting for a collector;
     * receiveAsFlow hands each event to a single collector once.
     */
    private val _navigationEvent = Channel<TopPostNavigationEvent>(Channel.BUFFERED)

    /**
     * Set true only by onRefreshFeed and set back to false when fetchFeed gets either a success or
     * an error.
     */
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()
    val navigationEvent = _navigationEvent.receiveAsFlow()

    /**
     * Internal so the helper task and collector classes in this package can write it; the UI reads
     * topPostUIState.
     */
    internal val _topPostUIState = MutableStateFlow(TopPostUiState())
    val topPostUIState: StateFlow<TopPostUiState> = _topPostUIState

    /**
     * Ads live in the manager, which is cleared on refresh and when the view model is cleared.
     */
    val feedAds = feedAdsManager.feedAds
    val adsGeneration = feedAdsManager.generation

    /**
     * Only the post with the matching id gets the new count; if that id is not in the list,
     * nothing changes.
     */
    fun updateFeedCommentCount(feedId: Int, newCount: Int) {
        _topPostUIState
            .update { state ->
                state.copy(
                    feeds = state.feeds.map { feed ->
                        if (feed.id == feedId) feed.copy(commentsCount = newCount) else feed
                    }
                )
            }
    }

    /**
     * Set on a successful repost or unrepost; the unrepost flag is written before the banner is
     * shown, so the banner opens with the right mode.
     */
    internal val _showRepostBanner = MutableStateFlow(false)
    val showRepostBanner: StateFlow<Boolean> = _showRepostBanner.asStateFlow()
    private val _repostBannerIsUnrepost = MutableStateFlow(false)
    val repostBannerIsUnrepost: StateFlow<Boolean> = _repostBannerIsUnrepost.asStateFlow()

    fun loadFeedAd(slotIndex: Int) = feedAdsManager.loadAd(slotIndex)

    /**
     * Ads are destroyed before the base class clears, so they do not outlive the screen.
     */
    override fun onCleared() {
        feedAdsManager.destroyAll()
        super.onCleared()
    }

    /**
     * Holds one message at a time, so a new error replaces one that has not been shown yet.
     */
    internal val _toastMessage = MutableStateFlow<String?>(null)
    val toastMessage: StateFlow<String?> = _toastMessage.asStateFlow()

    fun clearToast() { _toastMessage.value = null }

    /**
     * Applies values returned from another screen as given: the count is not recomputed, a null or
     * blank type clears the payload, and nothing is sent on the bus.
     */
    fun updateFeedReactionFromBackStack(feedId: Int, reactionCount: Int, reactionType: String?) {
        val payload = reactionType?.takeIf { it.isNotBlank() }
            ?.let { ReactionPayload(reactionDate = null, reacted = true, reactionType = it) }
        _topPostUIState.update { state ->
            state.copy(feeds = state.feeds.map { feed ->
                if (feed.id == feedId) feed.copy(reactions = reactionCount, reactionPayload = payload)
                else feed
            })
        }
    }

    /**
     * Starting the collector at construction means bus events are applied even before the first
     * fetch.
     */
    init {
        observeFeedEvents()
    }

    private fun fetchFeed(feedRequest: FeedRequest, loadMore: Boolean) {
        val state = _topPostUIState.value
        // Only one load runs at a time, so a refresh or page request made during a load is
        // dropped.
        if (state.isLoading || state.isLoadingMore) return
        // Loading more needs a non-empty list and a previous response that reported more data.
        if (loadMore && (!state.hasMorePages || state.feeds.isEmpty())) return

        viewModelScope.launch {
            _topPostUIState.update {
                it.copy(
                    isLoading = !loadMore,
                    isLoadingMore = loadMore,
                    errorMessage = null
                )
            }
            when (val result = feedUseCase.execute(feedRequest, true)) {
                is ApiResult.Success -> {
                    // Example: 10 posts on page 1 plus 10 more with loadMore gives 20 posts and
                    // page 2; a fresh load replaces the list and sets page 1. A response with no
                    // cursor keeps the old cursor.
                    _topPostUIState.update { currentState ->
                        currentState.copy(
                            feeds = if (loadMore) currentState.feeds + result.data.safeData
                            else result.data.safeData,
                            isLoading = false,
                            isLoadingMore = false,
                            hasMorePages = result.data.hasMoreData,
                            currentPage = if (loadMore) currentState.currentPage + 1 else 1,
                            cursor = result.data.cursor ?: currentState.cursor,
                            errorMessage = null
                        )
                    }
                    _isRefreshing.value = false
                }

                is ApiResult.Error -> {
                    // On error the posts already loaded are kept; only the flags and message
                    // change.
                    _topPostUIState.update { it.copy(isLoading = false, isLoadingMore = false, errorMessage = result.message) }
                    _isRefreshing.value = false
                    handleApiError(result.message)
                }
            }
        }
    }

    /**
     * A null message falls back to the generic text, so a toast always appears.
     */
    internal fun handleApiError(message: String?) {
        _toastMessage.value = message ?: "An error occurred. Please try again."
    }

    private fun observeFeedEvents() {
        viewModelScope.launch {
            // The collector is given this view model, so it can use the internal update helpers.
            feedEventBus.events.collect(TopPostsFeedEventCollector(this@TopPostsViewModel))
        }
    }

    /**
     * Maps every post with the given id through transform and leaves the rest unchanged.
     */
    internal fun updateFeed(feedId: Int, transform: (Feed) -> Feed) {
        _topPostUIState.update { state ->
            state.copy(feeds = state.feeds.map { feed ->
                if (feed.id == feedId) transform(feed) else feed
            })
        }
    }

    internal fun updateFeedReaction(id: Int, reactionType: String?) {
        val feed = _topPostUIState.value.feeds.find { it.id == id } ?: return
        val wasLiked = feed.reactionPayload?.reacted == true
        val isLiking = !reactionType.isNullOrBlank()
        // Example with 5 reactions: not reacted and now reacting gives 6; reacted and now cleared
        // gives 4; reacted and switching type keeps 5 but replaces the payload. The count never
        // drops below 0.
        val newCount = when {
            !wasLiked && isLiking  -> feed.reactions + 1
            wasLiked && !isLiking  -> (feed.reactions - 1).coerceAtLeast(0)
            else                   -> feed.reactions
        }
        val newPayload = if (isLiking) ReactionPayload(reactionDate = null, reacted = true, reactionType = reactionType) else null

        _topPostUIState.update { state ->
            state.copy(feeds = state.feeds.map { feed ->
                if (feed.id == id) feed.copy(reactions = newCount, reactionPayload = newPayload)
                else feed
            })
        }
        // Sends the new count and payload so other holders of the bus can match this post.
        feedEventBus.emit(FeedEvent.ReactionUpdated(id,newCount,newPayload))
    }

    fun reactToFeed(feedId: Int, reaction: ReactionType) {
        // Guests only trigger the prompt; no request is made.
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        viewModelScope.launch(block = TopPostsReactToFeedTask(reaction, this, feedId))
    }

    fun fetchTopPost(loadMore : Boolean = false) {
        val state = _topPostUIState.value
        val request = FeedRequest(
            type = DiscoverType.TOP,
            pageSize = PAGE_SIZE,
            cursor = if (loadMore) state.cursor else null
        )
        fetchFeed(request, loadMore)
    }

    fun onRefreshFeed() {
        viewModelScope.launch {
            _isRefreshing.value = true
            feedAdsManager.destroyAll()
            // Clearing the cursor and setting hasMorePages back to true before fetchTopPost makes
            // the next request a fresh first-page load.
            _topPostUIState.update {
                it.copy(
                    feeds = emptyList(), hasMorePages = true, currentPage = 0, cursor = null,
                    errorMessage = null
                )
            }
            fetchTopPost()
        }
    }

    fun onNavigationEvent(navigationEvent: TopPostNavigationEvent) {
        viewModelScope.launch {
            _navigationEvent.send(navigationEvent)
        }
    }

    /**
     * Matches by author id, so every post by that user shows the new follow state.
     */
    internal fun updateFeedsFollowState(userId: Int, isFollowed: Boolean) {
        _topPostUIState.update { state ->
            state.copy(
                feeds = state.feeds.map { feed ->
                    if (feed.userId == userId) feed.copy(user = feed.user.copy(isFollowed = isFollowed)) else feed
                }
            )
        }
    }

    /**
     * -1 when there is no signed-in user.
     */
    val userId: Int get() = userSession.currentUser?.id ?: -1
    fun followUser(feed: Feed){
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        viewModelScope.launch(block = TopPostsFollowUserTask(feed, this))
    }

    fun repostFeed(feed: Feed){
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        // Without a current user there is no id to compare against, so nothing happens.
        val currentUser = userSession.currentUser ?: return
        // Example: the user has not reposted and the recorded first reposter is someone else, so
        // the action is REPOST; if the first reposter id is the user's own, the action is
        // UNREPOST.
        val actionType = when {
            // User hasn't reposted — decide REPOST or UNREPOST based on who first reposted
            !feed.hasUserReposted -> {
                val firstRepostUserId = feed.repost?.repostedById
                when {
                    // Nobody or someone else reposted first → YOU pressing = REPOST
                    firstRepostUserId == null || firstRepostUserId != currentUser.id -> RepostType.REPOST
                    // You were the first →  YOU pressing → UNREPOST
                    firstRepostUserId == currentUser.id -> RepostType.UNREPOST
                    else -> RepostType.REPOST
                }
            }

            // User already reposted → UNREPOST regardless
            else -> RepostType.UNREPOST
        }
        viewModelScope.launch {
            when (val result = feedRepostUseCase(feed.id,actionType)) {
                is ApiResult.Success -> {
                    val isRepost = actionType == RepostType.REPOST
                    // Example: a count of 3 becomes 4 after REPOST or 2 after UNREPOST; no lower
                    // bound is applied.
                    val newRepostCount = if (isRepost) feed.repostCount + 1 else feed.repostCount - 1

                    // A new repost record is made only when there was none; an unrepost removes
                    // the record only when the user made it; otherwise the record stays.
                    val updatedRepost = when {
                        isRepost && feed.repost == null -> Repost(
                            currentUser.fullName,
                            currentUser.id,
                            currentUser.profilePic,
                            result.data.createdAt
                        )
                        !isRepost && feed.repost?.repostedById == currentUser.id -> null
                        else -> feed.repost
                    }

                    // Besides the repost fields, postKind is set to STANDARD on the matching post.
                    _topPostUIState.update { state ->
                        state.copy(feeds = state.feeds.map { f ->
                            if (f.id == feed.id) f.copy(
                                postKind = PostType.STANDARD,
                                repostCount = newRepostCount,
                                hasUserReposted = isRepost,
                                repost = updatedRepost
                            ) else f
                        })
                    }
                    // Sends the same values written locally so other holders of the bus stay
                    // consistent.
                    feedEventBus.emit( FeedEvent.RepostUpdated(
                        feedId = feed.id,
                        repost = updatedRepost,
                        repostCount = newRepostCount,
                        hasUserReposted = isRepost
                    ))

                    _repostBannerIsUnrepost.value = actionType == RepostType.UNREPOST
                    _showRepostBanner.value = true
                    // Runs as a child of this coroutine, which is inside viewModelScope.
                    launch(block = TopPostsRepostBannerHider(this@TopPostsViewModel))
                }
                is ApiResult.Error -> {
                    val msg = result.message
                    // A failed call leaves the post, counts and banner unchanged.
                    handleApiError(msg)
                }
            }
        }
    }

    fun reportPost(postId: Int,reason: String, description: String) {
        // Guests only trigger the prompt; no request is made.
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        viewModelScope.launch(block = TopPostsReportPostTask(reason, description, this, postId))
    }

    fun deletePost(feed: Feed) {
        // Guests only trigger the prompt; no request is made.
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        viewModelScope.launch(block = TopPostsDeletePostTask(feed, this))
    }

    fun deleteReaction(feedId: Int) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        viewModelScope.launch {
            when (val result = deleteReactionUseCase(feedId)) {
                is ApiResult.Success -> {
                    // Passing null reuses the unreact path: the count drops only if the post was
                    // marked as reacted, and the change is sent on the bus.
                    updateFeedReaction(feedId, null)
                }

                is ApiResult.Error -> {
                    handleApiError(result.message)
                }
            }
        }
    }

    companion object {
        /**
         * Sent as the page size with every TOP request.
         */
        private const val PAGE_SIZE = 10
    }
}
