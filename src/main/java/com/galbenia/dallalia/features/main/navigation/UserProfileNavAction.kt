/*
 * Models profile navigation requests as a closed set: push a given user's profile by id, or switch
 * to the profile tab.
 */
package com.galbenia.dallalia.features.main.navigation

import androidx.compose.runtime.internal.StabilityInferred

sealed interface UserProfileNavAction {
    @StabilityInferred(parameters = 1)
    data class PushProfile(val userId: Int) : UserProfileNavAction

    @StabilityInferred(parameters = 1)
    data object SwitchToProfileTab : UserProfileNavAction
}
