/*
 * Builds the full-screen live chat sheet as a single Box holding a column of header, message list,
 * input row and emoji picker, with a delete-success popup and a reconnecting overlay stacked on
 * top. All data and actions come in through the class constructor. Three caller-owned MutableState
 * holders carry the draft text, the emoji picker toggle and the unread count. Reading and writing
 * them here drives recomposition, and the emoji picker is handed the same text holder the input
 * field edits. Sends, deletions and moderation actions are passed straight to the supplied
 * callbacks, never handled locally.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.core.ui.theme.Bold
import com.galbenia.dallalia.core.ui.theme.Color as ThemeColor
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.features.audioCircle.ui.LiveChatMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Bundles every value and callback the sheet needs as constructor parameters, so the composable
 * body takes only a scope. Apart from scrolling the list, the only state it changes is through the
 * three MutableState holders and the callbacks.
 */
internal class FullScreenMessagesSheetContent(
    private val showDeleteSuccessPopup: Boolean,
    private val onDismissDeleteSuccessPopup: () -> Unit,
    private val isReconnecting: Boolean,
    private val onDismiss: () -> Unit,
    private val blockSheetDragConnection: NestedScrollConnection,
    private val listState: LazyListState,
    private val isLoadingMoreChat: Boolean,
    private val chatMessages: List<LiveChatMessage>,
    private val onDeleteMessage: (String) -> Unit,
    private val isModerator: Boolean,
    private val isHost: Boolean,
    private val canDeleteReceivedMessage: (LiveChatMessage) -> Boolean,
    private val onRemoveFromCircle: (String) -> Unit,
    private val onMakeCoHost: (String) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val unreadCountDelegate: MutableState<Int>,
    private val onSendMessage: (String) -> Unit,
    private val messageTextDelegate: MutableState<TextFieldValue>,
    private val showEmojiPickerDelegate: MutableState<Boolean>
) {
    /**
     * Reads the `.value` of each MutableState during composition, so a change to the draft text,
     * the picker flag or the unread count recomposes this content.
     */
    @Composable
    operator fun invoke(sheetScope: ColumnScope) {
        // The Box layers its children in order: the main column first, then the popup, then the
        // reconnecting overlay, so later children draw above earlier ones.
        Box(modifier = Modifier.fillMaxSize()) {
            // Padding is applied status bars first, then 16dp, then navigation bars, then IME.
            // Because Compose inset modifiers consume what earlier ones applied, the keyboard adds
            // only the height beyond the navigation bar, keeping the input row just above it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .padding(top = 16.dp)
                    .navigationBarsPadding()
                    .imePadding()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 36dp clickable area with 7dp inner padding leaves a 22dp drawn icon but
                    // a larger touch target that calls onDismiss.
                    Icon(
                        painter = painterResource(R.drawable.sp_ic_arrow_back),
                        contentDescription = stringResource(R.string.back),
                        modifier = Modifier
                            .size(36.dp)
                            .clickable(onClick = onDismiss)
                            .padding(7.dp),
                        tint = Color.White
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = stringResource(R.string.live_chat),
                        color = Color.White,
                        style = DallaLiaTypography.headlineLarge.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W700,
                            fontFamily = Bold
                        )
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                // weight(1f) gives the message area whatever height is left after the header,
                // input row and an open emoji picker, which keeps the input row pinned at the
                // bottom.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    // Scroll deltas from this list pass through blockSheetDragConnection before
                    // reaching any enclosing scrollable. listState is shared with the pill's
                    // scroll action below.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp)
                            .nestedScroll(blockSheetDragConnection),
                        state = listState,
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Emitted before the messages, so the indicator sits at the top of the
                        // list while isLoadingMoreChat is true. Its fixed string key keeps it
                        // distinct from message keys.
                        if (isLoadingMoreChat) {
                            item(key = "load_more_indicator") {
                                Box(
                                    modifier = Modifier.fillMaxWidth(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    LoadingIndicator()
                                }
                            }
                        }
                        // Items are addressed by index into chatMessages, and the key is derived
                        // from each message's id. Stable keys let LazyColumn keep the visible item
                        // in place when messages are inserted before it, for example when an older
                        // page is loaded above.
                        items(
                            chatMessages.size,
                            MessagesSheetItemKey(
                                { (it as LiveChatMessage).id },
                                chatMessages
                            ),
                            MessagesSheetItemContentType(
                                MessagesSheetDefaultContentType,
                                chatMessages
                            )
                        ) { index ->
                            MessagesSheetChatItemContent(
                                chatMessages,
                                onDeleteMessage,
                                isModerator,
                                isHost,
                                canDeleteReceivedMessage,
                                onRemoveFromCircle,
                                onMakeCoHost
                            ).invoke(this, index)
                        }
                    }
                    // Visibility and the displayed count both come from unreadCountDelegate. For
                    // example, a value of 3 shows the pill with 3, and 0 hides it.
                    NewMessagesPill(
                        unreadCountDelegate.value > 0,
                        unreadCountDelegate.value,
                        {
                            // Scrolls to the newest message, assumed to be the last in the list.
                            // With five messages lastIndex is 4. With an empty list lastIndex is
                            // -1, so coerceAtLeast(0) clamps it to 0. This lambda changes only the
                            // scroll position and leaves unreadCountDelegate as it is.
                            coroutineScope.launch { listState.animateScrollToItem(chatMessages.lastIndex.coerceAtLeast(0)) }
                        },
                        Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 12.dp)
                    )
                }
                // The outer padding spaces the row from the screen edges before the background is
                // drawn, and the inner padding insets the content within the rounded field.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .background(ThemeColor.BgTextField, RoundedCornerShape(9.dp))
                        .padding(horizontal = 16.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.weight(1f)) {
                        // The placeholder is shown only while the text is exactly empty and sits
                        // behind the field in the same Box. A draft of only spaces hides the
                        // placeholder while the send button stays disabled.
                        if (messageTextDelegate.value.text.isEmpty()) {
                            Text(
                                text = stringResource(R.string.message_placeholder),
                                color = Color.White.copy(alpha = 0.4f),
                                fontSize = 14.sp
                            )
                        }
                        // Each edit writes the whole TextFieldValue back into the shared holder,
                        // including selection, so the emoji picker built from the same holder sees
                        // the current cursor. The field grows to at most 4 lines and is capped at
                        // 80dp tall.
                        BasicTextField(
                            value = messageTextDelegate.value,
                            onValueChange = { messageTextDelegate.value = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 20.dp, max = 80.dp),
                            textStyle = DallaLiaTypography.labelSmall.copy(
                                color = Color.White,
                                fontSize = 14.sp,
                                lineHeight = 20.sp,
                                platformStyle = PlatformTextStyle(includeFontPadding = false),
                                lineHeightStyle = LineHeightStyle(
                                    alignment = LineHeightStyle.Alignment.Center,
                                    trim = LineHeightStyle.Trim.None
                                )
                            ),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default),
                            singleLine = false,
                            maxLines = 4,
                            cursorBrush = SolidColor(ThemeColor.ColorGreen)
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // Tapping flips the shared picker flag, which also drives the
                    // AnimatedVisibility below. The icon is full white while the picker is open
                    // and half transparent otherwise.
                    Icon(
                        painter = painterResource(R.drawable.ic_smiley),
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                            .clickable { showEmojiPickerDelegate.value = !showEmojiPickerDelegate.value },
                        tint = if (showEmojiPickerDelegate.value) Color.White else Color.White.copy(alpha = 0.5f)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Enabled only when the text has a non-whitespace character. On click the text
                    // is passed to onSendMessage untrimmed, and only then is the holder replaced
                    // with an empty TextFieldValue, which also resets selection. Reversing the two
                    // steps would send an empty string.
                    Icon(
                        painter = painterResource(R.drawable.ic_msg_send),
                        contentDescription = "Send",
                        modifier = Modifier
                            .size(40.dp)
                            .clickable(
                                enabled = messageTextDelegate.value.text.isNotBlank(),
                                role = Role.Button,
                                onClick = { onSendMessage(messageTextDelegate.value.text); messageTextDelegate.value = TextFieldValue("") }
                            ),
                        tint = Color.Unspecified
                    )
                }
                // The picker slides up from its own full height and fades in, and slides back down
                // when the flag clears. Because it sits inside the column, opening it takes height
                // from the weighted message area.
                AnimatedVisibility(
                    visible = showEmojiPickerDelegate.value,
                    enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
                    exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
                    content = { MessagesSheetEmojiPickerContent(messageTextDelegate).invoke(this) }
                )
            }
            // Drawn after the column, so it floats above the header, aligned to the top and padded
            // below the status bar. Dismissal is reported through onDismissDeleteSuccessPopup.
            if (showDeleteSuccessPopup) {
                AutoDismissPopup(
                    stringResource(R.string.delete_audio_circle_comment_success),
                    PopupType.SUCCESS,
                    onDismissDeleteSuccessPopup,
                    Modifier
                        .align(Alignment.TopCenter)
                        .statusBarsPadding(),
                    iconRes = R.drawable.ic_success_check
                )
            }
            // As the last child of the Box, this overlay covers the whole sheet, including the
            // popup, whenever isReconnecting is true.
            if (isReconnecting) {
                // A pointerInput handler is attached to the full-size overlay so it receives
                // pointer events over the whole sheet area. Its key of Unit keeps the same handler
                // across recompositions.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ThemeColor.BgPurple.copy(alpha = 0.85f))
                        .pointerInput(Unit) { MessagesSheetTouchBlocker.invoke(this) },
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        LoadingIndicator()
                        Text(
                            text = stringResource(R.string.reconnecting),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W600,
                            fontFamily = Bold
                        )
                    }
                }
            }
        }
    }
}
