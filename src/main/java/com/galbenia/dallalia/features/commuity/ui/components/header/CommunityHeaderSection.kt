/*
 * Draws a community page header as a vertical stack: a header block, a row of three stats, and at
 * most one action button chosen by role and membership status. An access flag computed from
 * privacy, membership and status decides whether the header block may show its actions. A null
 * community still renders, with every stat falling back to "0". The composable keeps no state of
 * its own and passes each click straight to the caller's callbacks.
 */
package com.galbenia.dallalia.features.commuity.ui.components.header

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.StatItem
import com.galbenia.dallalia.common.components.VerticalDivider
import com.galbenia.dallalia.common.utils.formatMemberCount
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.MembershipStatus
import com.galbenia.dallalia.features.commuity.ui.components.widgets.ModeratorToolsButton
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

/**
 * The membership flags and status are separate inputs, so a user can be a non-member whose status
 * is APPROVED; both the access check and the join branch accept either signal.
 */
@Composable
fun CommunityHeaderSection(
    community: Community?,
    isMember: Boolean,
    isModerator: Boolean,
    isPrivate: Boolean = false,
    status: MembershipStatus = MembershipStatus.NONE,
    onJoinClick: () -> Unit,
    onBackClick: () -> Unit = {},
    onModeratorToolsClick: () -> Unit,
    onShareClick: () -> Unit = {},
    showTabs: Boolean = true,
    showActions: Boolean = true,
    onInfoClick: () -> Unit = {},
    onMembersClick: () -> Unit = {},
    onLeaveClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // True for any public community, for members, or for an APPROVED status. For example, a
    // private community with isMember false and status PENDING gives false, so the header's
    // actions stay hidden even when showActions is true.
    val isAccessible = !isPrivate || isMember || status == MembershipStatus.APPROVED

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header Section with data flowing from props
        CommunityHeaderWithData(
            community = community,
            isModerator = isModerator,
            isMember = isMember,
            isPrivate = isPrivate,
            onShareClick = onShareClick,
            showTabs = showTabs,
            showActions = showActions && isAccessible,
            onInfoClick = onInfoClick,
            onBackClick = onBackClick,
            onLeaveClick = onLeaveClick
        )

        // In the stats row below, each stat gets weight 1f, so the three share the width equally
        // between the dividers. A null community shows "0" for every stat. Only the Members stat
        // is clickable and calls onMembersClick.
        Spacer(modifier = Modifier.height(16.dp))

        // Stats Row: Posts, Members, Audio Rooms
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Posts
            StatItem(
                value = community?.postsCount?.toString() ?: "0",
                label = stringResource(R.string.posts),
                modifier = Modifier.weight(1f)
            )

            // Vertical Divider
            VerticalDivider(
                modifier = Modifier
                    .height(35.dp)
                    .padding(horizontal = 8.dp)
            )

            // Members
            StatItem(
                value = community?.let { formatMemberCount(it.followersCount) } ?: "0",
                label = stringResource(R.string.members),
                modifier = Modifier
                    .weight(1f)
                    .clickable { onMembersClick() }
            )

            // Vertical Divider
            VerticalDivider(
                modifier = Modifier
                    .height(35.dp)
                    .padding(horizontal = 8.dp)
            )

            // Audio Rooms
            StatItem(
                value = community?.audioRoomCount?.toString() ?: "0",
                label = stringResource(R.string.audio_rooms),
                modifier = Modifier.weight(1f)
            )
        }


        // The button branches are checked in order, so a moderator always gets the tools button,
        // even as a non-member. A PENDING status is checked before the join case, so a pending
        // user sees the submitted label and not a second join button.
        Spacer(modifier = Modifier.height(20.dp))

        // Action Button (Moderator Tools / Request Submitted / Join Community)
        if (isModerator) {
            ModeratorToolsButton(
                onClick = onModeratorToolsClick,
            )
            Spacer(modifier = Modifier.height(20.dp))
        } else if (status == MembershipStatus.PENDING) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The onClick is empty, so this button only shows the pending state and does
                // nothing when tapped.
                CustomButton(
                    text = stringResource(R.string.join_request_submitted),
                    onClick = { },
                    height = 34,
                    cornerRadius = 28,
                    textStyle = dallaLiaTypography.labelSmall,
                    modifier = Modifier.width(180.dp)
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
        } else if (!isMember && status != MembershipStatus.APPROVED) {
            // Private communities ask for a request instead of a direct join. Both labels lead to
            // the same onJoinClick callback.
            val buttonText = if (isPrivate) stringResource(R.string.request_to_join) else stringResource(R.string.join_community)

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The isMember guard in onClick matches the branch condition, so onJoinClick runs
                // only for non-members.
                CustomButton(
                    text = buttonText,
                    onClick = { if (!isMember) onJoinClick() },
                    height = 34,
                    textStyle = dallaLiaTypography.labelSmall,
                    modifier = Modifier.width(180.dp)
                )
            }
            // A non-moderator who is a member or APPROVED matches no branch. They get no button
            // and no trailing spacer, so the column ends after the 20.dp gap below the stats.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
