/*
 * Wraps enableBottomNavColorChange as a suspend function that takes a CoroutineScope, so it can
 * run as an effect block on the shared colour flag.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.navigation.enableBottomNavColorChange
import kotlinx.coroutines.CoroutineScope

internal class GolootloBottomNavColorEffect(
    private val isBottomNavColorChange: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Passes the MutableState held by the constructor, so the change lands in state shared
        // with whoever created the effect.
        enableBottomNavColorChange(isBottomNavColorChange)
    }
}
