package com.galbenia.dallalia.features.topPost.ui

/**
 * Maps a list index to the caller-supplied key for that index and item, as used by
 * LazyColumn's itemsIndexed.
 */
class TopPostsItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * items[index] throws if the index is outside the list captured at construction.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
