package com.galbenia.dallalia.features.comments.ui

class CommentsItemContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Always returns null, so every item shares the same default content type.
     */
    override fun invoke(index: Int): Any? {
        // The item is read, but no content type is assigned
        items[index]
        return null
    }
}
