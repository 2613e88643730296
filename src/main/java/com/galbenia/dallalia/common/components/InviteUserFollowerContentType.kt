/*
 * Turns a per-participant content-type function into an index-based one by applying it to
 * items[index]; an out-of-range index throws.
 */
package com.galbenia.dallalia.common.components

import com.galbenia.dallalia.entity.CircleParticipant

// Content type provider
class InviteUserFollowerContentType(
    private val contentType: Function1<CircleParticipant, Any?>,
    private val items: List<CircleParticipant>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
