/*
 * Renders CommunityHeaderSection with a fixed sample community for the design-time preview, with
 * every click callback left as a no-op, so no view model or network data is needed.
 */
package com.galbenia.dallalia.features.commuity.ui.components.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.galbenia.dallalia.entity.MembershipStatus
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

/**
 * Preview functions take no parameters, so all inputs to the header are written inline here.
 */
@Composable
@Preview
fun CommunityHeaderSectionPreview() {
    // The nulls for avatarUrl, coverUrl, category and createdAt show the header without those
    // optional values, and subscribeLoading is true while loading is false.
    CommunityHeaderSection(
        community = Community(
            id = 1,
            description = "A vibrant place for music lovers to connect, share, and enjoy jazz together!",
            name = "Jazz Social Community",
            membersCount = 4567,
            isVerified = false,
            activityCount = 123,
            eventsCount = 7,
            avatarUrl = null,
            coverUrl = null,
            category = null,
            createdAt = null,
            isMember = false,
            membershipStatus = MembershipStatus.NONE,
        ),
        isSubscribed = false,
        isAdmin = false,
        loading = false,
        paramQueryMembershipStatus = MembershipStatus.NONE,
        onBackClick = {},
        onInviteClick = {},
        onSubscribeClick = {},
        subscribeLoading = true,
        onSelectSubscribeClick = {},
        modifier = Modifier,
    )
}
