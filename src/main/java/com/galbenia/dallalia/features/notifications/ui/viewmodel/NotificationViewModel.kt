package com.galbenia.dallalia.features.notifications.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.common.constants.AudioCircleStatus
import com.galbenia.dallalia.common.constants.FollowState
import com.galbenia.dallalia.core.event.AudioCircleStatusEvent
import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.network.NetworkStatus
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.data.domain.FollowUserUseCase
import com.galbenia.dallalia.data.model.FollowRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase
import com.galbenia.dallalia.features.notifications.data.NotificationRepository
import com.galbenia.dallalia.features.notifications.data.model.NotificationItem
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * The notifications screen: the signed-in user's notifications a page at a time, grouped by day
 * (newest first); a tap marks one read and opens what it is about; follow-back; and the banner
 * that joins a live audio circle from its notification.
 */
@HiltViewModel
class NotificationViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val followUserUseCase: FollowUserUseCase,
    private val joinAudioCircleUseCase: JoinAudioCircleUseCase,
    private val getAudioCircleDetailUseCase: GetAudioCircleDetailUseCase,
    private val badgeManager: DallaLiaNotificationBadgeManager,
    private val audioCircleStatusEventBus: AudioCircleStatusEventBus,
    private val liveKitRoomManager: LiveKitRoomManager,
    connectivityObserver: ConnectivityObserver,
    private val userSession: UserSession,
    private val guestPromptEventBus: GuestPromptEventBus,
) : ViewModel() {

    private val _uiState = MutableStateFlow(NotificationUiState())
    val uiState: StateFlow<NotificationUiState> = _uiState.asStateFlow()

    private val _navigationEvent = MutableSharedFlow<NotificationNavigationEvent>(extraBufferCapacity = 1)
    val navigationEvent: SharedFlow<NotificationNavigationEvent> = _navigationEvent.asSharedFlow()

    private val _snackbarEvent = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val snackbarEvent: SharedFlow<String> = _snackbarEvent.asSharedFlow()

    val networkStatus: StateFlow<NetworkStatus> = connectivityObserver.observe()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), NetworkStatus.Available)

    init {
        fetchNotifications(isInitial = true)
    }

    /** The first page (replacing the list) or, when not initial, the page after the last one seen. */
    fun fetchNotifications(isInitial: Boolean) {
        val current = _uiState.value
        if (!isInitial && (!current.hasMorePages || current.isLoadingMore || current.isLoading)) return
        _uiState.update {
            if (isInitial) it.copy(isLoading = !it.isRefreshing, errorMessage = null) else it.copy(isLoadingMore = true)
        }
        viewModelScope.launch {
            val lastSeenId = if (isInitial) null else current.lastSeenId
            val lastSeenDate = if (isInitial) null else current.lastSeenDate
            when (val result = notificationRepository.getNotifications(PAGE_SIZE, lastSeenId, lastSeenDate)) {
                is ApiResult.Success -> {
                    val page = result.data.data.orEmpty()
                    _uiState.update {
                        val all = if (isInitial) page else it.notifications + page
                        it.copy(
                            notifications = all,
                            groupedNotifications = groupNotificationsByDate(all),
                            isLoading = false,
                            isLoadingMore = false,
                            isRefreshing = false,
                            hasMorePages = result.data.hasMoreData,
                            lastSeenId = page.lastOrNull()?.id ?: it.lastSeenId,
                            lastSeenDate = page.lastOrNull()?.createdAt ?: it.lastSeenDate,
                            errorMessage = null,
                        )
                    }
                }
                is ApiResult.Error -> _uiState.update {
                    it.copy(isLoading = false, isLoadingMore = false, isRefreshing = false, errorMessage = result.message)
                }
            }
        }
    }

    fun onRefresh() {
        _uiState.update { it.copy(isRefreshing = true) }
        fetchNotifications(isInitial = true)
    }

    /** Marks the notification read (once) and opens what it is about. */
    fun onNotificationClick(item: NotificationItem) {
        if (!item.isRead) {
            _uiState.update { state ->
                val marked = state.notifications.map { if (it.id == item.id) it.copy(isRead = true) else it }
                state.copy(notifications = marked, groupedNotifications = groupNotificationsByDate(marked))
            }
            badgeManager.markOneSeen()
            viewModelScope.launch { notificationRepository.markAsRead(item.id) }
        }
        val data = item.data
        val postId = data?.postId ?: item.resourceId
        val event: NotificationNavigationEvent? = when (item.type) {
            "follow" -> NotificationNavigationEvent.NavigateToUserProfile(item.notifierId)
            "like", "like_on_post", "repost", "repost_on_post", "post_reported" ->
                postId?.let { NotificationNavigationEvent.NavigateToPost(it) }
            "comment", "comment_on_post", "comment_mention", "reply_on_comment", "reaction_on_comment",
            "post_comment_reported" -> postId?.let { NotificationNavigationEvent.NavigateToComments(it) }
            "group_join_request_approved", "group_join_request_received", "public_group_joined" ->
                (data?.groupId ?: item.resourceId)?.let { NotificationNavigationEvent.NavigateToCommunityProfile(it) }
            "audio_circle_live", "audio_circle_started", "live" -> {
                roomIdOf(item)?.let { showJoinBanner(it) }
                null
            }
            "audio_circle_created", "audio_circle_reminder", "audio_circle_updated", "audio_circle_title_updated",
            "interested_on_circle" -> NotificationNavigationEvent.NavigateToScheduledAudioCircles
            else -> roomIdOf(item)?.let { NotificationNavigationEvent.NavigateToAudioCircle(it) }
        }
        event?.let { _navigationEvent.tryEmit(it) }
    }

    /** Follows the user back; a guest is asked to sign up instead. */
    fun followUser(userId: Int) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        if (userId in _uiState.value.followingInProgress || userId in _uiState.value.followedUserIds) return
        _uiState.update { it.copy(followingInProgress = it.followingInProgress + userId) }
        viewModelScope.launch {
            when (val result = followUserUseCase(FollowRequest(targetUser = userId, state = FollowState.FOLLOW))) {
                is ApiResult.Success -> _uiState.update {
                    it.copy(followedUserIds = it.followedUserIds + userId, followingInProgress = it.followingInProgress - userId)
                }
                is ApiResult.Error -> {
                    _uiState.update { it.copy(followingInProgress = it.followingInProgress - userId) }
                    _snackbarEvent.tryEmit(result.message)
                }
            }
        }
    }

    /**
     * Joins the circle of the banner: not while already in a circle, and not once it has ended;
     * otherwise the live circle opens with the join's token.
     */
    fun confirmJoinFromBanner() {
        val banner = _uiState.value.joinBanner ?: return
        if (userSession.isGuestUser()) {
            dismissJoinBanner()
            guestPromptEventBus.emit()
            return
        }
        if (liveKitRoomManager.isConnected()) {
            dismissJoinBanner()
            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.AlreadyInCircle)
            return
        }
        _uiState.update { it.copy(isJoiningAudioCircle = true, joinBanner = banner.copy(isJoining = true, error = null)) }
        viewModelScope.launch {
            when (val result = joinAudioCircleUseCase(banner.roomId)) {
                is ApiResult.Success -> {
                    val join = result.data
                    _uiState.update { it.copy(isJoiningAudioCircle = false, joinBanner = null) }
                    if (join.token.isNullOrBlank()) {
                        if (AudioCircleStatusEventBus.isEndedStatusMessage(join.message)) {
                            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                        } else {
                            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.WaitingForModerator(join.message))
                        }
                    } else {
                        _navigationEvent.tryEmit(
                            NotificationNavigationEvent.NavigateToLiveAudioCircle(
                                audioCircleId = banner.roomId,
                                token = join.token,
                                livekitUrl = join.livekitUrl.orEmpty(),
                                hostName = banner.hostName,
                                hostProfilePic = banner.hostProfilePic,
                                circleName = banner.circleName,
                                lastModeratorLeftAt = join.lastModeratorLeftAt.orEmpty(),
                                remainingTime = join.remainingTime ?: 0,
                            )
                        )
                    }
                }
                is ApiResult.Error -> {
                    if (AudioCircleStatusEventBus.isEndedStatusMessage(result.message)) {
                        _uiState.update { it.copy(isJoiningAudioCircle = false, joinBanner = null) }
                        audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                    } else {
                        _uiState.update {
                            it.copy(isJoiningAudioCircle = false, joinBanner = banner.copy(isJoining = false, error = result.message))
                        }
                    }
                }
            }
        }
    }

    fun dismissJoinBanner() {
        _uiState.update { it.copy(joinBanner = null, isJoiningAudioCircle = false) }
    }

    /** Opens the join banner with the circle's details; an ended circle is reported instead. */
    private fun showJoinBanner(roomId: Int) {
        viewModelScope.launch {
            when (val result = getAudioCircleDetailUseCase(roomId)) {
                is ApiResult.Success -> {
                    val circle = result.data
                    if (circle.status == AudioCircleStatus.ENDED) {
                        audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                    } else {
                        _uiState.update {
                            it.copy(
                                joinBanner = JoinCircleBanner(
                                    roomId = roomId,
                                    circleName = circle.name.orEmpty(),
                                    memberAvatars = circle.memberAvatars,
                                    hostProfilePic = circle.hostProfilePic.orEmpty(),
                                    communityProfilePic = circle.communityProfilePic.orEmpty(),
                                    hostName = circle.hostName.orEmpty(),
                                )
                            )
                        }
                    }
                }
                is ApiResult.Error -> _snackbarEvent.tryEmit(result.message)
            }
        }
    }

    private fun roomIdOf(item: NotificationItem): Int? = item.data?.roomId?.toIntOrNull() ?: item.resourceId

    private companion object {
        const val PAGE_SIZE = 20
    }
}

/** The moment a notification was made, read from its creation (else update) time in UTC. */
internal fun groupNotificationsByDateEffectiveDate(
    sdfWithMillis: SimpleDateFormat,
    sdfWithoutMillis: SimpleDateFormat,
    item: NotificationItem,
): Date? {
    val raw = item.createdAt ?: item.updatedAt ?: return null
    return runCatching { sdfWithMillis.parse(raw) }.getOrNull() ?: runCatching { sdfWithoutMillis.parse(raw) }.getOrNull()
}

/** Sections per day, newest day first and newest first inside a day: "Today", "Yesterday", then the date. */
internal fun groupNotificationsByDate(items: List<NotificationItem>): List<NotificationSection> {
    val utc = TimeZone.getTimeZone("UTC")
    val sdfWithMillis = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = utc }
    val sdfWithoutMillis = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = utc }
    val dayKey = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val dayTitle = SimpleDateFormat("d MMM yyyy", Locale.US)
    val today = dayKey.format(Date())
    val yesterday = dayKey.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }.time)
    return items
        .sortedWith(NotificationNewestFirstComparator(sdfWithMillis, sdfWithoutMillis))
        .groupBy { item -> groupNotificationsByDateEffectiveDate(sdfWithMillis, sdfWithoutMillis, item)?.let(dayKey::format) ?: "" }
        .map { (key, dayItems) ->
            val title = when (key) {
                today -> "Today"
                yesterday -> "Yesterday"
                "" -> "Earlier"
                else -> dayTitle.format(dayKey.parse(key)!!)
            }
            NotificationSection(title = title, date = key, items = dayItems)
        }
}
