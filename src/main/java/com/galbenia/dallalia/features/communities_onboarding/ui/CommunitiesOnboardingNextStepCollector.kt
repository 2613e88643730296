package com.galbenia.dallalia.features.communities_onboarding.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Navigates to the next step whenever a value is emitted; the emitted value itself is not inspected.
 */
internal class CommunitiesOnboardingNextStepCollector(
    private val onNavigateToNextStep: () -> Unit
) : FlowCollector<Boolean> {
    /**
     * Every emission triggers navigation, so a false value navigates too; filter upstream if only
     * true should advance.
     */
    override suspend fun emit(value: Boolean) {
        onNavigateToNextStep()
    }
}
