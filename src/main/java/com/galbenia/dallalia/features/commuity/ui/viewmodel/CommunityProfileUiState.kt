/*
 * Holds, as one immutable value, what a community profile screen shows: the community, the user's
 * membership and role, dialog and message flags, a cursor-paged post list, and three audio circle
 * lists, each with its own more-available flag.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel

import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.MembershipStatus
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

/**
 * Every field has a default, so a bare constructor call gives an idle, empty state with no
 * community, nothing loading, membership NONE and empty lists; since all fields are val, a changed
 * state means a new instance, such as one made by copy.
 */
data class CommunityProfileUiState(
    val community: Community? = null,
    val isLoading: Boolean = false,
    val isJoined: Boolean = false,
    val isJoining: Boolean = false,
    val isModerator: Boolean = false,
    val showJoinDialog: Boolean = false,
    val error: String? = null,
    val communityNotFound: Boolean = false,
    val posts: List<Feed> = emptyList(),
    val isLoadingPosts: Boolean = false,
    val isLoadingMorePosts: Boolean = false,
    val hasMorePosts: Boolean = false,
    val nextPostsCursor: String? = null,
    val isPrivate: Boolean = false,
    val membershipStatus: MembershipStatus = MembershipStatus.NONE,
    val showRequestSubmittedDialog: Boolean = false,
    val showLeaveDialog: Boolean = false,
    val happeningNow: List<AudioCircle> = emptyList(),
    val pastAudioCircles: List<PastAudioCircle> = emptyList(),
    val scheduledCircles: List<AudioCircle> = emptyList(),
    val hasMoreHappeningNow: Boolean = false,
    val hasMorePastAudioCircles: Boolean = false,
    val hasMoreScheduledCircles: Boolean = false,
    val isLoadingAudioCircles: Boolean = false,
    val isRefreshing: Boolean = false,
    val toastMessage: String? = null
)
