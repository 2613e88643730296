package com.galbenia.dallalia.features.discover_search.ui.viewmodel

import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.User

/**
 * Cache for a specific search tab (Posts/People/Comm./Circles).
 */
data class TabCache(
    val posts: List<Feed> = emptyList(),
    val people: List<User> = emptyList(),
    val communities: List<Community> = emptyList(),
    val circles: List<AudioCircle> = emptyList(),
    val currentPage: Int = 1,
    val hasMore: Boolean = false,
    val hasMorePeople: Boolean = false,
    val hasMoreCommunities: Boolean = false,
    val hasMorePosts: Boolean = false,
    val hasMoreCirclesLive: Boolean = false,
    val hasMoreCirclesScheduled: Boolean = false,
    val hasMoreCirclesPast: Boolean = false
)
