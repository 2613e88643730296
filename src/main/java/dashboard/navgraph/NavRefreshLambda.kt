/*
 * No-argument suspend lambda that only tries to pop mainNavController's back stack and touches no
 * visibility state.
 */
package dashboard.navgraph

import androidx.navigation.NavHostController
import app.util.popBackStackIfPossible

internal class NavRefreshLambda(
    private val mainNavController: NavHostController
) : suspend () -> Unit {
    override suspend fun invoke() {
        mainNavController.popBackStackIfPossible()
    }
}
