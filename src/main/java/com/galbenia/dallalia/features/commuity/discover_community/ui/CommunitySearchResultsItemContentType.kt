package com.galbenia.dallalia.features.commuity.discover_community.ui

class CommunitySearchResultsItemContentType(
    private val items: List<Any?>
) : Function1<Int, Any?> {

    /**
     * Content type is always null. The lookup only enforces the index bounds.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
