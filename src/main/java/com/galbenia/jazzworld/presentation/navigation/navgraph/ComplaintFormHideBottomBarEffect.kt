/*
 * Effect that hides the bottom bar by reporting false; it does not use the coroutine scope it
 * receives.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import kotlinx.coroutines.CoroutineScope

internal class ComplaintFormHideBottomBarEffect(
    private val showBottomBarEvents: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showBottomBarEvents(false)
    }

}
