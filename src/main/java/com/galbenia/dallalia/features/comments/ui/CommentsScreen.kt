/*
 * Shows the comments of one feed item. It loads them from CommentsViewModel when the screen opens
 * and writes the new count back to the previous back-stack entry whenever it changes. The view
 * model owns all list, paging, reply, mention, delete and error state, and the UI only sends
 * intents to it. One-shot flags such as commentPosted and replyPrefillEvent are acted on in a
 * LaunchedEffect and then cleared through the matching consume call, so the same flag can fire
 * again later. Only the input text, the collected mention ids and a scroll counter are kept
 * locally in CommentsContent.
 */
package com.galbenia.dallalia.features.comments.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavController

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CommentDeleteSuccessToast
import com.galbenia.dallalia.common.components.CommentItem
import com.galbenia.dallalia.common.components.DeleteCommentDialog
import com.galbenia.dallalia.common.components.ErrorRetryDialog
import com.galbenia.dallalia.common.components.Header
import com.galbenia.dallalia.common.components.InputCommentField
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.MentionSuggestionDropdown
import com.galbenia.dallalia.core.navigation.UserProfileRoute
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Screen entry point. It wires the header and back action, reports count changes to the caller and
 * delegates the body to CommentsContent; by default, tapping a user navigates to UserProfileRoute
 * with that user's id.
 */
@Composable
fun CommentsScreen(
    onBackPress: () -> Unit,
    viewModel: CommentsViewModel,
    navController: NavController,
    onNavigateToUser: (Int) -> Unit = { navController.navigate(UserProfileRoute(it)) }
) {
    val uiState = viewModel.uiState.collectAsState()
    val commentCount = uiState.value.comments.size
    val feedId = viewModel.getFeedId()
    // The stored count starts at the first composed size, so the first run of the effect below
    // reports nothing. For example, a seed of 0 followed by a load of 10 comments gives 10 != 0,
    // so a result is written.
    val previousCommentCount = remember { mutableIntStateOf(commentCount) }

    // Report the changed comment count back to the previous screen
    LaunchedEffect(commentCount) {
        // Nothing is reported when feedId is null, and the safe calls skip silently when there is
        // no previous entry. The count written comes from getCommentsCount rather than from the
        // list size read here.
        if (commentCount != previousCommentCount.intValue && feedId != null) {
            navController.previousBackStackEntry?.savedStateHandle?.set("feed_id_result", feedId)
            navController.previousBackStackEntry?.savedStateHandle?.set(
                "comment_count_result",
                viewModel.getCommentsCount()
            )
        }
        // Updated on every run, so the next change is compared with the latest size and not with
        // the original seed.
        previousCommentCount.intValue = commentCount
    }

    // The Unit key starts the fetch once when the screen enters composition; recompositions do not
    // fetch again.
    LaunchedEffect(Unit) {
        viewModel.getComments()
    }

    // Using IME insets makes innerPadding grow with the soft keyboard, which keeps the bottom
    // input field above it.
    Scaffold(
        modifier = Modifier.Companion.fillMaxSize(),
        topBar = {
            Column {
                Header(stringResource(R.string.comments), onBackPress)
                Spacer(Modifier.Companion.height(4.dp))
            }

        },
        containerColor = Color.bgPurple,
        contentWindowInsets = WindowInsets.Companion.ime
    ) { innerPadding ->
        CommentsContent(
            viewModel = viewModel,
            onNavigateToUser = onNavigateToUser,
            modifier = Modifier.Companion.fillMaxSize().padding(innerPadding)
        )
    }
}

/**
 * Lays out a weighted list area, an optional mention dropdown, a divider and the input field in a
 * column. Delete and error dialogs are composed after the column, each driven by its own field in
 * uiState.
 */
@Composable
fun CommentsContent(
    viewModel: CommentsViewModel,
    onNavigateToUser: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val uiState = viewModel.uiState.collectAsState()
    val listState = rememberLazyListState()
    // A TextFieldValue is used so the code can place the cursor after a rewrite. mentionedUserIds
    // collects the users tagged in the current draft and is passed along with the text when it is
    // posted.
    var inputValue by remember { mutableStateOf(TextFieldValue("")) }
    val keyboardController = LocalSoftwareKeyboardController.current
    // This counter is only used as an effect key; each increment restarts the scroll-to-top
    // effects below.
    var triggerScrollToTop by remember { mutableStateOf(0) }
    var mentionedUserIds by remember { mutableStateOf<List<Int>>(emptyList()) }

    // The draft and its mentions are cleared only once the view model reports a successful post.
    // consumeCommentPosted then resets the flag so the next post can trigger this again.
    LaunchedEffect(uiState.value.commentPosted) {
        if (uiState.value.commentPosted) {
            inputValue = TextFieldValue("")
            mentionedUserIds = emptyList()
            viewModel.consumeCommentPosted()
        }
    }

    val context = LocalContext.current
    val commentsSize = uiState.value.comments.size

    // Focus the comment input and show the soft keyboard when replying
    val focusRequester = remember { FocusRequester() }
    // Keyed on the target comment's id, so picking a different comment to reply to focuses the
    // input again. A null target does nothing.
    LaunchedEffect(uiState.value.replyingToComment?.id) {
        if (uiState.value.replyingToComment != null) {
            focusRequester.requestFocus()
            // Short delay before showing the keyboard
            delay(100)
            keyboardController?.show()
        }
    }

    val isLoadingMore = uiState.value.isLoadingMore
    val hasMore = uiState.value.hasMore
    val isLoading = uiState.value.isLoading

    // Pagination: watch the last visible item; restarts when paging state or list size changes
    LaunchedEffect(listState, isLoadingMore, hasMore, isLoading, commentsSize) {
        snapshotFlow {
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        }
            .distinctUntilChanged()
            .filter { lastVisibleIndex ->
                val state = uiState.value
                when {
                    state.isLoadingMore -> false
                    !state.hasMore -> false
                    state.isLoading -> false
                    state.comments.isEmpty() -> false
                    // The next page loads once the last visible row is within three of the end.
                    // With 20 comments, index 17 passes (17 < 17 is false) while 16 is held back.
                    // Dividers sit inside each item, so indices match comment positions.
                    lastVisibleIndex < (state.comments.size - 3) -> false
                    else -> true
                }
            }
            .collectLatest {
                viewModel.loadMoreComments()
            }
    }

    LaunchedEffect(triggerScrollToTop) {
        // The initial value 0 is skipped, so the list only scrolls after a send.
        if (triggerScrollToTop > 0) {
            listState.animateScrollToItem(0)
        }
    }

    // Scroll to top when the first comment or the scroll trigger changes
    LaunchedEffect(uiState.value.comments.firstOrNull()?.id, triggerScrollToTop) {
        if (uiState.value.comments.isNotEmpty()) {
            listState.animateScrollToItem(0)
        }
    }

    // Handle reply prefill from viewModel events
    LaunchedEffect(uiState.value.replyPrefillEvent) {
        // The regex strips a single leading "@name " so that switching the reply target replaces
        // the mention instead of stacking it. For example, "@old hello" with target "new" becomes
        // "@new hello", with the cursor at the end.
        val event = uiState.value.replyPrefillEvent ?: return@LaunchedEffect
        val mentionText = "@${event.mentionUserName} "
        val prefix = Regex("^@\\S+\\s+")
        val base = inputValue.text.replace(prefix, "")
        val newValue = mentionText + base
        inputValue = TextFieldValue(newValue, TextRange(newValue.length))
        // Track this mention's userId for the post call
        mentionedUserIds = listOf(event.mentionUserId)
        viewModel.consumeReplyPrefillEvent()
    }

    Column(modifier = modifier) {
        // Comments list with loading/empty state
        Box(
            modifier = Modifier.Companion
                .weight(weight = 1f)
                .fillMaxWidth()
        ) {
            // The loading check comes first, so the spinner hides the list even when comments are
            // already present.
            when {
                uiState.value.isLoading -> {
                    Box(
                        modifier = Modifier.Companion.fillMaxSize(),
                        contentAlignment = Alignment.Companion.Center
                    ) {
                        LoadingIndicator()
                    }
                }

                uiState.value.comments.isEmpty() -> {
                    Box(
                        modifier = Modifier.Companion.fillMaxSize(),
                        contentAlignment = Alignment.Companion.Center
                    ) {
                        Text(
                            text = stringResource(R.string.no_comments),
                            style = dallaLiaTypography.bodyMedium.copy(
                                color = Color.buttonTextColorLight,
                                fontSize = 16.sp
                            ),
                            textAlign = TextAlign.Center
                        )
                    }
                }

                else -> {
                    LazyColumn(
                        modifier = Modifier.Companion.fillMaxSize(),
                        state = listState,
                        reverseLayout = false
                    ) {
                        val comments = uiState.value.comments

                        // The key joins index and id, which keeps keys unique if an id repeats.
                        // Inserting a comment at the top shifts the key of every later item.
                        itemsIndexed(
                            items = comments,
                            key = { index, item -> "${index}_${item.id}" }
                        ) { index, comment ->
                            CommentItem(
                                comment = comment,
                                onUser = onNavigateToUser,
                                onLike = { commentId ->
                                    viewModel.reactOnComment(commentId)
                                },
                                onReply = {
                                    viewModel.startReplyTo(comment)
                                },
                                onMore = {},
                                onDelete = onNavigateToUser,
                                replies = uiState.value.repliesByCommentId[comment.id] ?: emptyList(),
                                isExpanded = comment.id in uiState.value.expandedCommentIds,
                                showViewReplies = uiState.value.repliesHasMore[comment.id] ?: false,
                                onViewReplies = { viewModel.toggleReplies(comment.id) },
                                onViewMore = { viewModel.loadMoreReplies(comment.id) },
                                onReplyUser = { replyId ->
                                    viewModel.reactOnReply(comment.id, replyId)
                                },
                                onReplySelect = { reply ->
                                    viewModel.startReplyToReply(comment, reply)
                                },
                                onReplyDelete = { reply ->
                                    viewModel.requestDeleteReply(comment.id, reply.id)
                                },
                                onReplyFilter = { reply -> viewModel.canDeleteReply(reply) },
                                isLiked = viewModel.canDeleteComment(comment),
                                onDeleteClick = {
                                    viewModel.requestDeleteComment(comment.id)
                                }
                            )
                            // Dividers are drawn only between items, not after the last one.
                            if (index < comments.size - 1) {
                                HorizontalDivider(
                                    modifier = Modifier.Companion
                                        .fillMaxWidth()
                                        .padding(vertical = 10.dp),
                                    thickness = 0.5.dp,
                                    color = Color.profileImageBorderGrey
                                )
                            }
                        }
                        // The spinner is an extra item at index comments.size, after the last
                        // comment.
                        if (uiState.value.isLoadingMore) {
                            item {
                                LoadingIndicator(modifier = Modifier.Companion.fillMaxSize())
                            }
                        }
                    }

                }
            }

            // Comment delete success toast (floats above input)
            if (uiState.value.showDeleteSuccess) {
                // Declared after the list inside the same Box, so it draws on top at the bottom
                // edge, lifted clear of the navigation bar.
                CommentDeleteSuccessToast(
                    message = stringResource(R.string.delete_comment_success),
                    onDismiss = { viewModel.dismissDeleteSuccess() },
                    modifier = Modifier.Companion
                        .align(androidx.compose.ui.Alignment.Companion.BottomCenter)
                        .navigationBarsPadding()
                        .zIndex(1f)
                )
            }
        }

        // @mention suggestion dropdown — appears above the input box
        if (uiState.value.showMentionDropdown) {
            // The mention dropdown sits between the list and the input field, so it appears just
            // above the input box.
            com.galbenia.dallalia.common.components.MentionSuggestionDropdown(
                suggestions = uiState.value.mentionSuggestions,
                isHidden = false,
                onSelect = { mention ->
                    val text = inputValue.text
                    val atIndex = text.lastIndexOf('@')
                    if (atIndex >= 0) {
                        // Everything from the last '@' to the end is replaced, so "hi @jo" with
                        // user "john" becomes "hi @john ". With no '@' in the text it is left
                        // unchanged, but the dropdown is still dismissed.
                        val newText = text.substring(0, atIndex) + "@${mention.userName} "
                        inputValue = TextFieldValue(newText, selection = TextRange(newText.length))
                        // distinct() keeps a user selected twice from being sent twice.
                        mentionedUserIds = (mentionedUserIds + mention.id).distinct()
                    }
                    viewModel.dismissMentionDropdown()
                }
            )
        }

        // Divider for input box
        HorizontalDivider(
            modifier = Modifier.Companion.fillMaxWidth(),
            thickness = 1.dp,
            color = Color.bottomDivider
        )

        // Input field at bottom (sticky)
        InputCommentField(
            value = inputValue,
            onValueChange = { inputValue = it },
            onSend = {
                keyboardController?.hide()
                if (uiState.value.replyingToComment != null) {
                    // With a reply target set, the text goes to addReply and the list is not
                    // scrolled. The input is not cleared here; that waits for commentPosted.
                    viewModel.addReply(inputValue.text, mentionedUserIds)
                } else {
                    viewModel.addComment(inputValue.text, mentionedUserIds)
                    // Only a new top-level comment scrolls the list back to the top.
                    triggerScrollToTop++
                }
            },
            userProfile = viewModel.getProfilePic(),
            requester = focusRequester,
            onMentionQueryChanged = { query -> viewModel.searchMentions(query) },
            isLoadingMentions = uiState.value.isLoadingMentions
        )
    }

    // Each delete dialog depends on its own pending field, so the comment and reply confirmations
    // are independent.
    if (uiState.value.pendingDeleteCommentId != null) {
        DeleteCommentDialog(
            onDismiss = { viewModel.cancelDeleteComment() },
            onConfirm = { viewModel.confirmDeleteComment() }
        )
    }
    // Dismissing or confirming goes through the reply-specific view model calls, which are
    // separate from the comment ones above.
    if (uiState.value.pendingDeleteReply != null) {
        DeleteCommentDialog(
            onDismiss = { viewModel.cancelDeleteReply() },
            onConfirm = { viewModel.confirmDeleteReply() }
        )
    }
    // If the view model gives no failure message, a generic network message is shown instead.
    if (uiState.value.failedDeleteCommentId != null) {
        ErrorRetryDialog(
            title = stringResource(R.string.failed_to_delete_comment),
            message = uiState.value.failedDeleteCommentMessage
                ?: stringResource(R.string.no_internet_check_network),
            onRetry = { viewModel.retryDeleteComment() },
            onDismiss = { viewModel.dismissDeleteCommentError() }
        )
    }
    // Show one-shot error events in a dialog
    val errorEvent = uiState.value.errorEvent
    // The dialog stays visible until clearError resets errorEvent.
    if (errorEvent != null) {
        // A string resource id takes precedence over the raw message; the raw message is used only
        // when messageRes is null.
        val resolvedMessage = errorEvent.messageRes?.let { context.getString(it) } ?: errorEvent.message
        // Here the retry button only clears the error, and it is labelled OK.
        ErrorRetryDialog(
            title = stringResource(R.string.error_dialog_brand_title),
            message = resolvedMessage,
            onRetry = { viewModel.clearError() },
            confirmLabel = stringResource(R.string.ok)
        )
    }
}
