/*
 * Returns contentType of the item at a given index; out-of-range indexes throw.
 */
package com.galbenia.dallalia.common.components

class InviteUserSearchResultContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) :
    (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
