/*
 * No-argument suspend lambda that leaves a show_Recharge flag for the previous screen and then
 * returns to it.
 */
package dashboard.navgraph

import androidx.navigation.NavHostController
import app.util.popBackStackIfPossible

internal class RechargeFlagSetterTwo(
    private val mainNavController: NavHostController
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The flag is written before popping so the destination already holds it when it comes
        // back; with no previous entry the ?. chain skips the write.
        mainNavController.previousBackStackEntry?.savedStateHandle?.set("show_Recharge", true)
        mainNavController.popBackStackIfPossible()
    }
}
