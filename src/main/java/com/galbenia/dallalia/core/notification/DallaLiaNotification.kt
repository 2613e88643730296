package com.galbenia.dallalia.core.notification

/** A tapped notification or deep link, as the screens that open it need it. */
sealed class DallaLiaNotification {
    data class PostDetail(val feedId: Int) : DallaLiaNotification()
    data class Comments(val feedId: Int, val commentsCount: Int) : DallaLiaNotification()
    data class CommunityProfile(val communityId: Int) : DallaLiaNotification()
    data class UserProfile(val userId: Int) : DallaLiaNotification()
    data class AudioCircle(val roomId: Int) : DallaLiaNotification()
    data class AudioCircleCoHostLive(val roomId: Int) : DallaLiaNotification()
    data class ScheduledAudioCircle(val roomId: Int) : DallaLiaNotification()
    data class AudioCircleJoinRequestRejected(val message: String) : DallaLiaNotification()
}
