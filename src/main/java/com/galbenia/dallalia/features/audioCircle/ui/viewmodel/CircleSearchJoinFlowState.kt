/*
 * Immutable UI state for joining a circle found by search, with both dialogs hidden by default.
 * Every property is a val, so a change means building a new instance, for example with copy.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

data class CircleSearchJoinFlowState(
    val showJoinDialog: Boolean = false,
    val showPrivateJoinDialog: Boolean = false,
    val selectedCircleId: Int? = null,
    val selectedCircleName: String? = null,
    val selectedCircleAvatars: List<String> = emptyList(),
    val selectedCircleHostPic: String? = null,
    val selectedCircleHostName: String? = null,
    val selectedCircleCurrentUserRole: String? = null,
    val selectedCircleCommunityProfilePic: String? = null,
    val isJoining: Boolean = false,
    val joinError: String? = null,
    val isRequestPending: Boolean = false
)
