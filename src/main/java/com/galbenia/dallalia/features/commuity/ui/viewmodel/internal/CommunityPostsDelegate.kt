/*
 * Loads a community's posts page by page into shared state owned by CommunityProfileStateMutator,
 * and applies the user's post actions to that list. Work runs in mutator.scope and writes go
 * through mutator.update, so current values are always read from mutator.current. Successful
 * reaction and repost changes are also published on FeedEventBus, and observeFeedEvents passes bus
 * events to CommunityPostsFeedEventCollector. Several actions hand their work to closure classes
 * that receive this delegate, and the internal members are visible to them. Repost results drive
 * two banner flows.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel.internal

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.common.constants.PostType
import com.galbenia.dallalia.common.constants.RepostType
import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.core.event.FeedEventBus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.data.domain.DeletePostUseCase
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase
import com.galbenia.dallalia.data.domain.FeedRepostUseCase
import com.galbenia.dallalia.data.domain.FollowUserUseCase
import com.galbenia.dallalia.data.domain.PostReactionUseCase
import com.galbenia.dallalia.data.domain.ReportPostUseCase
import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.ReactionPayload
import com.galbenia.dallalia.entity.Repost
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Handles all post display and reaction actions for the community profile screen.
 *
 * Owns: fetchPosts, refreshPosts, reactToFeed, deleteReaction, followUser, reportPost,
 *       repostFeed, deletePost, and updateFeedReactionFromBackStack.
 *
 * Shared state (isLoading, posts) lives in [CommunityProfileStateMutator] and is read
 * directly from [mutator.current] — no local copies.
 */
class CommunityPostsDelegate(
    private val communityRepository: CommunityRepository,
    internal val feedEventBus: FeedEventBus,
    internal val reactionUseCase: PostReactionUseCase,
    private val deleteReactionUseCase: DeleteReactionUseCase,
    internal val followUserUseCase: FollowUserUseCase,
    private val feedRepostUseCase: FeedRepostUseCase,
    internal val reportPostUseCase: ReportPostUseCase,
    internal val deletePostUseCase: DeletePostUseCase,
    private val userSession: UserSession,
    internal val mutator: CommunityProfileStateMutator,
    private val communityId: Int,
    internal val infoDelegate: CommunityInfoDelegate,
) {
    /**
     * Set to true after a successful repost. CommunityPostsRepostBannerHider is launched right
     * after with this delegate. Unlike the unrepost flag, this one is internal, so it can be
     * written from outside the class.
     */
    internal val _showRepostBanner = MutableStateFlow(false)
    val showRepostBanner: StateFlow<Boolean> = _showRepostBanner.asStateFlow()

    /**
     * Tells the banner which wording to use: true when the last successful action was an unrepost.
     */
    private val _repostBannerIsUnrepost = MutableStateFlow(false)
    val repostBannerIsUnrepost: StateFlow<Boolean> = _repostBannerIsUnrepost.asStateFlow()

    // ─── Public Actions ───────────────────────────────────────────────────────

    fun fetchPosts(loadMore: Boolean = false) {
        // A load of either kind already in progress blocks both first-page and load-more requests.
        // A load-more request when hasMorePosts is false returns without a network call.
        if (mutator.current.isLoadingPosts || mutator.current.isLoadingMorePosts) return
        if (loadMore && !mutator.current.hasMorePosts) return

        mutator.scope.launch {
            // The loading flag is set inside the coroutine, so the guard above only sees it once
            // this update has run.
            if (loadMore) mutator.update { state -> state.copy(isLoadingMorePosts = true) }
            else          mutator.update { state -> state.copy(isLoadingPosts = true) }

            // A first-page load sends a null cursor. A load-more request reads nextPostsCursor
            // when the request is made.
            when (val result = communityRepository.getGroupPosts(
                groupId = communityId,
                cursor      = if (loadMore) mutator.current.nextPostsCursor else null,
                limit       = POSTS_PAGE_SIZE,
            )) {
                is ApiResult.Success -> {
                    val response = result.data
                    // Load-more appends the new page, so 20 existing posts plus 20 fetched gives
                    // 40. A first-page load replaces the list. hasMorePosts and the cursor always
                    // come from the latest response.
                    mutator.update { state ->
                        state.copy(
                            posts              = if (loadMore) state.posts + response.safePosts else response.safePosts,
                            isLoadingPosts     = false,
                            isLoadingMorePosts = false,
                            hasMorePosts       = response.hasMore,
                            nextPostsCursor    = response.nextCursor,
                        )
                    }
                }
                is ApiResult.Error -> mutator.update { state ->
                    state.copy(
                        isLoadingPosts     = false,
                        isLoadingMorePosts = false,
                        error              = result.message,
                    )
                }
            }
        }
    }

    /**
     * Clears the list and resets paging to the first page. It also sets both loading flags to
     * false so the guard in fetchPosts lets the new request through.
     */
    fun refreshPosts() {
        mutator.scope.launch {
            mutator.update { state ->
                state.copy(
                    posts              = emptyList(),
                    isLoadingPosts     = false,
                    isLoadingMorePosts = false,
                    hasMorePosts       = true,
                    nextPostsCursor    = null,
                )
            }
            // fetchPosts starts its own coroutine; this one ends after launching it.
            fetchPosts()
        }
    }

    fun reactToFeed(feedId: Int, reaction: ReactionType) {
        // The closure receives this delegate to reach the use case and the update helpers.
        mutator.scope.launch(block = CommunityPostsDelegateReactToFeedClosure(reaction, this, feedId))
    }

    fun deleteReaction(feedId: Int) {
        mutator.scope.launch {
            // The local reaction is cleared only when the server confirms. A failure leaves the
            // post unchanged and shows no message.
            if (deleteReactionUseCase.invoke(feedId) is ApiResult.Success) {
                updateFeedReaction(feedId, null)
            }
        }
    }

    fun followUser(feed: Feed) {
        mutator.scope.launch(block = CommunityPostsDelegateFollowUserClosure(feed, this))
    }

    fun reportPost(postId: Int, reason: String, description: String) {
        mutator.scope.launch(block = CommunityPostsDelegateReportPostClosure(reason, description, this, postId))
    }

    fun repostFeed(feed: Feed) {
        // With no signed-in user, the action does nothing.
        val currentUser = userSession.currentUser ?: return
        // A post marked as not reposted still counts as an unrepost if its repost entry names the
        // current user. A post whose hasUserReposted is true or null always counts as an unrepost.
        val repostType = when {
            feed.hasUserReposted == false -> {
                val originalRepostedById = feed.repost?.repostedById
                if (originalRepostedById != null && originalRepostedById == currentUser.id) RepostType.UNREPOST
                else RepostType.REPOST
            }
            else -> RepostType.UNREPOST
        }
        mutator.scope.launch {
            val result = feedRepostUseCase.invoke(feed.id, repostType)
            if (result is ApiResult.Success) {
                val isRepost  = repostType == RepostType.REPOST
                // The count comes from the feed that was passed in, not from the current state: 5
                // becomes 6 on repost and 4 on unrepost.
                val newCount  = if (isRepost) feed.repostCount + 1 else feed.repostCount - 1
                // A repost with no existing entry builds one for the current user, using the
                // server's createdAt. An unrepost removes the entry only if the current user made
                // it. Any other case keeps the existing entry.
                val newRepost = if (isRepost && feed.repost == null) {
                    Repost(currentUser.fullName, currentUser.id, currentUser.profilePic, result.data.createdAt)
                } else if (!isRepost && feed.repost?.repostedById == currentUser.id) {
                    null
                } else feed.repost

                // The matching post is also switched to PostType.STANDARD.
                mutator.update { state ->
                    state.copy(
                        posts = state.posts.map { post ->
                            if (post.id == feed.id) post.copy(
                                postKind        = PostType.STANDARD,
                                repost          = newRepost,
                                repostCount     = newCount,
                                hasUserReposted = isRepost,
                            ) else post
                        }
                    )
                }
                // The same values written to the list are published on the bus.
                feedEventBus.emit(FeedEvent.RepostUpdated(feed.id, newRepost, newCount, isRepost))

                // The banner kind is set before the show flag, so the banner never shows with
                // stale wording.
                _repostBannerIsUnrepost.value = repostType == RepostType.UNREPOST
                _showRepostBanner.value       = true
                // Launched from inside this coroutine, so the hider runs as its child.
                launch(block = CommunityPostsRepostBannerHider(this@CommunityPostsDelegate))
            } else if (result is ApiResult.Error) {
                // Errors go to toastMessage, not error, so a failed repost does not replace the
                // posts list with an error state.
                mutator.update { state -> state.copy(toastMessage = result.message ?: "Failed to repost") }
            }
        }
    }

    /**
     * Changes only local state, with no network call. An unknown feedId leaves the list unchanged.
     */
    fun updateFeedCommentCount(feedId: Int, newCount: Int) {
        mutator.update { state ->
            state.copy(posts = state.posts.map { post ->
                if (post.id == feedId) post.copy(commentsCount = newCount) else post
            })
        }
    }

    /**
     * Applies the count and reaction type as given, without adding or subtracting. A null or blank
     * type clears the payload.
     */
    fun updateFeedReactionFromBackStack(feedId: Int, reactionCount: Int, reactionType: String?) {
        val payload = if (!reactionType.isNullOrBlank()) ReactionPayload(null, true, reactionType)
                       else null
        mutator.update { state ->
            state.copy(
                posts = state.posts.map { post ->
                    if (post.id == feedId) post.copy(reactions = reactionCount, reactionPayload = payload) else post
                }
            )
        }
    }

    fun deletePost(feed: Feed) {
        mutator.scope.launch(block = CommunityPostsDelegateDeletePostClosure(feed, this))
    }

    /**
     * Collects for as long as mutator.scope is active. Each call starts another collector.
     */
    fun observeFeedEvents() {
        mutator.scope.launch {
            feedEventBus.events.collect(CommunityPostsFeedEventCollector(this@CommunityPostsDelegate))
        }
    }

    /** Reloads the first page of posts; an error result leaves the state unchanged. */
    suspend fun refreshFromOrchestrator() {
        // Unlike fetchPosts, this path does not touch the loading flags.
        when (val result = communityRepository.getGroupPosts(
            groupId = communityId,
            cursor      = null,
            limit       = POSTS_PAGE_SIZE,
        )) {
            is ApiResult.Success -> {
                // Replaces posts and the paging fields. The loading flags, error and toast are
                // left as they are.
                mutator.update {
                    it.copy(
                        posts           = result.data.safePosts,
                        hasMorePosts    = result.data.hasMore,
                        nextPostsCursor = result.data.nextCursor,
                    )
                }
            }
            else -> Unit
        }
    }

    // ─── Internal helpers ────────────────────────────────────────────────────

    /** A null or blank [reaction] means the user's reaction was removed. */
    internal fun updateFeedReaction(feedId: Int, reaction: String?) {
        // If the post is not in the list, nothing is updated and no event is emitted.
        val currentFeed = mutator.current.posts.firstOrNull { it.id == feedId } ?: return
        val wasReacted   = currentFeed.reactionPayload?.reacted == true
        val isRemoved    = reaction.isNullOrBlank()
        // From 10 reactions, a first reaction gives 11. Removing a reaction from a reacted post
        // gives 9, and never less than 0. Switching to another reaction type leaves the count at
        // 10.
        val newCount = when {
            !wasReacted && !isRemoved -> currentFeed.reactions + 1
            wasReacted  && isRemoved  -> (currentFeed.reactions - 1).coerceAtLeast(0)
            else -> currentFeed.reactions
        }
        // A removal clears the payload. Otherwise the payload records the new reaction as reacted.
        val newPayload = if (!isRemoved) ReactionPayload(null, true, reaction) else null
        mutator.update { state ->
            state.copy(
                posts = state.posts.map { post ->
                    if (post.id == feedId) post.copy(reactions = newCount, reactionPayload = newPayload) else post
                }
            )
        }
        // Emitted after the local update, with the values just written.
        feedEventBus.emit(FeedEvent.ReactionUpdated(feedId, newCount, newPayload))
    }

    /**
     * Applies transform only to posts whose id matches.
     */
    internal fun updatePost(feedId: Int, transform: (Feed) -> Feed) {
        mutator.update { state ->
            state.copy(
                posts = state.posts.map { post ->
                    if (post.id == feedId) transform(post) else post
                }
            )
        }
    }

    /**
     * Matches posts by author id, so every post by that user gets the new follow state.
     */
    internal fun updatePostsFollowState(userId: Int, isFollowed: Boolean) {
        mutator.update { state ->
            state.copy(
                posts = state.posts.map { post ->
                    if (post.userId == userId) {
                        // A post with no user object is returned as it is.
                        post.copy(user = post.user?.copy(isFollowed = isFollowed) ?: return@map post)
                    } else post
                }
            )
        }
    }

    companion object {
        /**
         * Number of posts requested per page by both fetchPosts and refreshFromOrchestrator.
         */
        const val POSTS_PAGE_SIZE = 20
    }
}
