/*
 * Holds one page of followed users as User entities, with hasMoreData marking further pages.
 */
package com.galbenia.dallalia.features.user.data.model

import com.galbenia.dallalia.entity.User

data class FollowingPage(
    val users: List<User>,
    val hasMoreData: Boolean
)
