/*
 * Holds, as one immutable value, the flags for two join dialogs, details of the selected circle,
 * and the progress, error and pending-request status of a join.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

/**
 * With all defaults, both dialogs are hidden, nothing is selected, and no join is running or
 * pending; every selected-circle detail is nullable except the avatar list, which starts empty.
 */
data class JoinFlowState(
    val showJoinDialog: Boolean = false,
    val showPrivateJoinDialog: Boolean = false,
    val selectedCircleId: Int? = null,
    val selectedCircleName: String? = null,
    val selectedCircleAvatars: List<String> = emptyList(),
    val selectedCircleHostPic: String? = null,
    val selectedCircleHostName: String? = null,
    val selectedCircleHostId: Int? = null,
    val selectedCircleCurrentUserRole: String? = null,
    val selectedCircleCommunityProfilePic: String? = null,
    val isJoining: Boolean = false,
    val joinError: String? = null,
    val isRequestPending: Boolean = false
)
