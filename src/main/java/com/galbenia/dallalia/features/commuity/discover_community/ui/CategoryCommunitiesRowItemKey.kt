/*
 * Builds the key for an index by passing it and items[index] to key.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui

class CategoryCommunitiesRowItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
