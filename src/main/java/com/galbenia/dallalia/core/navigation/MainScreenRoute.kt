/*
 * Serializable main-screen route arguments; omitted fields default to false, -1 or an empty
 * string.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class MainScreenRoute(
    val showPostSuccess: Boolean = false,
    val navigateToCommunityId: Int = -1,
    val navigateToAudioCircleId: Int = -1,
    val audioCircleName: String = ""
)
