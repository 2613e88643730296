/*
 * Holds a required flag for whether a reaction is set, plus the reaction count.
 */
package com.galbenia.dallalia.data.model

data class ReactionResponse(
    val reacted: Boolean,
    val reactionCount: Int
)
