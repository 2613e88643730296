/*
 * Maps a list index to a key by applying the per-participant key function to items[index].
 */
package com.galbenia.dallalia.common.components

import com.galbenia.dallalia.entity.CircleParticipant

// Key provider
class InviteUserFollowerKey(
    private val key: Function1<CircleParticipant, Any>,
    private val items: List<CircleParticipant>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
