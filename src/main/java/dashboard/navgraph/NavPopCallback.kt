/*
 * No-argument suspend callback that tries to pop the navigation back stack and then hides its
 * target.
 */
package dashboard.navgraph

import androidx.navigation.NavHostController
import app.util.popBackStackIfPossible

internal class NavPopCallback(
    private val navController: NavHostController,
    private val setIsVisible: (Boolean) -> Unit
) : suspend () -> Unit {
    override suspend fun invoke() {
        navController.popBackStackIfPossible()
        // Runs after the pop attempt on every call, whether or not a pop took place.
        setIsVisible(false)
    }
}
