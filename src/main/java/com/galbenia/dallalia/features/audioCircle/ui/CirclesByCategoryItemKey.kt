package com.galbenia.dallalia.features.audioCircle.ui

/**
 * Maps an item index to its key for `itemsIndexed`.
 */
class CirclesByCategoryItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>,
) : Function1<Int, Any> {
    /**
     * Looks up the item at the index and passes both to the key function; an index outside the
     * list throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
