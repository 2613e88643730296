/*
 * Passes a sheet's visibility flag unchanged to the bottom-bar callback, as a one-argument
 * function.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

internal class DashboardMyobSheetVisibilityAction(
    private val showBottomBarEvents: (Boolean) -> Unit,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        showBottomBarEvents(p1)
    }
}
