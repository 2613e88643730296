/*
 * Adapts a per-participant content-type function to an index-based one by reading items[index]
 * first, so an out-of-range index throws.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ParticipantState

class JoinedUsersSheetItemContentType(
    private val contentType: (ParticipantState) -> Any?,
    private val items: List<ParticipantState>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
