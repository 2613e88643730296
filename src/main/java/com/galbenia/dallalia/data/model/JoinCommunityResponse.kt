/*
 * Carries a required status string and a message that defaults to null.
 */
package com.galbenia.dallalia.data.model

data class JoinCommunityResponse(
    val message: String? = null,
    val status: String
)
