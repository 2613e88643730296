package com.galbenia.dallalia.features.commuity.search_in_community.ui

import com.galbenia.dallalia.data.model.SearchPostResult

/** Computes the list key for the item at the given index. */
class SearchResultItemsKey(
    private val key: (Int, SearchPostResult) -> Any,
    private val items: List<SearchPostResult>
) : (Int) -> Any {
    /**
     * The key lambda receives both position and item; index must be within items.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
