/*
 * Suspend callback that passes its stored flag, color callback and controller to
 * openDashboardRoute each time it is invoked.
 */
package dashboard.navgraph

import androidx.navigation.NavHostController

internal class NavigateLambda(
    private val onNavigateDashboard2: Boolean,
    private val onSetBottomNavColor2: (Boolean) -> Unit,
    private val navController: NavHostController
) : suspend () -> Unit {
    override suspend fun invoke() {
        openDashboardRoute(onNavigateDashboard2, onSetBottomNavColor2, navController)
    }
}
