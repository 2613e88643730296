package com.galbenia.dallalia.core.notification

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Turns the navigation data of a notification or deep link (see [DallaLiaNotificationHandler])
 * into a [DallaLiaNotification] that stays pending until a screen consumes it, and carries the
 * events raised while the app is in the foreground.
 */
@Singleton
class DallaLiaNotificationRouter @Inject constructor(
    private val badgeManager: DallaLiaNotificationBadgeManager,
) {
    private val pending = MutableStateFlow<DallaLiaNotification?>(null)

    /** The notification waiting to be opened; emits again only after the last one is consumed. */
    val notifications: Flow<DallaLiaNotification> = pending.filterNotNull()

    private val _foregroundEvents = MutableSharedFlow<ForegroundNotificationEvent>(extraBufferCapacity = 16)
    val foregroundEvents: SharedFlow<ForegroundNotificationEvent> = _foregroundEvents.asSharedFlow()

    /** Routes [data] (its `type` and id keys); false when the type or id is not one it knows. */
    fun handleNotification(data: Map<String, String>): Boolean {
        val notification = toNotification(data) ?: return false
        pending.value = notification
        badgeManager.markOneSeen()
        return true
    }

    /** Marks the pending notification as handled. */
    fun consumeNotification() {
        pending.value = null
    }

    fun emitForegroundEvent(event: ForegroundNotificationEvent) {
        _foregroundEvents.tryEmit(event)
    }

    private fun toNotification(data: Map<String, String>): DallaLiaNotification? {
        fun id(key: String) = data[key]?.trim()?.toIntOrNull()
        return when (data["type"]) {
            "post" -> id("feedId")?.let { DallaLiaNotification.PostDetail(it) }
            "comment" -> id("feedId")?.let { DallaLiaNotification.Comments(it, id("commentsCount") ?: 0) }
            "community" -> id("communityId")?.let { DallaLiaNotification.CommunityProfile(it) }
            "profile" -> id("userId")?.let { DallaLiaNotification.UserProfile(it) }
            "audio_circle" -> id("roomId")?.let { DallaLiaNotification.AudioCircle(it) }
            "audio_circle_cohost_live" -> id("roomId")?.let { DallaLiaNotification.AudioCircleCoHostLive(it) }
            "audio_circle_scheduled" -> id("roomId")?.let { DallaLiaNotification.ScheduledAudioCircle(it) }
            "audio_circle_join_request_rejected" ->
                data["message"]?.takeIf { it.isNotBlank() }?.let { DallaLiaNotification.AudioCircleJoinRequestRejected(it) }
            else -> null
        }
    }
}

/** Lets the host app reach the module's router from its own component. */
interface DallaLiaNotificationRouterEntryPoint {
    fun dallaLiaNotificationRouter(): DallaLiaNotificationRouter
}
