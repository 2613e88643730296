/*
 * Holds which community dialog is open, the selected community, its guideline source, and whether
 * a join is in progress.
 */
package com.galbenia.dallalia.features.discover_search.ui.viewmodel

import com.galbenia.dallalia.entity.Community

/**
 * The defaults give the idle state, with no dialog open and nothing selected.
 */
data class CommunityDialogState(
    val showJoinDialog: Boolean = false,
    val showLeaveDialog: Boolean = false,
    val showRequestSubmittedDialog: Boolean = false,
    val selectedCommunity: Community? = null,
    val communityGuidelineSource: String? = null,
    val isJoining: Boolean = false
)
