/*
 * Suspend callback that runs openDashboardRoute with its stored flag, color callback and
 * controller, then passes the shared Boolean state to disableBottomNavColorChange.
 */
package dashboard.navgraph

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import navigation.disableBottomNavColorChange

internal class NavigateThenClearLambda(
    private val onNavigateDashboard1: Boolean,
    private val onSetBottomNavColor1: (Boolean) -> Unit,
    private val navController: NavHostController,
    private val isBottomNavColorChanged: MutableState<Boolean>
) : suspend () -> Unit {
    override suspend fun invoke() {
        openDashboardRoute(onNavigateDashboard1, onSetBottomNavColor1, navController)
        // Runs only after openDashboardRoute returns, so this call always follows the navigation
        // call.
        disableBottomNavColorChange(isBottomNavColorChanged)
    }
}
