/*
 * Renders one join-request row for a lazy-list index, binding the row's approve and reject
 * callbacks to that item's id.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem

class JoinRequestsSheetItemContent(
    private val items: List<JoinRequestItem>,
    private val onApprove: (requestId: String) -> Unit,
    private val onReject: (requestId: String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Indexes items directly, so the index must fall within the list this instance was built
        // with; an out-of-range index throws.
        val item = items[index]
        JoinRequestRow(
            item = item,
            onApprove = { onApprove(item.id) },
            onReject = { onReject(item.id) }
        )
    }
}
