/*
 * Maps a list index to its item's content type using the wrapped function.
 */
package com.galbenia.dallalia.common.components

class SearchableBottomSheetItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
