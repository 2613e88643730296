/*
 * A co-host entry with profile data, a mic flag and a join time; only profilePic may be null.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

data class CoHostDto(
    val userId: Int = 0,
    val username: String = "",
    val fullName: String = "",
    val profilePic: String? = null,
    val hasMic: Boolean = false,
    val joinedAt: String = ""
)
