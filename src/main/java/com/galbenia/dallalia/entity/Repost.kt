/*
 * Serializable record of who reposted something and when; every field except repostedById defaults
 * to an empty string.
 */
package com.galbenia.dallalia.entity

import kotlinx.serialization.Serializable

@Serializable
data class Repost(
    val repostedByName: String? = "",
    val repostedById: Int?,
    val repostedByPicture: String? = "",
    val repostTime: String? = ""
)
