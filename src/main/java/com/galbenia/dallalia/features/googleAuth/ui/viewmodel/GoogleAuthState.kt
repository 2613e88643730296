/*
 * Translates a session post-auth destination into the one-shot navigation event that the Google
 * auth screen consumes.
 */
package com.galbenia.dallalia.features.googleAuth.ui.viewmodel

import com.galbenia.dallalia.core.session.PostAuthDestination

/**
 * The when covers all four destinations with no else branch; each carries fullName over unchanged,
 * and Home maps to the single NavigateToHome object.
 */
fun PostAuthDestination.toNavigationEvent(): GoogleAuthNavigationEvent = when (this) {
    is PostAuthDestination.DisplayName ->
        GoogleAuthNavigationEvent.NavigateToDisplayName(fullName)
    is PostAuthDestination.Username ->
        GoogleAuthNavigationEvent.NavigateToUsername(fullName)
    is PostAuthDestination.Onboarding ->
        GoogleAuthNavigationEvent.NavigateToOnboarding(fullName)
    is PostAuthDestination.Home ->
        GoogleAuthNavigationEvent.NavigateToHome
}
