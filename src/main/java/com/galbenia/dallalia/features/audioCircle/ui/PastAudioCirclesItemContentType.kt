package com.galbenia.dallalia.features.audioCircle.ui

import com.galbenia.dallalia.entity.PastAudioCircle

class PastAudioCirclesItemContentType(private val items: List<PastAudioCircle>) : Function1<Int, Any?> {
    // Every item has a null content type; the item is still read from the list.
    override fun invoke(index: Int): Any? {
        // The element is read only for its bounds check, so an index outside the list throws
        // IndexOutOfBoundsException.
        items[index]
        return null
    }
}
