package com.galbenia.dallalia.features.commuity.ui

class CommunityScheduledAudioCirclesItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * Builds the list key from the index and its item; an index outside items throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
