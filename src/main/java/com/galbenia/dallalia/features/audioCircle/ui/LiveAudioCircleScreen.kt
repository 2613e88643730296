package com.galbenia.dallalia.features.audioCircle.ui

import android.app.Activity
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.AudioCircleConfirmDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.FullScreenMessagesSheet
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinRequestsSheet
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinedUsersSheet
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.LiveAudioCircleViewModel
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.UserAvatar
import com.galbenia.dallalia.core.ui.theme.Color as ThemeColor
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ParticipantState
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.shouldAutoScrollToLatest
import java.util.concurrent.atomic.AtomicReference

internal fun setCoHostLimitBannerMessage(state: MutableState<String>, value: String) { state.value = value }
internal fun setPermissionToastMessage(state: MutableState<String>, value: String) { state.value = value }
internal fun setPendingUnmuteAfterPermission(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setChatFollowTail(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/** Elapsed time of the circle as mm:ss, or h:mm:ss past the hour. */
internal fun formatElapsed(seconds: Long): String {
    val h = seconds / 3600
    val m = (seconds % 3600) / 60
    val s = seconds % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
}

/** One line of the live chat: the sender in their colour, then the text. */
@Composable
internal fun LiveChatMessageRow(message: LiveChatMessage) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        UserAvatar(message.avatarUrl, 24.dp)
        Column {
            Text(
                text = message.userName,
                color = message.userColor,
                style = dallaLiaTypography.labelSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.Bold),
            )
            Text(
                text = if (message.isDeleted) stringResource(R.string.comment_deleted_by_moderator) else message.message,
                color = Color.White,
                style = dallaLiaTypography.labelSmall.copy(fontSize = 13.sp),
            )
        }
    }
}

/** A heart that floats up and fades out, then reports itself finished. */
@Composable
internal fun FloatingHeartItem(id: Long, onFinished: (Long) -> Unit, animationDuration: Int = 2000) {
    val offsetY = remember(id) { Animatable(0f) }
    val heartAlpha = remember(id) { Animatable(1f) }
    LaunchedEffect(id) {
        kotlinx.coroutines.coroutineScope {
            FloatingHeartRiseAndFade(offsetY, animationDuration, heartAlpha).invoke(this).join()
        }
        onFinished(id)
    }
    Icon(
        painter = painterResource(R.drawable.ic_heart),
        contentDescription = null,
        tint = Color(0xFFE57373),
        modifier = Modifier.offset(y = offsetY.value.dp).alpha(heartAlpha.value).size(28.dp),
    )
}

/** A participant tile: avatar, name, and a mic mark for speakers. */
@Composable
private fun ParticipantTile(participant: ParticipantState, isHost: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier.width(76.dp).clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        UserAvatar(participant.profilePic, 56.dp)
        Text(
            text = participant.name ?: participant.identity,
            color = Color.White,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = dallaLiaTypography.labelSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.Bold),
        )
        if (isHost) {
            Text(text = stringResource(R.string.moderator), color = ThemeColor.colorGreen, fontSize = 10.sp)
        } else if (participant.hasRaisedHand) {
            Text(text = "\u270B", fontSize = 12.sp)
        }
    }
}

/** Whether a participant is on the stage: the host, a co-host or anyone allowed to speak. */
internal fun isSpeaker(participant: ParticipantState, hostIdentity: String): Boolean =
    (hostIdentity.isNotBlank() && participant.identity == hostIdentity) || participant.isCoHost ||
        participant.canPublish || participant.hasSpeakingPermission

/**
 * The live room: the circle's name and running time, its speakers and listeners, the live chat and
 * the controls (chat, mic, hand, heart, leave or end). Stateless: [LiveAudioCircleScreenRoute]
 * feeds it from the view model.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LiveAudioCircleScreen(
    circleName: String,
    hostIdentity: String,
    participants: List<ParticipantState>,
    chatMessages: List<LiveChatMessage>,
    elapsedSeconds: Long,
    isConnecting: Boolean,
    isMuted: Boolean,
    isMicButtonEnabled: Boolean,
    isModerator: Boolean,
    handRaised: Boolean,
    floatingHeartIds: List<Long>,
    pendingJoinRequestsCount: Int,
    showMoreMenu: Boolean,
    onToggleMute: () -> Unit,
    onToggleHandRaise: () -> Unit,
    onSendReaction: () -> Unit,
    onHeartFinished: (Long) -> Unit,
    onOpenChat: () -> Unit,
    onParticipantClick: (ParticipantState) -> Unit,
    onToggleMoreMenu: () -> Unit,
    onDismissMoreMenu: () -> Unit,
    onShowJoinRequests: () -> Unit,
    onShowJoinedUsers: () -> Unit,
    onLeave: () -> Unit,
    onEndCircle: () -> Unit,
    chatListState: LazyListState = rememberLazyListState(),
) {
    val showLeaveDialog = remember { mutableStateOf(false) }
    val chatFollowTail = remember { mutableStateOf(true) }
    val prevIndex = remember { AtomicReference<Int?>(null) }
    val prevOffset = remember { AtomicReference<Int?>(null) }
    LaunchedEffect(chatListState) {
        snapshotFlow { chatListState.firstVisibleItemIndex to chatListState.firstVisibleItemScrollOffset }
            .collect(LiveChatScrollFollowTailCollector(prevIndex, prevOffset, chatListState, chatFollowTail))
    }
    LaunchedEffect(chatMessages.size) {
        val lastIsLocal = chatMessages.lastOrNull()?.isLocal == true
        if (chatMessages.isNotEmpty() && shouldAutoScrollToLatest(chatFollowTail.value, lastIsLocal)) {
            chatListState.animateScrollToItem(chatMessages.size - 1)
        }
    }
    val speakers = participants.filter { isSpeaker(it, hostIdentity) }
    val listeners = participants.filterNot { isSpeaker(it, hostIdentity) }

    Box(modifier = Modifier.fillMaxSize().background(ThemeColor.bgPurple)) {
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = circleName,
                        color = Color.White,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = dallaLiaTypography.labelSmall.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold),
                    )
                    Text(
                        text = if (isConnecting) stringResource(R.string.connecting) else formatElapsed(elapsedSeconds),
                        color = Color.White.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                    )
                }
                IconButton(onClick = onShowJoinedUsers) {
                    Icon(painterResource(R.drawable.ic_people), stringResource(R.string.people), tint = Color.White)
                }
                if (isModerator) {
                    Box {
                        IconButton(onClick = onToggleMoreMenu) {
                            Icon(painterResource(R.drawable.ic_three_dot), null, tint = Color.White)
                        }
                        DropdownMenu(expanded = showMoreMenu, onDismissRequest = onDismissMoreMenu) {
                            DropdownMenuItem(
                                text = { JoinRequestsTabLabel(pendingJoinRequestsCount).invoke() },
                                onClick = onShowJoinRequests,
                            )
                        }
                    }
                }
            }
            Column(
                modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(stringResource(R.string.speakers), color = Color.White, fontWeight = FontWeight.Bold)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    speakers.forEach { p ->
                        ParticipantTile(p, p.identity == hostIdentity) { onParticipantClick(p) }
                    }
                }
                Text(stringResource(R.string.listeners), color = Color.White, fontWeight = FontWeight.Bold)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    listeners.forEach { p ->
                        ParticipantTile(p, false) { onParticipantClick(p) }
                    }
                }
            }
            LazyColumn(modifier = Modifier.fillMaxWidth().height(160.dp), state = chatListState) {
                val chatKeys = LiveChatItemKey(
                    { (it as LiveChatMessage).id }, chatMessages,
                )
                items(
                    chatMessages.size,
                    { index -> chatKeys.invoke(index) },
                    LiveChatItemContentType(
                        LiveChatDefaultContentType,
                        chatMessages,
                    ),
                ) { index ->
                    LiveChatMessageItemContent(chatMessages).invoke(this, index)
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                IconButton(onClick = onOpenChat) { LiveAudioCircleScreenComposables.lambda_5.invoke(androidx.compose.runtime.currentComposer, 0) }
                IconButton(onClick = onToggleMute, enabled = isMicButtonEnabled) {
                    Icon(
                        painterResource(R.drawable.ic_mic),
                        contentDescription = stringResource(if (isMuted) R.string.unmute else R.string.mute),
                        tint = if (isMuted) Color.White.copy(alpha = 0.4f) else ThemeColor.colorGreen,
                    )
                }
                TextButton(onClick = onToggleHandRaise) {
                    Text(text = "\u270B", fontSize = 20.sp, modifier = Modifier.alpha(if (handRaised) 1f else 0.5f))
                }
                IconButton(onClick = onSendReaction) {
                    Icon(painterResource(R.drawable.ic_heart), null, tint = Color(0xFFE57373))
                }
                if (isModerator) {
                    IconButton(onClick = onEndCircle) { LiveAudioCircleScreenComposables.lambda_6.invoke(androidx.compose.runtime.currentComposer, 0) }
                } else {
                    IconButton(onClick = { showLeaveDialog.value = true }) { LiveAudioCircleScreenComposables.lambda_7.invoke(androidx.compose.runtime.currentComposer, 0) }
                }
            }
        }
        Box(modifier = Modifier.align(Alignment.BottomEnd).padding(end = 24.dp, bottom = 72.dp)) {
            floatingHeartIds.forEach { id -> FloatingHeartItem(id, onHeartFinished) }
        }
    }

    if (showLeaveDialog.value) {
        AlertDialog(
            onDismissRequest = { showLeaveDialog.value = false },
            confirmButton = {
                TextButton(onClick = { showLeaveDialog.value = false; onLeave() }) {
                    LiveAudioCircleScreenComposables.lambda_1.invoke(androidx.compose.runtime.currentComposer, 0)
                }
            },
            dismissButton = {
                TextButton(onClick = { showLeaveDialog.value = false }) {
                    LiveAudioCircleScreenComposables.lambda_2.invoke(androidx.compose.runtime.currentComposer, 0)
                }
            },
            title = { LiveAudioCircleScreenComposables.lambda_3.invoke(androidx.compose.runtime.currentComposer, 0) },
            text = { LiveAudioCircleScreenComposables.lambda_4.invoke(androidx.compose.runtime.currentComposer, 0) },
        )
    }
}

/**
 * The live room destination: reads the view model's state and events, asks for the microphone
 * when the room needs it, keeps the screen on while the room is open and hands the screen plain
 * values. onNavigateBack runs when the view model says the room is left, ended or lost.
 */
@Composable
fun LiveAudioCircleScreenRoute(
    onNavigateBack: () -> Unit,
    onNavigateToRoleChange: (audioCircleId: Int, circleName: String) -> Unit,
    onNavigateToProfile: (audioCircleId: Int, circleName: String, hostId: String, hostName: String) -> Unit,
    viewModel: LiveAudioCircleViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val hostInfo by viewModel.currentHostInfo.collectAsState()
    val elapsedSeconds by viewModel.elapsedSeconds.collectAsState()
    val isCurrentlyHost by viewModel.isCurrentlyHost.collectAsState()
    val context = LocalContext.current
    val pendingUnmuteAfterPermission = remember { mutableStateOf(false) }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted && pendingUnmuteAfterPermission.value) viewModel.toggleMute()
        setPendingUnmuteAfterPermission(pendingUnmuteAfterPermission, false)
    }
    LaunchedEffect(Unit) { viewModel.connectToRoom() }
    LaunchedEffect(Unit) { viewModel.navigateBack.collect(LiveAudioCircleNavigateBackCollector(onNavigateBack)) }
    LaunchedEffect(Unit) {
        viewModel.micPermissionRequired.collect(
            LiveAudioCircleMicPermissionRequestCollector(permissionLauncher, pendingUnmuteAfterPermission),
        )
    }
    LaunchedEffect(Unit) {
        viewModel.toastEvent.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
    // Keeps the screen on while the room is open.
    val activity = context as? Activity
    DisposableEffect(activity) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        LiveAudioCircleKeepScreenOnDisposer(activity)
    }
    // Checks the room again when the app comes back to the foreground.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.checkRoomHealthOnResume()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LiveAudioCircleLifecycleObserverDisposer(lifecycleOwner, observer)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        LiveAudioCircleScreen(
            circleName = viewModel.circleName,
            hostIdentity = hostInfo.identity,
            participants = uiState.participants,
            chatMessages = uiState.chatMessages,
            elapsedSeconds = elapsedSeconds,
            isConnecting = uiState.isConnecting,
            isMuted = uiState.isMuted,
            isMicButtonEnabled = uiState.isMicButtonEnabled,
            isModerator = isCurrentlyHost,
            handRaised = uiState.handRaisedByLocal,
            floatingHeartIds = uiState.floatingHearts.map { it.id },
            pendingJoinRequestsCount = uiState.joinRequests.size,
            showMoreMenu = uiState.showMoreMenu,
            onToggleMute = viewModel::toggleMute,
            onToggleHandRaise = viewModel::toggleHandRaise,
            onSendReaction = viewModel::sendReaction,
            onHeartFinished = viewModel::removeFloatingHeart,
            onOpenChat = viewModel::toggleFullScreenMessages,
            onParticipantClick = { p ->
                onNavigateToProfile(viewModel.audioCircleId, viewModel.circleName, p.identity, p.name ?: p.identity)
            },
            onToggleMoreMenu = viewModel::toggleMoreMenu,
            onDismissMoreMenu = viewModel::dismissMoreMenu,
            onShowJoinRequests = viewModel::showJoinRequestsScreen,
            onShowJoinedUsers = viewModel::showJoinedUsers,
            onLeave = viewModel::confirmDisconnect,
            onEndCircle = viewModel::onEndCallClick,
        )
        if (uiState.showJoinedUsers) {
            JoinedUsersSheet(
                participants = uiState.participants,
                isModerator = viewModel.isModerator,
                isHost = isCurrentlyHost,
                hostIdentity = hostInfo.identity,
                onDismiss = viewModel::dismissJoinedUsers,
                onMuteParticipant = viewModel::muteParticipant,
                onRemoveFromCircle = viewModel::showRemoveFromCircleDialog,
                onMakeCoHost = viewModel::showMakeCoHostDialog,
                onRemoveCoHost = viewModel::showRemoveCoHostDialog,
                onParticipantClick = { p ->
                    onNavigateToProfile(viewModel.audioCircleId, viewModel.circleName, p.identity, p.name ?: p.identity)
                },
                onToggleSelfMute = viewModel::toggleMute,
                isReconnecting = uiState.isReconnecting,
                hostLeftSecondsRemaining = uiState.hostLeftTimerSecondsRemaining,
                hostLeftHostName = uiState.hostLeftTimerHostName,
                hostLeftHostProfilePic = uiState.hostLeftTimerHostProfilePic,
            )
        }
        if (uiState.showFullScreenMessages) {
            FullScreenMessagesSheet(
                chatMessages = uiState.chatMessages,
                onSendMessage = viewModel::sendMessage,
                onDismiss = viewModel::dismissFullScreenMessages,
                isModerator = viewModel.isModerator,
                isHost = isCurrentlyHost,
                canDeleteReceivedMessage = viewModel::canDeleteReceivedMessage,
                onDeleteMessage = viewModel::deleteMessage,
                onRemoveFromCircle = viewModel::showRemoveFromCircleDialog,
                onMakeCoHost = viewModel::showMakeCoHostDialog,
                isLoadingMoreChat = uiState.isLoadingMoreChat,
                onLoadMore = viewModel::loadMoreChatHistory,
                restoreInputText = uiState.pendingChatInputRestore,
                onRestoreInputConsumed = viewModel::consumeChatInputRestore,
                showDeleteSuccessPopup = uiState.showMessageDeletedSuccess,
                onDismissDeleteSuccessPopup = viewModel::dismissMessageDeletedSuccess,
                isReconnecting = uiState.isReconnecting,
            )
        }
        if (uiState.showMakeCoHostDialog) {
            AudioCircleConfirmDialog(
                title = stringResource(R.string.live_audio_circle_make_cohost),
                confirmButtonText = stringResource(R.string.confirm),
                onConfirm = viewModel::confirmMakeCoHost,
                onDismiss = viewModel::dismissMakeCoHostDialog,
            )
        }
        if (uiState.showRemoveCoHostDialog) {
            AudioCircleConfirmDialog(
                title = stringResource(R.string.live_audio_circle_remove_cohost),
                confirmButtonText = stringResource(R.string.confirm),
                onConfirm = viewModel::confirmRemoveCoHost,
                onDismiss = viewModel::dismissRemoveCoHostDialog,
            )
        }
        if (uiState.showRemoveFromCircleDialog) {
            AudioCircleConfirmDialog(
                title = stringResource(R.string.live_audio_circle_remove_from_circle),
                confirmButtonText = stringResource(R.string.confirm),
                onConfirm = viewModel::confirmRemoveFromCircle,
                onDismiss = viewModel::dismissRemoveFromCircleDialog,
            )
        }
        if (uiState.showDisconnectDialog) {
            AudioCircleConfirmDialog(
                title = stringResource(R.string.end_circle),
                confirmButtonText = stringResource(R.string.end_circle),
                onConfirm = viewModel::confirmDisconnect,
                onDismiss = viewModel::dismissDisconnectDialog,
            )
        }
        if (uiState.showCircleEndedDialog) {
            AudioCircleConfirmDialog(
                title = stringResource(R.string.circle_ended_title),
                description = stringResource(R.string.circle_ended_description),
                confirmButtonText = stringResource(R.string.ok),
                onConfirm = viewModel::dismissCircleEndedDialog,
                onDismiss = viewModel::dismissCircleEndedDialog,
                showCancelButton = false,
            )
        }
        if (uiState.showRemovedFromCircleDialog) {
            AudioCircleConfirmDialog(
                title = stringResource(R.string.removed_from_circle_title),
                description = stringResource(R.string.removed_from_circle_description),
                confirmButtonText = stringResource(R.string.ok),
                onConfirm = viewModel::dismissRemovedFromCircleDialog,
                onDismiss = viewModel::dismissRemovedFromCircleDialog,
                showCancelButton = false,
            )
        }
        if (uiState.showJoinRequests) {
            JoinRequestsSheet(
                joinRequests = uiState.joinRequests,
                isLoading = uiState.isLoadingJoinRequests,
                onApproveAll = viewModel::approveAllJoinRequests,
                onApprove = viewModel::approveJoinRequest,
                onReject = viewModel::rejectJoinRequest,
                onDismiss = viewModel::dismissJoinRequests,
            )
        }
        // While leaving, a layer over the room takes every touch.
        if (uiState.isDisconnecting) {
            Box(
                modifier = Modifier.fillMaxSize()
                    .pointerInput(Unit) { LiveAudioCircleTouchBlocker.invoke(this) },
            )
        }
    }
}
