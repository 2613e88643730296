/*
 * Turns a per-item key function into an index-based one by reading the item at that index.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem

class JoinRequestsItemKey(
    private val key: (JoinRequestItem) -> Any,
    private val items: List<JoinRequestItem>
) : (Int) -> Any {
    /**
     * Throws if index is outside items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
