/*
 * Holds the whole join-requests screen state as one immutable value.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel

import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem

/**
 * isLoading starts true, so the screen opens in loading. The two id sets hold request ids, the
 * same ids as JoinRequestItem.id.
 */
data class AudioCircleJoinRequestsUiState(
    val isLoading: Boolean = true,
    val joinRequests: List<JoinRequestItem> = emptyList(),
    val searchQuery: String = "",
    val processingRequestIds: Set<String> = emptySet(),
    val isApprovingAll: Boolean = false,
    val popupMessage: String? = null,
    val popupType: PopupType? = null,
    val resolvedRequestIds: Set<String> = emptySet()
)
