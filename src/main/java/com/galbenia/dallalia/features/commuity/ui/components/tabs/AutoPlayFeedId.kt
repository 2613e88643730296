/*
 * Picks the feed post that should autoplay video from the list's current visible layout. The
 * private lookup matches visible item keys against posts. The composable wraps that lookup in
 * derived state, so readers see a new value only when the chosen id changes.
 */
package com.galbenia.dallalia.features.commuity.ui.components.tabs

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import com.galbenia.dallalia.entity.Feed

/** Finds the first visible feed that contains a video (for autoplay). Returns -1 if none. */
private fun findFirstVisibleVideoFeedId(
    listState: LazyListState,
    posts: List<Feed>
): Int {
    // Only Int keys are kept, so a post matches only if the lazy list keys its items by feed id.
    val visibleKeys = listState.layoutInfo.visibleItemsInfo
        .mapNotNull { it.key as? Int }
        .toSet()
    return posts.firstOrNull { feed ->
        feed.id in visibleKeys &&
            (feed.attachments ?: emptyList()).any { attachment ->
                attachment?.mimeType?.startsWith("video") == true &&
                    !attachment.path.isNullOrBlank()
            }
    }?.id ?: -1
}

@Composable
fun rememberAutoPlayFeedId(listState: LazyListState, posts: List<Feed>): State<Int> {
    // Keyed on posts so that a new list rebuilds the derived state. The listState passed at
    // creation stays captured.
    return remember(posts) {
        derivedStateOf {
            findFirstVisibleVideoFeedId(listState, posts)
        }
    }
}
