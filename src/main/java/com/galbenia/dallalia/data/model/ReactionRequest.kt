/*
 * Holds entity and reaction type strings, which default to "post" and "loved".
 */
package com.galbenia.dallalia.data.model

data class ReactionRequest(
    val entityType: String = "post",
    val reactionType: String = "loved"
)
