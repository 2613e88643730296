package com.galbenia.dallalia.features.profile.ui

/**
 * Adapts an (index, item) key function to an index-only lookup. An index outside items throws
 * IndexOutOfBoundsException.
 */
class ProfilePostItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Calls the captured key function with the index and the item at that index.
     *
     * @param [index] The index.
     *
     * @return The generated key object.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
