/*
 * Serializable route carrying a user name, with needsSignup defaulting false and showCloseButton
 * true.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingWelcomeRoute(
    val userName: String,
    val needsSignup: Boolean = false,
    val showCloseButton: Boolean = true
)
