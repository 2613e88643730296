package com.galbenia.dallalia.features.commuity.discover_community.ui

class CommunitySearchResultsItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {

    /**
     * Keys must be unique within the list. An index outside items throws before key runs.
     */
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
