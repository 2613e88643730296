/*
 * Immutable participant record that exposes a computed display name.
 */
package com.galbenia.dallalia.entity

data class CircleParticipant(
    val userId: Int,
    val fullName: String,
    val username: String,
    val profilePic: String?
) {
    /**
     * Uses username whenever fullName is empty or only whitespace.
     */
    val displayName: String 
        get() = if (fullName.isBlank()) username else fullName
}
