package com.galbenia.dallalia.features.commuity.ui

import com.galbenia.dallalia.entity.AudioCircle

class CommunityHappeningNowItemContentType(
    private val items: List<AudioCircle>
) : (Int) -> Any? {
    // Content type is always null; the item lookup is kept for its bounds check.
    override fun invoke(index: Int): Any? {
        // Throws for an out-of-range index even though the result is discarded.
        items[index]
        return null
    }
}
