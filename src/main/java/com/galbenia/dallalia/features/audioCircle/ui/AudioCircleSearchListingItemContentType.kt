/*
 * Returns null as the content type for each valid item index.
 */
package com.galbenia.dallalia.features.audioCircle.ui

class AudioCircleSearchListingItemContentType(
    private val items: List<Any>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
