/*
 * Renders the detail screen for one post and its comments. PostScreen connects a PostViewModel
 * (feed, network status, toasts, repost banner, deletion) to a CommentsViewModel keyed by the
 * post's feedId. It keeps the composer text and mentioned user ids as local state, and feeds both
 * view models' state into the Scaffold, the overlay popups and the dialogs. One-shot signals such
 * as toastMessage, commentPosted and replyPrefillEvent are each handled in a LaunchedEffect and
 * then cleared through the matching clear or consume call, so each fires once. PostView is a
 * separate composable that draws a loaded post as item 0 of a LazyColumn, followed by paginated
 * top-level comments with expandable reply threads.
 */
package com.galbenia.dallalia.features.post

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.CommentDeleteSuccessToast
import com.galbenia.dallalia.common.components.DeleteCommentDialog
import com.galbenia.dallalia.common.components.ErrorRetryDialog
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.common.components.DallaLiaSnackbarHost
import com.galbenia.dallalia.common.constants.NetworkState
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.entity.ErrorEvent
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel
import com.galbenia.dallalia.features.post.viewmodel.PostViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Hosts the whole post screen: top bar, no-internet line, comment composer, body, and overlays
 * stacked in a Box, plus delete dialogs drawn after the Box. The comments view model is
 * initialised only after the feed has loaded. Network recovery refetches data only after a loss
 * has been seen.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun PostScreen(
    onBackPress: () -> Unit,
    navController: NavController,
    viewModel: PostViewModel = hiltViewModel(),
    showBackButton: Boolean = false,
    onBackClick: () -> Unit = {}
) {
    // Lifecycle-aware collection stops reading the flow while the lifecycle is below STARTED. The
    // comments state below uses plain collectAsState instead, which collects for as long as it
    // stays in composition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Comments ViewModel keyed to this post.
    val commentsViewModel: CommentsViewModel =
        hiltViewModel(key = "comments_post_${viewModel.feedId}")
    // The key includes feedId, so each post gets its own CommentsViewModel instance. Comment state
    // from one post therefore never shows on another.
    val commentsUiState by commentsViewModel.uiState.collectAsState()

    // Initialise the comments ViewModel from the feed once it has loaded.
    LaunchedEffect(viewModel.feedId, uiState.feed?.isGroupModerator) {
        // The effect is keyed on feedId and isGroupModerator, not on the whole feed. It re-runs
        // when the feed first arrives, because the flag changes from null, or when the moderator
        // flag flips. Other feed changes, such as commentsCount, do not re-run it.
        val feed = uiState.feed ?: return@LaunchedEffect
        // This must run before getComments so the comments view model knows the feed id, the
        // starting count, the moderator flag and the owner id. The owner id is the feed's userId.
        commentsViewModel.initForBottomSheet(
            feedId = viewModel.feedId,
            commentsCount = feed.commentsCount,
            isGroupModerator = feed.isGroupModerator,
            postOwnerId = feed.userId
        )
        // Fetches comments each time the effect re-runs, so a moderator flag change also reloads
        // the list.
        commentsViewModel.getComments()
    }
    // remember keeps one host across recompositions. It is not saved across configuration changes.
    val snackbarHostState = remember { SnackbarHostState() }
    // Holds the pending toast text; null means nothing to show.
    val toastMessage by viewModel.toastMessage.collectAsState()
    // showSnackbar suspends until the snackbar is dismissed, so clearToast runs only afterwards.
    // If a new message arrives first, the effect restarts and the old coroutine is cancelled
    // before its clearToast.
    LaunchedEffect(toastMessage) {
        // Because the value is cleared only after display, posting the same text again later still
        // changes the key (null, then the text) and shows it again.
        toastMessage?.let {
            snackbarHostState.showSnackbar(it)
            // Resetting to null lets the same message trigger the effect on a later emission.
            viewModel.clearToast()
        }
    }
    
    // Check network connectivity
    val networkStatus by viewModel.networkStatus.collectAsState()
    // rememberSaveable keeps the "connection was lost" flag across configuration changes. A
    // reconnect after rotation still triggers the refetch.
    var showNoInternet by rememberSaveable { mutableStateOf(false) }

    // Leave the screen once the post has been deleted.
    LaunchedEffect(uiState.postDeleted) {
        // The effect also runs on first composition with false, which does nothing; only a true
        // value navigates back.
        if (uiState.postDeleted) {
            onBackPress()
        }
    }
    
    // Controls whether the repost success popup is drawn over the screen.
    val repostBanner by viewModel.showRepostBanner.collectAsState()
    // Picks the popup text: true for removal (un-repost), false for repost.
    val repostBannerIsRemoval by viewModel.repostBannerIsRemoval.collectAsState()

    // Example: Unavailable sets the flag; a later Available finds it true, clears it, and
    // refetches feed and comments. An Available at first composition finds the flag false and does
    // nothing.
    LaunchedEffect(networkStatus) {
        // The status is converted to NetworkState by enum name, so its names must match
        // NetworkState entries. Enum valueOf throws IllegalArgumentException for an unknown name.
        when (NetworkState.valueOf(networkStatus.name)) {
            NetworkState.Unavailable -> {
                // Also shows the no-internet line under the top bar.
                showNoInternet = true
            }
            NetworkState.Available -> {
                // This guard makes the refetch happen only on recovery, never on the initial
                // Available.
                if (showNoInternet) {
                    showNoInternet = false
                    // Reloads the post after reconnecting.
                    viewModel.getFeed()
                    // Reloads the comments after reconnecting.
                    viewModel.getComments()
                }
            }
        }
    }

    // Comment composer input and the ids of users mentioned in it.
    var commentInput by remember {
        // A TextFieldValue, rather than a String, keeps the cursor position, so the reply prefill
        // can place the cursor at the end. Plain remember means the draft is lost on configuration
        // change.
        mutableStateOf(
            TextFieldValue(
                text = ""
            )
        )
    }
    // Ids collected from reply prefills. Duplicates are avoided on insert, and distinct() is
    // applied again on submit.
    var mentionedUserIds by remember { mutableStateOf<List<Int>>(emptyList()) }
    // Clear text + mentions when a comment was posted, then reset the flag.
    LaunchedEffect(commentsUiState.commentPosted) {
        // The flag is set by the comments view model after a successful post. Resetting it through
        // consumeCommentPosted lets the next post trigger this again.
        if (commentsUiState.commentPosted) {
            // Clears both the text and the selection.
            commentInput = TextFieldValue("")
            // Mentions belong to the draft, so they are dropped together with it.
            mentionedUserIds = emptyList()
            // Resetting the flag restarts this effect with false, which returns without changes.
            commentsViewModel.consumeCommentPosted()
        }
    }
    // May be null when no keyboard controller is available, hence the safe calls below.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Incremented after every submit and passed to PostScreenBody; nothing else reads it here.
    var replyFocusTrigger by remember { mutableIntStateOf(0) }

    // Read during composition, so the top bar title recomposes when the keyboard opens or closes.
    val imeVisibleForTap = WindowInsets.isImeVisible

    // Focus target for the comment composer.
    val commentFocusRequester = remember { FocusRequester() }
    // Starts at 0 so nothing is focused on first composition. Each onCommentFocusRequest from the
    // body increments it and restarts the effect.
    var commentFocusTrigger by remember { mutableIntStateOf(0) }
    // Each new counter value focuses the composer, then shows the keyboard.
    LaunchedEffect(commentFocusTrigger) {
        // Zero is the initial value, meaning no focus has been requested yet.
        if (commentFocusTrigger <= 0) return@LaunchedEffect
        // The requester is attached to the composer through its focusRequester parameter.
        commentFocusRequester.requestFocus()
        // The keyboard is shown 100 ms after the focus request, not together with it.
        delay(100)
        // show() is skipped when there is no keyboard controller.
        keyboardController?.show()
    }

    // Consume reply-prefill events: prepend the mention if not already
    // present, move the cursor to the end, add the user id once, then
    // drop the event.
    LaunchedEffect(commentsUiState.replyPrefillEvent) {
        // A null event means none is pending, including right after consumeReplyPrefillEvent
        // resets it.
        val event = commentsUiState.replyPrefillEvent ?: return@LaunchedEffect
        // Example: a user named sam gives the prefix "@sam " with a trailing space.
        val mentionPrefix = "@${event.mentionUserName} "
        val currentText = commentInput.text
        // Example: text "  nice" becomes "@sam nice", with leading spaces trimmed. If "@sam "
        // already appears anywhere in the text, the text is left as is.
        val nextText = if (!currentText.contains(mentionPrefix)) {
            mentionPrefix + currentText.trimStart()
        } else {
            currentText
        }
        // The cursor goes to the end of the text, e.g. position 9 for "@sam nice". It moves there
        // even when the text is unchanged.
        commentInput = TextFieldValue(
            text = nextText,
            selection = TextRange(nextText.length)
        )
        // Keeps one entry per mentioned user even when the same reply is tapped repeatedly.
        if (event.mentionUserId !in mentionedUserIds) {
            mentionedUserIds = mentionedUserIds + event.mentionUserId
        }
        // Clearing the event restarts this effect with null, so the same event is never applied
        // twice.
        commentsViewModel.consumeReplyPrefillEvent()
    }

    // Focus the composer and show the keyboard when a reply target is set.
    LaunchedEffect(commentsUiState.replyingToUser?.userName) {
        // Keyed on the user name, so switching to another reply target with the same name does not
        // refocus. Cancelling, then choosing the same user again, passes through null and does
        // refocus.
        val reply = commentsUiState.replyingToUser ?: return@LaunchedEffect
        // Uses the same requester and delay as the commentFocusTrigger effect.
        commentFocusRequester.requestFocus()
        delay(100)
        keyboardController?.show()
    }

    // The Box lets the not-found text, repost popup and delete toast sit above the Scaffold
    // through align and zIndex.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // imePadding lifts the bottom bar above the keyboard. On submit the draft is trimmed. If
        // replyingToComment is set and the text is not blank, addReply is called; otherwise
        // addComment gets the text, including the case of blank text with a reply target. Both
        // calls receive the deduplicated mention ids, and replyFocusTrigger is incremented on
        // every submit. The composer stays disabled until the feed has loaded.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .imePadding(),
            topBar = {
                Column {
                    // Uses the same container colour as the Scaffold. The back button hides the
                    // keyboard before calling onBackPress.
                    TopAppBar(
                        title = {
                            // Hide the title while the keyboard is open.
                            if (!imeVisibleForTap) {
                                // Only composed while the keyboard is hidden, which frees the bar
                                // while typing.
                                Row(
                                    Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The title is the view model's displayName, not a field of
                                    // the loaded feed.
                                    Text(
                                        text = viewModel.displayName,
                                        style = dallaLiaTypography.labelMedium.copy(color = Color.bgTextField)
                                    )
                                }
                            }
                        },
                        navigationIcon = {
                            IconButton(onClick = {
                                keyboardController?.hide()
                                onBackPress()
                            }) {
                                // The arrow drawable is drawn rotated 90 degrees at 14 dp.
                                Icon(
                                    painter = painterResource(id = R.drawable.sp_ic_arrow_back),
                                    contentDescription = stringResource(id = R.string.back),
                                    modifier = Modifier
                                        .size(14.dp)
                                        .rotate(90f)
                                )
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = Color.bgPurple
                        )
                    )
                    // Appears between the app bar and the body until the network returns and the
                    // flag is cleared.
                    if (showNoInternet) {
                        Text(
                            text = stringResource(id = R.string.no_internet_check_network),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 4.dp),
                            style = dallaLiaTypography.labelMedium.copy(color = Color.bgTextField)
                        )
                    }
                }
            },
            bottomBar = {
                // Comment composer below the post.
                CommentComposer(
                    text = commentInput,
                    onTextChange = { commentInput = it },
                    onSubmit = {
                        val currentText = commentInput.text.trim()
                        val parentId = commentsUiState.replyingToComment?.id
                        if (parentId != null && currentText.isNotBlank()) {
                            // ── Reply path ──────────────────────────────────────────────────────────
                            // Submits as a reply to [parentId]. Clear the pending reply target on success.
                            // addReply replies to the comment in replyingToComment and clears the target.
                            commentsViewModel.addReply(currentText, mentionedUserIds.distinct())
                        } else {
                            // ── Top-level comment path ──────────────────────────────────────────────
                            commentsViewModel.addComment(currentText, mentionedUserIds.distinct())
                        }
                        replyFocusTrigger++
                    },
                    onAddMention = {
                        keyboardController?.hide()
                        commentsViewModel.searchMentions("")
                    },
                    mentionEnabled = true,
                    enabled = uiState.feed != null,
                    modifier = Modifier.imePadding(),
                    trailingContent = null,
                    isLoading = commentsUiState.isLoading,
                    commentError = commentsUiState.errorEvent?.message,
                    onClearError = { commentsViewModel.clearError() },
                    onWarningDialogReady = null,
                    focusRequester = commentFocusRequester,
                    replyingTo = commentsUiState.replyingToUser,
                    onCancelReply = { commentsViewModel.cancelReply() },
                    profilePic = viewModel.getProfilePic()
                )
            },
            snackbarHost = { DallaLiaSnackbarHost(hostState = snackbarHostState) },
            containerColor = Color.bgPurple
        ) { padding ->
            PostScreenBody(
                padding = padding,
                postViewModel = viewModel,
                commentsViewModel = commentsViewModel,
                commentsUiState = commentsUiState,
                navController = navController,
                showBackButton = showBackButton,
                onBackClick = onBackClick,
                uiState = uiState,
                replyFocusTrigger = replyFocusTrigger,
                onCommentFocusRequest = { commentFocusTrigger++ }
            )
        }

        // Shown when the post could not be found.
        if (uiState.postNotFound) {
            // Centred over the whole Box, on top of whatever the body draws when the post is
            // missing.
            Text(
                text = stringResource(id = R.string.no_post_available),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 24.dp),
                style = dallaLiaTypography.labelLarge.copy(
                    color = Color.bgTextField
                )
            )
        }

        // Repost / un-repost success popup at the top of the screen.
        if (repostBanner) {
            // The string is chosen by the removal flag: un-repost text when true, repost text
            // otherwise.
            val message = stringResource(
                if (repostBannerIsRemoval) {
                    R.string.unrepost_success_message
                } else {
                    R.string.repost_success_message
                }
            )
            // onDismiss does nothing here. Whether the popup shows depends only on
            // showRepostBanner. zIndex 1 keeps it above the Scaffold, and statusBarsPadding keeps
            // it below the status bar.
            AutoDismissPopup(
                message = message,
                type = PopupType.SUCCESS,
                onDismiss = { },
                iconRes = R.drawable.ic_success_check,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .zIndex(1f)
            )
        }

        // Show comment delete success toast if applicable
        if (commentsUiState.showDeleteSuccess) {
            // dismissDeleteSuccess clears showDeleteSuccess, which removes the toast on the next
            // composition.
            CommentDeleteSuccessToast(
                message = stringResource(id = R.string.delete_comment_success),
                onDismiss = {
                    commentsViewModel.dismissDeleteSuccess()
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .zIndex(1f)
            )
        }
    }
    
    // Show delete confirmation dialog if comment is pending deletion
    if (commentsUiState.pendingDeleteCommentId != null) {
        // Drawn outside the Box whenever a comment id is pending. Cancel and confirm both go to
        // the comments view model.
        DeleteCommentDialog(
            onDismiss = { commentsViewModel.cancelDeleteComment() },
            onConfirm = { commentsViewModel.confirmDeleteComment() }
        )
    }

    // Show delete confirmation dialog if reply is pending deletion
    if (commentsUiState.pendingDeleteReply != null) {
        // Separate state from the comment dialog. If both a comment and a reply are pending, both
        // dialogs are composed.
        DeleteCommentDialog(
            onDismiss = { commentsViewModel.cancelDeleteReply() },
            onConfirm = { commentsViewModel.confirmDeleteReply() }
        )
    }

    // Show error dialog if comment deletion failed
    if (commentsUiState.failedDeleteCommentId != null) {
        // Shown while a failed delete id is set. Retry and dismiss both go to the comments view
        // model.
        val failedToDeleteTitle = stringResource(id = R.string.failed_to_delete_comment)
        // If the view model gave no message, the no-internet text is shown instead.
        val errorMessage = commentsUiState.failedDeleteCommentMessage 
            ?: stringResource(id = R.string.no_internet_check_network)
        
        // No confirm label is passed, so the dialog uses its own default.
        ErrorRetryDialog(
            title = failedToDeleteTitle,
            message = errorMessage,
            onRetry = { commentsViewModel.retryDeleteComment() },
            onDismiss = { commentsViewModel.dismissDeleteCommentError() }
        )
    }
}

/**
 * Draws one post and its comment list from plain values and callbacks. Nothing is loaded here:
 * paging, scrolling and thread toggles are reported back through the lambdas. The LazyColumn has
 * the post as item 0, then either a single status row or the visible top-level comments and an
 * optional load-more spinner.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun PostView(
    modifier: Modifier = Modifier,
    feed: Feed?,
    comments: List<Comment>,
    isLoading: Boolean = false,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
    errorEvent: ErrorEvent? = null,
    onErrorDismiss: () -> Unit = {},
    onCommentClick: (Int) -> Unit = {},
    onCommentLongClick: (Int) -> Unit = {},
    onCommentMenuClick: (Int) -> Unit = {},
    isLoadingMore: Boolean = false,
    hasMore: Boolean = true,
    loadMoreComments: () -> Unit = {},
    getUserId: () -> Int,
    followUser: (Feed) -> Unit,
    repostFeed: (Feed) -> Unit,
    onReaction: (Int, ReactionType) -> Unit = { _, _ -> },
    onCommentDelete: (Int) -> Unit = {},
    onRepost: (Int, String, String) -> Unit = { _, _, _ -> },
    onUnrepost: () -> Unit = {},
    onReplyClick: (Int) -> Unit = {},
    onReplyMenuClick: (Int) -> Unit = {},
    onFeedAction: (Feed) -> Unit = {},
    // When this key increases, the list scrolls to the first comment item (index 1).
    scrollTrigger: Int = 0,
    scrollToCommentIndex: Int = -1,
    onScrollToCommentHandled: () -> Unit = {},
    isCommentHidden: (Comment) -> Boolean = { false },
    onCommentDeleteRequest: (commentId: Int) -> Unit = {},
    repliesByCommentId: Map<Int, List<Comment>> = emptyMap(),
    expandedCommentIds: Set<Int> = emptySet(),
    loadingReplyCommentIds: Set<Int> = emptySet(),
    repliesHasMoreMap: Map<Int, Boolean> = emptyMap(),
    onReplyThreadToggle: (Int) -> Unit = {},
    onLoadMoreReplies: (Int) -> Unit = {},
    onReplyToReply: (parentCommentId: Int, mentionUserId: Int) -> Unit = { _, _ -> },
    onReplyToComment: (rootCommentId: Int, post: Comment) -> Unit = { _, _ -> },
    onEditComment: (commentId: Int, comment: Comment) -> Unit = { _, _ -> },
    isCommentSelectable: (Comment) -> Boolean = { false },
    showReplyInput: Boolean = false,
    onCreatePostClick: () -> Unit = {},
    showInlineCommentLoaderWhenEmpty: Boolean = false
) {
    // One list state serves the first-entry scroll, pagination, scrollTrigger and
    // scrollToCommentIndex.
    val listState = rememberLazyListState()
    var firstLoad by remember { mutableStateOf(true) }
    // Passed to FeedItem.
    val context = LocalContext.current
    
    // Trigger initial scroll
    LaunchedEffect(Unit) {
        // Runs once when PostView enters composition and starts the list at the post.
        if (firstLoad) {
            // Ensure we are at top
            listState.scrollToItem(0)
            firstLoad = false
        }
    }

    // Load the next page of comments when the last visible item nears the
    // end of the loaded comments.
    LaunchedEffect(listState, isLoadingMore, hasMore, isLoading, comments.size) {
        // Emits the index of the last visible item, or 0 when nothing is laid out. Indexes count
        // the post row at 0.
        snapshotFlow {
            // Example: with 20 comments, the threshold is 18, so seeing item 18 requests the next
            // page if nothing is loading and hasMore is true.
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        }
            .distinctUntilChanged()
            .filter { lastVisibleIndex ->
                !isLoading && !isLoadingMore && hasMore &&
                    comments.isNotEmpty() && lastVisibleIndex >= comments.size - 2
            }
            .collectLatest {
                // distinctUntilChanged stops repeated calls at the same index. The effect keys
                // restart the flow when a flag or comments.size changes, so the current index is
                // checked again after each page arrives.
                loadMoreComments()
            }
    }
    
    // Scroll to the comment area after a short delay when the parent
    // raises scrollTrigger. Index 1 = first comment item.
    LaunchedEffect(scrollTrigger) {
        // Zero or negative values never scroll, so the first composition does nothing.
        if (scrollTrigger <= 0) return@LaunchedEffect
        // Waits 400 ms before scrolling.
        delay(400)
        // Index 1 is the first row after the post: the first comment, or the disabled, loading or
        // no-comments row.
        listState.animateScrollToItem(1)
    }

    // Error Handling: Show modal dialog for errors
    val dialogContext = LocalContext.current
    // A message resource, when present, wins over the raw message. Retry only calls
    // onErrorDismiss, and the confirm label is OK.
    errorEvent?.let { event ->
        val message = event.messageRes?.let { dialogContext.getString(it) } ?: event.message
        
        ErrorRetryDialog(
            title = stringResource(id = R.string.error_dialog_brand_title),
            message = message,
            onRetry = { onErrorDismiss() },
            confirmLabel = stringResource(id = R.string.ok)
        )
    }

    val isImeVisible = WindowInsets.isImeVisible

    // Chooses between the full-screen loader, nothing, or the refreshable list.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Order matters: the first branch catches a missing feed with no error when no inline
        // loader was asked for. Any other missing-feed case falls to the empty branch, where only
        // the error dialog above may show.
        when {
            feed == null && !showInlineCommentLoaderWhenEmpty && errorEvent == null -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    LoadingIndicator()
                }
            }

            // With no feed, nothing is drawn in the column.
            feed == null -> { }
            
            else -> {
                // Pull-to-refresh around the post and its comments
                PullToRefreshBox(
                    isRefreshing = isRefreshing,
                    onRefresh = onRefresh,
                    modifier = Modifier.fillMaxSize()
                ) {
                // Scroll to the requested comment (item 0 is the post itself); -1 means no scroll.
                LaunchedEffect(scrollToCommentIndex) {
                    // -1 means no scroll is pending. Any index below zero is ignored.
                    if (scrollToCommentIndex < 0) return@LaunchedEffect
                    // Adds 1 to skip the post row. Example: index 3 scrolls to item 4.
                    listState.animateScrollToItem(index = 1 + scrollToCommentIndex)
                    // Tells the parent the scroll is done, so it can reset the index. The same
                    // index can then be requested again.
                    onScrollToCommentHandled()
                }
                // 110 dp of empty space follows the last item.
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(top = 0.dp, bottom = 110.dp)
                ) {
                    // Item 0 is always the post itself.
                    item {
                        Box(modifier = Modifier.padding(vertical = 0.dp)) {
                            // The count shown is the larger of loaded and reported comments.
                            // Example: 25 loaded with 23 reported shows 25; 10 loaded with 40
                            // reported shows 40. The view-all button is off here.
                            FeedItem(
                                feed = feed,
                                currentUserId = getUserId,
                                context = context,
                                onReaction = onReaction,
                                onDelete = onCommentDelete,
                                showReplyInput = showReplyInput,
                                onCreatePostClick = onCreatePostClick,
                                currentCommentsCount = maxOf(comments.size, feed.commentsCount),
                                showViewAllButton = false,
                                onShowReplies = null,
                                onFollowUser = {
                                    followUser(feed)
                                },
                                onRepostFeed = {
                                    repostFeed(feed)
                                },
                                onRepost = { _, message, scope ->
                                    onRepost(feed.id, message, scope)
                                },
                                onUnrepost = onUnrepost,
                                onReplyClick = onReplyClick,
                                repliesByCommentId = repliesByCommentId,
                                expandedCommentIds = expandedCommentIds,
                                loadingReplyCommentIds = loadingReplyCommentIds,
                                repliesHasMoreMap = repliesHasMoreMap,
                                onReplyThreadToggle = onReplyThreadToggle,
                                onLoadMoreReplies = onLoadMoreReplies,
                                onReplyToReply = onReplyToReply,
                                onEditComment = onEditComment,
                                onCommentReplyClick = { rootId, post ->
                                    onReplyToComment(rootId, post)
                                },
                                onReplyMenuClick = onReplyMenuClick,
                                loadMoreUsername = stringResource(id = R.string.load_more),
                                inlineCommentsTitle = stringResource(id = R.string.comments),
                                emptyInlineCommentsText = stringResource(id = R.string.no_comments),
                                showNoCommentSectionIfEmpty = true
                            )
                        }
                    }

                    // Disabled-comments banner, loader or empty state.
                    if (feed.commentsEnabled == false) {
                        // Only an explicit false shows this banner, and it then replaces every
                        // comment row.
                        item {
                            MinimalEmptyState(
                                text = stringResource(id = R.string.community_post_comments_disabled_body)
                            )
                        }
                    } else if (comments.isEmpty()) {
                        // With no comments loaded, a spinner is shown while loading.
                        if (isLoading) {
                            item {
                                LoadingIndicator()
                            }
                        } else if (feed.commentsCount <= 0) {
                            // The no-comments text appears only when the feed reports zero or
                            // fewer. A positive count with nothing loaded and no loading in
                            // progress adds no row.
                            item {
                                Text(
                                    text = stringResource(id = R.string.no_comments),
                                    style = dallaLiaTypography.bodyMedium,
                                    color = Color.bgTextField,
                                    modifier = Modifier.padding(0.dp, 16.dp)
                                )
                            }
                        }
                    } else {
                        // Top-level comments, skipping hidden ones, each with its
                        // expandable reply thread.
                         val visibleComments = comments.filter { !isCommentHidden(it) }
                         // Keys are comment ids, so ids must be unique within visibleComments. The
                         // index is the position in the filtered list, and the click, long-click
                         // and isSelected checks all use that filtered position.
                         itemsIndexed(
                             items = visibleComments,
                             key = { _, comment -> comment.id }
                         ) { index, comment ->
                            val isParent = comment.parentId == -1
                            // getUserId is called again for each row.
                            val isOwn = comment.userId == getUserId()
                            val isExpanded = comment.id in expandedCommentIds
                            val isLoadingReplies = comment.id in loadingReplyCommentIds
                            // A missing map entry counts as no more replies.
                            val hasMore = repliesHasMoreMap[comment.id] == true
                            // A missing entry means no replies have been loaded yet.
                            val paginated = repliesByCommentId[comment.id].orEmpty()
                            // Replies are rendered inside their root's thread block,
                            // never as top-level rows.
                            val rootComment = isParentThread(comment, comments)
                            // When false, the keyed item is still emitted but draws nothing.
                            if (!rootComment) return@itemsIndexed
                            // Stacks the comment row and its thread block when expanded.
                            Column(modifier = Modifier.fillMaxWidth()) {
                                val splashReplyHandlers =
                                    if (isExpanded) {
                                        // Expanded threads get the toggle, load-more,
                                        // reply-to-reply and root-reply callbacks.
                                        PostInlineReplyHandlers(
                                            onReplyToggle = onReplyThreadToggle,
                                            onLoadMoreReplies = onLoadMoreReplies,
                                            onReplyToReply = onReplyToReply,
                                            onRootComment = onReplyToComment,
                                        )
                                    } else {
                                        // Collapsed rows pass only the toggle; the other handler
                                        // parameters keep their defaults.
                                        PostInlineReplyHandlers(onReplyToggle = onReplyThreadToggle)
                                    }

                                // Own top-level comments can be swiped to request deletion.
                                SwipeActionItem(
                                    onDelete = {
                                        onCommentDeleteRequest(comment.id)
                                    },
                                    enabled = isParent && isOwn
                                ) {
                                    // Swipe-to-delete and the menu both require an own comment
                                    // with parentId -1.
                                    InlineComment(
                                        index = index,
                                        comment = comment,
                                        replyHandlers = splashReplyHandlers,
                                        onCommentClick = {
                                            if (isCommentSelectable(comment)) {
                                                // Clicks on rows that are not selectable are
                                                // dropped, while long clicks are always forwarded.
                                                onCommentClick(index)
                                            }
                                        },
                                        onCommentLongClick = { onCommentLongClick(index) },
                                        isSelected = index == scrollToCommentIndex,
                                        showMenu = isOwn && isParent, // Edit + Delete
                                        showLongPressHint = false, // no hint chip
                                        optionsMenuContentDescription = stringResource(
                                            id = R.string.comment_menu_owner_cd
                                        )
                                    )
                                }

                                // Thread block: paginated replies, loader and
                                // "Load more replies" when the thread is expanded.
                                if (isExpanded) {
                                    // The total comes from comment.repliesCount, while the loaded
                                    // count is the size of the paginated list. Example: 12 replies
                                    // with 5 loaded. Root replies always use this comment's id.
                                    // Only the viewer's own replies can be deleted, and those go
                                    // through the same onCommentDeleteRequest as top-level
                                    // comments.
                                    CommentThreadBlock(
                                        rootComment = comment,
                                        replies = paginated,
                                        totalReplies = comment.repliesCount,
                                        paginatedLoadedCount = paginated.size,
                                        isExpanded = true,
                                        isLoadingReplies = isLoadingReplies,
                                        hasMoreReplies = hasMore,
                                        onToggleExpand = { onReplyThreadToggle(comment.id) },
                                        onLoadMoreReplies = { onLoadMoreReplies(comment.id) },
                                        onRootComment = { _, post ->
                                            onReplyToComment(comment.id, post)
                                        },
                                        onReplyToReply = onReplyToReply,
                                        onLongPressReply = { /* long-press is no-op */ },
                                        isSelectable = isCommentSelectable,
                                        canDeleteReply = { reply ->
                                            reply.userId == getUserId()
                                        },
                                        onShowDeleteDialog = { replyId ->
                                            onCommentDeleteRequest(replyId)
                                        },
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(start = 32.dp, top = 4.dp)
                                    )
                                }
                            }
                        }

                        // Load More Indicator
                        if (isLoadingMore) {
                            // Present only in the non-empty branch, so no bottom spinner appears
                            // while the list has no comments.
                            item {
                                LoadingIndicator()
                            }
                        }
                    }
                }
            }
        }
    }
}
}
