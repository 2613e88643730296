package com.galbenia.dallalia.features.topPost.ui

/**
 * Default content type for LazyColumn's itemsIndexed: reads the item at the index and reports
 * no content type.
 */
class TopPostsItemContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reads the item only for its bounds check; an out-of-range index throws.
        items[index]
        return null
    }
}
