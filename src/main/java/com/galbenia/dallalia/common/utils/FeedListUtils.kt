package com.galbenia.dallalia.common.utils

import com.galbenia.dallalia.entity.Attachment
import com.galbenia.dallalia.entity.Feed

/**
 * Produces unique per-item keys for a list of feeds that may contain the same [Feed.id] more
 * than once, by suffixing the per-id occurrence index: `prefix_id_occurrence`.
 */
fun occurrenceKeys(feeds: List<Feed>, prefix: String): List<String> {
    // Counts how many times each feed id has been seen so far; the first occurrence gets index 0.
    val seen = HashMap<Int, Int>()
    // Example: ids [5, 7, 5] with prefix "feed" give "feed_5_0", "feed_7_0", "feed_5_1".
    return feeds.map { feed ->
        val occurrence = seen[feed.id] ?: 0
        seen[feed.id] = occurrence + 1
        "${prefix}_${feed.id}_$occurrence"
    }
}

/**
 * Inverse of [occurrenceKeys] suffixing; Int keys are returned as-is, and null is returned if the
 * key has no parsable feed id.
 */
fun feedIdFromItemKey(key: Any?): Int? {
    return when (key) {
        is Int -> key
        is String -> {
            // The id is taken as the second-to-last segment, so a prefix that itself contains
            // underscores still parses.
            val parts = key.split('_')
            if (parts.size < 3) null else parts[parts.size - 2].toIntOrNull()
        }
        else -> null
    }
}

/**
 * Picks the first feed (by the order of [visibleKeys]) that has a video attachment with a
 * non-blank path; returns -1 if there is none.
 */
fun resolveAutoPlayFeedId(
    visibleKeys: List<Any?>,
    feedsById: Map<Int, Feed>
): Int {
    for (key in visibleKeys) {
        val feedId = feedIdFromItemKey(key) ?: continue
        val feed = feedsById[feedId] ?: continue
        val attachments = feed.attachments.orEmpty()
        if (attachments.isEmpty()) continue
        if (attachments.any {
                // A null attachment or a null mime type never matches; only mime types beginning
                // with "video" count.
                it?.mimeType?.startsWith("video") == true &&
                    !it.path.isNullOrBlank()
            }
        ) {
            return feed.id
        }
    }
    return -1
}
