package com.galbenia.dallalia.core.session

/**
 * Each case carries the profile's fullName so the next screen can prefill it; only Onboarding is
 * non-null because blank names are routed earlier.
 */
sealed class PostAuthDestination {
    /** Profile has a blank full name and must pick a display name before anything else. */
    data class DisplayName(val fullName: String?) : PostAuthDestination()

    /** Profile has no userName yet. */
    data class Username(val fullName: String?) : PostAuthDestination()

    /** Username set but onboarding isn't completed. */
    data class Onboarding(val fullName: String) : PostAuthDestination()

    data object Home : PostAuthDestination()
}
