package com.galbenia.dallalia.features.communities_onboarding.ui

import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

/**
 * Forwards a card click for [community] to [onCardClick].
 */
internal class CommunitiesOnboardingCardClickHandler(
    private val onCardClick: (Community) -> Unit,
    private val community: Community
) : () -> Unit {
    /**
     * The click reports the community captured when this closure was built, not one looked up at
     * click time.
     */
    override fun invoke() {
        onCardClick(community)
    }
}
