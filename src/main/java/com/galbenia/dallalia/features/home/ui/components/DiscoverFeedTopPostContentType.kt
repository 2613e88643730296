package com.galbenia.dallalia.features.home.ui.components

// Items have no content type; the item is still read at the index.
class DiscoverFeedTopPostContentType<T>(
    private val items: List<T>
) : (Int) -> Any? {
    /**
     * Returns null for every index, so all items share one content type.
     */
    override fun invoke(p1: Int): Any? {
        // Throws IndexOutOfBoundsException when p1 is outside items.
        items[p1]
        return null
    }
}
