/*
 * Wraps a nullable list of Mention entries for users who can be tagged.
 */
package com.galbenia.dallalia.data.model

import com.galbenia.dallalia.entity.Mention

data class TaggableUsersResponse(
    val data: List<Mention>? = null
)
