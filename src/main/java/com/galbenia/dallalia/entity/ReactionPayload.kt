/*
 * Serializable reaction state: a required flag plus nullable date and type.
 */
package com.galbenia.dallalia.entity

import kotlinx.serialization.Serializable

@Serializable
data class ReactionPayload(
    val reactionDate: String?,
    val reacted: Boolean,
    val reactionType: String?
)
