/*
 * Draws one join request row from its list index: it looks up the request, reads the shared UI
 * state to see whether that request is being processed, and hands the row approve and reject
 * callbacks that pass the request id to the view model.
 */
package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.galbenia.dallalia.features.commuity.data.model.JoinRequest
import com.galbenia.dallalia.features.commuity.ui.viewmodel.JoinRequestsViewModel

// Row content of the join request list
class JoinRequestsScreenJoinRequestsScreenLambdaLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure23x21x20x19x3(
    private val items: List<JoinRequest>,
    private val viewModel: JoinRequestsViewModel,
    private val uiState: State<JoinRequestsUiState>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // An index outside items throws rather than drawing an empty row.
        val item = items[index]

        val isProcessing =
            readUiState(uiState).processingRequestIds.contains(item.id)

        // remember keyed on viewModel and item keeps the same callbacks across recompositions
        // until either key changes.
        JoinRequestItem(
            request = item,
            isProcessing = isProcessing,
            onApprove = remember(viewModel, item) {
                { viewModel.approveRequest(item.id) }
            },
            onReject = remember(viewModel, item) {
                { viewModel.rejectRequest(item.id) }
            },
        )
    }
}
