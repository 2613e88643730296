/*
 * Serializable group record in which every field except the integer id may be null.
 */
package com.galbenia.dallalia.entity

import kotlinx.serialization.Serializable

@Serializable
data class Group(
    val id: Int,
    val groupName: String?,
    val groupProfilePic: String?,
    val isFollowed: Boolean?
)
