package com.galbenia.dallalia.features.commuity.discover_community.ui.components

// Maps a list index to the key of the item at that index.
class CommunitiesNearYouItemKey(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    /**
     * Throws if index is outside items, so callers must pass indices below items.size.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
