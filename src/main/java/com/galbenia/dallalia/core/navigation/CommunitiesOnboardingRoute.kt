package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/** Route to the communities onboarding screen. */
@Serializable
object CommunitiesOnboardingRoute
