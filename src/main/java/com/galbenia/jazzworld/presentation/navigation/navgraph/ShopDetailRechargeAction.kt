/*
 * Recharge handler for the detail screen. Inside throttleFirst.debounce on the given scope, it
 * flags a refresh, returns to the packages route and reports true.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.utils.ThrottleFirst
import com.galbenia.jazzworld.utils.AppPreferences
import navigation.NavRoutes
import kotlinx.coroutines.CoroutineScope

internal class ShopDetailRechargeAction(
    private val throttleFirst: ThrottleFirst,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        throttleFirst.debounce(scope) {
            AppPreferences.getInstance().setRefreshRequired(true)
            // With inclusive = false, the packages entry stays and only the entries above it are
            // popped. If the route is absent, nothing is popped.
            navController.popBackStack(NavRoutes.packagesRoute(), inclusive = false)

            onBottomBackNavBackPress(true)
        }
    }
}
