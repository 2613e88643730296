package com.galbenia.dallalia.features.post.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.common.constants.FollowState
import com.galbenia.dallalia.common.constants.PostType
import com.galbenia.dallalia.common.constants.RepostType
import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.core.event.FeedEventBus
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.data.domain.AddCommentReactionUseCase
import com.galbenia.dallalia.data.domain.AddCommentUseCase
import com.galbenia.dallalia.data.domain.DeleteCommentReactionUseCase
import com.galbenia.dallalia.data.domain.DeleteCommentUseCase
import com.galbenia.dallalia.data.domain.DeletePostUseCase
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase
import com.galbenia.dallalia.data.domain.FeedRepostUseCase
import com.galbenia.dallalia.data.domain.FollowUserUseCase
import com.galbenia.dallalia.data.domain.GetCommentsUseCase
import com.galbenia.dallalia.data.domain.GetPostUseCase
import com.galbenia.dallalia.data.domain.PostReactionUseCase
import com.galbenia.dallalia.data.domain.ReportPostUseCase
import com.galbenia.dallalia.data.model.FollowRequest
import com.galbenia.dallalia.data.model.ReactionRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.entity.ErrorEvent
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.ReactionPayload
import com.galbenia.dallalia.entity.Repost
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

class PostViewModel @Inject constructor(
    internal val getPostUseCase: GetPostUseCase,
    internal val getCommentsUseCase: GetCommentsUseCase,
    internal val addCommentUseCase: AddCommentUseCase,
    private val addCommentReactionUseCase: AddCommentReactionUseCase,
    private val deleteCommentReactionUseCase: DeleteCommentReactionUseCase,
    userSession: UserSession,
    internal val reactionUseCase: PostReactionUseCase,
    private val deleteReactionUseCase: DeleteReactionUseCase,
    private val followUserUseCase: FollowUserUseCase,
    private val feedRepostUseCase: FeedRepostUseCase,
    internal val reportPostUseCase: ReportPostUseCase,
    internal val deletePostUseCase: DeletePostUseCase,
    private val deleteCommentUseCase: DeleteCommentUseCase,
    internal val feedEventBus: FeedEventBus,
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    guestPromptEventBus: GuestPromptEventBus,
) : BaseViewModel(connectivityObserver, userSession, guestPromptEventBus) {

    /**
     * Returns the current user's profile picture URL, or an empty string if unavailable.
     */
    fun getProfilePic(): String = userSession.currentUser?.profilePic ?: ""

    /**
     * Returns the current user's ID, or -1 if unavailable.
     */
    fun getUserId(): Int = userSession.currentUser?.id ?: -1

    /**
     * Returns true if the current user can delete the given comment —
     * either because they authored it, or because they moderate the group.
     */
    fun canDeleteComment(comment: Comment): Boolean {
        val currentUserId = getCurrentUserId() ?: return false
        // An author can always delete their own comment. Beyond that, a moderator flag from either
        // the loaded post or the navigation argument is enough; with no signed-in user the answer
        // is always false.
        return comment.user.id == currentUserId ||
                (_uiState.value.feed?.isGroupModerator == true || routeIsGroupModerator)
    }

    /**
     * Sets [PostUIState.pendingDeleteCommentId] so the UI can show the confirmation dialog.
     */
     fun requestDeleteComment(commentId: Int) {
        _uiState.update { it.copy(pendingDeleteCommentId = commentId) }
    }

    /**
     * Dismisses the delete confirmation dialog without taking any action.
     */
    fun cancelDeleteComment() {
        _uiState.update { it.copy(pendingDeleteCommentId = null) }
    }

    /**
     * Dismisses the delete comment error dialog.
     */
    fun dismissDeleteCommentError() {
        _uiState.update { it.copy(failedDeleteCommentMessage = null, failedDeleteCommentId = null) }
    }

    /**
     * Dismisses the delete success dialog.
     */
    fun dismissDeleteSuccess() {
        _uiState.update { it.copy(showDeleteSuccess = false) }
    }

    /**
     * Retries the most recently failed comment deletion.
     * Sets [PostUIState.pendingDeleteCommentId] back to the failed comment id,
     * clears the previous error, then triggers the delete flow.
     */
    fun retryDeleteComment() {
        // With no recorded failure there is nothing to retry. The pending id must be set before
        // confirmDeleteComment runs, because that method reads it from state.
        val failedId = _uiState.value.failedDeleteCommentId ?: return
        _uiState.update {
            it.copy(
                pendingDeleteCommentId = failedId,
                failedDeleteCommentId = null,
                failedDeleteCommentMessage = null
            )
        }
        confirmDeleteComment()
    }

    /**
     * Sends the delete-comment request for [PostUIState.pendingDeleteCommentId].
     *
     * Flow:
     * 1. Optimistically removes the comment from UI and sets [PostUIState.isDeletingComment].
     * 2. On success → sets [PostUIState.showDeleteSuccess], clears isDeletingComment.
     * 3. On a 404 → keeps the comment removed and shows a notice, clears isDeletingComment.
     * 4. On other failures → restores the comment in UI, sets [PostUIState.failedDeleteCommentMessage] and [PostUIState.failedDeleteCommentId], clears isDeletingComment.
     */
    fun confirmDeleteComment() {
        if (userSession.isGuestUser) { guestPromptEventBus.emit(); return }

        val commentId = _uiState.value.pendingDeleteCommentId ?: return
        // Falls back to the navigation id when the post itself has not loaded yet; a non-positive
        // id means there is no post to delete from, so nothing happens.
        val postId = _uiState.value.feed?.id ?: feedId.takeIf { it > 0 } ?: return

        // Skip while a delete is already in flight
        if (_uiState.value.isDeletingComment) return

        // Snapshots taken before the optimistic update so a failure can restore exactly what was
        // shown, including the original comment count.
        val previousComments = _uiState.value.comments
        val previousFeed = _uiState.value.feed
        val previousCount = previousFeed?.commentsCount ?: 0
        // The count never goes below zero, e.g. a post showing 0 comments stays at 0 rather than
        // -1; when the post is loaded, this same value is broadcast on success so other screens
        // match this one.
        val newCount = (previousCount - 1).coerceAtLeast(0)

        // Optimistic removal
        val optimisticComments = previousComments.filterNot { it.id == commentId }
        // pendingDeleteCommentId is cleared in the same update that sets isDeletingComment, so the
        // dialog closes and a second confirm is blocked from this point on.
        _uiState.update {
            it.copy(
                comments = optimisticComments,
                feed = it.feed?.copy(commentsCount = newCount),
                pendingDeleteCommentId = null,
                isDeletingComment = true
            )
        }

        viewModelScope.launch {
            when (val result = deleteCommentUseCase(postId, commentId)) {
                is ApiResult.Success -> {
                    feedEventBus.emit(FeedEvent.CommentDeleted(postId, commentId))
                    if (previousFeed != null) feedEventBus.emit(FeedEvent.CommentCountUpdated(postId, newCount))
                    _uiState.update {
                        it.copy(
                            isDeletingComment = false,
                            showDeleteSuccess = true
                        )
                    }
                }
                is ApiResult.Error -> {
                    // A 404 is treated as the comment already being gone, so it is kept out of the
                    // list and the count change is broadcast just as on success.
                    if (result.code == 404) {
                        // Comment already gone from server — keep it optimistically
                        // removed from UI and sync the global feed state.
                        feedEventBus.emit(FeedEvent.CommentDeleted(postId, commentId))
                        if (previousFeed != null) feedEventBus.emit(FeedEvent.CommentCountUpdated(postId, newCount))
                        _uiState.update {
                            it.copy(
                                isDeletingComment = false,
                                errorEvent = ErrorEvent(
                                    "",
                                    messageRes = AppResources.string.comment_no_longer_available
                                )
                            )
                        }
                    } else {
                        // Rollback optimistic removal and surface the specific error
                        _uiState.update {
                            // Only failures other than 404 land here; the failed id is kept so
                            // retryDeleteComment can run the same delete again.
                            it.copy(
                                comments = previousComments,
                                feed = previousFeed,
                                isDeletingComment = false,
                                failedDeleteCommentMessage = result.message.takeIf { msg -> result.exception == null && !msg.isNullOrBlank() },
                                failedDeleteCommentId = commentId
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * _uiState is declared below the methods that use it but is still set up before init runs,
     * because Kotlin initialises properties and init blocks in source order.
     */
    /** The post author's name, the screen's title; empty until the post has loaded. */
    var displayName by mutableStateOf("")
        private set

    internal val _uiState = MutableStateFlow(PostUIState())
    /** Current UI state for the post detail screen. */
    val uiState: StateFlow<PostUIState> = _uiState

    /**
     * Defaults to -1 when the navigation argument is missing, so later requests are sent with -1.
     */
    val feedId = savedStateHandle.get<Int>("feedId") ?: -1

    /**
     * Navigation arg; when `true` the current user is treated as a moderator of this
     * feed's group even if [Feed.isGroupModerator] says otherwise.
     *
     * Defaults to false when the arg is absent.
     */
    internal val routeIsGroupModerator: Boolean = savedStateHandle.get<Boolean>("isGroupModerator") ?: false
    internal val pageSize = 20
    /**
     * Cursor for comment paging: the id and creation time of the last comment received. Both are
     * null for the first page.
     */
    internal var lastSeenId: Int? = null
    internal var lastSeenDate: String? = null
    private var isLoadingMore = false

    // ── Toast / Dialog events ──────────────────────────────────────────────────
    private val _dialogEvent = MutableStateFlow<Any?>(null)
    val dialogEvent: StateFlow<Any?> = _dialogEvent

    internal val _showRepostBanner = MutableStateFlow(false)
    val showRepostBanner: StateFlow<Boolean> = _showRepostBanner.asStateFlow()

    private val _repostBannerIsRemoval = MutableStateFlow(false)
    val repostBannerIsRemoval: StateFlow<Boolean> = _repostBannerIsRemoval.asStateFlow()

    private val _toastMessage = MutableStateFlow<String?>(null)
    /**
     * Toast message to show, or null when none is active.
     * Call [clearToast] once it has been displayed.
     */
    val toastMessage: StateFlow<String?> = _toastMessage.asStateFlow()
    /**
     * Clears the current toast message after it has been displayed.
     */
    fun clearToast() { _toastMessage.value = null }


    /**
     * Runs after all the property initialisers above, so feedId, the cursor and the state flows
     * already exist when these requests start.
     */
    init {
        getFeed()
        getComments()
        observeFeedEvents()
    }

    /**
     * Shows [message] as a toast, or a generic fallback when it is null.
     */
    internal fun handleApiError(message: String?) {
        // The fallback text is used only for null; an empty message is shown as it is.
        val displayMessage = message ?: "An error occurred. Please try again."
        _toastMessage.value = displayMessage
    }

    /**
     * Subscribes to [FeedEventBus] events for the lifetime of this view model.
     */
    private fun observeFeedEvents() {
        viewModelScope.launch {
            feedEventBus.events.collect(PostFeedEventCollector(this@PostViewModel))
        }
    }

    /** Applies the given reaction (or its removal when null or blank) to this post's UI state and broadcasts it. */
    internal fun updateFeedReaction(reaction: String?) {
        val feed = _uiState.value.feed ?: return
        val wasReacted = feed.reactionPayload?.reacted == true
        val isRemoving = reaction.isNullOrBlank()
        // The count changes only when the reacted state flips. Switching from one reaction to
        // another keeps the total, e.g. 5 stays 5, while removing a reaction takes 5 to 4 and
        // never goes below 0.
        val newReactions = when {
            !wasReacted && !isRemoving -> feed.reactions + 1
            wasReacted && isRemoving -> (feed.reactions - 1).coerceAtLeast(0)
            else -> feed.reactions
        }
        val newPayload = if (!isRemoving) ReactionPayload(reactionDate = null, reacted = true, reactionType = reaction) else null
        _uiState.update { it.copy(feed = it.feed?.copy(reactions = newReactions, reactionPayload = newPayload)) }
        // Uses the id of the post read at the start, so the broadcast goes out even if the state
        // has changed since.
        feedEventBus.emit(FeedEvent.ReactionUpdated(feed.id, newReactions, newPayload))
    }

    /**
     * Sends a reaction ([ReactionType]) on the given feed.
     */
    fun reactToFeed(feedId: Int, reaction: ReactionType) {
        if (userSession.isGuestUser) {
            guestPromptEventBus.emit(); return
        }
        viewModelScope.launch(block = PostReactToFeedTask(reaction, this, feedId))
    }

    /**
     * Deletes the current user's reaction from the given feed.
     *
     * On success: clears the reaction locally and through the global [FeedEventBus].
     * On [ApiResult.Error]: surfaces the message as a toast.
     */
    fun deleteReaction(feedId: Int) {
        if (userSession.isGuestUser) {
            guestPromptEventBus.emit(); return
        }
        viewModelScope.launch {
            when (val result = deleteReactionUseCase(feedId)) {
                is ApiResult.Success -> {
                    // no current reaction
                    updateFeedReaction(null)
                }

                is ApiResult.Error -> {
                    handleApiError(result.message)
                }
            }
        }
    }

    private fun getCurrentUserId(): Int? = userSession.currentUser?.id

    /**
     * Overrides the reaction count and state with the given values without animation.
     */
    fun overrideReactionState(reactions: Int, reactionType: String?) {
        // Sets the values exactly as given with nothing broadcast, unlike updateFeedReaction; a
        // null or blank type clears the reaction.
        _uiState.update {
            it.copy(
                feed = it.feed?.copy(
                    reactions = reactions,
                    reactionPayload = if (!reactionType.isNullOrBlank()) {
                        ReactionPayload(reactionDate = null, reacted = true, reactionType = reactionType)
                    } else {
                        null
                    }
                )
            )
        }
    }

    /**
     * Sends or removes a "loved" reaction on a comment.
     * If already reacted, deletes the reaction.
     * If not, adds a reaction.
     * Optimistic update shown immediately; rolled back on failure.
     */
    fun reactOnComment(commentId: Int) {
        if (userSession.isGuestUser) {
            guestPromptEventBus.emit(); return
        }

        viewModelScope.launch {
            val comments = _uiState.value.comments
            // Reads the list inside the coroutine, so a comment that is no longer present is
            // simply ignored.
            val comment = comments.find { it.id == commentId } ?: return@launch
            val currentlyReacted = comment.reacted
            val previousReactions = comment.reactions

            // Optimistic flip in local comments list
            val optimisticComments = comments.map {
                if (it.id == commentId) it.copy(
                    reacted = !currentlyReacted,
                    reactions = if (!currentlyReacted) previousReactions + 1
                    else (previousReactions - 1).coerceAtLeast(0)
                ) else it
            }
            _uiState.update { it.copy(comments = optimisticComments) }

            // The request goes the opposite way to the optimistic flip: a comment that was reacted
            // gets its reaction deleted.
            val result = if (currentlyReacted) {
                // Remove the existing reaction
                deleteCommentReactionUseCase(feedId, commentId)
            } else {
                // Add a new reaction
                addCommentReactionUseCase(feedId, commentId, ReactionRequest(entityType = "comment", reactionType = "loved"))
            }

            when (result) {
                is ApiResult.Success -> Unit
                is ApiResult.Error -> {
                    // Rollback optimistic update
                    _uiState.update { it.copy(comments = comments, errorEvent = ErrorEvent(result.message)) }
                }
            }
        }
    }

    /** Appends the next page of comments via infinite scroll. No-ops if already loading or if no more pages. */
    fun loadMoreComments() {
        // isLoadingMore is a plain field, set at once on the calling thread, so a second scroll
        // trigger is stopped before the state update below has happened.
        if (isLoadingMore || !_uiState.value.hasMore) return
        isLoadingMore = true
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingMore = true) }
            when (val result = getCommentsUseCase(feedId, pageSize, lastSeenId, lastSeenDate)) {
                is ApiResult.Success -> {
                    val newComments = result.data.data ?: emptyList()
                    val merged = _uiState.value.comments + newComments
                    _uiState.update {
                        it.copy(
                            isLoadingMore = false,
                            comments = merged,
                            hasMore = newComments.size >= pageSize
                        )
                    }
                    // The cursor moves forward only when items came back, so an empty page leaves
                    // it where it was.
                    if (newComments.isNotEmpty()) {
                        lastSeenId = newComments.last().id
                        lastSeenDate = newComments.last().createdAt
                    }
                }

                is ApiResult.Error -> {
                    _uiState.update { it.copy(isLoadingMore = false, errorEvent = ErrorEvent(result.message)) }
                }
            }
            // The guard is released whether the request succeeded or failed, so loading more can
            // be tried again after an error.
            isLoadingMore = false
        }
    }

    /**
     * Submits a new comment on the current post.
     * Guest users are shown the sign-up prompt instead.
     */
    fun addComment(text: String) {
        if (userSession.isGuestUser) {
            guestPromptEventBus.emit(); return
        }
        viewModelScope.launch(block = PostAddCommentTask(text, this))
    }

    /**
     * Follows or unfollows the author of the given [feed], toggling the current state.
     * On success, updates the feed's user follow state and shows a toast.
     */
    fun followUser(feed: Feed) {
        if (userSession.isGuestUser) {
            guestPromptEventBus.emit(); return
        }
        val isCurrentlyFollowed = feed.user?.isFollowed == true
        val action = if (isCurrentlyFollowed) FollowState.UNFOLLOW else FollowState.FOLLOW
        val request = FollowRequest(
            targetUser = feed.userId,
            state = action
        )
        viewModelScope.launch {
            when (val result = followUserUseCase(request)) {
                is ApiResult.Success -> {
                    // The new follow state is taken from the feed passed in, not from current
                    // state, so the updated user replaces whatever feed is held at that moment.
                    val newFollowed = !isCurrentlyFollowed
                    val updatedUser = feed.user?.copy(isFollowed = newFollowed)
                    _uiState.update { state ->
                        updatedUser?.let {
                            state.copy(feed = feed.copy(user = it))
                        } ?: state
                    }

                    _toastMessage.value =
                        if (newFollowed) "You are now following this user" else "You are no longer following this user"

                }

                is ApiResult.Error -> {
                    // A 409, or a message saying "already followed", is taken to mean the user is
                    // already followed, so the state is set to followed instead of flipped.
                    if (result.code == 409 ||
                        result.message.contains("already followed", ignoreCase = true)
                    ) {
                        // Do NOT toggle
                        val updatedUser = feed.user?.copy(isFollowed = true)

                        _uiState.update { state ->
                            updatedUser?.let {
                                state.copy(feed = feed.copy(user = it))
                            } ?: state
                        }

                        _toastMessage.value = "User is already followed"
                    } else {
                        handleApiError(result.message)
                    }

                }
            }
        }
    }

    /** Clears the current error from [PostUIState]. */
    fun clearError() {
        _uiState.update { it.copy(errorEvent = null) }
    }

    fun getFeed() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val result = getPostUseCase(feedId)
            _uiState.update {
                when (result) {
                    is ApiResult.Success -> {
                        val feed = result.data
                        // The navigation argument can only grant moderator status to the loaded
                        // post; it never takes it away.
                        val resolvedFeed = if (routeIsGroupModerator && !feed.isGroupModerator) {
                            feed.copy(isGroupModerator = true)
                        } else feed
                        displayName = feed.user.displayName
                        it.copy(feed = resolvedFeed, isLoading = false)
                    }

                    is ApiResult.Error -> {
                        // A 404 marks the post as missing and clears any error, so the screen can
                        // show its own not-found state instead of an error.
                        if (result.code == 404) {
                            it.copy(isLoading = false, errorEvent = null, postNotFound = true)
                        } else {
                            it.copy(
                                isLoading = false,
                                errorEvent = ErrorEvent(result.message)
                            )
                        }
                    }
                }

            }
        }
    }

    fun getComments() {
        viewModelScope.launch {
            // The list is cleared and hasMore is reset before loading; the cursor is used as it
            // stands, and refresh sets it to null first.
            _uiState.update { it.copy(isLoading = true, hasMore = true, comments = emptyList()) }
            when (val result = getCommentsUseCase(feedId, pageSize, lastSeenId, lastSeenDate)) {

                is ApiResult.Success -> {
                    val newComments = result.data.data ?: emptyList()
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            comments = newComments,
                            hasMore = newComments.size >= pageSize
                        )
                    }
                    if (newComments.isNotEmpty()) {
                        lastSeenId = newComments.last().id
                        lastSeenDate = newComments.last().createdAt
                    }
                }
                is ApiResult.Error -> {

                    // When the post is already known to be missing, a failure to load its comments
                    // adds no second error.
                    if (_uiState.value.postNotFound) {
                        _uiState.update {
                            it.copy(isLoading = false)
                        }
                    } else {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorEvent = ErrorEvent(result.message)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Triggers a full refresh of the post detail screen.
     *
     * Behavior:
     * - Resets the comment pagination cursor
     * - Reloads the post and its comments in parallel
     * - Shows the refresh indicator while both are running
     */
    fun refresh() {
        // Blocks overlapping refreshes; the flag is cleared only after both child jobs have
        // finished.
        if (_uiState.value.isRefreshing) return

        _uiState.update { it.copy(isRefreshing = true) }
        // The cursor is reset before the comment reload starts, so it fetches the first page
        // again.
        lastSeenId = null
        lastSeenDate = null

        viewModelScope.launch {
            // Run both requests in parallel
            val refreshFeedJob  = launch(block = PostRefreshFeedTask(this@PostViewModel))
            val refreshCommentsJob  = launch(block = PostRefreshCommentsTask(this@PostViewModel))

            // Wait for both to complete
            refreshFeedJob.join()
            refreshCommentsJob.join()

            // Refresh complete — hide indicator
            _uiState.update { it.copy(isRefreshing = false) }
        }
    }

    /**
     * Reports the post with the given [reason] and [description].
     */
    fun reportPost(postId: Int, reason: String, description: String) {
        if (userSession.isGuestUser) {
            guestPromptEventBus.emit(); return
        }
        viewModelScope.launch(block = PostReportPostTask(reason, description, this, postId))
    }

    /** Toggles a repost of the given [feed] ([RepostType.REPOST] or [RepostType.UNREPOST]).
     * Updates UI state on success, shows a toast on failure. */
    fun repostFeed(feed: Feed) {
        if (userSession.isGuestUser) {
            guestPromptEventBus.emit(); return
        }
        val currentUser = userSession.currentUser ?: return

        // Counts as already reposted when the flag is set or when the shown repost belongs to the
        // current user; either case sends UNREPOST.
        val type = if (feed.hasUserReposted) {
            RepostType.UNREPOST
        } else {
            val repost = feed.repost
            if (repost?.repostedById == currentUser.id) RepostType.UNREPOST else RepostType.REPOST
        }

        viewModelScope.launch {
            when (val result = feedRepostUseCase(feed.id, type)) {

                is ApiResult.Success -> {

                    val isReposted = type == RepostType.REPOST
                    // The count is worked out from the feed passed in, e.g. 3 goes to 4 on a
                    // repost and to 2 on an unrepost. There is no lower bound here.
                    val newCount = feed.repostCount + if (isReposted) 1 else -1

                    // determine newRepost safely
                    val newRepost: Repost? = when {

                        // repost is being added first time
                        isReposted && feed.repost == null -> {
                            Repost(
                                repostedByName = currentUser.fullName,
                                repostedById = currentUser.id,
                                repostedByPicture = currentUser.profilePic,
                                repostTime = result.data.createdAt
                            )
                        }

                        // repost is being added but already exists (e.g. another user's repost) — preserve it
                        isReposted -> feed.repost

                        // repost removed by original owner
                        !isReposted && feed.repost?.repostedById == currentUser.id -> null

                        else -> feed.repost
                    }

                    // The post type is always set to STANDARD after a successful repost or
                    // unrepost.
                    val updatedFeed = feed.copy(
                        hasUserReposted = isReposted,
                        repostCount = newCount,
                        repost = newRepost,
                        postKind = PostType.STANDARD
                    )

                    _uiState.update {
                        it.copy(feed = updatedFeed)
                    }

                    feedEventBus.emit(
                        FeedEvent.RepostUpdated(
                            feedId = feed.id,
                            repost = newRepost,
                            repostCount = newCount,
                            hasUserReposted = isReposted
                        )
                    )

                    // Which banner to show is set before the banner is made visible, so it never
                    // appears with the removal flag from the previous action.
                    _repostBannerIsRemoval.value = type == RepostType.UNREPOST
                    _showRepostBanner.value = true
                    launch(block = PostRepostBannerHider(this@PostViewModel))
                }

                is ApiResult.Error -> {
                    handleApiError(result.message)
                }
            }
        }
    }
    /**
     * Deletes the current post from the server.
     */
    fun deletePost() {
        if (userSession.isGuestUser) {
            guestPromptEventBus.emit(); return
        }
        val feed = _uiState.value.feed ?: return
        viewModelScope.launch(block = PostDeletePostTask(feed, this))
    }

    /**
     * Sets the comment count of the current post and broadcasts it through [FeedEventBus].
     * Does nothing when [newCount] is null or no post is loaded.
     */
    fun updateCommentCount(newCount: Int?) {
        // A null count means there is nothing to apply. A post that has not loaded yet is left as
        // it is and nothing is broadcast.
        if (newCount == null) return
        val feed = _uiState.value.feed ?: return
        val id = feed.id
        _uiState.update { it.copy(feed = it.feed?.copy(commentsCount = newCount)) }
        feedEventBus.emit(FeedEvent.CommentCountUpdated(id, newCount))
    }
}
