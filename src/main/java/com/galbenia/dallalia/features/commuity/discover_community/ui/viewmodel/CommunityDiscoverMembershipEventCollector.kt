package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import com.galbenia.dallalia.core.event.CommunityMembershipEvent
import kotlinx.coroutines.flow.FlowCollector

internal class CommunityDiscoverMembershipEventCollector(
    private val viewModel: CommunityDiscoverViewModel
) : FlowCollector<CommunityMembershipEvent> {
    /**
     * Every membership event triggers a refresh, whatever its content. Events that arrive in a
     * burst each cause their own refresh.
     */
    override suspend fun emit(value: CommunityMembershipEvent) {
        viewModel.refreshJoinedSilently()
    }
}
