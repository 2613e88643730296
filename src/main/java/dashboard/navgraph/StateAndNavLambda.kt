/*
 * No-argument suspend lambda that turns off bottom navigation color change on the shared
 * isNavVisible state, then opens the dashboard route with the stored theme flag, visibility setter
 * and controller.
 */
package dashboard.navgraph

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.navigation.disableBottomNavColorChange

internal class StateAndNavLambda(
    private val isNavVisible: MutableState<Boolean>,
    private val needApplyTheme: Boolean,
    private val setIsVisible: (Boolean) -> Unit,
    private val mainNavController: NavHostController
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Happens before openDashboardRoute, so the color change is already off when the route
        // opens.
        isNavVisible.disableBottomNavColorChange()
        openDashboardRoute(needApplyTheme = needApplyTheme, setIsVisible = setIsVisible, mainNavController = mainNavController)
    }
}
