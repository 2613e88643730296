/*
 * Serializable route object with no arguments; its single instance names the destination.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
object OnboardingInterestsRoute
