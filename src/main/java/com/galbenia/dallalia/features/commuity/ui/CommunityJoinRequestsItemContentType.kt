package com.galbenia.dallalia.features.commuity.ui

import com.galbenia.dallalia.features.commuity.data.model.JoinRequest

// Content type of the join request list: none is set, the item is only read
class CommunityJoinRequestsItemContentType(
    private val items: List<JoinRequest>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // This read still throws for an out-of-range index. Returning null gives every row the
        // same content type.
        items[index]
        return null
    }
}
