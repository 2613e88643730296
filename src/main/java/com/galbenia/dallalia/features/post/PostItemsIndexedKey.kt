package com.galbenia.dallalia.features.post

// Builds the lazy list key for the item at an index from the index and the item.
private class PostItemsIndexedKey(
    private val key: (Int, Any) -> Any,
    private val items: List<@JvmSuppressWildcards Any>
) : (Int) -> Any {
    /**
     * The index must lie within items; an out-of-range index throws instead of producing a key.
     */
    override fun invoke(p1: Int): Any = key(p1, items[p1])
}
