package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import DrawableImages.ImageLoader
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Bold
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.core.ui.theme.Color as ThemeColor
import com.galbenia.dallalia.features.audioCircle.ui.LiveChatMessage
import kotlin.math.max
import kotlin.math.min

private const val LOAD_MORE_THRESHOLD = 3

internal val EMOJI_LIST = listOf(
    "\ud83d\ude00", "\ud83d\ude02", "\ud83e\udd79", "\ud83d\ude0d", "\ud83e\udd70", "\ud83d\ude18", "\ud83d\ude0e", "\ud83e\udd29", "\ud83e\udd14", "\ud83d\ude0f",
    "\ud83d\ude22", "\ud83d\ude2d", "\ud83d\ude21", "\ud83e\udd2f", "\ud83e\udd73", "\ud83d\ude34", "\ud83d\udc4d", "\ud83d\udc4e", "\ud83d\udc4f", "\ud83d\ude4c",
    "\ud83e\udd1d", "\ud83d\udcaa", "\ud83e\udef6", "\u2764\ufe0f", "\ud83d\udd25", "\u2b50", "\ud83c\udf89", "\ud83c\udfb6", "\ud83d\udcaf", "\u2705",
    "\ud83d\udc40", "\ud83d\udcac", "\ud83d\ude4f", "\ud83d\ude07", "\ud83e\udd17", "\ud83e\udee1", "\ud83d\ude2e", "\ud83e\udd23", "\ud83d\udc80", "\ud83e\udd21"
)

@Composable
internal fun BubbleActionRow(
    iconRes: Int,
    label: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = Color.White
        )
        Text(
            text = label,
            color = Color.White,
            style = DallaLiaTypography.labelSmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.W400
            )
        )
    }
}

@Composable
private fun BubbleActionsMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    if (!expanded) return

    val offsetPx = with(LocalDensity.current) { 4.dp.roundToPx() }
    val positionProvider = remember(offsetPx) { BubbleActionsMenuPositionProvider(offsetPx) }

    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismiss,
        properties = PopupProperties(focusable = true)
    ) {
        Surface(
            shape = RoundedCornerShape(8.dp),
            color = Color(0xFF2E2740),
            tonalElevation = 4.dp,
            shadowElevation = 8.dp,
            content = { Column(content = content) }
        )
    }
}

@Composable
internal fun EmojiPickerGrid(onEmojiSelected: (String) -> Unit) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(8),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp)
            .heightIn(max = 180.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        items(EMOJI_LIST.size) { index ->
            Text(EMOJI_LIST[index], fontSize = 24.sp, modifier = Modifier.clickable { onEmojiSelected(EMOJI_LIST[index]) })
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FullScreenMessagesSheet(
    chatMessages: List<LiveChatMessage>,
    onSendMessage: (String) -> Unit,
    onDismiss: () -> Unit,
    isModerator: Boolean = false,
    isHost: Boolean = false,
    canDeleteReceivedMessage: (LiveChatMessage) -> Boolean = { false },
    onDeleteMessage: (String) -> Unit = {},
    onRemoveFromCircle: (String) -> Unit = {},
    onMakeCoHost: (String) -> Unit = {},
    isLoadingMoreChat: Boolean = false,
    onLoadMore: () -> Unit = {},
    restoreInputText: String? = null,
    onRestoreInputConsumed: () -> Unit = {},
    showDeleteSuccessPopup: Boolean = false,
    onDismissDeleteSuccessPopup: () -> Unit = {},
    isReconnecting: Boolean = false
) {
    // The sheet may not be swiped into the hidden state
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden }
    )
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = (chatMessages.size - 1).coerceAtLeast(0)
    )
    val inputValue = remember { mutableStateOf(TextFieldValue("")) }
    val showEmojiPicker = remember { mutableStateOf(false) }

    LaunchedEffect(
        restoreInputText,
        MessagesSheetRestoreInputEffect(restoreInputText, onRestoreInputConsumed, inputValue)
    )

    val unreadCount = remember { mutableStateOf(0) }
    val lastSeenMessageId = remember { mutableStateOf(chatMessages.lastOrNull()?.id) }
    val scope = rememberCoroutineScope()
    val blockSheetDragConnection = remember {
        BlockSheetDragNestedScrollConnection()
    }
    val isAtBottom = remember { mutableStateOf(true) }

    LaunchedEffect(listState, MessagesSheetFollowTailEffect(listState, isAtBottom))

    // A new last message scrolls to it while the list follows the tail (or it is the user's own);
    // otherwise it counts as unread
    LaunchedEffect(chatMessages.lastOrNull()?.id, chatMessages.size) {
        val last = chatMessages.lastOrNull() ?: return@LaunchedEffect
        if (last.id == lastSeenMessageId.value) return@LaunchedEffect
        lastSeenMessageId.value = last.id
        if (shouldAutoScrollToLatest(isAtBottom.value, last.isLocal)) listState.animateScrollToItem(chatMessages.lastIndex)
        else unreadCount.value++
    }

    LaunchedEffect(isAtBottom.value) { if (isAtBottom.value) unreadCount.value = 0 }

    // True once the list is scrolled close enough to the oldest loaded message
    val isNearTop = remember {
        derivedStateOf {
            listState.layoutInfo.totalItemsCount > 0 &&
                listState.firstVisibleItemIndex <= LOAD_MORE_THRESHOLD
        }
    }
    val currentOnLoadMore = rememberUpdatedState(onLoadMore)

    LaunchedEffect(isNearTop.value) { if (isNearTop.value) currentOnLoadMore.value() }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = ThemeColor.bgPurple,
        dragHandle = null,
        content = {
            FullScreenMessagesSheetContent(
                showDeleteSuccessPopup,
                onDismissDeleteSuccessPopup,
                isReconnecting,
                onDismiss,
                blockSheetDragConnection,
                listState,
                isLoadingMoreChat,
                chatMessages,
                onDeleteMessage,
                isModerator,
                isHost,
                canDeleteReceivedMessage,
                onRemoveFromCircle,
                onMakeCoHost,
                scope,
                unreadCount,
                onSendMessage,
                inputValue,
                showEmojiPicker
            ).invoke(this)
        }
    )
}

fun insertAtCursor(value: TextFieldValue, insert: String): TextFieldValue {
    val start = value.selection.start.coerceIn(0, value.text.length)
    val end = value.selection.end.coerceIn(0, value.text.length)
    val selectionStart = min(start, end)
    val selectionEnd = max(start, end)
    val before = value.text.substring(0, selectionStart)
    val after = value.text.substring(selectionEnd)
    val newText = before + insert + after
    val newCursor = TextRange(selectionStart + insert.length)
    return TextFieldValue(text = newText, selection = newCursor)
}

@Composable
internal fun NewMessagesPill(
    visible: Boolean,
    unreadCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
    ) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(24.dp))
                .background(
                    Brush.linearGradient(
                        listOf(
                            ThemeColor.buttonGradient1,
                            ThemeColor.buttonGradient2
                        )
                    )
                )
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_down),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
            Text(
                text = stringResource(R.string.chat_new_messages_count, unreadCount),
                color = Color.White,
                style = DallaLiaTypography.labelSmall.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W600
                )
            )
        }
    }
}

@Composable
internal fun ReceivedMessageItem(
    message: LiveChatMessage,
    isModerator: Boolean = false,
    isHost: Boolean = false,
    canDelete: Boolean = false,
    onDeleteMessage: (String) -> Unit = {},
    onRemoveFromCircle: (String) -> Unit = {},
    onMakeCoHost: (String) -> Unit = {}
) {
    val showDeleteMenu = remember { mutableStateOf(false) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (!message.avatarUrl.isNullOrBlank()) {
            ImageLoader.loadImage(
                url = message.avatarUrl,
                contentDescription = message.userName,
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        } else {
            // Initial letter placeholder when there is no avatar
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(ThemeColor.dropdownBackground),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = (message.userName.firstOrNull() ?: '?').toString().uppercase(),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W700
                )
            }
        }

        Spacer(modifier = Modifier.width(8.dp))

        Column(modifier = Modifier.widthIn(max = 260.dp)) {
            Text(
                text = message.userName,
                color = message.userColor,
                style = DallaLiaTypography.headlineLarge.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = Bold
                )
            )

            Spacer(modifier = Modifier.height(4.dp))

            if (message.isDeleted) {
                Box(
                    modifier = Modifier
                        .background(Color(0xFF3E384C), RoundedCornerShape(12.dp))
                        .padding(10.dp)
                ) {
                    Text(
                        text = stringResource(R.string.comment_deleted_by_moderator),
                        color = Color.White,
                        style = DallaLiaTypography.labelSmall.copy(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W400,
                            fontStyle = FontStyle.Italic,
                            lineHeight = 16.8.sp
                        )
                    )
                }
            } else {
                Box {
                    Box(
                        modifier = Modifier
                            .background(
                                ThemeColor.bgTextField,
                                RoundedCornerShape(12.dp, 12.dp, 12.dp, 12.dp)
                            )
                            .then(
                                if (canDelete) {
                                    Modifier.pointerInput(message.id) {
                                        detectTapGestures(onLongPress = { showDeleteMenu.value = true })
                                    }
                                } else {
                                    Modifier
                                }
                            )
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                    ) {
                        Text(
                            text = message.message,
                            color = Color.White,
                            style = DallaLiaTypography.labelSmall.copy(
                                fontSize = 13.sp,
                                fontWeight = FontWeight.W400,
                                lineHeight = 18.sp
                            )
                        )
                    }

                    BubbleActionsMenu(
                        expanded = showDeleteMenu.value,
                        onDismiss = { showDeleteMenu.value = false },
                        content = {
                            ReceivedMessageActionsMenu(
                                onDeleteMessage,
                                message,
                                isHost,
                                onMakeCoHost,
                                onRemoveFromCircle,
                                showDeleteMenu
                            ).invoke(this)
                        }
                    )
                }
            }
        }
    }
}

@Composable
internal fun SentMessageItem(
    message: LiveChatMessage,
    onDeleteMessage: (String) -> Unit = {}
) {
    var showDeleteMenu by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.widthIn(max = 260.dp),
            horizontalAlignment = Alignment.End
        ) {
            if (message.isDeleted) {
                Box(
                    modifier = Modifier
                        .background(Color(0xFF3E384C), RoundedCornerShape(12.dp))
                        .padding(10.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(R.string.comment_deleted_by_moderator),
                        color = Color.White,
                        style = DallaLiaTypography.labelSmall.copy(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W400,
                            fontStyle = FontStyle.Italic,
                            lineHeight = 16.8.sp
                        )
                    )
                }
            } else {
                Box {
                    Box(
                        modifier = Modifier
                            .background(
                                ThemeColor.colorGreen,
                                RoundedCornerShape(12.dp, 12.dp, 12.dp, 12.dp)
                            )
                            .pointerInput(message.id) {
                                detectTapGestures(onLongPress = { showDeleteMenu = true })
                            }
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = message.message,
                            color = Color.Black,
                            style = DallaLiaTypography.labelSmall.copy(
                                fontSize = 13.sp,
                                fontWeight = FontWeight.W400,
                                lineHeight = 18.sp
                            )
                        )
                    }

                    BubbleActionsMenu(
                        expanded = showDeleteMenu,
                        onDismiss = { showDeleteMenu = false }
                    ) {
                        BubbleActionRow(
                            iconRes = R.drawable.ic_delete,
                            label = "Delete Comment",
                            onClick = {
                                showDeleteMenu = false
                                onDeleteMessage(message.id)
                            }
                        )
                    }
                }
            }
        }
    }
}
