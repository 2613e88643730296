package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed

/** Content type of the item at an index; items carry no content type. */
class DiscoverFeedPostContentType(
    private val items: List<Feed>
) : (Int) -> Any? {

    /**
     * Items have no content type, so every row reports null and all rows share one type for reuse.
     */
    override fun invoke(p1: Int): Any? {
        // Indexing still throws for an index outside the list, as the key lookup does.
        items[p1]
        return null
    }
}
