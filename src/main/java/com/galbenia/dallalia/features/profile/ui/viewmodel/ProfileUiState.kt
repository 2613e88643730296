/*
 * Holds in one immutable value everything the profile screen shows: the user record, a paged list
 * of posts, created and joined communities, created and joined audio circles split into
 * happening-now, scheduled and past lists, RSVP'd circles, leave and unfollow dialog flags, and
 * account-deletion progress. Each paged list has its own loading flags, a has-more flag and, for
 * posts and communities, a last-seen id and date pair. Because it is a data class, a change is
 * made by `copy` with only the changed fields, and equality compares every field.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel

import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.entity.User

/**
 * Defaults describe a blank screen, with all lists empty and no loading flags set. `isMyProfile`
 * starts true. `hasMorePosts` starts true, unlike `hasMoreCreated`, `hasMoreJoined` and the
 * audio-circle has-more flags, which start false. The nullable error, message and last-seen fields
 * start as null.
 */
data class ProfileUiState(
    val userProfile: User? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val profileNotFound: Boolean = false,
    val posts: List<Feed> = emptyList(),
    val isLoadingPosts: Boolean = false,
    val hasLoadedPosts: Boolean = false,
    val isLoadingMorePosts: Boolean = false,
    val hasMorePosts: Boolean = true,
    val lastSeenPostId: Int? = null,
    val lastSeenPostDate: String? = null,
    val postsError: String? = null,
    val isMyProfile: Boolean = true,
    val toastMessage: String? = null,
    // Communities state
    val createdCommunities: List<Community> = emptyList(),
    val isLoadingCreated: Boolean = false,
    val isLoadingMoreCreated: Boolean = false,
    val hasMoreCreated: Boolean = false,
    val createdLastSeenId: Int? = null,
    val createdLastSeenDate: String? = null,
    val joinedCommunities: List<Community> = emptyList(),
    val isLoadingJoined: Boolean = false,
    val isLoadingMoreJoined: Boolean = false,
    val hasMoreJoined: Boolean = false,
    val joinedLastSeenId: Int? = null,
    val joinedLastSeenDate: String? = null,
    val communitiesError: String? = null,
    val isRefreshing: Boolean = false,

    // Audio Circles state (Created)
    val createdHappeningNow: List<AudioCircle> = emptyList(),
    val createdScheduledCircles: List<AudioCircle> = emptyList(),
    val createdPastCircles: List<PastAudioCircle> = emptyList(),
    val hasMoreCreatedHappeningNow: Boolean = false,
    val hasMoreCreatedScheduled: Boolean = false,
    val hasMoreCreatedPast: Boolean = false,
    val isLoadingCreatedAudioCircles: Boolean = false,
    val isLoadingCreatedHappeningNow: Boolean = false,

    // Audio Circles state (Joined)
    val joinedHappeningNow: List<AudioCircle> = emptyList(),
    val joinedScheduledCircles: List<AudioCircle> = emptyList(),
    val joinedPastCircles: List<PastAudioCircle> = emptyList(),
    val hasMoreJoinedHappeningNow: Boolean = false,
    val hasMoreJoinedScheduled: Boolean = false,
    val hasMoreJoinedPast: Boolean = false,
    val isLoadingJoinedAudioCircles: Boolean = false,

    // RSVP'd Circles state
    val rsvpdCircles: List<AudioCircle> = emptyList(),
    val isLoadingRsvpdCircles: Boolean = false,

    // Dialog state
    val showLeaveDialog: Boolean = false,
    val selectedCommunityForLeave: Community? = null,
    val showUnfollowDialog: Boolean = false,

    // Delete Account state
    val isDeletingAccount: Boolean = false,
    val accountDeleted: Boolean = false,
    val accountDeletedMessage: String? = null,
    val accountDeletedRecoveryDays: Int? = null,
    val deleteAccountError: String? = null
)
