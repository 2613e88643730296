package com.galbenia.dallalia.features.profile.ui.viewmodel

import com.galbenia.dallalia.core.event.CommunityMembershipEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileMembershipEventCollector(
    private val model: ProfileViewModel
) : FlowCollector<CommunityMembershipEvent> {
    override suspend fun emit(value: CommunityMembershipEvent) {
        // Membership changes only touch the viewer's own community list, so events seen while
        // viewing another profile are dropped.
        if (model.isMyProfile) {
            model.communitiesDelegate.onMembershipChanged(value.groupId)
        }
    }
}
