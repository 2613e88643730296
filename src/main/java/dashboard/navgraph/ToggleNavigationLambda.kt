/*
 * No-argument suspend lambda that passes its three stored values to openDashboardRoute, as
 * StateAndNavLambda does, but without changing bottom navigation color state.
 */
package dashboard.navgraph

import androidx.navigation.NavHostController

internal class ToggleNavigationLambda(
    private val needApplyTheme: Boolean,
    private val setIsVisible: (Boolean) -> Unit,
    private val mainNavController: NavHostController
) : suspend () -> Unit {
    override suspend fun invoke() {
        openDashboardRoute(needApplyTheme = needApplyTheme, setIsVisible = setIsVisible, mainNavController = mainNavController)
    }
}
