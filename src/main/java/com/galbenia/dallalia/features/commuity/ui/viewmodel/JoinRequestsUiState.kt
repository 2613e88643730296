/*
 * Holds the screen state for a list of join requests, the search text, the request ids being
 * processed and an optional popup.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel

import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.features.commuity.data.model.JoinRequest

/**
 * Defaults describe the first frame: loading is true, both collections are empty and no popup is
 * shown.
 */
data class JoinRequestsUiState(
    val isLoading: Boolean = true,
    val joinRequests: List<JoinRequest> = emptyList(),
    val searchQuery: String = "",
    val processingRequestIds: Set<Int> = emptySet(),
    val popupMessage: String? = null,
    val popupType: PopupType? = null
)
