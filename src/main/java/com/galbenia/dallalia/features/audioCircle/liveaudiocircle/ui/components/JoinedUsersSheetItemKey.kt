/*
 * Turns a per-participant key function into an index-based one; each index resolves through
 * items[index] before key is applied.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ParticipantState

class JoinedUsersSheetItemKey(
    private val key: (ParticipantState) -> Any,
    private val items: List<ParticipantState>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
