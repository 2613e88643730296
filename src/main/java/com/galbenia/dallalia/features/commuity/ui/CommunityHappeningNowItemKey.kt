package com.galbenia.dallalia.features.commuity.ui

import com.galbenia.dallalia.entity.AudioCircle

class CommunityHappeningNowItemKey(
    private val key: (Int, AudioCircle) -> Any,
    private val items: List<AudioCircle>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException if index is outside items.
     */
    override fun invoke(index: Int): Any =
        key(
            index,
            items[index]
        )
}
