package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed

/** Builds the list key of the item at an index from the given key function. */
class DiscoverFeedPostKey(
    private val key: (index: Int, item: Feed) -> Any,
    private val items: List<Feed>
) : (Int) -> Any {

    /**
     * Gives each row a key from its position and feed; the index is passed through, so the key
     * function may use either.
     */
    override fun invoke(p1: Int): Any {
        val item = items[p1]
        return key(p1, item)
    }
}
