/*
 * Suspend callback that calls popBackStackIfPossible with the held controller, then passes the
 * shared Boolean state to disableBottomNavColorChange, always in that order.
 */
package dashboard.navgraph

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import navigation.disableBottomNavColorChange
import util.popBackStackIfPossible

internal class PopAndClearLambda(
    private val navController1: NavHostController,
    private val isBottomNavColorChanged: MutableState<Boolean>
) : suspend () -> Unit {
    override suspend fun invoke() {
        popBackStackIfPossible(navController1)
        disableBottomNavColorChange(isBottomNavColorChanged)
    }
}
