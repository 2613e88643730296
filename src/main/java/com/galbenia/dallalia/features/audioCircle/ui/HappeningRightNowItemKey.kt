package com.galbenia.dallalia.features.audioCircle.ui

import com.galbenia.dallalia.entity.AudioCircle

/**
 * Maps an item index to its key for `itemsIndexed`.
 */
class HappeningRightNowItemKey(
    private val key: (Int, AudioCircle) -> Any,
    private val items: List<AudioCircle>,
) : Function1<Int, Any> {
    /**
     * Looks up the item at the index and passes both to the key function; an index outside the
     * list throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
