package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galbenia.dallalia.entity.MembershipStatus
import com.galbenia.dallalia.features.commuity.ui.components.header.CommunityHeaderSection
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

/**
 * Header item for the moderator's view of a community. Membership is fixed at APPROVED and joining
 * does nothing, since a moderator is already a member.
 */
internal class ModeratorProfileHeaderItem(
    private val communityInfo: Community?,
    private val isPrivate: Boolean,
    private val onModeratorToolsClick: () -> Unit,
    private val onBackClick: () -> Unit,
    private val isFromOnboarding: Boolean,
    private val onSearchClick: () -> Unit,
    private val onMembersClick: () -> Unit
) {

    @Composable
    operator fun invoke(it: LazyItemScope) {
        CommunityHeaderSection(
            community = communityInfo,
            isMember = true,
            isModerator = true,
            isPrivate = isPrivate,
            status = MembershipStatus.APPROVED,
            onJoinClick = {},
            onBackClick = onBackClick,
            onModeratorToolsClick = onModeratorToolsClick,
            onMembersClick = onMembersClick,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
