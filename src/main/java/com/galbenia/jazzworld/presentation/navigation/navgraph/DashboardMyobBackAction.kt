/*
 * Wraps the back action as a no-argument function. Each call sends the back navigation through the
 * shared ThrottleFirst and scope, then asks for the bottom bar to be shown.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.utils.ThrottleFirst
import kotlinx.coroutines.CoroutineScope

internal class DashboardMyobBackAction(
    private val throttleFirst: ThrottleFirst,
    private val scope: CoroutineScope,
    private val showBottomBarEvents: (Boolean) -> Unit,
    private val isFromBottomNav: Boolean,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
    private val navController: NavHostController,
) : Function0<Unit> {
    override fun invoke() {
        // debounce launches in scope, so a rapid second tap cannot pop the stack twice.
        throttleFirst.debounce(scope) {
            handleBackNavigation(isFromBottomNav, onBottomBackNavBackPress, navController)
        }
        // Sits outside the throttled block, so it runs on every call, whether or not the throttle
        // lets the navigation through.
        showBottomBarEvents(true)
    }
}
