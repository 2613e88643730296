/*
 * Maps a list index to the key the wrapped function gives that item.
 */
package com.galbenia.dallalia.common.components

class SearchableBottomSheetItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
