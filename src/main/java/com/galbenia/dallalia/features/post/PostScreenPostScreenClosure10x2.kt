/*
 * Renders the comment composer shown below a post, made of an optional mention suggestion list, a
 * divider, the input field and a bottom spacer, and forwards user actions to CommentsViewModel.
 * All text state lives in the shared commentInput, mentionedUserIds and scrollTrigger holders
 * passed in, so the owning screen sees every edit. Picking a suggestion rewrites the text in
 * commentInput and records the user id. Sending reads the pending reply target at that moment to
 * choose between a reply and a top-level comment.
 */
package com.galbenia.dallalia.features.post

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.common.components.InputCommentField
import com.galbenia.dallalia.common.components.MentionSuggestionDropdown
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.Mention
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsUIState
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel
import com.galbenia.dallalia.features.post.viewmodel.PostUIState
import com.galbenia.dallalia.features.post.viewmodel.PostViewModel

/** Replaces the text after the last '@' with the chosen mention and remembers the mentioned user. */
private fun insertMention(
    commentsViewModel: CommentsViewModel,
    commentInput: MutableState<TextFieldValue>,
    mentionedUserIds: MutableState<List<Int>>,
    mention: Mention,
) {
    val current = commentInput.value
    val text = current.text
    // Only the last '@' counts, whatever the cursor position; for "hi @bo @jo" the text becomes
    // "hi @bo @" plus the chosen name and a space.
    val atIndex = text.lastIndexOf('@')
    // With no '@' in the text, the input and ids stay unchanged, but the dropdown is still
    // dismissed below.
    if (atIndex >= 0) {
        val newText = text.substring(0, atIndex) + "@${mention.userName} "
        // Placing the selection at the new length puts the cursor after the trailing space, so
        // typing continues past the mention.
        commentInput.value = TextFieldValue(newText, selection = TextRange(newText.length))
        // distinct() keeps each id once, so mentioning the same user twice still sends a single
        // id.
        mentionedUserIds.value = (mentionedUserIds.value + mention.id).distinct()
    }
    commentsViewModel.dismissMentionDropdown()
}

/** Sends the input as a reply when one is pending, otherwise as a new comment and scrolls to it. */
private fun submitComment(
    keyboardController: SoftwareKeyboardController?,
    commentsViewModel: CommentsViewModel,
    commentsUiState: CommentsUIState,
    commentInput: MutableState<TextFieldValue>,
    mentionedUserIds: MutableState<List<Int>>,
    scrollTrigger: MutableIntState,
) {
    // The keyboard is hidden before either branch runs, so it closes for replies and new comments
    // alike.
    keyboardController?.hide()
    // The reply target is the state snapshot passed in at send time, not a live read.
    if (commentsUiState.replyingToComment != null) {
        commentsViewModel.addReply(
            message = commentInput.value.text,
            mentionedUserIds = mentionedUserIds.value,
        )
    } else {
        commentsViewModel.addComment(
            message = commentInput.value.text,
            mentionedUserIds = mentionedUserIds.value,
        )
        // Only new top-level comments bump the counter; each send changes the observed value, even
        // when the same text is sent twice.
        scrollTrigger.intValue++
    }
}

private fun onMentionQueryChanged(commentsViewModel: CommentsViewModel, query: String) {
    commentsViewModel.searchMentions(query)
}

/** Comment input area of [PostScreen]; hidden when the post was not found. */
internal class PostScreenPostScreenClosure10x2(
    val uiState: State<PostUIState>,
    val commentsViewModel: CommentsViewModel,
    val keyboardController: SoftwareKeyboardController?,
    val commentsUiState: State<CommentsUIState>,
    val viewModel: PostViewModel,
    val commentFocusRequester: FocusRequester,
    val commentInput: MutableState<TextFieldValue>,
    val mentionedUserIds: MutableState<List<Int>>,
    val scrollTrigger: MutableIntState,
) {
    @Composable
    operator fun invoke() {
        // Returning here emits nothing, so neither the dropdown nor the input appears for a
        // missing post.
        if (uiState.value.postNotFound) return

        Column(
            modifier = Modifier
                .navigationBarsPadding(),
        ) {
            // Inside the Column the dropdown comes first, so it sits directly above the divider
            // and the input field.
            if (commentsUiState.value.showMentionDropdown) {
                MentionSuggestionDropdown(
                    suggestions = commentsUiState.value.mentionSuggestions,
                    isLoading = commentsUiState.value.isLoadingMentions,
                    onSelect = { mention ->
                        insertMention(commentsViewModel, commentInput, mentionedUserIds, mention)
                    },
                )
            }

            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = Color.bottomDivider,
            )

            InputCommentField(
                value = commentInput.value,
                onValueChange = { commentInput.value = it },
                onSend = {
                    submitComment(
                        keyboardController = keyboardController,
                        commentsViewModel = commentsViewModel,
                        commentsUiState = commentsUiState.value,
                        commentInput = commentInput,
                        mentionedUserIds = mentionedUserIds,
                        scrollTrigger = scrollTrigger,
                    )
                },
                profilePic = viewModel.profilePic,
                focusRequester = commentFocusRequester,
                onMentionQueryChanged = { query ->
                    onMentionQueryChanged(commentsViewModel, query)
                },
                isMentionLoading = commentsUiState.value.isLoadingMentions,
            )
            // This gives the field a fixed 8dp gap above the navigation bar inset.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
