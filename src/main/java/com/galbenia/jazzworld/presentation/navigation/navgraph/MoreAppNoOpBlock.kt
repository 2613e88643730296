/*
 * A suspend block with no arguments whose invoke does no work.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

internal class MoreAppNoOpBlock : suspend () -> Unit {
    override suspend fun invoke() {
        // Intentionally does nothing.
    }
}
