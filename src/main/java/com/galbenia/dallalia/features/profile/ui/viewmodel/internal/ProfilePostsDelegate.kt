/*
 * Keeps the profile's post list inside the shared state held by mutator. It loads the list page by
 * page using a cursor made of the last-seen id and date, and it patches single posts after
 * reactions, reposts, comment-count changes and results coming back from other screens. Each user
 * action launches a coroutine in mutator.scope and calls a use case; on success it rewrites the
 * matching Feed in the posts list with copy. Reaction and repost changes are emitted on
 * feedEventBus, and observeFeedEvents must be called to apply events coming the other way. Two
 * StateFlows drive a temporary banner after a repost or un-repost.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel.internal

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.common.constants.PostType
import com.galbenia.dallalia.common.constants.RepostType
import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.core.event.FeedEventBus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.data.domain.DeletePostUseCase
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase
import com.galbenia.dallalia.data.domain.FeedRepostUseCase
import com.galbenia.dallalia.data.domain.PostReactionUseCase
import com.galbenia.dallalia.data.domain.ReportPostUseCase
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.ReactionPayload
import com.galbenia.dallalia.entity.Repost
import com.galbenia.dallalia.features.profile.domain.GetUserPostsUseCase
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Coordinates all post-feed concerns for Profile: fetching, pagination, reactions,
 * reposts, deletion, reporting, and feed EventBus subscription.
 */
internal class ProfilePostsDelegate(
    private val getUserPostsUseCase: GetUserPostsUseCase,
    internal val reactionUseCase: PostReactionUseCase,
    private val deleteReactionUseCase: DeleteReactionUseCase,
    private val feedRepostUseCase: FeedRepostUseCase,
    internal val reportPostUseCase: ReportPostUseCase,
    internal val deletePostUseCase: DeletePostUseCase,
    private val userSession: UserSession,
    internal val feedEventBus: FeedEventBus,
    internal val mutator: ProfileStateMutator,
    private val targetUserId: () -> Int,
    internal val loggedInUserId: () -> Int,
    internal val infoDelegate: ProfileInfoDelegate
) {

    companion object {
        /**
         * The same page size is used for the first page, for every loadMore request and for the
         * orchestrator refresh.
         */
        const val PAGE_SIZE = 20
    }

    // ── Repost banner ─────────────────────────────────────────────────────────
    internal val _showRepostBanner = MutableStateFlow(false)
    /**
     * Set to true after each successful repost or un-repost call. The mutable flow is internal, so
     * other classes in this module can also write it.
     */
    val showRepostBanner: StateFlow<Boolean> = _showRepostBanner.asStateFlow()

    /**
     * True only when the last successful repost action was RepostType.UNREPOST, so the banner can
     * choose its wording.
     */
    private val _repostBannerIsUnrepost = MutableStateFlow(false)
    val repostBannerIsUnrepost: StateFlow<Boolean> = _repostBannerIsUnrepost.asStateFlow()

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Fetches a page of posts for the target user.
     *
     * @param loadMore If true, loads the next page of posts. If false, loads the first page.
     */
    fun fetchUserPosts(loadMore: Boolean = false) {
        val userId = targetUserId()
        // A target id of 0 stops the fetch before any state changes.
        if (userId == 0) return

        val currentState = mutator.current
        // Only one request runs at a time: a call made while either loading flag is set is
        // dropped, not queued. A loadMore call also needs hasMorePosts and at least one post,
        // because the cursor comes from the loaded list.
        if (currentState.isLoadingPosts || currentState.isLoadingMorePosts) return
        if (loadMore && (!currentState.hasMorePosts || currentState.posts.isEmpty())) return

        mutator.scope.launch {
            mutator.update {
                it.copy(
                    isLoadingPosts = !loadMore,
                    isLoadingMorePosts = loadMore,
                    error = null
                )
            }

            // The cursor is read from the snapshot taken before launch. For a first page both
            // values are null, so the use case gets no cursor.
            val lastId = if (loadMore) currentState.lastSeenPostId else null
            val lastDate = if (loadMore) currentState.lastSeenPostDate else null

            when (val result = getUserPostsUseCase(userId, PAGE_SIZE, lastId, lastDate)) {
                is ApiResult.Success -> {
                    val postsData = result.data
                    // Sync follow state of the profile owner's posts from the profile data
                    val currentProfile = mutator.current.userProfile
                    // True if the profile has either isFollowed or isFollowing set; false while no
                    // profile is loaded.
                    val isFollowingFromProfile = currentProfile?.let { profile ->
                        profile.isFollowed || profile.isFollowing
                    } ?: false

                    // On a first page existingPosts is just the fetched list, and only the
                    // loadMore branch below reads it.
                    val existingPosts = if (loadMore) mutator.current.posts else postsData.data ?: emptyList()
                    val newPostsData = postsData.data ?: emptyList()
                    val mergedPosts = if (loadMore) {
                        // Duplicates are dropped by id. For example, if ids 1 to 20 are loaded and
                        // the next page holds 20 to 39, only 21 to 39 are appended (19 posts). A
                        // page made only of duplicates leaves the list unchanged.
                        val existingIds = existingPosts.map { it.id }.toSet()
                        val newItems = newPostsData.filter { it.id !in existingIds }
                        if (newItems.isNotEmpty()) existingPosts + newItems else existingPosts
                    } else {
                        newPostsData
                    }
                    // Posts whose userId equals the target user get both follow flags copied from
                    // the profile. Posts without a user object are kept as they are, and
                    // targetUserId() is called again for every post.
                    val postsWithFollowingSync = mergedPosts.map { feed ->
                        if (feed.userId == targetUserId()) {
                            feed.user?.copy(
                                isFollowed = isFollowingFromProfile,
                                isFollowing = isFollowingFromProfile
                            )?.let { feed.copy(user = it) } ?: feed
                        } else {
                            feed
                        }
                    }
                    
                    // The server's lastSeenId and lastSeenDate are preferred, falling back to the
                    // last post of the merged list. hasLoadedPosts becomes true on both success
                    // and error, so the first attempt always counts as finished.
                    mutator.update {
                        it.copy(
                            posts = postsWithFollowingSync,
                            lastSeenPostId = postsData.lastSeenId ?: postsWithFollowingSync.lastOrNull()?.id,
                            lastSeenPostDate = postsData.lastSeenDate ?: postsWithFollowingSync.lastOrNull()?.createdAt,
                            hasMorePosts = postsData.hasMoreData,
                            isLoadingPosts = false,
                            hasLoadedPosts = true,
                            isLoadingMorePosts = false,
                            error = null
                        )
                    }
                }
                is ApiResult.Error -> {
                    // On error the posts, cursor and hasMorePosts keep their old values; only the
                    // loading flags reset and the message is stored.
                    mutator.update {
                        it.copy(
                            isLoadingPosts = false,
                            hasLoadedPosts = true,
                            isLoadingMorePosts = false,
                            error = result.message
                        )
                    }
                }
            }
        }
    }

    fun reactToFeed(feedId: Int, reaction: ReactionType) {
        // The work runs in a closure object built from the reaction, this delegate and feedId, and
        // is launched in mutator.scope.
        mutator.scope.launch(block = ProfilePostsDelegateReactToFeedClosure(reaction, this, feedId))
    }

    /**
     * Deletes a reaction from a feed.
     */
    fun deleteReaction(feedId: Int) {
        mutator.scope.launch {
            val result = deleteReactionUseCase(feedId)
            // Local state changes only after the server succeeds; an error leaves everything as it
            // was and shows nothing. Passing null removes the payload and lowers the count if the
            // post was reacted.
            if (result is ApiResult.Success) {
                updateFeedReaction(feedId, null)
            }
        }
    }

    /**
     * Reposts or un-reposts a feed.
     */
    fun repostFeed(feed: Feed) {
        val currentUser = userSession.currentUser ?: return
        val repostState = feed.repost
        // The checks run in order: hasUserReposted first, then repostedById against the current
        // user, and otherwise REPOST. For example, if a feed was reposted by user 7, current user
        // 7 un-reposts while current user 9 reposts. With no current user the method returns
        // before any work.
        val actionType = when {
            // Already reposted by me → un-repost
            feed.hasUserReposted -> RepostType.UNREPOST

            // Feed was reposted (repostState exists) — use repostedById to decide type
            repostState != null -> {
                if (repostState.repostedById == currentUser.id) {
                    // I previously reposted this feed, now un-reposting
                    RepostType.UNREPOST
                } else {
                    // Someone else reposted this feed, repost for myself
                    RepostType.REPOST
                }
            }

            // No repost → new repost
            else -> RepostType.REPOST
        }

        mutator.scope.launch {
            val result = feedRepostUseCase(feed.id, actionType)
            if (result is ApiResult.Success) {
                val isRepost = actionType == RepostType.REPOST
                val countDelta = if (isRepost) 1 else -1
                // The count comes from the feed argument, not from current state, and is not
                // clamped. For example, a repostCount of 3 becomes 4 on repost and 2 on un-repost.
                val newCount = feed.repostCount + countDelta

                // Build the local repost state based on action type
                val localRepostState: Repost? = when {
                    // Reposting a feed that carries no repost info yet
                    isRepost && feed.repost == null -> {
                        Repost(
                            repostedByName = currentUser.fullName,
                            repostedById = currentUser.id,
                            repostedByPicture = currentUser.profilePic,
                            repostTime = result.data.createdAt
                        )
                    }
                    // Un-reposting my own repost
                    !isRepost && feed.repost?.repostedById == currentUser.id -> null
                    // Otherwise keep the existing repost info
                    else -> feed.repost
                }

                // Un-reposting another user's post on my own profile removes it from the list; else update in place
                val shouldRemoveFromList = !isRepost && mutator.current.isMyProfile &&
                    (feed.user?.id ?: feed.userId) != currentUser.id

                // A post is removed only for an un-repost on your own profile when its author
                // differs from the current user; the author id is taken from feed.user and falls
                // back to userId. Removal also lowers postsCount, floored at 0. Otherwise the post
                // is updated in place and its postKind is reset to STANDARD.
                mutator.update {
                    if (shouldRemoveFromList) {
                        val updatedPosts = it.posts.filter { p -> p.id != feed.id }
                        val updatedProfile = it.userProfile?.copy(
                            postsCount = (it.userProfile.postsCount - 1).coerceAtLeast(0)
                        )
                        it.copy(posts = updatedPosts, userProfile = updatedProfile)
                    } else {
                        val updatedPosts = it.posts.map { p ->
                            if (p.id == feed.id) {
                                p.copy(
                                    hasUserReposted = isRepost,
                                    repost = localRepostState,
                                    repostCount = newCount,
                                    postKind = PostType.STANDARD
                                )
                            } else p
                        }
                        it.copy(posts = updatedPosts)
                    }
                }

                // Emit to other screens via EventBus
                feedEventBus.emit(
                    FeedEvent.RepostUpdated(
                        feedId = feed.id,
                        repost = localRepostState,
                        repostCount = newCount,
                        hasUserReposted = isRepost
                    )
                )

                // Show toast banner
                _repostBannerIsUnrepost.value = actionType == RepostType.UNREPOST
                // The un-repost flag is written before the banner flag, so the banner already has
                // the right wording when it appears.
                _showRepostBanner.value = true

                // Launched as a child of this coroutine, so cancelling mutator.scope cancels it
                // too.
                launch(block = ProfilePostsRepostBannerHider(this@ProfilePostsDelegate))
            } else if (result is ApiResult.Error) {
                // The post list is untouched, and a null message falls back to fixed text.
                mutator.update { it.copy(toastMessage = result.message ?: "Failed to repost") }
            }
        }
    }

    fun deletePost(feed: Feed) {
        // Deletion runs in a closure object given the feed and this delegate, launched in
        // mutator.scope like the other actions.
        mutator.scope.launch(block = ProfilePostsDelegateDeletePostClosure(feed, this))
    }

    fun reportPost(postId: Int, reason: String, description: String) {
        // The report arguments and this delegate go into a closure object that runs in
        // mutator.scope.
        mutator.scope.launch(block = ProfilePostsDelegateReportPostClosure(reason, description, this, postId))
    }

    /**
     * Refreshes only the posts list (used by orchestrator pull-to-refresh).
     */
    suspend fun refreshFromOrchestrator() {
        // This is a suspend function, so the caller's coroutine can wait for it to finish. Unlike
        // fetchUserPosts, it ignores and sets no loading flags, skips the follow-state sync,
        // replaces the whole list, and leaves state untouched on error.
        val userId = targetUserId()
        if (userId == 0) return

        val result = getUserPostsUseCase(userId, PAGE_SIZE, null, null)
        if (result is ApiResult.Success) {
            val postsData = result.data
            mutator.update {
                it.copy(
                    posts = postsData.data ?: emptyList(),
                    lastSeenPostId = postsData.lastSeenId ?: postsData.data?.lastOrNull()?.id,
                    lastSeenPostDate = postsData.lastSeenDate ?: postsData.data?.lastOrNull()?.createdAt,
                    hasMorePosts = postsData.hasMoreData
                )
            }
        }
    }

    fun updateFeedCommentCount(feedId: Int, newCount: Int) {
        // The count is stored as an absolute value, not added as a delta. An unknown id leaves the
        // list unchanged.
        mutator.update {
            it.copy(
                posts = it.posts.map { p ->
                    if (p.id == feedId) p.copy(commentsCount = newCount) else p
                }
            )
        }
    }

    /** Updates a post's reaction count and payload from back stack results. */
    fun updateFeedReactionFromBackStack(feedId: Int, reactionCount: Int, reactionType: String?) {
        // A null or blank type gives a null payload. The count is taken exactly as passed, and
        // unlike updateFeedReaction no event is emitted.
        val newReactionPayload = reactionType?.takeIf { it.isNotBlank() }?.let { ReactionPayload(null, true, it) }
        mutator.update {
            val updatedPosts = it.posts.map { feed ->
                if (feed.id == feedId) feed.copy(reactions = reactionCount, reactionPayload = newReactionPayload) else feed
            }
            it.copy(posts = updatedPosts)
        }
    }

    /**
     * Subscribes to FeedEventBus and applies external feed updates.
     */
    fun observeFeedEvents() {
        mutator.scope.launch {
            // collect suspends for the life of the scope. Each call starts another collector, so
            // every event would be applied once per call.
            feedEventBus.events.collect(ProfilePostsFeedEventCollector(this@ProfilePostsDelegate))
        }
    }

    // ── Internal helpers ──────────────────────────────────────────────────────

    internal fun updateFeedReaction(feedId: Int, reactionType: String?) {
        // If the post is not in the list, the method returns without changing state or emitting an
        // event.
        val currentFeed = mutator.current.posts.find { it.id == feedId } ?: return
        val wasReacted = currentFeed.reactionPayload?.reacted == true
        val newReactionPayload = reactionType
            ?.takeIf { it.isNotBlank() }
            ?.let { ReactionPayload(null, true, it) }
        // Count rules: not reacted with count 5 and a new type gives 6; reacted with count 1 and a
        // null type gives 0; reacted and switching type stays at 5.
        val newCount = when {
            !wasReacted && newReactionPayload != null -> currentFeed.reactions + 1
            wasReacted && newReactionPayload == null -> (currentFeed.reactions - 1).coerceAtLeast(0)
            else -> currentFeed.reactions
        }

        // State is updated first and then broadcast with the same count and payload, so other
        // screens receive what this list shows.
        mutator.update {
            it.copy(
                posts = it.posts.map { feed ->
                    if (feed.id == feedId) feed.copy(
                        reactionPayload = newReactionPayload,
                        reactions = newCount
                    ) else feed
                }
            )
        }

        // Broadcast reaction update to other screens
        feedEventBus.emit(FeedEvent.ReactionUpdated(
            feedId = feedId,
            reactions = newCount,
            reactionPayload = newReactionPayload
        ))
    }

    /** Replaces the post with the given id by the result of [transform]. */
    internal fun updatePost(feedId: Int, transform: (Feed) -> Feed) {
        // Every post carrying feedId is transformed; if nothing matches, the list's content stays
        // the same.
        mutator.update {
            it.copy(
                posts = it.posts.map { feed ->
                    if (feed.id == feedId) transform(feed) else feed
                }
            )
        }
    }

}
