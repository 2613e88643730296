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
internal class NormalProfileHeaderItem(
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
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // A member's or visitor's header: never the moderator tools. The header's actions are
        // hidden for private communities the user has not joined.
        CommunityHeaderSection(
            community = communityInfo,
            isMember = isJoined,
            isModerator = false,
            isPrivate = isPrivate,
            status = membershipStatus,
            onJoinClick = onJoinCommunityClick,
            onBackClick = onBackClick,
            onModeratorToolsClick = {},
            onLeaveClick = onLeaveClick,
            showActions = !isPrivateNotMember,
            onMembersClick = onMembersClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
