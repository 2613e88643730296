/*
 * Returns null for every index, so all rows share one content type.
 */
package com.galbenia.dallalia.features.audioCircle.ui

class CirclesNearYouItemContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
