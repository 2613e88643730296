/*
 * Holds one page of followers as User entities, with hasMoreData telling whether another page
 * remains.
 */
package com.galbenia.dallalia.features.user.data.model

import com.galbenia.dallalia.entity.User

data class FollowersPage(
    val users: List<User>,
    val hasMoreData: Boolean
)
