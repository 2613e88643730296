/*
 * Maps any valid index of items to a null content type; others throw.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui

class CategoryCommunitiesRowItemContentType(
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
