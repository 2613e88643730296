package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Feed

// Item key of the Posts tab list: the key function applied to the post at the index.
class PostsTabPostItemKey(
    private val key: (index: Int, item: Feed) -> Any,
    private val items: List<Feed>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(index, items[index])
}
