package com.galbenia.dallalia.core.session

import com.galbenia.dallalia.features.user.data.model.UserProfileResponse

/**
 * Decides where to route a user after authentication, based on the loaded profile.
 */
object PostAuthRouter {

    fun decide(profile: UserProfileResponse): PostAuthDestination = when {
        // Checks run in order, so a profile missing both a name and a userName goes to DisplayName
        // first.
        profile.fullName.isBlank() -> PostAuthDestination.DisplayName(profile.fullName)
        profile.userName.isNullOrEmpty() -> PostAuthDestination.Username(profile.fullName)
        // Reached only with a non-blank fullName and a non-empty userName.
        !profile.onboardingStatus.completed -> PostAuthDestination.Onboarding(profile.fullName)
        else -> PostAuthDestination.Home
    }
}
