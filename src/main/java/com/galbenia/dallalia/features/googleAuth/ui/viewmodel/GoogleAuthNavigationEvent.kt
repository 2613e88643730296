package com.galbenia.dallalia.features.googleAuth.ui.viewmodel

/**
 * One-shot navigation effects emitted by [GoogleAuthViewModel].
 *
 * The post-auth routes that collect profile details carry the [fullName] so the
 * destination screen can suggest it as a default. A `null` simply means no
 * name is known.
 */
sealed class GoogleAuthNavigationEvent {
    /** Collect the custom username. */
    data class NavigateToUsername(val fullName: String?) : GoogleAuthNavigationEvent()

    /** Collect the display name. */
    data class NavigateToDisplayName(val fullName: String?) : GoogleAuthNavigationEvent()

    /** Onboarding flow (fullName seeds the onboarding welcome). */
    data class NavigateToOnboarding(val fullName: String) : GoogleAuthNavigationEvent()

    /** Fully set up → go straight to the main screen. */
    data object NavigateToHome : GoogleAuthNavigationEvent()
}
