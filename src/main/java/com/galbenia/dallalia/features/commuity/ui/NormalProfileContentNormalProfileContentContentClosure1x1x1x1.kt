package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galbenia.dallalia.entity.MembershipStatus
import com.galbenia.dallalia.features.commuity.ui.components.header.CommunityHeaderSection
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

/**
 * Lazy-list item body for the community header. It forwards its captured flags and callbacks
 * unchanged and adds no state of its own.
 */
internal class NormalProfileContentNormalProfileContentContentClosure1x1x1x1(
    private val communityInfo: Community,
    private val isJoined: Boolean,
    private val isPrivate: Boolean,
    private val membershipStatus: MembershipStatus,
    private val onJoinCommunityClick: () -> Unit,
    private val onLeaveClick: () -> Unit,
    private val onBackClick: () -> Unit,
    private val isFromOnboarding: Boolean,
    private val isPrivateNotMember: Boolean,
    private val onSearchClick: () -> Unit,
    private val onMembersClick: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The third positional argument is always false, and video playback is a no-op here. Like
        // controls are hidden for onboarding entry, and the profile popup menu is hidden for
        // private communities the user has not joined.
        CommunityHeaderSection(
            communityInfo,
            isJoined,
            false,
            isPrivate = isPrivate,
            membershipStatus = membershipStatus,
            modifier = Modifier.fillMaxWidth(),
            onJoinCommunity = onJoinCommunityClick,
            onLeaveClick = onLeaveClick,
            onPlayVideoClick = {},
            onBackClicked = onBackClick,
            showLike = !isFromOnboarding,
            showProfilePopupMenu = !isPrivateNotMember,
            onSearchClick = onSearchClick,
            onMembersClick = onMembersClick,
        )
    }
}
