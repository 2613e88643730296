/*
 * Picks which profile post should autoplay: the first post in list order that is on screen and has
 * a video attachment with a path. Because the work runs inside derivedStateOf, the returned State
 * updates as scrolling changes the visible items.
 */
package com.galbenia.dallalia.features.profile.ui.components.tabs

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

import com.galbenia.dallalia.entity.Feed

@Composable
fun rememberProfileAutoPlayFeedId(
    listState: LazyListState,
    posts: List<Feed>
): State<Int> {
    // Keyed on posts, so a new list rebuilds the derived state instead of reading a stale captured
    // list.
    return remember(posts) {
        derivedStateOf {
            findFirstVideoFeedId(listState, posts)
        }
    }
}

// Id of the first visible post that has a playable video attachment, or -1.
private fun findFirstVideoFeedId(
    listState: LazyListState,
    posts: List<Feed>
): Int {
    // Keys that are not an Int are dropped, so items match only if the list is keyed by feed.id.
    val visibleFeedIds = listState.layoutInfo.visibleItemsInfo
        .mapNotNull { it.key as? Int }
        .toSet()

    // The order comes from posts, not the screen. For example, if ids 5, 7 and 9 are listed, 7 and
    // 9 are visible, and both have videos, the result is 7.
    return posts.firstOrNull { feed ->
        feed.id in visibleFeedIds &&
            (feed.attachments ?: emptyList()).any { attachment ->
                attachment?.mimeType?.startsWith("video") == true &&
                    !attachment.path.isNullOrBlank()
            }
    }?.id ?: -1
}
