/*
 * Holds communities matched by role, with a total, an optional role filter string and a more flag;
 * communities defaults to an empty list.
 */
package com.galbenia.dallalia.data.model

data class UserCommunitiesByRoleResponse(
    val communities: List<com.galbenia.dallalia.data.model.UserCommunityByRoleItem> = emptyList(),
    val total: Int = 0,
    val roleFilter: String? = null,
    val hasMore: Boolean = false
)
