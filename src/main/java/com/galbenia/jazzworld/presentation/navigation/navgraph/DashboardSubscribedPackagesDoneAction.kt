/*
 * Done handler that only passes true to the bottom-bar back-press callback, without navigating
 * anywhere.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

class DashboardSubscribedPackagesDoneAction(
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onBottomBackNavBackPress(true)
    }
}
