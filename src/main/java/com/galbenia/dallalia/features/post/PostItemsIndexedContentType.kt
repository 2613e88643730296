package com.galbenia.dallalia.features.post

// Items carry no content type, so every index maps to null.
private class PostItemsIndexedContentType(
    private val items: List<@JvmSuppressWildcards Any>
) : (Int) -> Any? {
    /**
     * The item is still read, so an index past the end throws, but the result is always null.
     */
    override fun invoke(p1: Int): Any? = items[p1]?.let { null }
}
