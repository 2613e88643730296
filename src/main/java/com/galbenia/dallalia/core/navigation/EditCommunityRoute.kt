/*
 * Serializable route value whose only field is an integer community id.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class EditCommunityRoute(
    val communityId: Int
)
