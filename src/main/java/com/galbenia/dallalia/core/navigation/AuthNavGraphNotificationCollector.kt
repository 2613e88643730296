package com.galbenia.dallalia.core.navigation

import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.notification.DallaLiaNotification
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pops back to the main screen when a notification arrives while another destination is shown.
 */
internal class AuthNavGraphNotificationCollector(
    private val navController: NavHostController
) : FlowCollector<DallaLiaNotification> {

    override suspend fun emit(value: DallaLiaNotification) {
        val currentDest = navController.currentBackStackEntry?.destination

        // A null destination compares unequal to true, so an empty back stack also triggers the
        // pop.
        if (currentDest?.hasRoute(MainScreenRoute::class) != true) {
            // Non-inclusive pop keeps the main screen on top; if it is not on the back stack,
            // nothing is popped.
            navController.popBackStack<MainScreenRoute>(inclusive = false)
        }
    }
}
