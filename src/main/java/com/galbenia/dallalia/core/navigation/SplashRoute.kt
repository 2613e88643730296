package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/**
 * Splash/Loading screen
 *
 * @param forceGuestMode If true, continue as guest
 */
@Serializable
data class SplashRoute(
    val forceGuestMode: Boolean = false
)
