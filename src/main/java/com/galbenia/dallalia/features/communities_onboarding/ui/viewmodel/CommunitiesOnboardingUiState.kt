/*
 * Immutable snapshot of the communities onboarding screen, combining loaded data, joined-community
 * tracking, progress and error flags, and the state of the join confirmation dialog.
 */
package com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel

import com.galbenia.dallalia.features.communities_onboarding.data.model.Community
import com.galbenia.dallalia.features.communities_onboarding.data.model.SelectedInterests

/**
 * Every field has a default, so the no-argument constructor gives an empty, idle state; changing a
 * field needs copy(), since all fields are vals.
 */
data class CommunitiesOnboardingUiState(
    val interests: List<SelectedInterests> = emptyList(),
    val communities: List<Community> = emptyList(),
    val joinedCommunityIds: Set<Int> = emptySet(), // Track joined communities
    val isLoading: Boolean = false,
    val isJoining: Boolean = false,
    val error: String? = null,
    val canProceed: Boolean = false,
    val showJoinDialog: Boolean = false,
    val selectedCommunityForJoin: Community? = null,
    val joinSuccessMessage: String? = null
)
