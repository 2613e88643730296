package com.galbenia.dallalia.features.communities_onboarding.ui

import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

/**
 * Forwards a join click for [community] to [onJoinClick].
 */
internal class CommunitiesOnboardingJoinClickHandler(
    private val onJoinClick: (Community) -> Unit,
    private val community: Community
) : () -> Unit {
    /**
     * The community is captured when the closure is built, so a click always reports the card it
     * was created for.
     */
    override fun invoke() {
        onJoinClick(community)
    }
}
