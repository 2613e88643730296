package dashboard.navgraph

import androidx.navigation.NavHostController
import util.popBackStackIfPossible

/**
 * Suspend action that pops the back stack through popBackStackIfPossible.
 */
internal class PopBackStackLambda(
    private val navController1: NavHostController
) : suspend () -> Unit {
    override suspend fun invoke() {
        popBackStackIfPossible(navController1)
    }
}
