/*
 * Mention record keyed by an integer id, with nullable name and profile picture fields.
 */
package com.galbenia.dallalia.entity

data class Mention(
    val id: Int,
    val userName: String?,
    val fullName: String?,
    val profilePic: String?
)
