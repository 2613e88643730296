/*
 * Drives a post's comment list: it loads comments in cursor-based pages, loads replies per parent
 * comment, posts comments and replies, deletes and reacts to them, and searches for users to
 * mention. Screen state lives in one CommentsUIState inside a MutableStateFlow and is changed only
 * through copy inside update blocks. Counters and cursors (commentsCount, lastSeenId/lastSeenDate,
 * replyCursors, isLoadingMore) are plain fields. feedId must be set, from nav args or
 * initForBottomSheet, before the loading and write methods do anything. Deletes and reactions
 * change state before the server answers and roll back on error, and writes that change the total
 * emit FeedEvent.CommentCountUpdated.
 */
package com.galbenia.dallalia.features.comments.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.core.event.FeedEventBus
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.data.domain.AddCommentReactionUseCase
import com.galbenia.dallalia.data.domain.AddCommentUseCase
import com.galbenia.dallalia.data.domain.AddReplyReactionUseCase
import com.galbenia.dallalia.data.domain.AddReplyUseCase
import com.galbenia.dallalia.data.domain.DeleteCommentReactionUseCase
import com.galbenia.dallalia.data.domain.DeleteCommentUseCase
import com.galbenia.dallalia.data.domain.DeleteReplyReactionUseCase
import com.galbenia.dallalia.data.domain.DeleteReplyUseCase
import com.galbenia.dallalia.data.domain.GetCommentsUseCase
import com.galbenia.dallalia.data.domain.GetPostUseCase
import com.galbenia.dallalia.data.domain.GetRepliesUseCase
import com.galbenia.dallalia.data.domain.GetTaggableUsersUseCase
import com.galbenia.dallalia.data.model.CommentRequest
import com.galbenia.dallalia.data.model.ReactionRequest
import com.galbenia.dallalia.data.model.ReplyRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.entity.ErrorEvent
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * userSession and guestPromptEventBus are passed to BaseViewModel and not declared as properties
 * here, so their later uses, including inside the currentUserId getter, resolve to members
 * inherited from BaseViewModel.
 */
class CommentsViewModel @Inject constructor(
    private val getCommentsUseCase: GetCommentsUseCase,
    private val getPostUseCase: GetPostUseCase,
    private val addCommentUseCase: AddCommentUseCase,
    private val addCommentReactionUseCase: AddCommentReactionUseCase,
    private val deleteCommentReactionUseCase: DeleteCommentReactionUseCase,
    private val deleteCommentUseCase: DeleteCommentUseCase,
    private val getRepliesUseCase: GetRepliesUseCase,
    private val addReplyUseCase: AddReplyUseCase,
    private val deleteReplyUseCase: DeleteReplyUseCase,
    private val addReplyReactionUseCase: AddReplyReactionUseCase,
    private val deleteReplyReactionUseCase: DeleteReplyReactionUseCase,
    private val getTaggableUsersUseCase: GetTaggableUsersUseCase,
    private val feedEventBus: FeedEventBus,
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    userSession: UserSession,
    guestPromptEventBus: GuestPromptEventBus
) : BaseViewModel(
    connectivityObserver = connectivityObserver,
    userSession = userSession,
    guestPromptEventBus = guestPromptEventBus,
) {
    /**
     * Null when the screen opens without a "feedId" nav argument, which is the bottom sheet case;
     * it stays null until initForBottomSheet sets it, and every loading or write method returns
     * early while it is null.
     */
    private var feedId: Int? = savedStateHandle["feedId"]
    /**
     * Running total of comments plus replies for the post. Adding a comment or reply raises it by
     * one and deleting lowers it by one, never below 0, and each new value is broadcast in
     * CommentCountUpdated.
     */
    private var commentsCount: Int = savedStateHandle["commentsCount"] ?: 0
    /**
     * When true, canDeleteComment and canDeleteReply allow deleting any item, whoever wrote it.
     */
    private var isGroupModerator: Boolean = savedStateHandle["isGroupModerator"] ?: false
    // Post owner ID used for delete permissions.
    // Seeded from nav args; fetched from GetPostUseCase when it is missing.
    private var postOwnerId: Int? = savedStateHandle["postOwnerId"]

    /**
     * Single source of screen state, written only through update { it.copy(...) } so that
     * concurrent coroutines each apply their change to the latest value.
     */
    private val _uiState = MutableStateFlow(
        CommentsUIState()
    )
    /**
     * Exposes the same flow under its read-only type, so collectors cannot write to it.
     */
    val uiState: StateFlow<CommentsUIState> = _uiState

    /**
     * Doubles as the end-of-list test: a page with fewer than 20 comments sets hasMore to false.
     */
    private val pageSize = 20

    // Pagination cursor for comments.
    private var lastSeenId: Int? = null
    /**
     * Together with lastSeenId, marks the last comment of the newest page loaded; getComments
     * clears both, and each non-empty page moves them forward.
     */
    private var lastSeenDate: String? = null

    // Per-comment reply cursor state for incremental ascending loading
    private val replyCursors = mutableMapOf<Int, Pair<Int?, String?>>()
    /**
     * Replies use their own page size, and their end-of-list flag comes from the server's
     * hasMoreData instead of a size comparison.
     */
    private val replyPageSize = 10

    /**
     * Set synchronously before the coroutine starts, so a second loadMoreComments in the same
     * frame returns before uiState shows isLoadingMore.
     */
    private var isLoadingMore = false
    // Debounce job for mention search, cancelled and replaced on every new query.
    private var mentionSearchJob: Job? = null

    // Returns the ID of the current user. Used for delete permission guards.
    // Returns null when there is no current user.
    private val currentUserId: Int? get() = userSession.currentUser?.id

    /**
     * Publishes the nav-arg owner ID, which may be null, to the UI first. The fetch below can only
     * run when feedId came from nav args, because in the bottom sheet case feedId is still null
     * here.
     */
    init {
        _uiState.update { it.copy(postOwnerId = postOwnerId) }

        // If owner ID was not passed via nav args, fetch the post to get its user id as the owner.
        // On error postOwnerId stays null.
        val fid = feedId
        // Skips the fetch when the owner is already known or there is no post to ask about.
        if (postOwnerId == null && fid != null) {
            viewModelScope.launch {
                try {
                    when (val result = getPostUseCase(fid)) {
                        is ApiResult.Success -> {
                            // Both are set because canDeleteComment and canDeleteReply read the
                            // field, while the UI reads the state copy.
                            postOwnerId = result.data.userId
                            _uiState.update { it.copy(postOwnerId = result.data.userId) }
                        }
                        is ApiResult.Error -> Unit
                    }
                } catch (e: Exception) {
                    // Silently fail
                }
            }
        }
    }

    /**
     * The first call wins. Later calls only fill in a count that is still 0. Example: the first
     * call sets feedId 5 and count 0, a second call passing 12 makes it 12, and a third passing 15
     * is ignored. Unlike init, this never fetches the post, so postOwnerId stays null when it is
     * not passed.
     */
    fun initForBottomSheet(
        feedId: Int,
        commentsCount: Int,
        isGroupModerator: Boolean,
        postOwnerId: Int? = null,
    ) {
        if (this.feedId != null) {
            // Already initialised - only fill in a missing count
            if (this.commentsCount == 0) {
                this.commentsCount = commentsCount
            }
            return
        }
        this.feedId = feedId
        this.commentsCount = commentsCount
        this.isGroupModerator = isGroupModerator
        this.postOwnerId = postOwnerId
        _uiState.update { it.copy(postOwnerId = postOwnerId) }
    }

    fun getFeedId(): Int? = feedId

    fun getCommentsCount(): Int = commentsCount

    fun setCommentsCount(commentsCount: Int) {
        this.commentsCount = commentsCount
    }

    /**
     * Empty string when no one is logged in or the user has no picture.
     */
    fun getProfilePic(): String = userSession.currentUser?.profilePic.orEmpty()

    fun loggedInUserId(): Int? = currentUserId

    fun isGroupModerator(): Boolean = isGroupModerator

    // Returns true if the given comment can be deleted by the current user.
    // Author: userId matches logged-in user.
    // Group moderator / post owner: isGroupModerator flag OR postOwnerId matched.
    fun canDeleteComment(comment: Comment): Boolean {
        val loggedInId = currentUserId
        // isGroupModerator alone is enough even with no logged-in user. The owner check cannot
        // match a null postOwnerId, because loggedInId is known to be non-null there.
        return (loggedInId != null && comment.user.id == loggedInId) ||
            isGroupModerator ||
            (loggedInId != null && postOwnerId == loggedInId)
    }

    // Returns true if the given reply can be deleted by the current user.
    fun canDeleteReply(reply: Comment): Boolean {
        // Same rule as for comments; who wrote the parent comment plays no part.
        val loggedInId = currentUserId
        return (loggedInId != null && reply.user.id == loggedInId) ||
            isGroupModerator ||
            (loggedInId != null && postOwnerId == loggedInId)
    }

    /**
     * Starts over from the first page. The cursor is cleared before the launch, so a
     * loadMoreComments call during the load cannot reuse the old position.
     */
    fun getComments() {
        val fid = feedId ?: return
        lastSeenId = null
        lastSeenDate = null
        viewModelScope.launch {
            // Empties the list while loading and sets hasMore to true, so paging can resume after
            // the fresh page arrives.
            _uiState.update { it.copy(isLoading = true, comments = emptyList(), hasMore = true) }
            when (val result = getCommentsUseCase(fid, pageSize, null, null)) {
                is ApiResult.Success -> {
                    // A null data field is treated as an empty page.
                    val comments = result.data.data ?: emptyList()
                    // Reset reply state on fresh load
                    replyCursors.clear()
                    // Expansion, loaded replies, loading flags and reply hasMore are cleared
                    // together with replyCursors, so toggleReplies fetches each comment's replies
                    // again from their first page.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            comments = comments,
                            hasMore = comments.size >= pageSize,
                            expandedCommentIds = emptySet(),
                            repliesByCommentId = emptyMap(),
                            loadingRepliesForCommentId = emptySet(),
                            repliesHasMore = emptyMap(),
                        )
                    }
                    // An empty page leaves the cursor null, so the next request also starts from
                    // the beginning.
                    if (comments.isNotEmpty()) {
                        lastSeenId = comments.last().id
                        lastSeenDate = comments.last().createdAt
                    }
                }
                is ApiResult.Error -> _uiState.update {
                    it.copy(
                        isLoading = false, errorEvent = ErrorEvent(
                            message = result.message
                        )
                    )
                }
            }
        }
    }

    // Loads the next page of comments using the lastSeenId + lastSeenDate cursor.
    // Guards against rapid double calls: checks both isLoadingMore
    // (in-flight guard) and hasMore (end-of-list guard) before launching a request.
    fun loadMoreComments() {
        val fid = feedId ?: return
        // hasMore is read from state, which getComments and each page result set.
        if (isLoadingMore || !_uiState.value.hasMore) return
        isLoadingMore = true

        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingMore = true) }
            // Passes the cursor from the previous page so the server returns the comments after
            // it.
            when (val result = getCommentsUseCase(fid, pageSize, lastSeenId, lastSeenDate)) {
                is ApiResult.Success -> {
                    val newComments = result.data.data ?: emptyList()
                    // New comments are appended to the list as it stands just before the update.
                    val currentList = _uiState.value.comments

                    _uiState.update {
                        it.copy(
                            isLoadingMore = false,
                            comments = currentList + newComments,
                            hasMore = newComments.size >= pageSize
                        )
                    }
                    if (newComments.isNotEmpty()) {
                        lastSeenId = newComments.last().id
                        lastSeenDate = newComments.last().createdAt
                    }
                }
                is ApiResult.Error -> _uiState.update {
                    it.copy(
                        isLoadingMore = false, errorEvent = ErrorEvent(
                            message = result.message
                        )
                    )
                }
            }
            // Cleared after both success and error, so a failed page can be requested again.
            isLoadingMore = false
        }
    }

    // ── Replies ──────────────────────────────────────────────────────────────

    // Loads the next page of replies for a given parent comment.
    // Pre-checks loadingRepliesForCommentId to prevent double calls.
    fun loadReplies(commentId: Int) {
        val fid = feedId ?: return
        // The guard is per comment, so replies for different comments can load at the same time.
        if (commentId in _uiState.value.loadingRepliesForCommentId) return
        viewModelScope.launch {
            _uiState.update {
                it.copy(loadingRepliesForCommentId = it.loadingRepliesForCommentId + commentId)
            }
            // No cursor on the first load for a comment, so null ID and date ask for its first
            // page.
            val cursor = replyCursors[commentId]
            when (val result = getRepliesUseCase(
                postId = fid,
                commentId = commentId,
                pageSize = replyPageSize,
                lastSeenId = cursor?.first,
                lastSeenDate = cursor?.second,
            )) {
                is ApiResult.Success -> {
                    val newReplies = result.data.data ?: emptyList()
                    // Adds the new batch to replies already shown for this comment, then the whole
                    // list is ordered by createdAt.
                    val cumulativeReplies = (_uiState.value.repliesByCommentId[commentId] ?: emptyList()) + newReplies
                    // Sort ascending by creation date (oldest at top).
                    val list = cumulativeReplies.sortedBy { it.createdAt }
                    _uiState.update {
                        it.copy(
                            loadingRepliesForCommentId = it.loadingRepliesForCommentId - commentId,
                            repliesByCommentId = it.repliesByCommentId + (commentId to list),
                            repliesHasMore = it.repliesHasMore + (commentId to result.data.hasMoreData)
                        )
                    }
                    // Advance cursor to the last reply of this batch
                    if (newReplies.isNotEmpty()) {
                        // The cursor comes from the batch as the server sent it, not from the
                        // sorted list, so the next request continues where this page ended.
                        replyCursors[commentId] = Pair(newReplies.last().id, newReplies.last().createdAt)
                    }
                }
                is ApiResult.Error -> {
                    // Only the loading flag is removed and the cursor stays, so a retry asks for
                    // the same page.
                    _uiState.update {
                        it.copy(
                            loadingRepliesForCommentId = it.loadingRepliesForCommentId - commentId,
                            errorEvent = ErrorEvent(message = result.message)
                        )
                    }
                }
            }
        }
    }
    // Loads the next page of replies for a given parent comment.
    fun loadMoreReplies(commentId: Int) = loadReplies(commentId)

    // Toggles replies section expanded/collapsed for a comment.
    // On expand: triggers initial replies load if not already loaded.
    fun toggleReplies(commentId: Int) {
        // Collapsing keeps the loaded replies and cursor, so expanding again shows them without a
        // request.
        val currentExpanded = _uiState.value.expandedCommentIds
        if (commentId in currentExpanded) {
            // Collapse
            _uiState.update { it.copy(expandedCommentIds = it.expandedCommentIds - commentId) }
            return
        }
        // Expand
        _uiState.update { it.copy(expandedCommentIds = it.expandedCommentIds + commentId) }
        // Only a missing entry triggers a load. An entry that is an empty list means the replies
        // were loaded and there were none.
        if (_uiState.value.repliesByCommentId[commentId] == null) {
            loadReplies(commentId)
        }
    }

    fun dismissMentionDropdown() {
        // Hides only the dropdown; the current suggestions stay in state.
        _uiState.update { it.copy(showMentionDropdown = false) }
    }

    // ── Reply mode ────────────────────────────────────────────────────────────

    fun startReplyTo(comment: Comment) {
        // The prefill is set only when replying to someone else who has a non-blank user name.
        // With no logged-in user, isOwnComment is false, so another author's name is still
        // prefilled.
        val username = comment.user.userName
        val isOwnComment = currentUserId == comment.user.id
        _uiState.update {
            it.copy(
                replyingToComment = comment,
                replyingToUser = comment.user,
                replyPrefillEvent = if (!isOwnComment && !username.isNullOrBlank()) {
                    // A one-shot event: the UI reads it and then calls consumeReplyPrefillEvent to
                    // clear it.
                    ReplyPrefillEvent(mentionUserName = username, mentionUserId = comment.user.id)
                } else null,
            )
        }
    }

    // Triggered when the user replies to an existing reply.
    // Remembers the top-level parent for the API call and pre-fills @<reply-author-username> in the input.
    // For own replies: no prefill.
    fun startReplyToReply(parentComment: Comment, reply: Comment) {
        val username = reply.user.userName
        val isOwnReply = currentUserId == reply.user.id
        // replyingToComment is always the top-level parent, because addReply posts under its ID.
        // replyingToUser is the author of the reply being answered.
        _uiState.update {
            it.copy(
                replyingToComment = parentComment,
                replyingToUser = reply.user,
                replyPrefillEvent = if (!isOwnReply && !username.isNullOrBlank()) {
                    ReplyPrefillEvent(mentionUserName = username, mentionUserId = reply.user.id)
                } else null,
            )
        }
    }

    fun cancelReply() {
        // Leaves reply mode, so a later addReply returns early until startReplyTo or
        // startReplyToReply runs again.
        _uiState.update {
            it.copy(
                replyingToComment = null,
                replyingToUser = null,
                replyPrefillEvent = null,
            )
        }
    }

    fun consumeReplyPrefillEvent() {
        // Clears the prefill after the UI has used it, so it is not inserted again when state is
        // collected again.
        _uiState.update { it.copy(replyPrefillEvent = null) }
    }

    fun clearError() {
        // Called after the UI shows errorEvent, so the same error is not shown twice.
        _uiState.update { it.copy(errorEvent = null) }
    }

    /**
     * Not optimistic: the comment appears only after the server returns it.
     */
    fun addComment(text: String, mentionedUserIds: List<Int> = emptyList()) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        val fid = feedId ?: return
        viewModelScope.launch {
            // Mention IDs are deduplicated, and an empty list is sent as null. Example: [3, 3, 7]
            // becomes [3, 7], and [] becomes null.
            val request = CommentRequest(content = text, mentionedUserIds = mentionedUserIds.distinct().takeIf { it.isNotEmpty() })
            when (val result = addCommentUseCase(fid, request)) {
                is ApiResult.Success -> {
                    val newComment = result.data.data
                    // The count goes up before the broadcast, so listeners receive the new total.
                    commentsCount += 1
                    feedEventBus.emit(FeedEvent.CommentCountUpdated(fid, commentsCount))
                    // The server's comment goes to the top of the list, and commentPosted tells
                    // the UI a post succeeded until consumeCommentPosted resets it.
                    _uiState.update { it.copy(comments = listOf(newComment) + it.comments, commentPosted = true) }
                }
                is ApiResult.Error -> _uiState.update {
                    it.copy(errorEvent = ErrorEvent(message = result.message))
                }
            }
        }
    }

    /**
     * The parent ID is read before the launch, and reply mode is cleared at once, before the
     * server answers, so a failed reply does not restore reply mode.
     */
    fun addReply(text: String, mentionedUserIds: List<Int> = emptyList()) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        val fid = feedId ?: return
        // Returns without a request when no reply target is set.
        val parentCommentId = _uiState.value.replyingToComment?.id ?: return
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    replyingToComment = null,
                    replyingToUser = null,
                    replyPrefillEvent = null,
                    showMentionDropdown = false,
                )
            }
            val request = ReplyRequest(content = text, mentionedUserIds = mentionedUserIds.distinct().takeIf { it.isNotEmpty() })
            when (val result = addReplyUseCase(fid, parentCommentId, request)) {
                is ApiResult.Success -> {
                    val newReply = result.data.data
                    // Replies count toward the same total as top-level comments.
                    commentsCount += 1
                    feedEventBus.emit(FeedEvent.CommentCountUpdated(fid, commentsCount))

                    // Append new reply to the parent's loaded list; a list never loaded is fetched instead
                    val existingReplies = _uiState.value.repliesByCommentId[parentCommentId]
                    // Null when this parent's replies were never loaded; then nothing is appended
                    // and the list is fetched below.
                    val newReplyList = existingReplies?.plus(newReply)

                    _uiState.update { current ->
                        current.copy(
                            commentPosted = true,
                            expandedCommentIds = current.expandedCommentIds + parentCommentId,
                            repliesByCommentId = if (newReplyList != null) current.repliesByCommentId + (parentCommentId to newReplyList) else current.repliesByCommentId,
                            // Bump parent's repliesCount
                            comments = current.comments.map {
                                // Raises the parent's repliesCount by one, matching the reply just
                                // added.
                                if (it.id == parentCommentId) it.copy(repliesCount = it.repliesCount + 1) else it
                            }
                        )
                    }
                    if (newReplyList == null) {
                        // Because the parent's replies were never loaded, it has no cursor entry,
                        // so this fetches their first page.
                        loadReplies(parentCommentId)
                    }
                }
                is ApiResult.Error -> _uiState.update {
                    it.copy(errorEvent = ErrorEvent(message = result.message))
                }
            }
        }
    }

    fun consumeCommentPosted() {
        // Resets the one-shot success flag after the UI has handled it.
        _uiState.update { it.copy(commentPosted = false) }
    }

    // ── Delete ────────────────────────────────────────────────────────────────

    fun requestDeleteComment(commentId: Int) {
        // First step of a two-step delete: the ID waits here until confirmDeleteComment or
        // cancelDeleteComment.
        _uiState.update { it.copy(pendingDeleteCommentId = commentId) }
    }

    fun requestDeleteReply(commentId: Int, replyId: Int) {
        // Stores the parent as well as the reply ID, because confirmDeleteReply must update the
        // parent's reply list and repliesCount.
        _uiState.update { it.copy(pendingDeleteReply = Pair(commentId, replyId)) }
    }

    fun cancelDeleteComment() = _uiState.update { it.copy(pendingDeleteCommentId = null) }
    fun cancelDeleteReply() = _uiState.update { it.copy(pendingDeleteReply = null) }

    fun dismissDeleteSuccess() = _uiState.update { it.copy(showDeleteSuccess = false) }
    /**
     * Clears the message and the ID together, so retryDeleteComment has nothing left to retry.
     */
    fun dismissDeleteCommentError() = _uiState.update { it.copy(failedDeleteCommentMessage = null, failedDeleteCommentId = null) }

    /**
     * Puts the failed ID back as pending before confirming, because confirmDeleteComment reads the
     * pending ID from state.
     */
    fun retryDeleteComment() {
        val id = _uiState.value.failedDeleteCommentId ?: return
        _uiState.update { it.copy(pendingDeleteCommentId = id, failedDeleteCommentMessage = null, failedDeleteCommentId = null) }
        confirmDeleteComment()
    }

    /**
     * The guest check comes first; then a missing pending ID, a missing feedId or a delete already
     * running ends the call without changing anything.
     */
    fun confirmDeleteComment() {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        val commentId = _uiState.value.pendingDeleteCommentId ?: return
        val fid = feedId ?: return
        // Only one comment delete runs at a time. A confirm made meanwhile is ignored, and its
        // pending ID stays set.
        if (_uiState.value.isDeletingComment) return
        // Snapshots of the list and count, taken before the optimistic removal, used to roll back
        // on a non-404 error.
        val previousComments = _uiState.value.comments
        val previousCount = commentsCount
        val updatedComments = previousComments.filter { it.id != commentId }
        // Lowers the total by exactly one and never below 0. Example: 0 stays 0 and 8 becomes 7.
        commentsCount = (commentsCount - 1).coerceAtLeast(0)
        // The comment disappears and the pending ID is cleared before the request is sent.
        _uiState.update { it.copy(pendingDeleteCommentId = null, isDeletingComment = true, comments = updatedComments) }

        viewModelScope.launch {
            when (val result = deleteCommentUseCase(fid, commentId)) {
                is ApiResult.Success -> {
                    // Broadcast comment deleted event so other screens can reconcile
                    feedEventBus.emit(FeedEvent.CommentDeleted(feedId = fid, commentId = commentId))
                    // Sends the already lowered count, so feed screens match this screen.
                    feedEventBus.emit(FeedEvent.CommentCountUpdated(feedId = fid, commentsCount = commentsCount))
                    _uiState.update { it.copy(isDeletingComment = false, showDeleteSuccess = true) }
                }
                is ApiResult.Error -> {
                    // 404: the comment is already gone on the server, so keep it removed
                    // and tell the user it is no longer available.
                    if (result.code == 404) {
                        // The 404 case is handled like a success: the comment stays removed, the
                        // count stays lowered, and the same two events are sent.
                        feedEventBus.emit(FeedEvent.CommentDeleted(feedId = fid, commentId = commentId))
                        feedEventBus.emit(FeedEvent.CommentCountUpdated(feedId = fid, commentsCount = commentsCount))
                        _uiState.update {
                            it.copy(
                                isDeletingComment = false,
                                errorEvent = ErrorEvent(
                                    message = "",
                                    messageRes = AppResources.string.comment_no_longer_available,
                                ),
                            )
                        }
                        // Skips the rollback below.
                        return@launch
                    }
                    // Restore the optimistic removal and offer a retry
                    commentsCount = previousCount
                    // The server's message is kept only when it is non-blank and no exception was
                    // attached to the error; otherwise the failure message is null.
                    val rawMessage = result.message.takeIf { it.isNotBlank() && result.exception == null }

                    _uiState.update {
                        it.copy(
                            comments = previousComments,
                            isDeletingComment = false,
                            failedDeleteCommentMessage = rawMessage,
                            failedDeleteCommentId = commentId,
                        )
                    }
                }
            }
        }
    }

    /**
     * Unlike comment deletion, this has no in-flight flag, and on success there is no loading
     * state to clear.
     */
    fun confirmDeleteReply() {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        val fid = feedId ?: return
        val (parentCommentId, replyId) = _uiState.value.pendingDeleteReply ?: return
        // Reads the parent's loaded replies, or an empty list if none are loaded, as the rollback
        // snapshot.
        val previousReplies = _uiState.value.repliesByCommentId[parentCommentId] ?: emptyList()
        val updatedReplies = previousReplies.filter { it.id != replyId }
        val previousComments = _uiState.value.comments
        val previousCount = commentsCount
        // Lowers the total by one, never below 0, matching the reply removed from the list.
        commentsCount = (commentsCount - 1).coerceAtLeast(0)
        // Removes the reply and lowers the parent's repliesCount, never below 0, before the
        // request goes out.
        _uiState.update {
            it.copy(
                pendingDeleteReply = null,
                repliesByCommentId = it.repliesByCommentId + (parentCommentId to updatedReplies),
                comments = it.comments.map { c ->
                    if (c.id == parentCommentId) c.copy(repliesCount = (c.repliesCount - 1).coerceAtLeast(0)) else c
                }
            )
        }

        viewModelScope.launch {
            // The delete is addressed by post and reply ID only; the parent ID is used only for
            // local state.
            when (val result = deleteReplyUseCase(fid, replyId)) {
                is ApiResult.Success -> {
                    // Broadcast reply count update for consistency
                    feedEventBus.emit(FeedEvent.CommentCountUpdated(feedId = fid, commentsCount = commentsCount))
                    // On success only the confirmation is shown, with the already lowered count
                    // broadcast just before.
                    _uiState.update { it.copy(showDeleteSuccess = true) }
                }
                is ApiResult.Error -> {
                    // Rollback restores the count, the parent's repliesCount (through
                    // previousComments) and the parent's reply list.
                    commentsCount = previousCount
                    _uiState.update {
                        it.copy(
                            comments = previousComments,
                            repliesByCommentId = it.repliesByCommentId + (parentCommentId to previousReplies),
                            errorEvent = ErrorEvent(message = result.message)
                        )
                    }
                }
            }
        }
    }

    /**
     * A null query closes the dropdown and clears suggestions. Any string, even an empty one,
     * starts a new search.
     */
    fun searchMentions(query: String?) {
        if (query == null) {
            _uiState.update { it.copy(mentionSuggestions = emptyList(), isLoadingMentions = false, showMentionDropdown = false) }
            // Cancelling also stops a search that is still waiting, so it cannot reopen the
            // dropdown after it was closed.
            mentionSearchJob?.cancel()
            return
        }

        // Cancel the previous pending search.
        mentionSearchJob?.cancel()

        // Debounce: wait 350ms before calling API
        mentionSearchJob = viewModelScope.launch {
            // Each new query cancels the previous job during this wait. Example: typing "a", "ab",
            // "abc" 100 ms apart means only "abc" reaches the server, 350 ms after the last key.
            delay(350)

            // feedId is read after the wait, so a search started before it was set ends here.
            val postId = getFeedId() ?: return@launch

            // The dropdown opens as soon as a request starts, showing the loading state before any
            // results.
            _uiState.update { it.copy(isLoadingMentions = true, showMentionDropdown = true) }

            when (val result = getTaggableUsersUseCase(postId, query)) {
                is ApiResult.Success -> {
                    _uiState.update {
                        it.copy(mentionSuggestions = result.data.data ?: emptyList(), isLoadingMentions = false)
                    }
                }
                is ApiResult.Error -> {
                    // A failed search only empties the suggestions; no errorEvent is raised.
                    _uiState.update { it.copy(mentionSuggestions = emptyList(), isLoadingMentions = false) }
                }
            }
        }
    }

    // ── Reaction helpers ──────────────────────────────────────────────────────

    fun reactOnComment(commentId: Int) {
        // The guest check runs before anything else, so guests never change the list.
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        val fid = feedId ?: return

        viewModelScope.launch {
            // The snapshot is taken inside the coroutine, and the same snapshot is restored on
            // error.
            val originalComments = _uiState.value.comments

            // Find comment to decide Add or Remove
            val comment = originalComments.find { it.id == commentId } ?: return@launch
            val wasReacted = comment.reacted

            // Toggles reacted and moves the count to match. Example: 4 and not reacted becomes 5
            // and reacted; 0 and reacted becomes 0 and not reacted.
            val optimistic = originalComments.map { c ->
                if (c.id == commentId) {
                    val reactions = c.reactions
                    c.copy(
                        reacted = !wasReacted,
                        // Keep reactions non-negative to avoid "-1" glitch
                        reactions = if (!wasReacted) reactions + 1 else (reactions - 1).coerceAtLeast(0)
                    )
                } else c
            }

            _uiState.update { it.copy(comments = optimistic) }

            // The request follows the state before the tap: add if it was not reacted, remove if
            // it was.
            val result = if (!wasReacted) {
                // Sends a fixed ReactionRequest, so every reaction made here is of the same kind.
                addCommentReactionUseCase(fid, commentId, ReactionRequest("comment", "loved"))
            } else {
                deleteCommentReactionUseCase(fid, commentId)
            }
            when (result) {
                is ApiResult.Success -> Unit
                is ApiResult.Error -> {
                    // Rolls the whole list back to the snapshot and reports the error.
                    _uiState.update { it.copy(comments = originalComments, errorEvent = ErrorEvent(message = result.message)) }
                }
            }
        }
    }

    /**
     * The reply is looked up inside its parent's loaded list, so a reply whose parent list is not
     * loaded is ignored.
     */
    fun reactOnReply(commentId: Int, replyId: Int) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        val fid = feedId ?: return

        viewModelScope.launch {
            // The snapshot is taken inside the coroutine, and the same snapshot is restored on
            // error.
            val replies = _uiState.value.repliesByCommentId[commentId] ?: emptyList()
            val reply = replies.find { it.id == replyId } ?: return@launch
            val wasReacted = reply.reacted

            val originalReplies = replies
            // Same toggle as for comments. Example: 2 and not reacted becomes 3 and reacted; the
            // count never goes below 0.
            val optimistic = replies.map { r ->
                if (r.id == replyId) {
                    val reactions = r.reactions
                    r.copy(
                        reacted = !wasReacted,
                        reactions = if (!wasReacted) reactions + 1 else (reactions - 1).coerceAtLeast(0)
                    )
                } else r
            }

            _uiState.update {
                // Replaces only this parent's list, leaving the replies of other comments as they
                // are.
                it.copy(repliesByCommentId = it.repliesByCommentId + (commentId to optimistic))
            }

            val result = if (!wasReacted) {
                // Reply reactions go through the comment reaction use cases, with the reply ID in
                // place of a comment ID.
                addCommentReactionUseCase(fid, replyId, ReactionRequest("comment", "loved"))
            } else {
                deleteCommentReactionUseCase(fid, replyId)
            }
            when (result) {
                is ApiResult.Success -> Unit
                is ApiResult.Error -> {
                    _uiState.update {
                        // Restores only this parent's list from the snapshot and reports the
                        // error.
                        it.copy(
                            repliesByCommentId = it.repliesByCommentId + (commentId to originalReplies),
                            errorEvent = ErrorEvent(message = result.message)
                        )
                    }
                }
            }
        }
    }

}
