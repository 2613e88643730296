/*
 * Groups one discover search's matches into separate lists of posts, people, communities and audio
 * circles.
 */
package com.galbenia.dallalia.features.discover_search.data

import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.User

/**
 * Each list defaults to empty, so callers can name only the filled categories, and
 * DiscoverSearchResult() means no matches.
 */
data class DiscoverSearchResult(
    val posts: List<Feed> = emptyList(),
    val people: List<User> = emptyList(),
    val communities: List<Community> = emptyList(),
    val circles: List<AudioCircle> = emptyList(),
)
