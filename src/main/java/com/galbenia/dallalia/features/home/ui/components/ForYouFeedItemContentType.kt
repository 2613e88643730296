/*
 * Reports a null content type for every item index.
 */
package com.galbenia.dallalia.features.home.ui.components

class ForYouFeedItemContentType(
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here.
        items[index]
        return null
    }
}
