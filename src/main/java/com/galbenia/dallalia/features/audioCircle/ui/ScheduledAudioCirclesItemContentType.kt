package com.galbenia.dallalia.features.audioCircle.ui

import com.galbenia.dallalia.entity.AudioCircle

class ScheduledAudioCirclesItemContentType(private val items: List<AudioCircle>) : Function1<Int, Any?> {

    // Every item has a null content type; the item is still read from the list.
    override fun invoke(index: Int): Any? {
        // Read only for its bounds check; an index outside the list throws before null is
        // returned.
        items[index]
        return null
    }

}
