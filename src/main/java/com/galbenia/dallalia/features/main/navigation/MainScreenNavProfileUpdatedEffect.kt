package com.galbenia.dallalia.features.main.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Compares with true because the state holds a Boolean that may be platform typed.
 */
private fun isProfileUpdated(profileUpdated: State<Boolean>) =
    profileUpdated.value == true

internal class MainScreenNavProfileUpdatedEffect(
    private val profileViewModel: ProfileViewModel,
    private val backStackEntry: NavBackStackEntry,
    private val profileUpdated: State<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Refetches only when the flag is set and then clears it in the saved state handle, so the
        // next run does not fetch again for the same update.
        if (isProfileUpdated(profileUpdated)) {
            profileViewModel.fetchUserProfile()
            backStackEntry.savedStateHandle["profileUpdated"] = false
        }
    }
}
