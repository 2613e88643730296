/*
 * Returns null for each valid index; reading the list throws for an index that is out of range.
 */
package com.galbenia.dallalia.features.home.ui

import com.galbenia.dallalia.entity.Community

class TopCommunitiesItemContentType(
    private val items: List<Community>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
