package com.galbenia.dallalia.features.audioCircle.ui

/**
 * Content type of each item for `itemsIndexed`; always null.
 */
class HappeningRightNowItemContentType(
    private val items: List<*>,
) : Function1<Int, Any?> {
    /**
     * Always returns null as the content type; the list read still throws on an out-of-range
     * index.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
