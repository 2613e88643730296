/*
 * Suspend effect that hands its MutableState flag to enableBottomNavColorChange; since the state
 * object is shared, any change made there reaches every composable reading the same state.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.navigation.enableBottomNavColorChange
import kotlinx.coroutines.CoroutineScope

internal class TamashaBottomNavColorEffect(
    private val isBottomNavColorChange: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        enableBottomNavColorChange(isBottomNavColorChange)
    }
}
