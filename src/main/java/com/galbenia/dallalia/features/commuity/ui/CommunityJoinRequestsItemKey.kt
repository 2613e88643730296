package com.galbenia.dallalia.features.commuity.ui

import com.galbenia.dallalia.features.commuity.data.model.JoinRequest

// Item key of the join request list: the key function applied to index and item
class CommunityJoinRequestsItemKey(
    private val key: (index: Int, item: JoinRequest) -> Any,
    private val items: List<JoinRequest>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // An index outside items throws. Returned keys must be unique within the list, or the lazy
        // list fails.
        return key.invoke(index, items[index])
    }
}
