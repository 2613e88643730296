/*
 * Builds a list item's key by passing its index and community to the captured key function.
 */
package com.galbenia.dallalia.features.home.ui

import com.galbenia.dallalia.entity.Community

class TopCommunitiesItemKey(
    private val key: Function2<Int, Community, Any>,
    private val items: List<Community>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items.get(index))
}
