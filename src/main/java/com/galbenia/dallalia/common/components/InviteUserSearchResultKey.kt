/*
 * Maps a list index to a key by looking up items[index] and passing that element to key.
 */
package com.galbenia.dallalia.common.components

class InviteUserSearchResultKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return this.key(this.items[index])
    }
}
