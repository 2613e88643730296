package com.galbenia.dallalia.features.commuity.ui

class CommunityScheduledAudioCirclesItemContentType(private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Content type lookup: every item gets null, so all rows share one type.
     */
    override fun invoke(index: Int): Any? {
        // Still indexes the list, so an out-of-range index throws here too.
        items[index]
        return null
    }
}
