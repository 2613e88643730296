/*
 * Holds a finished audio circle's details as an immutable value; every field has a default, so
 * partial data still builds an instance.
 */
package com.galbenia.dallalia.entity

data class PastAudioCircle(
    val id: String = "",
    val title: String? = null,
    val groupName: String? = null,
    val hostName: String? = null,
    val hostProfilePic: String? = null,
    val coverImage: String? = null,
    val duration: Int? = null,
    val durationSeconds: Int = 0,
    val participantsCount: Int = 0,
    val likes: Int = 0,
    val chats: Int = 0,
    val startedAt: String? = null,
    val endedAt: String? = null,
    val durationMinutes: Int = 0,
    val status: String? = null,
    val circleType: String? = null,
) {
    /**
     * Case-insensitive match, e.g. "community" counts; a null circleType gives false.
     */
    val isCommunity: Boolean
        get() = circleType.equals("Community", ignoreCase = true)
    val isPrivate: Boolean
        get() = circleType.equals("Private", ignoreCase = true)
}
