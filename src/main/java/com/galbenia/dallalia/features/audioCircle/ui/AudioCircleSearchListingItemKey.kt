/*
 * Builds the lazy-list key for an index by passing the index and its item to key.
 */
package com.galbenia.dallalia.features.audioCircle.ui

class AudioCircleSearchListingItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any {
        return key(index, items.get(index))
    }
}
