/*
 * Turns a two-argument key function into an index lookup by passing the list item at that index.
 */
package com.galbenia.dallalia.common.components

class ReposterItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
