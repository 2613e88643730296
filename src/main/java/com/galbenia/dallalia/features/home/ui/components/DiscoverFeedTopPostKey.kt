package com.galbenia.dallalia.features.home.ui.components

class DiscoverFeedTopPostKey<T>(
    private val key: (index: Int, item: T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when p1 is outside items.
     */
    override fun invoke(p1: Int): Any = key(p1, items[p1])
}
