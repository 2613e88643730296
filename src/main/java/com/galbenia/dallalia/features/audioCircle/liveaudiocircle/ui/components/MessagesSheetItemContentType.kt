/*
 * Adapts an item-based content-type function to the index-based form by looking up items[index].
 * An out-of-range index throws.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import com.galbenia.dallalia.features.audioCircle.ui.LiveChatMessage

class MessagesSheetItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<LiveChatMessage>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
