/*
 * Adapts an item-based key function to the index-based form by passing items[index] to key.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import com.galbenia.dallalia.features.audioCircle.ui.LiveChatMessage

class MessagesSheetItemKey(
    private val key: (Any) -> Any,
    private val items: List<LiveChatMessage>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
