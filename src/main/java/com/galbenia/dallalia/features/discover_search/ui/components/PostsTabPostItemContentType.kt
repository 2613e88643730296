package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Feed

// Content type of the Posts tab list: all posts share one (null) type.
class PostsTabPostItemContentType(
    private val items: List<Feed>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
