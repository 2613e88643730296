/*
 * When invoked, navigates to the self-care route and takes no input from the tap.
 */
package app.dashboard.carousel

import navigation.NavRoutes

internal class DefaultActionHandler(
    private val onNavigate: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigate(NavRoutes.selfCareRoute())
    }
}
