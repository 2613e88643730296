/*
 * Holds an integer group id, a free-form state string and an optional message.
 */
package com.galbenia.dallalia.data.model

data class JoinCommunityRequest(
    val groupId: Int,
    val state: String,
    val message: String? = null
)
