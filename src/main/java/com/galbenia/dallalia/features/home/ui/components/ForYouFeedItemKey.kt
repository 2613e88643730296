/*
 * Derives each item's key by passing the index and its item to key.
 */
package com.galbenia.dallalia.features.home.ui.components

class ForYouFeedItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
