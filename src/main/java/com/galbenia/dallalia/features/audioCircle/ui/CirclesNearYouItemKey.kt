/*
 * Builds a row's stable key by passing the index and its item to the supplied key function.
 */
package com.galbenia.dallalia.features.audioCircle.ui

class CirclesNearYouItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
