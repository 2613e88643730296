package com.galbenia.dallalia.features.commuity.search_in_community.ui

import com.galbenia.dallalia.data.model.SearchPostResult

/** All items share the same (null) content type. */
class SearchResultItemsContentType(
    private val items: List<SearchPostResult>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reading the item still throws for an index outside the list.
        items[index]
        return null
    }
}
