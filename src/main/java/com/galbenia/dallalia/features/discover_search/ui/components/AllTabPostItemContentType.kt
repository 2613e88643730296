package com.galbenia.dallalia.features.discover_search.ui.components

// Content type lookup: every item has a null content type.
class AllTabPostItemContentType(private val items: List<Any>) : Function1<Int, Any?> {
    /**
     * Indexing still throws for an out-of-range index, even though the item is unused.
     */
    override operator fun invoke(p2: Int): Any? {
        items[p2]

        return null
    }
}
