package com.galbenia.dallalia.features.main.navigation

import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileNavigationEvent
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Collector launched from a LaunchedEffect; it lives as long as that effect and is cancelled when
 * the effect leaves composition or its keys change.
 */
internal class MainScreenNavAccountSettingsLogoutEffect(
    val profileViewModel: ProfileViewModel,
    val onLogout: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Never returns normally: collect suspends until the scope is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Other navigation events are ignored here.
        profileViewModel.navigationEvent.collect { event ->
            if (event is ProfileNavigationEvent.Logout) {
                // Runs for every Logout event, so a repeated emission calls onLogout again.
                onLogout()
            }
        }
    }
}
