/*
 * Suspend callback that calls the popBackStackIfPossible extension on the held controller each
 * time it runs.
 */
package dashboard.navgraph

import androidx.navigation.NavHostController
import app.util.popBackStackIfPossible

internal class PopBackStackLambda(
    private val navController1: NavHostController
) : suspend () -> Unit {
    override suspend fun invoke() {
        navController1.popBackStackIfPossible()
    }
}
