/*
 * Suspend effect, run with a coroutine scope, that hides the bottom bar by passing false to
 * showBottomBarEvents.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import kotlinx.coroutines.CoroutineScope

internal class MyProfileEntryHideBottomBarEffect(
    private val showBottomBarEvents: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showBottomBarEvents(false)
    }
}
