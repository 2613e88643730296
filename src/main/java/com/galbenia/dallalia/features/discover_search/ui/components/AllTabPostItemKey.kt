package com.galbenia.dallalia.features.discover_search.ui.components

// Key lookup: builds the key of the item at the given index.
class AllTabPostItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {
    /**
     * Throws IndexOutOfBoundsException for an index outside items, so callers must stay within 0
     * until items.size.
     */
    override operator fun invoke(p1: Int): Any {
        val item = items[p1]
        return key(p1, item)
    }
}
