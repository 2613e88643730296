/*
 * Turns a per-item content-type function into an index-based one by looking up the item in items.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem

class JoinRequestsItemContentType(
    private val contentType: (JoinRequestItem) -> Any?,
    private val items: List<JoinRequestItem>
) : (Int) -> Any? {
    /**
     * Throws if index is outside items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
